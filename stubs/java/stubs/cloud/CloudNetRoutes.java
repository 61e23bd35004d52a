/*
 * Stand-in routes of the cloud platform for the cloud-net setup over BLE: the
 * cloud-net shop (get_default_bus_ip plans the new shop's address blocks, add_cloud_net_shop adds
 * it to ShopRoutes' "shops" with the scenario's customType and answers a long-time task that
 * AccountRoutes' get_long_time_task_status reports done, add_cloud_net_bus_ssid adds its optional
 * SSIDs), the gateway's WAN settings and VPNs (save_wan_info, get_vpn_list_2, request_bind_vpn),
 * the devices the gateway finds (request_discover_device starts the discovery; then
 * get_cloud_net_device_list lists the shop's other devices as found, online ones linked), the
 * versions offered to the shop's devices (get_upgrade_device_ver, from each device record's
 * versionList as DeviceConfigRoutes keeps it), the restart results of v3_device_reset
 * (get_device_reset_results, from the "restarts" count that DeviceDetailRoutes keeps), which shop
 * holds a device (get_shop_id_by_device_sn) and the automatic deployment of a shop
 * (start_auto_deploy, check_deploy, get_deploy_process: it runs for DEPLOY_MILLIS after it starts
 * and then succeeds when the shop has an online device).
 * Tables: "cloudNetSsids" {shopId, ssidName, akmMode, pskPassPhraseKey}; "wanInfos" {devSN,
 * isDualWan, wans[...]} as posted; "vpns" {owner, domainName} (the platform's VPN domains of an
 * account); "vpnBindings" {shopId, devSN, devAlias, vpnList}; "discoveries" {shopId}; "deploys"
 * {shopId, key, startedAt}. Shops and devices are those of ShopRoutes and ShopDeviceRoutes.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CloudNetRoutes {
    public static final String SSIDS = "cloudNetSsids";
    public static final String WAN_INFOS = "wanInfos";
    public static final String VPNS = "vpns";
    public static final String VPN_BINDINGS = "vpnBindings";
    public static final String DISCOVERIES = "discoveries";
    public static final String DEPLOYS = "deploys";
    /** The customType of a cloud-net shop's scenario. */
    public static final int CLOUD_NET_TYPE = 45;
    /** How long an automatic deployment runs. */
    public static final long DEPLOY_MILLIS = 4000;

    private CloudNetRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_default_bus_ip", CloudNetRoutes::defaultBusIp)
                .route("POST", "/add_cloud_net_shop", CloudNetRoutes::addShop)
                .route("POST", "/add_cloud_net_bus_ssid", CloudNetRoutes::addSsids)
                .route("POST", "/save_wan_info", CloudNetRoutes::saveWanInfo)
                .route("POST", "/get_vpn_list_2", CloudNetRoutes::vpnList)
                .route("POST", "/request_bind_vpn", CloudNetRoutes::bindVpn)
                .route("GET", "/request_discover_device", CloudNetRoutes::discover)
                .route("GET", "/get_cloud_net_device_list", CloudNetRoutes::foundDevices)
                .route("POST", "/get_upgrade_device_ver", CloudNetRoutes::versions)
                .route("POST", "/get_device_reset_results", CloudNetRoutes::resetResults)
                .route("GET", "/get_shop_id_by_device_sn", CloudNetRoutes::shopIdBySn)
                .route("POST", "/start_auto_deploy", CloudNetRoutes::startDeploy)
                .route("POST", "/check_deploy", CloudNetRoutes::checkDeploy)
                .route("POST", "/get_deploy_process", CloudNetRoutes::deployProcess);
    }

    /** A VPN domain that the platform offers the account. */
    public static JsonObject addVpn(CloudStore store, CloudStore.Account owner, String domainName) {
        JsonObject o = new JsonObject();
        o.addProperty("owner", owner.name);
        o.addProperty("domainName", domainName);
        store.table(VPNS).add(o);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }

    private static List<JsonObject> cloudNetShops(CloudStore store, CloudStore.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : AccountRoutes.snapshot(store.table(ShopRoutes.SHOPS))) {
            if (a.name.equals(str(shop, "owner")) && shop.has("customType")
                    && shop.get("customType").getAsInt() == CLOUD_NET_TYPE) {
                out.add(shop);
            }
        }
        return out;
    }

    private static List<JsonObject> devicesOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : AccountRoutes.snapshot(store.table(ShopDeviceRoutes.DEVICES))) {
            if (d.get("shopId").getAsLong() == shopId) {
                out.add(d);
            }
        }
        return out;
    }

    /** {shopId} in the body or the query: the account's shop, or null. */
    private static JsonObject shopOf(CloudExchange ex, CloudStore.Account a) throws IOException {
        String id = ex.query("shopId");
        if (id == null && "POST".equals(ex.method())) {
            id = str(ex.json(), "shopId");
        }
        return ProjectRoutes.ownShop(ex, a, id);
    }

    private static void retCode(CloudExchange ex, int code, JsonElement message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.add("message", message);
        ex.json(200, o);
    }

    /**
     * GetCloudNetDefaultBusIpBean {preName, ssid, ...}: data{defaultAdd[{manageAddress,
     * defaultBusAddress, defaultBusGatewayIP}]}, the next free /22 management block in 172.16.0.0/12
     * and /23 business block in 10.0.0.0/13 after the account's cloud-net shops.
     */
    static void defaultBusIp(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String name = str(ex.json(), "preName").trim();
        if (name.isEmpty()) {
            ex.fail(1, "shop name is required");
            return;
        }
        int n = cloudNetShops(ex.store, a).size();
        if (n >= 256) {
            ex.fail(1, "no free address block");
            return;
        }
        JsonObject block = new JsonObject();
        block.addProperty("manageAddress", "172." + (16 + n / 64) + "." + (n % 64) * 4 + ".0");
        block.addProperty("defaultBusAddress", "10." + n / 128 + "." + (n % 128) * 2 + ".0");
        block.addProperty("defaultBusGatewayIP", "10." + n / 128 + "." + (n % 128) * 2 + ".1");
        JsonArray list = new JsonArray();
        list.add(block);
        JsonObject data = new JsonObject();
        data.add("defaultAdd", list);
        ex.ok(data);
    }

    /**
     * AddCloudNetShopBean {preName, scenarioId, regionId, regionName, industryId, shopAC, ssid,
     * isSsidPwd, ssidPwd, shopList[{manageAddress, defaultBusAddress, ...}], ...}: the shop, named
     * preName, of the scenario's customType; data = the key of its creation task.
     */
    static void addShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String name = str(req, "preName").trim();
        if (name.isEmpty()) {
            ex.fail(1, "shop name is required");
            return;
        }
        JsonObject scenario = scenario(ex.store, req.has("scenarioId") ? req.get("scenarioId").getAsLong() : -1);
        if (scenario == null) {
            ex.fail(1, "unknown scenario");
            return;
        }
        long regionId = req.has("regionId") ? req.get("regionId").getAsLong() : -1;
        boolean regionOk = false;
        for (CloudStore.Branch b : ex.store.branches(a)) {
            regionOk |= b.id == regionId;
        }
        if (!regionOk) {
            ex.fail(1, "unknown region");
            return;
        }
        JsonObject shop;
        synchronized (ex.store.table(ShopRoutes.SHOPS)) {
            for (JsonObject s : AccountRoutes.snapshot(ex.store.table(ShopRoutes.SHOPS))) {
                if (a.name.equals(str(s, "owner")) && name.equals(str(s, "shopName"))) {
                    ex.fail(ShopRoutes.NAME_TAKEN, "shop name exists");
                    return;
                }
            }
            shop = ShopRoutes.addShop(ex.store, a, name);
        }
        for (String k : new String[]{"scenarioId", "industryId", "shopAC", "ssid", "isSsidPwd", "ssidPwd",
                "localAddress", "localMask", "defaultAddr", "defaultMask", "city", "province", "address"}) {
            if (req.has(k)) {
                shop.add(k, req.get(k));
            }
        }
        if (req.has("shopList") && req.getAsJsonArray("shopList").size() > 0) {
            shop.add("addressPlan", req.getAsJsonArray("shopList").get(0));
        }
        shop.addProperty("regionId", regionId);
        shop.addProperty("customType", scenario.get("customType").getAsInt());
        String key = "LongTimeTask:cloudNetShop:" + shop.get("shopId").getAsLong();
        JsonObject task = new JsonObject();
        task.addProperty("key", key);
        task.addProperty("status", 0);
        task.addProperty("value", "");
        ex.store.table(AccountRoutes.TASKS).add(task);
        ex.ok(key);
    }

    private static JsonObject scenario(CloudStore store, long id) {
        for (JsonObject t : AccountRoutes.snapshot(store.table(ShopRoutes.SHOP_TYPES))) {
            for (JsonElement d : t.getAsJsonArray("sceDetailDevTypeList")) {
                for (JsonElement sc : d.getAsJsonObject().getAsJsonArray("scenarioList")) {
                    if (sc.getAsJsonObject().get("id").getAsLong() == id) {
                        return sc.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** AddCloudNetBusSsidBean {shopId, user, ssidList[{ssidName, akmMode, pskPassPhraseKey}]}: the shop's optional SSIDs. */
    static void addSsids(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        JsonObject req = ex.json();
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray list = req.has("ssidList") ? req.getAsJsonArray("ssidList") : new JsonArray();
        if (list.size() == 0) {
            ex.fail(1, "ssidList is required");
            return;
        }
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "ssidName").isEmpty()) {
                ex.fail(1, "ssidName is required");
                return;
            }
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.add("shopId", shop.get("shopId"));
            ex.store.table(SSIDS).add(o);
        }
        ex.ok(null);
    }

    /** SaveWanInfoBean {devSN, isDualWan, wans[...]}: the WAN settings of the account's device, replacing earlier ones. */
    static void saveWanInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String sn = str(req, "devSN");
        if (DeviceDetailRoutes.ownDevice(ex, sn) == null) {
            ex.fail(1, "device not found");
            return;
        }
        synchronized (ex.store.table(WAN_INFOS)) {
            ex.store.table(WAN_INFOS).removeIf(w -> sn.equals(str(w, "devSN")));
            ex.store.table(WAN_INFOS).add(req);
        }
        ex.ok(null);
    }

    /** {shopId}: retCode 0, message[{domainName}], the VPN domains the platform offers the shop's owner. */
    static void vpnList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        if (shopOf(ex, a) == null) {
            retCode(ex, 1, new com.google.gson.JsonPrimitive("no such shop"));
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : AccountRoutes.snapshot(ex.store.table(VPNS))) {
            if (a.name.equals(str(v, "owner"))) {
                JsonObject o = new JsonObject();
                o.add("domainName", v.get("domainName"));
                out.add(o);
            }
        }
        retCode(ex, 0, out);
    }

    /** BindVpnBean {user, shopId, deviceList[{devAlias, devSN, vpnList[...]}]}: retCode 0 once each device of the shop is bound. */
    static void bindVpn(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        JsonObject req = ex.json();
        JsonArray list = req.has("deviceList") ? req.getAsJsonArray("deviceList") : new JsonArray();
        if (shop == null || list.size() == 0) {
            retCode(ex, 1, new com.google.gson.JsonPrimitive(shop == null ? "no such shop" : "no device"));
            return;
        }
        for (JsonElement e : list) {
            JsonObject d = DeviceDetailRoutes.ownDevice(ex, str(e.getAsJsonObject(), "devSN"));
            if (d == null || d.get("shopId").getAsLong() != shop.get("shopId").getAsLong()) {
                retCode(ex, 1, new com.google.gson.JsonPrimitive("device not found"));
                return;
            }
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.add("shopId", shop.get("shopId"));
            String sn = str(o, "devSN");
            ex.store.table(VPN_BINDINGS).removeIf(b -> sn.equals(str(b, "devSN")));
            ex.store.table(VPN_BINDINGS).add(o);
        }
        retCode(ex, 0, new com.google.gson.JsonPrimitive("success"));
    }

    /** ?user_name=&shopId=: the shop's gateway starts finding the devices behind it. */
    static void discover(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        long id = shop.get("shopId").getAsLong();
        synchronized (ex.store.table(DISCOVERIES)) {
            if (ex.store.table(DISCOVERIES).stream().noneMatch(o -> o.get("shopId").getAsLong() == id)) {
                JsonObject o = new JsonObject();
                o.addProperty("shopId", id);
                ex.store.table(DISCOVERIES).add(o);
            }
        }
        ex.ok(null);
    }

    /**
     * ?user_name=&shopId=: data[{devSn, devAlias, channelStatus (1 linked, the device online),
     * removedStatus 1}], the shop's devices other than its gateway that the discovery found;
     * none before request_discover_device.
     */
    static void foundDevices(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        long id = shop.get("shopId").getAsLong();
        JsonArray out = new JsonArray();
        if (AccountRoutes.snapshot(ex.store.table(DISCOVERIES)).stream().anyMatch(o -> o.get("shopId").getAsLong() == id)) {
            for (JsonObject d : devicesOf(ex.store, id)) {
                if (!"router".equals(str(d, "customType")) && !"gateway".equals(str(d, "customType"))) {
                    JsonObject o = new JsonObject();
                    o.add("devSn", d.get("devSn"));
                    o.add("devAlias", d.get("devAlias"));
                    o.addProperty("channelStatus", DeviceSettingRoutes.online(d) ? 1 : 0);
                    o.addProperty("removedStatus", 1);
                    out.add(o);
                }
            }
        }
        ex.ok(out);
    }

    /**
     * {shopId}: data[{devSn, verCode, updateVersion{url, size, type, version, description}}]: verCode 0
     * with the newest version offered to a device (its record's versionList), 2 for a device that
     * reported no version; a device on its newest version is left out.
     */
    static void versions(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : devicesOf(ex.store, shop.get("shopId").getAsLong())) {
            JsonObject o = new JsonObject();
            o.add("devSn", d.get("devSn"));
            JsonArray offered = d.has("versionList") ? d.getAsJsonArray("versionList") : new JsonArray();
            if (offered.size() > 0) {
                JsonObject v = offered.get(0).getAsJsonObject();
                JsonObject u = new JsonObject();
                u.addProperty("url", str(v, "url"));
                u.addProperty("size", v.has("size") ? v.get("size").getAsLong() : 0);
                u.addProperty("type", v.has("type") ? v.get("type").getAsInt() : 0);
                u.addProperty("version", str(v, "version"));
                u.addProperty("description", str(v, "description"));
                o.addProperty("verCode", 0);
                o.add("updateVersion", u);
            } else if (str(d, "softVer").isEmpty()) {
                o.addProperty("verCode", 2);
            } else {
                continue;
            }
            out.add(o);
        }
        ex.ok(out);
    }

    /** {devSN[sn...]}: retCode 0, message[{devSN, status}]: 0 for a device that restarted (v3_device_reset), -1 for one that did not. */
    static void resetResults(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray sns = req.has("devSN") && req.get("devSN").isJsonArray() ? req.getAsJsonArray("devSN") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement sn : sns) {
            JsonObject d = DeviceDetailRoutes.ownDevice(ex, sn.getAsString());
            if (d == null) {
                retCode(ex, 1, new com.google.gson.JsonPrimitive("device not found"));
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("devSN", sn.getAsString());
            o.addProperty("status", d.has("restarts") && d.get("restarts").getAsInt() > 0 ? 0 : -1);
            out.add(o);
        }
        retCode(ex, 0, out);
    }

    /** ?user_name=&devsn=: data = the id of the account's shop that holds the device. */
    static void shopIdBySn(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceDetailRoutes.ownDevice(ex, String.valueOf(ex.query("devsn")));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        ex.ok(d.get("shopId").getAsLong());
    }

    private static JsonObject deployOf(CloudStore store, long shopId) {
        for (JsonObject o : AccountRoutes.snapshot(store.table(DEPLOYS))) {
            if (o.get("shopId").getAsLong() == shopId) {
                return o;
            }
        }
        return null;
    }

    private static boolean running(JsonObject deploy) {
        return deploy != null && System.currentTimeMillis() - deploy.get("startedAt").getAsLong() < DEPLOY_MILLIS;
    }

    /** {shopId}: data = the deployment's key; refused while one runs and for a shop without devices. */
    static void startDeploy(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        long id = shop.get("shopId").getAsLong();
        if (devicesOf(ex.store, id).isEmpty()) {
            ex.fail(1, "the shop has no device to deploy");
            return;
        }
        synchronized (ex.store.table(DEPLOYS)) {
            if (running(deployOf(ex.store, id))) {
                ex.fail(1, "a deployment is running");
                return;
            }
            ex.store.table(DEPLOYS).removeIf(o -> o.get("shopId").getAsLong() == id);
            JsonObject o = new JsonObject();
            o.addProperty("shopId", id);
            o.addProperty("key", "LongTimeTask:autoDeploy:shopId:" + id);
            o.addProperty("startedAt", System.currentTimeMillis());
            ex.store.table(DEPLOYS).add(o);
            ex.ok(o.get("key").getAsString());
        }
    }

    /** {shopId}: data 1 while a deployment runs, 0 when one can start, -1 with a message when the shop has no device. */
    static void checkDeploy(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        long id = shop.get("shopId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        if (running(deployOf(ex.store, id))) {
            o.addProperty("data", 1);
            o.addProperty("message", "success");
        } else if (devicesOf(ex.store, id).isEmpty()) {
            o.addProperty("data", -1);
            o.addProperty("message", "The shop has no device to deploy.");
        } else {
            o.addProperty("data", 0);
            o.addProperty("message", "success");
        }
        ex.json(200, o);
    }

    /** {shopId}: data{status}: 2 while the deployment runs, then 0 when the shop has an online device and 1 when none. */
    static void deployProcess(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a);
        JsonObject deploy = shop == null ? null : deployOf(ex.store, shop.get("shopId").getAsLong());
        if (deploy == null) {
            ex.fail(1, "no deployment");
            return;
        }
        int status;
        if (running(deploy)) {
            status = 2;
        } else {
            status = 1;
            for (JsonObject d : devicesOf(ex.store, shop.get("shopId").getAsLong())) {
                if (DeviceSettingRoutes.online(d)) {
                    status = 0;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        ex.ok(data);
    }
}
