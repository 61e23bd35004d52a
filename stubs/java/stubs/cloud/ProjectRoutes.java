/*
 * Stand-in routes of the cloud platform for projects in the min-mode screens (project home tab,
 * project hub): the account's projects page by page (get_shop_list), one project's info
 * (get_shop_info_by_shop_id), its device counts by type (url_devicestypetatisbyid), its health
 * switch (get_enable_switch), its regions (get_region_list), its newly discovered devices
 * (url_new_discover_device) and the topology rebuild task (url_rebuild_topo, polled through
 * get_long_time_task_status in AccountRoutes' "tasks" table).
 * Answers come from the store's tables: "shops" {shopId, shopName, owner, regionId, customType,
 * trailProjectType, firstTime, healthSwitch} (the table WifiToolRoutes lists too), "devices"
 * {shopId, devSN, devType, online} (DeviceConfigRoutes keeps more of a device there),
 * "discovered" {shopId, sn, name, model, mac, type, status} and "networks" (a project's wireless
 * and wired networks, listed by url_get_wireless_network and url_get_wired_network);
 * "topoRebuilds" lists the rebuilds asked for.
 * A project's net plan (roaming scene powerLevel and its per-radio customize) is kept in the shop
 * record under "netPlan": get_net_plan_config reads it, set_power_level replaces it (refused while
 * get_lower_version reports a device of the project with lowVersion true).
 * The AP LED pages list a project's APs (url_min_mode_get_ap_list, from "aps"), flash their LEDs
 * (url_set_ledlistflashapp, recorded in "ledFlashes") and read the flashes back (url_get_ledflashapp).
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
    /** A project's APs (the "aps" table of WifiToolRoutes): {shopId, apName, apSN, apType, Md, online...}. */
    public static final String APS = WifiToolRoutes.APS;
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
                .route("GET", "/url_query_qr_code_cfgs", ProjectRoutes::qrConfigs)
                .route("POST", "/url_save_qr_code_cfg", ProjectRoutes::saveQrConfig)
                .route("POST", "/url_delete_qr_code_cfg", ProjectRoutes::deleteQrConfig);
    }

    /** A project of the account, with its root region; listed by get_shop_list and get_shop_ids. */
    public static JsonObject addProject(CloudStore store, CloudStore.Account owner, String name) {
        JsonObject shop = WifiToolRoutes.addShop(store, owner, name);
        shop.addProperty("regionId", store.branches(owner).get(0).id);
        shop.addProperty("customType", 0);
        shop.addProperty("trailProjectType", "0");
        shop.addProperty("firstTime", "");
        shop.addProperty("healthSwitch", 0);
        return shop;
    }

    /** A device of a project, counted by url_devicestypetatisbyid. */
    public static JsonObject addDevice(CloudStore store, JsonObject shop, String sn, String devType, boolean online) {
        JsonObject d = new JsonObject();
        d.addProperty("shopId", shop.get("shopId").getAsLong());
        d.addProperty("devSN", sn);
        d.addProperty("devType", devType);
        d.addProperty("online", online);
        store.table(DEVICES).add(d);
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
            String type = AccountRoutes.str(d, "devType");
            boolean on = d.get("online").getAsBoolean();
            JsonArray c = counts.has(type) ? counts.getAsJsonArray(type) : pair(counts, type);
            c.set(0, new com.google.gson.JsonPrimitive(c.get(0).getAsInt() + 1));
            c.set(1, new com.google.gson.JsonPrimitive(c.get(1).getAsInt() + (on ? 1 : 0)));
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
            ex.fail(1, "no net plan");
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

    /** A cloud AP of a project, listed by url_min_mode_get_ap_list. */
    public static JsonObject addAp(CloudStore store, JsonObject shop, String apSN, String apName, String model, boolean online) {
        JsonObject ap = new JsonObject();
        ap.add("shopId", shop.get("shopId"));
        ap.add("shopName", shop.get("shopName"));
        ap.addProperty("acName", "");
        ap.addProperty("acSN", "");
        ap.addProperty("apName", apName);
        ap.addProperty("apSN", apSN);
        ap.addProperty("apType", "cloudap");
        ap.addProperty("Md", model);
        ap.addProperty("IP4", "");
        ap.addProperty("MAC", "");
        ap.addProperty("SV", "");
        ap.addProperty("Ss", online ? 1 : 0);
        ap.addProperty("online", online);
        store.table(APS).add(ap);
        return ap;
    }

    /** url_min_mode_get_ap_list {shopId, type ("online" or all), limit}: the project's APs. */
    static void apList(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        boolean onlineOnly = "online".equals(AccountRoutes.str(ex.json(), "type"));
        JsonArray list = new JsonArray();
        for (JsonObject ap : rowsOf(ex, APS, shop.get("shopId").getAsLong())) {
            if (ap.has("apSN") && (!onlineOnly || ap.get("online").getAsBoolean())) {
                JsonObject o = ap.deepCopy();
                o.remove("online");
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("apList", list);
        data.addProperty("totalCount", list.size());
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

    /** url_set_ledlistflashapp {shopId, apLedFlashList:[{sn, devName, devModel, userName}]}: flashes them now. */
    static void flashLeds(CloudExchange ex) throws IOException {
        JsonObject shop = postedShop(ex);
        if (shop == null) {
            return;
        }
        JsonObject req = ex.json();
        if (!req.has("apLedFlashList") || !req.get("apLedFlashList").isJsonArray()
                || req.getAsJsonArray("apLedFlashList").size() == 0) {
            ex.fail(1, "no AP to flash");
            return;
        }
        long shopId = shop.get("shopId").getAsLong();
        List<JsonObject> aps = rowsOf(ex, APS, shopId);
        for (JsonElement e : req.getAsJsonArray("apLedFlashList")) {
            String sn = AccountRoutes.str(e.getAsJsonObject(), "sn");
            if (aps.stream().noneMatch(ap -> sn.equals(AccountRoutes.str(ap, "apSN")))) {
                ex.fail(1, "no AP " + sn + " in the project");
                return;
            }
        }
        for (JsonElement e : req.getAsJsonArray("apLedFlashList")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("shopId", shopId);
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
}
