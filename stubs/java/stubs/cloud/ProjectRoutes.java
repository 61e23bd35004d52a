/*
 * Stand-in routes of the cloud platform for projects in the min-mode screens (project home tab,
 * project hub): the account's projects page by page (get_shop_list), one project's info
 * (get_shop_info_by_shop_id), its device counts by type (url_devicestypetatisbyid), its health
 * switch (get_enable_switch), its regions (get_region_list), its newly discovered devices
 * (url_new_discover_device) and the topology rebuild task (url_rebuild_topo, polled through
 * get_long_time_task_status or url_longtimetask_getstatus in AccountRoutes' "tasks" table).
 * Answers come from the store's tables: "shops" {shopId, shopName, owner, regionId, customType,
 * trailProjectType, firstTime, healthSwitch} (the table WifiToolRoutes lists too), "devices"
 * (the records of ShopDeviceRoutes: {deviceId, devSn, devAlias, devModel, customTypeStr, shopId,
 * status (1 online), ...}; a device's kind is "" until the device reports it),
 * "discovered" {shopId, sn, name, model, mac, type, status} and "networks" (a project's wireless
 * and wired networks, listed by url_get_wireless_network and url_get_wired_network);
 * "topoRebuilds" lists the rebuilds asked for.
 * Devices come in by serial number (url_check_sn_exist, then url_add_device; a serial number is
 * on one project only), with a quick opening's project (add_shop_dev_url) or with a project made
 * by scan-to-open (url_create_scan_shop, url_enable_auto_register_temp); url_query_dev_shop finds
 * the account's devices by serial number, url_validate_list its devices awaiting credential checks
 * (ProjectServiceRoutes' "validateDevs"), url_upgrade_devversion the versions offered to a
 * project's devices, url_getdevinterfaces their interfaces; url_getAlarmCount counts the
 * account's alarms (MessageRoutes' "alarms"), to which the home tab adds the count of the outside
 * IT service's messages for the MSP phone (/it/message/count, reached through the setting
 * it.message.count.url; table "itMessages" {phone}); url_min_mode_operate_shop is the project's web page.
 * A project's net plan (roaming scene powerLevel and its per-radio customize) is kept in the shop
 * record under "netPlan": get_net_plan_config reads it (powerLevel 0 and full power while none is
 * set), set_power_level replaces it (refused while get_lower_version reports a device of the
 * project with lowVersion true).
 * The AP LED pages list a project's APs (url_min_mode_get_ap_list: its devices of a type ending in
 * "ap" and the fit APs its ACs manage), flash their LEDs (url_set_ledlistflashapp, recorded in
 * "ledFlashes") and read the flashes back (url_get_ledflashapp).
 * url_getTopoDevices answers a project's topology from its devices: its gateway (the cloud
 * gateway or router), a level of its switches and ACs, then a level of its fit APs (the ACs' APs)
 * and cloud APs.
 * The Wi-Fi QR pages of a project are kept in "qrConfigs", one per wireless network's service
 * template (url_query_qr_code_cfgs, url_save_qr_code_cfg, url_delete_qr_code_cfg).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProjectRoutes {
    public static final String SHOPS = WifiToolRoutes.SHOPS;
    public static final String DEVICES = "devices";
    public static final String DISCOVERED = "discovered";
    public static final String REBUILDS = "topoRebuilds";
    /** A project's networks: {shopId, kind (WIRELESS or WIRED), _id, SSID, name, password, ...}. */
    public static final String NETWORKS = "networks";
    public static final String WIRELESS = "wireless";
    public static final String WIRED = "wired";
    /** LED flashes asked for: {shopId, sn, devName, devModel, userName, time}. */
    public static final String LED_FLASHES = "ledFlashes";
    /** Scan-to-connect QR pages: {shopId, serviceTemplate, type, tagline, customPassword, images}. */
    public static final String QR_CONFIGS = "qrConfigs";

    private ProjectRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_shop_list", ProjectRoutes::shopList)
                .route("GET", "/get_shop_info_by_shop_id", ProjectRoutes::shopInfo)
                .route("GET", "/url_devicestypetatisbyid", ProjectRoutes::deviceTypeCount)
                .route("POST", "/get_enable_switch", ProjectRoutes::enableSwitch)
                .route("GET", "/get_region_list", ProjectRoutes::regionList)
                .route("POST", "/url_new_discover_device", ProjectRoutes::newDiscovered)
                .route("GET", "/url_rebuild_topo", ProjectRoutes::rebuildTopo)
                .route("GET", "/url_get_wireless_network", ex -> networks(ex, WIRELESS))
                .route("GET", "/url_get_wired_network", ex -> networks(ex, WIRED))
                .route("POST", "/get_net_plan_config", ProjectRoutes::netPlan)
                .route("POST", "/get_lower_version", ProjectRoutes::lowerVersion)
                .route("POST", "/set_power_level", ProjectRoutes::setPowerLevel)
                .route("POST", "/url_min_mode_get_ap_list", ProjectRoutes::apList)
                .route("POST", "/url_get_ledflashapp", ProjectRoutes::ledFlashes)
                .route("POST", "/url_set_ledlistflashapp", ProjectRoutes::flashLeds)
                .route("POST", "/url_getTopoDevices", ProjectRoutes::topoDevices)
                .route("GET", "/url_query_qr_code_cfgs", ProjectRoutes::qrConfigs)
                .route("POST", "/url_save_qr_code_cfg", ProjectRoutes::saveQrConfig)
                .route("POST", "/url_delete_qr_code_cfg", ProjectRoutes::deleteQrConfig)
                .route("POST", "/url_check_sn_exist", ProjectRoutes::snExists)
                .route("POST", "/url_add_device", ProjectRoutes::addDeviceBySn)
                .route("POST", "/url_getAlarmCount", ProjectRoutes::alarmCount)
                .route("POST", "/url_validate_list", ProjectRoutes::validateList)
                .route("POST", "/url_upgrade_devversion", ProjectRoutes::devVersions)
                .route("POST", "/url_query_dev_shop", ProjectRoutes::devicesBySn)
                .route("POST", "/url_create_scan_shop", ProjectRoutes::createScanShop)
                .route("POST", "/url_enable_auto_register_temp", ProjectRoutes::autoRegister)
                .route("POST", "/url_enableAutoRegisterTemp", ProjectRoutes::autoRegister)
                .route("POST", "/add_shop_dev_url", ProjectRoutes::addShopWithDevices)
                .route("POST", "/url_longtimetask_getstatus", ProjectRoutes::taskStatus)
                .route("GET", "/url_getdevinterfaces", ProjectRoutes::devInterfaces)
                .route("GET", "/url_min_mode_operate_shop", ProjectRoutes::operatePage)
                .route("POST", "/it/message/count", ProjectRoutes::itMessageCount);
    }

    /** A project of the account, with its root region; listed by get_shop_list and get_shop_ids. */
    public static JsonObject addProject(CloudStore store, CloudStore.Account owner, String name) {
        return WifiToolRoutes.addShop(store, owner, name);
    }

    /**
     * A device of a project, counted by url_devicestypetatisbyid: a record of the "devices" table
     * as ShopDeviceRoutes keeps it, of this type code (cloudap, switch...; "" until it reports).
     */
    public static JsonObject addDevice(CloudStore store, JsonObject shop, String sn, String devType, boolean online) {
        return ShopDeviceRoutes.addDevice(store, shop, sn, sn, "", devType, online);
    }

    /**
     * What a device reports to the platform as it comes up: its model and kind, and that it is
     * online. A device on no project joins the project that takes devices in by themselves
     * (url_enable_auto_register_temp) at that moment, if any. Null when no project takes it.
     */
    public static JsonObject report(CloudStore store, String sn, String model, String type) {
        JsonObject d = ShopDeviceRoutes.deviceBySn(store, sn);
        if (d == null) {
            for (JsonObject shop : AccountRoutes.snapshot(store.table(SHOPS))) {
                if (d == null && shop.has("autoRegisterUntil") && shop.get("autoRegisterUntil").getAsLong() > System.currentTimeMillis()) {
                    d = ShopDeviceRoutes.addDevice(store, shop, sn, sn, model, type, true);
                }
            }
            if (d == null) {
                return null;
            }
        }
        d.addProperty("devModel", model);
        d.addProperty("customType", type);
        d.addProperty("customTypeStr", type);
        if (!DeviceSettingRoutes.online(d)) {
            d.addProperty("onlineSince", System.currentTimeMillis());
            d.addProperty("offlineTime", 0);
        }
        d.addProperty("status", 1);
        return d;
    }

    /** The project with this id when the account owns it, else null. */
    static JsonObject ownShop(CloudExchange ex, CloudStore.Account a, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject shop : AccountRoutes.snapshot(ex.store.table(SHOPS))) {
            if (a.name.equals(AccountRoutes.str(shop, "owner")) && id.equals(AccountRoutes.str(shop, "shopId"))) {
                return shop;
            }
        }
        return null;
    }

    private static List<JsonObject> rowsOf(CloudExchange ex, String table, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : AccountRoutes.snapshot(ex.store.table(table))) {
            if (r.get("shopId").getAsLong() == shopId) {
                out.add(r);
            }
        }
        return out;
    }

    /** The project as the app's ShopBean reads it: the id under "id" and its device count. */
    private static JsonObject shopBean(CloudExchange ex, JsonObject shop) {
        JsonObject o = shop.deepCopy();
        o.remove("owner");
        o.remove("healthSwitch");
        o.add("id", shop.get("shopId"));
        o.addProperty("deviceCount", rowsOf(ex, DEVICES, shop.get("shopId").getAsLong()).size());
        return o;
    }

    /** get_shop_list?start=PAGE&size=&limit=: one page (from 1) of the account's projects. */
    static void shopList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int page;
        int limit;
        try {
            page = Math.max(1, Integer.parseInt(ex.query("start")));
            limit = Math.max(1, Integer.parseInt(ex.query("limit")));
        } catch (RuntimeException e) {
            ex.fail(1, "invalid paging");
            return;
        }
        List<JsonObject> own = new ArrayList<>();
        // the search box posts {shopName}: the projects whose name holds it
        String name = AccountRoutes.str(ex.json(), "shopName").toLowerCase();
        for (JsonObject shop : AccountRoutes.snapshot(ex.store.table(SHOPS))) {
            if (a.name.equals(AccountRoutes.str(shop, "owner"))
                    && AccountRoutes.str(shop, "shopName").toLowerCase().contains(name)) {
                own.add(shop);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(own.size(), page * limit); i++) {
            rows.add(shopBean(ex, own.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.addProperty("rowCount", own.size());
        ex.ok(data);
    }

    /** get_shop_info_by_shop_id?shopId=: one project of the account. */
    static void shopInfo(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        ex.ok(shopBean(ex, shop));
    }

    /** url_devicestypetatisbyid?shopId=: per type [count, online] plus "total". */
    static void deviceTypeCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        JsonObject counts = new JsonObject();
        int total = 0;
        int online = 0;
        for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
            String type = AccountRoutes.str(d, "customTypeStr");
            boolean on = DeviceSettingRoutes.online(d);
            if (!type.isEmpty()) {
                // a device that has not reported its kind yet counts in the total only
                JsonArray c = counts.has(type) ? counts.getAsJsonArray(type) : pair(counts, type);
                c.set(0, new com.google.gson.JsonPrimitive(c.get(0).getAsInt() + 1));
                c.set(1, new com.google.gson.JsonPrimitive(c.get(1).getAsInt() + (on ? 1 : 0)));
            }
            total++;
            online += on ? 1 : 0;
        }
        JsonArray t = pair(counts, "total");
        t.set(0, new com.google.gson.JsonPrimitive(total));
        t.set(1, new com.google.gson.JsonPrimitive(online));
        JsonObject data = new JsonObject();
        data.add("data", counts);
        ex.ok(data);
    }

    private static JsonArray pair(JsonObject counts, String key) {
        JsonArray c = new JsonArray();
        c.add(0);
        c.add(0);
        counts.add(key, c);
        return c;
    }

    /** get_enable_switch {"shops":["id"...]}: each project's health-score switch. */
    static void enableSwitch(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray out = new JsonArray();
        if (req.has("shops") && req.get("shops").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("shops")) {
                JsonObject shop = ownShop(ex, a, e.getAsString());
                if (shop == null) {
                    ex.fail(1, "no such project " + e.getAsString());
                    return;
                }
                JsonObject o = new JsonObject();
                o.add("shopId", shop.get("shopId"));
                o.add("switch", shop.get("healthSwitch"));
                out.add(o);
            }
        }
        ex.ok(out);
    }

    /** get_region_list?shopId=[&rgnId=]: the project's regions (its root region, named after it). */
    static void regionList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        JsonArray regions = new JsonArray();
        for (CloudStore.Branch b : new ArrayList<>(ex.store.branches(a))) {
            if (b.id == shop.get("regionId").getAsLong()
                    && (ex.query("rgnId") == null || ex.query("rgnId").equals(String.valueOf(b.id)))) {
                JsonObject r = new JsonObject();
                r.addProperty("rgnId", b.id);
                r.addProperty("rgnName", b.name);
                regions.add(r);
            }
        }
        // the shop's own tuning regions of the one-click optimisation (ShopServiceRoutes)
        for (JsonObject r : ShopServiceRoutes.tuningRegionsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (ex.query("rgnId") == null || ex.query("rgnId").equals(r.get("rgnId").getAsString())) {
                regions.add(r.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("regionList", regions);
        ex.ok(data);
    }

    /** url_new_discover_device?shopId=: how many devices were found and not yet imported. */
    static void newDiscovered(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : rowsOf(ex, DISCOVERED, shop.get("shopId").getAsLong())) {
            list.add(d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("dataList", list);
        ex.ok(data);
    }

    /**
     * url_rebuild_topo?shopId=: records the rebuild and hands back the key of its task, which the
     * stand-in has finished at once (status 0).
     */
    static void rebuildTopo(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        String key = "LongTimeTask:commonTopo:rebuild:shopId:" + shop.get("shopId").getAsLong();
        JsonObject rebuild = new JsonObject();
        rebuild.add("shopId", shop.get("shopId"));
        rebuild.addProperty("key", key);
        ex.store.table(REBUILDS).add(rebuild);
        List<JsonObject> tasks = ex.store.table(AccountRoutes.TASKS);
        synchronized (tasks) {
            tasks.removeIf(t -> key.equals(AccountRoutes.str(t, "key")));
            JsonObject task = new JsonObject();
            task.addProperty("key", key);
            task.addProperty("status", 0);
            task.addProperty("value", "");
            tasks.add(task);
        }
        ex.json(200, "{\"code\":0,\"message\":\"success\",\"data\":\"" + key + "\"}");
    }

    /** A wireless network (SSID) of a project, listed by url_get_wireless_network. */
    public static JsonObject addWirelessNetwork(CloudStore store, JsonObject shop, String ssid, String password) {
        JsonObject n = new JsonObject();
        n.add("shopId", shop.get("shopId"));
        n.addProperty("kind", WIRELESS);
        n.addProperty("_id", String.valueOf(store.nextId()));
        n.addProperty("networkID", n.get("_id").getAsString());
        n.addProperty("SSID", ssid);
        n.addProperty("name", ssid);
        n.addProperty("serviceTemplateName", "st_" + ssid);
        n.addProperty("password", password);
        n.addProperty("securityType", password == null || password.isEmpty() ? 0 : 1);
        n.addProperty("enable", true);
        store.table(NETWORKS).add(n);
        return n;
    }

    /**
     * url_get_wireless_network?shopId=[&showPassword=true] and url_get_wired_network?shopId=: the
     * project's networks of that kind; a password is only handed out when asked for.
     */
    static void networks(CloudExchange ex, String kind) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        boolean showPassword = "true".equals(ex.query("showPassword"));
        JsonArray list = new JsonArray();
        for (JsonObject n : rowsOf(ex, NETWORKS, shop.get("shopId").getAsLong())) {
            if (kind.equals(AccountRoutes.str(n, "kind"))) {
                JsonObject o = n.deepCopy();
                o.remove("kind");
                if (!showPassword) {
                    o.remove("password");
                }
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("networkList", list);
        ex.ok(data);
    }

    /** Sets the project's net plan as the platform holds it. */
    public static void setNetPlan(JsonObject shop, int powerLevel, JsonObject customize) {
        JsonObject plan = new JsonObject();
        plan.addProperty("powerLevel", powerLevel);
        plan.add("customize", customize);
        shop.add("netPlan", plan);
    }

    /** The posted {"shopId":"id"} project of the account, or null after answering the refusal. */
    private static JsonObject postedShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return null;
        }
        JsonObject shop = ownShop(ex, a, AccountRoutes.str(ex.json(), "shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
        }
        return shop;
    }

    /** get_net_plan_config {shopId}: {powerLevel, customize}. */
    static void netPlan(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        if (!shop.has("netPlan")) {
            // no plan yet: no scene chosen (powerLevel 0) and each radio at full power with the
            // APs' own roaming sensitivity (no Rssi), as the page shows an unset plan
            JsonObject customize = new JsonObject();
            for (String radio : new String[] {"2.4G", "5G-1", "5G-2"}) {
                JsonObject r = new JsonObject();
                r.addProperty("CfgMaxPowerPercent", 10);
                customize.add(radio, r);
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("powerLevel", 0);
            plan.add("customize", customize);
            ex.ok(plan);
            return;
        }
        ex.ok(shop.get("netPlan"));
    }

    /** get_lower_version {shopId}: whether a device of the project runs too old a version. */
    static void lowerVersion(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        boolean lower = false;
        for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
            lower |= d.has("lowVersion") && d.get("lowVersion").getAsBoolean();
        }
        JsonObject data = new JsonObject();
        data.addProperty("lowerVersion", lower);
        ex.ok(data);
    }

    /** set_power_level {shopId, shopName, powerLevel, customize}: replaces the project's net plan. */
    static void setPowerLevel(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        JsonObject req = ex.json();
        if (!req.has("powerLevel") || !req.has("customize") || !req.get("customize").isJsonObject()) {
            ex.fail(1, "invalid net plan");
            return;
        }
        for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
            if (d.has("lowVersion") && d.get("lowVersion").getAsBoolean()) {
                ex.fail(2, "device version too low");
                return;
            }
        }
        setNetPlan(shop, req.get("powerLevel").getAsInt(), req.getAsJsonObject("customize"));
        ex.ok(null);
    }

    /** A cloud AP of a project (a device of type cloudap), listed by url_min_mode_get_ap_list. */
    public static JsonObject addAp(CloudStore store, JsonObject shop, String apSN, String apName, String model, boolean online) {
        return ShopDeviceRoutes.addDevice(store, shop, apSN, apName, model, "cloudap", online);
    }

    /**
     * The project's APs as url_min_mode_get_ap_list lists them: its devices whose type ends in
     * "ap" (cloudap...) and the fit APs that its ACs manage (ProjectServiceRoutes' "acAps").
     */
    static List<JsonObject> projectAps(CloudStore store, JsonObject shop) {
        long shopId = shop.get("shopId").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : ShopDeviceRoutes.apsOf(store, shopId)) {
            JsonObject ap = new JsonObject();
            ap.addProperty("shopId", String.valueOf(shopId));
            ap.add("shopName", shop.get("shopName"));
            ap.addProperty("acName", "");
            ap.addProperty("acSN", "");
            ap.addProperty("apName", AccountRoutes.str(d, "devAlias"));
            ap.addProperty("apSN", AccountRoutes.str(d, "devSn"));
            ap.addProperty("apType", AccountRoutes.str(d, "customTypeStr"));
            ap.addProperty("Md", AccountRoutes.str(d, "devModel"));
            ap.addProperty("IP4", AccountRoutes.str(d, "IP"));
            ap.addProperty("MAC", AccountRoutes.str(d, "macAddr"));
            ap.addProperty("SV", AccountRoutes.str(d, "softVer"));
            ap.addProperty("Ss", DeviceSettingRoutes.online(d) ? 1 : 0);
            out.add(ap);
        }
        for (JsonObject r : AccountRoutes.snapshot(store.table(ProjectServiceRoutes.AC_APS))) {
            if (r.get("shopId").getAsLong() == shopId) {
                JsonObject ap = new JsonObject();
                ap.addProperty("shopId", String.valueOf(shopId));
                ap.add("shopName", shop.get("shopName"));
                for (String k : new String[] {"acName", "acSN", "apName", "apSN"}) {
                    ap.addProperty(k, AccountRoutes.str(r, k));
                }
                ap.addProperty("apType", "fitap");
                ap.addProperty("Md", AccountRoutes.str(r, "apModel"));
                ap.addProperty("IP4", AccountRoutes.str(r, "ipv4Addr"));
                ap.addProperty("MAC", AccountRoutes.str(r, "macAddr"));
                ap.addProperty("SV", AccountRoutes.str(r, "softVersion"));
                ap.add("Ss", r.get("status"));
                out.add(ap);
            }
        }
        return out;
    }

    /** url_min_mode_get_ap_list {shopId, type ("online" or all), limit}: the project's APs. */
    static void apList(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        boolean onlineOnly = "online".equals(AccountRoutes.str(ex.json(), "type"));
        JsonArray list = new JsonArray();
        for (JsonObject ap : projectAps(ex.store, shop)) {
            if (!onlineOnly || ap.get("Ss").getAsInt() == 1) {
                list.add(ap);
            }
        }
        JsonObject data = new JsonObject();
        data.add("apList", list);
        data.addProperty("totalCount", list.size());
        ex.ok(data);
    }

    /** A device of the topology: {devSN, name, type, model}. */
    private static JsonObject topoDevice(String sn, String name, String type, String model) {
        JsonObject o = new JsonObject();
        o.addProperty("devSN", sn);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("model", model);
        return o;
    }

    /** A level of the topology, with all four lists. */
    private static JsonObject topoLevel(JsonArray switches, JsonArray acs, JsonArray aps, JsonArray cloudAps) {
        JsonObject level = new JsonObject();
        level.add("switch", switches);
        level.add("ac", acs);
        level.add("ap", aps);
        level.add("cloudap", cloudAps);
        return level;
    }

    /**
     * url_getTopoDevices {shopId}: data{gateway{devSN, name, type, model} (absent without one),
     * level[{switch, ac, ap, cloudap}]}: the switches and ACs (a level only when there are any),
     * then the fit APs of the project's ACs and its cloud APs.
     */
    static void topoDevices(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        JsonObject data = new JsonObject();
        JsonArray switches = new JsonArray();
        JsonArray acs = new JsonArray();
        JsonArray cloudAps = new JsonArray();
        for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
            String type = AccountRoutes.str(d, "customType").toLowerCase();
            JsonObject o = topoDevice(AccountRoutes.str(d, "devSn"), AccountRoutes.str(d, "devAlias"), type,
                    AccountRoutes.str(d, "devModel"));
            if (type.endsWith("router") || type.equals("cloudgateway") || type.equals("xiaobeifw")) {
                if (!data.has("gateway")) {
                    data.add("gateway", o);
                }
            } else if (type.endsWith("switch")) {
                switches.add(o);
            } else if (type.equals("ac")) {
                acs.add(o);
            } else if (type.endsWith("ap")) {
                cloudAps.add(o);
            }
        }
        JsonArray aps = new JsonArray();
        for (JsonObject r : rowsOf(ex, ProjectServiceRoutes.AC_APS, shop.get("shopId").getAsLong())) {
            aps.add(topoDevice(AccountRoutes.str(r, "apSN"), AccountRoutes.str(r, "apName"), "fitap",
                    AccountRoutes.str(r, "apModel")));
        }
        JsonArray levels = new JsonArray();
        if (switches.size() + acs.size() > 0) {
            levels.add(topoLevel(switches, acs, new JsonArray(), new JsonArray()));
        }
        levels.add(topoLevel(new JsonArray(), new JsonArray(), aps, cloudAps));
        data.add("level", levels);
        ex.ok(data);
    }

    /** url_get_ledflashapp {shopId}: the LED flashes asked for in the project. */
    static void ledFlashes(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : rowsOf(ex, LED_FLASHES, shop.get("shopId").getAsLong())) {
            list.add(f);
        }
        ex.ok(list);
    }

    /**
     * url_set_ledlistflashapp {shopId, apLedFlashList:[{sn, devName, devModel, userName, shopId}]}:
     * flashes them now. Flashing one AP carries shopId 0 at the top: the project is then the one of
     * the listed APs.
     */
    static void flashLeds(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        if (!req.has("apLedFlashList") || !req.get("apLedFlashList").isJsonArray()
                || req.getAsJsonArray("apLedFlashList").size() == 0) {
            ex.fail(1, "no AP to flash");
            return;
        }
        JsonObject shop = ownShop(ex, a, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            // flashing one AP sends shopId 0: the project is the one of the AP's serial number
            JsonObject first = req.getAsJsonArray("apLedFlashList").get(0).getAsJsonObject();
            JsonObject d = ShopDeviceRoutes.deviceBySn(ex.store, AccountRoutes.str(first, "sn"));
            shop = ownShop(ex, a, d != null ? AccountRoutes.str(d, "shopId") : AccountRoutes.str(first, "shopId"));
        }
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        long id = shop.get("shopId").getAsLong();
        List<JsonObject> aps = projectAps(ex.store, shop);
        for (JsonElement e : req.getAsJsonArray("apLedFlashList")) {
            String sn = AccountRoutes.str(e.getAsJsonObject(), "sn");
            if (aps.stream().noneMatch(ap -> sn.equalsIgnoreCase(AccountRoutes.str(ap, "apSN")))) {
                ex.fail(1, "no AP " + sn + " in the project");
                return;
            }
        }
        for (JsonElement e : req.getAsJsonArray("apLedFlashList")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("shopId", id);
            f.addProperty("id", String.valueOf(ex.store.nextId()));
            f.addProperty("time", System.currentTimeMillis());
            ex.store.table(LED_FLASHES).add(f);
        }
        ex.ok(null);
    }

    /** url_query_qr_code_cfgs?shopId=: the project's QR pages. */
    static void qrConfigs(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : rowsOf(ex, QR_CONFIGS, shop.get("shopId").getAsLong())) {
            list.add(c);
        }
        ex.ok(list);
    }

    /** url_save_qr_code_cfg: adds or replaces the QR page of a wireless network of the project. */
    static void saveQrConfig(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        JsonObject req = ex.json();
        String template = AccountRoutes.str(req, "serviceTemplate");
        long shopId = shop.get("shopId").getAsLong();
        boolean known = false;
        for (JsonObject n : rowsOf(ex, NETWORKS, shopId)) {
            known |= WIRELESS.equals(AccountRoutes.str(n, "kind")) && template.equals(AccountRoutes.str(n, "serviceTemplateName"));
        }
        if (!known) {
            ex.fail(1, "no wireless network " + template);
            return;
        }
        List<JsonObject> configs = ex.store.table(QR_CONFIGS);
        synchronized (configs) {
            configs.removeIf(c -> c.get("shopId").getAsLong() == shopId && template.equals(AccountRoutes.str(c, "serviceTemplate")));
            JsonObject c = req.deepCopy();
            c.addProperty("shopId", shopId);
            configs.add(c);
        }
        ex.ok(null);
    }

    /** url_delete_qr_code_cfg {shopId, serviceTemplate}: removes that QR page. */
    static void deleteQrConfig(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        String template = AccountRoutes.str(ex.json(), "serviceTemplate");
        long shopId = shop.get("shopId").getAsLong();
        boolean removed = ex.store.table(QR_CONFIGS).removeIf(
                c -> c.get("shopId").getAsLong() == shopId && template.equals(AccountRoutes.str(c, "serviceTemplate")));
        if (!removed) {
            ex.fail(1, "no QR page for " + template);
            return;
        }
        ex.ok(null);
    }

    /** The account's device with this serial number, or null. */
    static JsonObject ownDevice(CloudExchange ex, CloudStore.Account a, String sn) {
        JsonObject d = ShopDeviceRoutes.deviceBySn(ex.store, sn);
        return d != null && ownShop(ex, a, AccountRoutes.str(d, "shopId")) != null ? d : null;
    }

    /** The account's device awaiting credential checks with this serial number, or null. */
    static JsonObject ownValidateDev(CloudExchange ex, CloudStore.Account a, String sn) {
        for (JsonObject v : AccountRoutes.snapshot(ex.store.table(ProjectServiceRoutes.VALIDATE_DEVS))) {
            if (sn.equalsIgnoreCase(AccountRoutes.str(v, "devSn")) && ownShop(ex, a, AccountRoutes.str(v, "shopId")) != null) {
                return v;
            }
        }
        return null;
    }

    /** The owner's name of the project that holds a device or validate record, or "". */
    private static String ownerOf(CloudExchange ex, JsonObject r) {
        for (JsonObject shop : AccountRoutes.snapshot(ex.store.table(SHOPS))) {
            if (AccountRoutes.str(shop, "shopId").equals(AccountRoutes.str(r, "shopId"))) {
                return AccountRoutes.str(shop, "owner");
            }
        }
        return "";
    }

    /**
     * url_check_sn_exist?user_name= {devSn}: code 0 when the serial number is on no project, 3 when
     * it is already the account's (in a project or awaiting credential checks), 4 when it is the
     * account's master's, 2 when another account holds it.
     */
    static void snExists(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String sn = AccountRoutes.str(ex.json(), "devSn").trim();
        if (sn.isEmpty()) {
            ex.fail(1, "devSn is required");
            return;
        }
        JsonObject held = ShopDeviceRoutes.deviceBySn(ex.store, sn);
        if (held == null) {
            for (JsonObject v : AccountRoutes.snapshot(ex.store.table(ProjectServiceRoutes.VALIDATE_DEVS))) {
                if (sn.equalsIgnoreCase(AccountRoutes.str(v, "devSn"))) {
                    held = v;
                }
            }
        }
        if (held == null) {
            ex.ok(null);
            return;
        }
        String owner = ownerOf(ex, held);
        if (owner.equalsIgnoreCase(a.name)) {
            ex.fail(3, "The device " + sn + " is already yours");
        } else if (owner.equalsIgnoreCase(String.valueOf(a.master))) {
            ex.fail(4, "The device " + sn + " belongs to your master account");
        } else {
            ex.fail(2, "The device " + sn + " belongs to another user");
        }
    }

    /**
     * url_add_device?user_name= {shopId, devAlias, devSn, isAuth, user, password}: adds the device
     * to the project; code 2 for a serial number already on a project, 3 for an alias the project
     * already has. The platform learns the device's model and kind when the device reports.
     */
    static void addDeviceBySn(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = ownShop(ex, a, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        String sn = AccountRoutes.str(req, "devSn").trim();
        String alias = AccountRoutes.str(req, "devAlias").trim();
        if (sn.isEmpty() || alias.isEmpty()) {
            ex.fail(1, "devSn and devAlias are required");
            return;
        }
        synchronized (ex.store.table(DEVICES)) {
            if (ShopDeviceRoutes.deviceBySn(ex.store, sn) != null) {
                ex.fail(2, "The device " + sn + " has been added");
                return;
            }
            for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
                if (alias.equals(AccountRoutes.str(d, "devAlias"))) {
                    ex.fail(3, "The device name " + alias + " exists");
                    return;
                }
            }
            JsonObject d = ShopDeviceRoutes.addDevice(ex.store, shop, sn, alias, "", "", false);
            if (req.has("isAuth") && req.get("isAuth").getAsBoolean()) {
                d.addProperty("devUser", AccountRoutes.str(req, "user"));
            }
        }
        ex.ok(null);
    }

    /**
     * url_getAlarmCount {alarmSrc, shopIds ([] for all), startTime, endTime, readStatus}:
     * data{alarmCount} of the account's alarms (MessageRoutes' "alarms") that match.
     */
    static void alarmCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject q = ex.json();
        List<String> shops = new ArrayList<>();
        if (q.has("shopIds") && q.get("shopIds").isJsonArray()) {
            q.getAsJsonArray("shopIds").forEach(e -> shops.add(e.getAsString()));
        }
        long from = q.has("startTime") ? q.get("startTime").getAsLong() : 0;
        long to = q.has("endTime") ? q.get("endTime").getAsLong() : Long.MAX_VALUE;
        int n = 0;
        for (JsonObject o : AccountRoutes.snapshot(ex.store.table(MessageRoutes.ALARMS))) {
            long t = o.get("alarmTime").getAsLong();
            if (a.name.equals(AccountRoutes.str(o, "userName")) && t >= from && t <= to
                    && (shops.isEmpty() || shops.contains(AccountRoutes.str(o, "shopId")))
                    && (!q.has("readStatus") || q.get("readStatus").getAsInt() == o.get("readStatus").getAsInt())) {
                n++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("alarmCount", n);
        ex.ok(d);
    }

    /** Whether the project lies in the region (the account's root region holds every project). */
    private static boolean inRegion(CloudExchange ex, CloudStore.Account a, JsonObject shop, long regionId) {
        if (regionId == ex.store.branches(a).get(0).id) {
            return true;
        }
        return shop.has("regionId") && shop.get("regionId").getAsLong() == regionId;
    }

    /**
     * url_validate_list {regionId[, shopId]}: the account's devices awaiting credential checks
     * (ProjectServiceRoutes' "validateDevs") in that project or region, as ResponseValidate.
     */
    static void validateList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray out = new JsonArray();
        for (JsonObject v : AccountRoutes.snapshot(ex.store.table(ProjectServiceRoutes.VALIDATE_DEVS))) {
            JsonObject shop = ownShop(ex, a, AccountRoutes.str(v, "shopId"));
            if (shop == null || (req.has("shopId") && !AccountRoutes.str(req, "shopId").equals(AccountRoutes.str(shop, "shopId")))
                    || (req.has("regionId") && !inRegion(ex, a, shop, req.get("regionId").getAsLong()))) {
                continue;
            }
            JsonObject o = v.deepCopy();
            o.remove("devUser");
            o.remove("devPassword");
            o.add("shopName", shop.get("shopName"));
            o.addProperty("isAuth", !AccountRoutes.str(v, "user").isEmpty());
            out.add(o);
        }
        ex.ok(out);
    }

    /**
     * url_upgrade_devversion?user_name= {shopIdList, start, size, ...}: the devices of those
     * projects with the versions offered to them (a device's versionList, as DeviceConfigRoutes
     * keeps it): data{data[DevVersion], rowCount, verInfo[the offered versions]}. A device is
     * upgradable when a version is offered to it (verIdList) and it is online (status 1).
     */
    static void devVersions(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        if (!a.name.equalsIgnoreCase(String.valueOf(ex.query("user_name")))) {
            ex.fail(1, "not your account");
            return;
        }
        JsonObject req = ex.json();
        JsonArray rows = new JsonArray();
        JsonArray verInfo = new JsonArray();
        for (JsonElement id : req.has("shopIdList") ? req.getAsJsonArray("shopIdList") : new JsonArray()) {
            JsonObject shop = ownShop(ex, a, id.getAsString());
            if (shop == null) {
                ex.fail(1, "no such project " + id.getAsString());
                return;
            }
            for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
                JsonArray verIds = new JsonArray();
                for (JsonElement e : d.has("versionList") ? d.getAsJsonArray("versionList") : new JsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    long vid = v.has("id") ? v.get("id").getAsLong() : Math.abs((long) AccountRoutes.str(v, "url").hashCode());
                    verIds.add(vid);
                    JsonObject info = new JsonObject();
                    info.addProperty("id", vid);
                    info.addProperty("versionNumber", AccountRoutes.str(v, "version"));
                    info.addProperty("versionFile", AccountRoutes.str(v, "url"));
                    info.addProperty("versionType", AccountRoutes.str(v, "type"));
                    info.addProperty("fileSize", v.has("size") ? v.get("size").getAsLong() : 0);
                    if (!verInfo.contains(info)) {
                        verInfo.add(info);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("shopId", shop.get("shopId"));
                o.add("shopName", shop.get("shopName"));
                o.addProperty("deviceId", d.get("deviceId").getAsLong());
                o.addProperty("devSN", AccountRoutes.str(d, "devSn"));
                o.addProperty("devModel", AccountRoutes.str(d, "devModel"));
                o.addProperty("customType", AccountRoutes.str(d, "customTypeStr"));
                o.addProperty("softVer", AccountRoutes.str(d, "softVer"));
                o.addProperty("status", DeviceSettingRoutes.online(d) ? 1 : 0);
                o.add("verIdList", verIds);
                rows.add(o);
            }
        }
        int start = req.has("start") ? Math.max(0, req.get("start").getAsInt()) : 0;
        int size = req.has("size") ? Math.max(1, req.get("size").getAsInt()) : rows.size();
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + size; i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("rowCount", rows.size());
        data.add("verInfo", verInfo);
        ex.ok(data);
    }

    /**
     * url_query_dev_shop {devSn, regionId, start, size, ...}: the account's devices whose serial
     * number holds devSn, in projects of the region: data{data[{shopId, shopName, devSn}], rowCount}.
     */
    static void devicesBySn(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String sn = AccountRoutes.str(req, "devSn").toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : AccountRoutes.snapshot(ex.store.table(DEVICES))) {
            JsonObject shop = ownShop(ex, a, AccountRoutes.str(d, "shopId"));
            if (shop != null && AccountRoutes.str(d, "devSn").toLowerCase().contains(sn)
                    && (!req.has("regionId") || inRegion(ex, a, shop, req.get("regionId").getAsLong()))) {
                JsonObject o = new JsonObject();
                o.add("shopId", shop.get("shopId"));
                o.add("shopName", shop.get("shopName"));
                o.addProperty("devSn", AccountRoutes.str(d, "devSn"));
                hits.add(o);
            }
        }
        int size = req.has("size") ? Math.max(1, req.get("size").getAsInt()) : 10;
        int page = req.has("start") ? Math.max(1, req.get("start").getAsInt()) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) {
            rows.add(hits.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.addProperty("rowCount", hits.size());
        ex.ok(data);
    }

    /** The account's project of this name, or null. */
    private static JsonObject ownShopByName(CloudExchange ex, CloudStore.Account a, String name) {
        for (JsonObject shop : AccountRoutes.snapshot(ex.store.table(SHOPS))) {
            if (a.name.equals(AccountRoutes.str(shop, "owner")) && name.equals(AccountRoutes.str(shop, "shopName"))) {
                return shop;
            }
        }
        return null;
    }

    /** The message of a refused project name, as the app compares it (the_site_already_exists). */
    static final String NAME_EXISTS = "The site already exists";

    /** url_create_scan_shop?user_name= {shopName, autonet}: a new project, data{shopId, shopName}. */
    static void createScanShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String name = AccountRoutes.str(ex.json(), "shopName").trim();
        if (name.isEmpty()) {
            ex.fail(1, "shop name is required");
            return;
        }
        synchronized (ex.store.table(SHOPS)) {
            if (ownShopByName(ex, a, name) != null) {
                ex.fail(1, NAME_EXISTS);
                return;
            }
            JsonObject shop = addProject(ex.store, a, name);
            shop.addProperty("autonet", ex.json().has("autonet") && ex.json().get("autonet").getAsBoolean());
            shop.addProperty("createdTime", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.add("shopId", shop.get("shopId"));
            data.add("shopName", shop.get("shopName"));
            ex.ok(data);
        }
    }

    /**
     * url_enable_auto_register_temp and url_enableAutoRegisterTemp {shopIds, duration (s)}: for
     * that long a device that reports to the platform is taken into the project by itself; the
     * end time is kept on the project as autoRegisterUntil.
     */
    static void autoRegister(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        if (!req.has("shopIds") || !req.get("shopIds").isJsonArray() || !req.has("duration")) {
            ex.fail(1, "shopIds and duration are required");
            return;
        }
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement id : req.getAsJsonArray("shopIds")) {
            JsonObject shop = ownShop(ex, a, id.getAsString());
            if (shop == null) {
                ex.fail(1, "no such project " + id.getAsString());
                return;
            }
            shops.add(shop);
        }
        for (JsonObject shop : shops) {
            shop.addProperty("autoRegisterUntil", System.currentTimeMillis() + req.get("duration").getAsLong() * 1000);
        }
        ex.ok(null);
    }

    /**
     * add_shop_dev_url?user_name=&locale= (the project of a quick opening with its devices):
     * {shopName, regionId, ..., devices:[{devSN, devAlias, groupId}]}. Code 0 when all devices are
     * taken in; 2 with data{shopId, failDev:[{devSN, message}]} when some are on a project already;
     * NAME_EXISTS for a name the account has.
     */
    static void addShopWithDevices(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String name = AccountRoutes.str(req, "shopName").trim();
        if (name.isEmpty()) {
            ex.fail(1, "shop name is required");
            return;
        }
        JsonArray devices = new JsonArray();
        if (req.has("devices") && req.get("devices").isJsonArray()) {
            devices = req.getAsJsonArray("devices");
        } else if (req.has("devices") && req.get("devices").isJsonPrimitive()) {
            // sent as the text of the array
            devices = com.google.gson.JsonParser.parseString(req.get("devices").getAsString()).getAsJsonArray();
        }
        JsonObject shop;
        JsonArray failDev = new JsonArray();
        synchronized (ex.store.table(SHOPS)) {
            if (ownShopByName(ex, a, name) != null) {
                ex.fail(1, NAME_EXISTS);
                return;
            }
            shop = addProject(ex.store, a, name);
            shop.addProperty("createdTime", System.currentTimeMillis());
            for (String k : new String[] {"regionId", "address", "province", "city", "district", "latitude", "longitude"}) {
                if (req.has(k) && !req.get(k).isJsonNull()) {
                    shop.add(k, req.get(k));
                }
            }
            for (JsonElement e : devices) {
                JsonObject d = e.getAsJsonObject();
                String sn = AccountRoutes.str(d, "devSN").trim();
                if (ShopDeviceRoutes.deviceBySn(ex.store, sn) != null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("devSN", sn);
                    f.addProperty("message", "Device already registered: " + sn);
                    failDev.add(f);
                } else {
                    ShopDeviceRoutes.addDevice(ex.store, shop, sn, AccountRoutes.str(d, "devAlias"), "", "", false);
                }
            }
        }
        if (failDev.size() == 0) {
            ex.ok(shop.get("shopId").getAsLong());
            return;
        }
        JsonObject data = new JsonObject();
        data.add("shopId", shop.get("shopId"));
        data.add("failDev", failDev);
        JsonObject o = new JsonObject();
        o.addProperty("code", 2);
        o.addProperty("message", "some devices were not added");
        o.add("data", data);
        ex.json(200, o);
    }

    /** url_longtimetask_getstatus {key:[KEY]}: data{status, value} of AccountRoutes' task. */
    static void taskStatus(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String key = req.has("key") && req.get("key").isJsonArray() && req.getAsJsonArray("key").size() > 0
                ? req.getAsJsonArray("key").get(0).getAsString() : AccountRoutes.str(req, "key");
        for (JsonObject t : AccountRoutes.snapshot(ex.store.table(AccountRoutes.TASKS))) {
            if (key.equals(AccountRoutes.str(t, "key"))) {
                JsonObject d = new JsonObject();
                d.add("status", t.get("status"));
                d.add("value", t.get("value"));
                ex.ok(d);
                return;
            }
        }
        ex.fail(1, "no such task");
    }

    /**
     * url_getdevinterfaces?devSn=SHOPID (the app puts the project id there): the project's devices
     * with the interfaces they report (a device's ports {name: ifIndex}; the uplinkPort carries no
     * service network): data{devList[{devSN, devName, devModel, status, interfaceList[...]}]}.
     */
    static void devInterfaces(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("devSn"));
        if (shop == null) {
            ex.fail(1, "no such project");
            return;
        }
        JsonArray devList = new JsonArray();
        for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
            JsonArray ifs = new JsonArray();
            if (d.has("ports") && d.get("ports").isJsonObject()) {
                for (String name : d.getAsJsonObject("ports").keySet()) {
                    JsonObject i = new JsonObject();
                    i.add("IfIndex", d.getAsJsonObject("ports").get(name));
                    i.addProperty("AbbreviatedName", name);
                    i.addProperty("status", DeviceSettingRoutes.online(d) ? 1 : 0);
                    i.addProperty("VLAN", 1);
                    i.addProperty("servicePortSupport", !name.equals(AccountRoutes.str(d, "uplinkPort")));
                    i.addProperty("servicePortFlag", false);
                    i.addProperty("layer", 2);
                    i.addProperty("linkDev", name.equals(AccountRoutes.str(d, "uplinkPort")));
                    ifs.add(i);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("devSN", AccountRoutes.str(d, "devSn"));
            o.addProperty("devName", AccountRoutes.str(d, "devAlias"));
            o.addProperty("devModel", AccountRoutes.str(d, "devModel"));
            o.addProperty("status", DeviceSettingRoutes.online(d) ? 1 : 0);
            o.add("interfaceList", ifs);
            devList.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("devList", devList);
        ex.ok(data);
    }

    /**
     * url_min_mode_operate_shop?shopId=&userName=&baseUrl=[&isReport=true] (the project's web page
     * with its topology, #/realTopo): an HTML page listing the project's devices.
     */
    static void operatePage(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ownShop(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.send(404, "text/html;charset=utf-8", "<html><body><p>No such project.</p></body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><title>")
                .append(esc(AccountRoutes.str(shop, "shopName"))).append("</title></head><body><h1>")
                .append(esc(AccountRoutes.str(shop, "shopName"))).append("</h1><ul>");
        for (JsonObject d : rowsOf(ex, DEVICES, shop.get("shopId").getAsLong())) {
            html.append("<li>").append(esc(AccountRoutes.str(d, "devAlias"))).append(" (")
                    .append(esc(AccountRoutes.str(d, "devSn"))).append(") ")
                    .append(DeviceSettingRoutes.online(d) ? "online" : "offline").append("</li>");
        }
        ex.send(200, "text/html;charset=utf-8", html.append("</ul></body></html>").toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static final String IT_MESSAGES = "itMessages";

    /** /it/message/count {personPhone: Base64} (the IT service, no session): {status 200, data{length}}. */
    static void itMessageCount(CloudExchange ex) throws IOException {
        String phone;
        try {
            phone = new String(java.util.Base64.getDecoder().decode(AccountRoutes.str(ex.json(), "personPhone").trim()),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            ex.json(400, "{\"status\":400,\"message\":\"invalid personPhone\"}");
            return;
        }
        int n = 0;
        for (JsonObject m : AccountRoutes.snapshot(ex.store.table(IT_MESSAGES))) {
            n += !phone.isEmpty() && phone.equals(AccountRoutes.str(m, "phone")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("length", n);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        ex.json(200, o);
    }
}
