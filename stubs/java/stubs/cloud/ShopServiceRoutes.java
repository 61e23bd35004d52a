/*
 * Stand-in routes of the cloud platform for the services run on one shop: the device
 * topology list of the shop dashboard (get_44_device_list), the shop's analysis score and its
 * weak-signal counts, the shop diagnosis (the catalogue of detect items, a detection run over the
 * shop's online devices and its status), the one-click wireless optimisation of a shop region and
 * device replacement, and the topology of a count-net shop (get_topo_device_list, get_topo_device_ip:
 * the gateway at the root, each other device under its record's "uplinkDevSn" or the gateway).
 * Shops and devices are those of ShopRoutes and ShopDeviceRoutes.
 * Tables: "detectItems" {name, descp, descpEn, items[{name, descp, descpEn, order}]}, the
 * catalogue; "detectTasks" {taskID, shopId, results}; a device's "faults" {childItemName: reason}
 * makes that check abnormal for it (status 1), every other check is normal (status 0).
 * The weak-signal counts are those of ShopHealthRoutes: the shop's APs whose device record has
 * "weakSignal" true, and the clients associated to them.
 * One-click optimisation: "clbRegions" {shopId, rgnId, rgnName, stat (0 idle, 100 finished), CST,
 * LST, UPT, laCST, laStat, FailRsn, clbSce, cfg2g, cfg5g, swType, ReCA, ReCB}, listed by
 * ProjectRoutes' get_region_list; every shop has the global one, "Global tuning space"; a run
 * gives the shop's online APs (its cloud APs, then the fit APs of its ACs) the channels 1, 6, 11
 * in turn (an AP's "channel", 1 when unset) and counts the pairs of APs that share a channel
 * before (ReCB) and after (ReCA); the tuned APs' radios go to "clbHistory", a row a radio {shopId,
 * rgnId, CST, UPT, APSN, APN, devSN, devName (the device that manages the AP: a cloud AP itself,
 * a fit AP its AC), GN, RI (radio id), TP (2.4GHz, 5GHz), RaCB and RaCA (the radio before and
 * after: Ch, Bd, Pw and the radios it interferes with, see radioState)}. A run is refused with
 * code 4 when the shop has no online AP and 5 when no two APs share a channel.
 * Device replacement (devinfo, /v3/devreplace/*): a device's backup is its "lastUploadTime",
 * taken from an online device; a replacement needs the old device's backup and a new device of the
 * same shop, type and model, online: the new device takes the old one's alias and the old one
 * leaves the shop. Refusals get code 1 with a message. A new device that no shop holds yet is
 * known by its serial's BOM code in the device-model catalogue (/base/getDevsBasicInfos), and
 * deviceReplace4Sign lets it join the shop in the old one's place.
 * The platform's web pages of a shop (?shopId=, opened in the app's web view from the AP and
 * client monitors and the dashboard's tiles) are HTML tables of what the stand-in holds: AP KPIs
 * (ap_zhibiao: status and clients of each AP), air interface (ap_kongkou: channel and weak
 * signal), AP load (ap_fuzai: clients per AP, busiest first), client KPIs (client_zhibiao), client
 * SNR (client_xinzaobi, the client's "snr" in dB) and negotiated rate (client_xieshangsulv,
 * "negoRate" in Mbps), visitor behaviour (behavior_analysis: clients online, new ones, those that
 * left and the hourly history of today), wireless security (wuxian_anquan: each Wi-Fi service of
 * DeviceConfigRoutes' WLANS with its protection), and device configuration (xiaobeiluyou_config:
 * the shop's routers; other_device_config: its other devices). A client value not reported shows
 * as "-".
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShopServiceRoutes {
    public static final String DETECT_ITEMS = "detectItems";
    public static final String DETECT_TASKS = "detectTasks";
    public static final String CLB_REGIONS = "clbRegions";
    public static final String CLB_HISTORY = "clbHistory";
    /** The name of a shop's global tuning region, which the app looks for. */
    public static final String GLOBAL_REGION = "Global tuning space";

    private ShopServiceRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_44_device_list", ShopServiceRoutes::deviceList)
                .route("POST", "/url_get_analysis_score", ShopServiceRoutes::analysisScore)
                .route("POST", "/getOneProblemDistribute", ShopServiceRoutes::weakSignalCounts)
                .route("GET", "/get_support_detect_items", ShopServiceRoutes::detectItems)
                .route("POST", "/start_detect", ShopServiceRoutes::startDetect)
                .route("POST", "/get_detect_status", ShopServiceRoutes::detectStatus)
                .route("GET", "/get_clb_flag", ShopServiceRoutes::clbFlag)
                .route("GET", "/get_region_verbose_info", ShopServiceRoutes::regionInfo)
                .route("POST", "/update_region", ShopServiceRoutes::updateRegion)
                .route("POST", "/start_clb", ShopServiceRoutes::startClb)
                .route("POST", "/stop_clb", ShopServiceRoutes::stopClb)
                .route("GET", "/get_topo_device_list", ShopServiceRoutes::topoDeviceList)
                .route("GET", "/get_topo_device_ip", ShopServiceRoutes::topoDeviceIps)
                .route("GET", "/get_clb_info", ShopServiceRoutes::clbInfo)
                .route("POST", "/url_get_detail_clb_hist_info", ShopServiceRoutes::clbHistory)
                .route("GET", "/v3/ace/oasis/oasis-rest-shop/restshop/shopModel/devinfo/*", ShopServiceRoutes::deviceShop)
                .route("POST", "/v3/devreplace/getdevicereplacelist", ShopServiceRoutes::replaceList)
                .route("POST", "/v3/devreplace/uploaddeviceconfig", ShopServiceRoutes::backup)
                .route("POST", "/v3/devreplace/deviceReplace4Old", ShopServiceRoutes::replace)
                .route("POST", "/v3/devreplace/deviceReplace4Sign", ShopServiceRoutes::replace)
                .route("POST", "/base/getDevsBasicInfos", ShopServiceRoutes::basicInfos);
        for (String page : new String[]{"/ap_zhibiao", "/ap_kongkou", "/ap_fuzai", "/client_zhibiao", "/client_xinzaobi",
                "/client_xieshangsulv", "/behavior_analysis", "/wuxian_anquan", "/xiaobeiluyou_config", "/other_device_config"}) {
            s.route("GET", page, ShopServiceRoutes::webPage);
        }
    }

    /** A detect item of the catalogue with its checks {name, descp}; each pair is name, descp. */
    public static JsonObject addDetectItem(CloudStore store, String name, String descp, String... checks) {
        JsonArray items = new JsonArray();
        for (int i = 0; i + 1 < checks.length; i += 2) {
            JsonObject c = new JsonObject();
            c.addProperty("name", checks[i]);
            c.addProperty("descp", checks[i + 1]);
            c.addProperty("descpEn", checks[i + 1]);
            c.addProperty("order", String.valueOf(i / 2 + 1));
            items.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("descp", descp);
        o.addProperty("descpEn", descp);
        o.add("items", items);
        store.table(DETECT_ITEMS).add(o);
        return o;
    }

    /** Marks a check as failing on the device, with the reason the diagnosis reports. */
    public static void addFault(JsonObject device, String check, String reason) {
        if (!device.has("faults")) {
            device.add("faults", new JsonObject());
        }
        device.getAsJsonObject("faults").addProperty(check, reason);
    }

    static String str(JsonObject o, String k) {
        return AccountRoutes.str(o, k);
    }

    static int num(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isNumber() ? o.get(k).getAsInt() : 0;
    }

    /** The first shop id of a JSON array field, as a shop of the account; null when not its own. */
    private static JsonObject firstShop(CloudExchange ex, CloudStore.Account a, JsonObject req, String key) {
        if (!req.has(key)) {
            return null;
        }
        JsonElement e = req.get(key);
        if (e.isJsonArray()) {
            e = e.getAsJsonArray().isEmpty() ? null : e.getAsJsonArray().get(0);
        }
        return e == null || e.isJsonNull() ? null : ShopRoutes.shopOf(ex, a, e.getAsString());
    }

    /**
     * Body {shopIdList:[id], start, size}: data{data[{shopId, devSN, devAlias, customType,
     * devModel, status, verIdList}], total}, the shop's devices one page at a time.
     */
    private static void deviceList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = firstShop(ex, a, req, "shopIdList");
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        List<JsonObject> devices = ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong());
        long size = req.has("size") ? Math.max(1, req.get("size").getAsLong()) : 10;
        long start = req.has("start") ? Math.max(1, req.get("start").getAsLong()) : 1;
        JsonArray rows = new JsonArray();
        for (long i = (start - 1) * size; i < devices.size() && i < start * size; i++) {
            JsonObject d = devices.get((int) i);
            JsonObject o = new JsonObject();
            o.add("shopId", d.get("shopId"));
            o.addProperty("devSN", str(d, "devSn"));
            o.addProperty("devAlias", str(d, "devAlias"));
            o.addProperty("customType", str(d, "customTypeStr"));
            o.addProperty("devModel", str(d, "devModel"));
            o.addProperty("status", num(d, "status"));
            o.add("verIdList", d.has("verIdList") ? d.get("verIdList") : new JsonArray());
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.addProperty("total", devices.size());
        ex.ok(data);
    }

    /**
     * The shop's topology as the count-net topology page reads it: the gateway (a device whose type
     * names a gateway or a router, else the first one added) is the root, and every other device
     * hangs under the device whose serial number its record gives as "uplinkDevSn", else under the
     * root. Answers null (and the refusal) when the shop is not the account's.
     */
    private static List<JsonObject[]> topology(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return null;
        }
        JsonObject shop = ShopRoutes.shopOf(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.fail(1, "no such shop");
            return null;
        }
        List<JsonObject> devices = ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong());
        JsonObject root = null;
        for (JsonObject d : devices) {
            String t = str(d, "customTypeStr").toLowerCase();
            if (root == null && (t.contains("gateway") || t.contains("router"))) {
                root = d;
            }
        }
        if (root == null && !devices.isEmpty()) {
            root = devices.get(0);
        }
        List<JsonObject[]> links = new ArrayList<>();
        if (root != null) {
            links.add(new JsonObject[] {root, null});
        }
        for (JsonObject d : devices) {
            if (d == root) {
                continue;
            }
            JsonObject up = ShopDeviceRoutes.deviceBySn(ex.store, str(d, "uplinkDevSn"));
            links.add(new JsonObject[] {up != null && devices.contains(up) && up != d ? up : root, d});
        }
        return links;
    }

    /** ?user_name=&shopId=: data[link rows {identity, devSn, ..., root, desIdentity (-1 for none), desDevSn, ...}]. */
    private static void topoDeviceList(CloudExchange ex) throws IOException {
        List<JsonObject[]> links = topology(ex);
        if (links == null) {
            return;
        }
        String rootSn = links.isEmpty() ? "" : str(links.get(0)[0], "devSn");
        JsonArray rows = new JsonArray();
        for (JsonObject[] l : links) {
            JsonObject o = new JsonObject();
            o.addProperty("identity", num(l[0], "deviceId"));
            o.addProperty("devSn", str(l[0], "devSn"));
            o.addProperty("devType", str(l[0], "customTypeStr"));
            o.addProperty("devTypeDes", str(l[0], "customTypeStr"));
            o.addProperty("devAlias", str(l[0], "devAlias"));
            o.addProperty("devStatus", num(l[0], "status"));
            o.addProperty("devModel", str(l[0], "devModel"));
            o.addProperty("mac", str(l[0], "macAddr"));
            o.addProperty("isRegistered", 1);
            o.addProperty("root", rootSn);
            o.addProperty("linkStatus", 0);
            if (l[1] == null) {
                o.addProperty("desIdentity", -1);
            } else {
                o.addProperty("portDes", str(l[1], "uplinkPort"));
                o.addProperty("desIdentity", num(l[1], "deviceId"));
                o.addProperty("desDevSn", str(l[1], "devSn"));
                o.addProperty("desDevAlias", str(l[1], "devAlias"));
                o.addProperty("desDevType", str(l[1], "customTypeStr"));
                o.addProperty("desDevTypeDes", str(l[1], "customTypeStr"));
                o.addProperty("desDevStatus", num(l[1], "status"));
                o.addProperty("desDevModel", str(l[1], "devModel"));
                o.addProperty("desMAC", str(l[1], "macAddr"));
                o.addProperty("desIsRegistered", 1);
                o.addProperty("desPortDes", "");
            }
            rows.add(o);
        }
        ex.ok(rows);
    }

    /** ?shopId=: data[{identity, manageIP{ipv4Address, ifName}, devIpInfos[the same]}], the management address each device's record has ("IP"). */
    private static void topoDeviceIps(CloudExchange ex) throws IOException {
        List<JsonObject[]> links = topology(ex);
        if (links == null) {
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject[] l : links) {
            JsonObject d = l[1] == null ? l[0] : l[1];
            JsonObject ip = new JsonObject();
            ip.addProperty("addressOrigin", 0);
            ip.addProperty("ifIndex", 0);
            ip.addProperty("ifName", str(d, "uplinkPort"));
            ip.addProperty("ipv4Address", str(d, "IP"));
            JsonObject o = new JsonObject();
            o.addProperty("identity", num(d, "deviceId"));
            o.add("manageIP", ip);
            // the device's addresses: the management one, when the record has it
            JsonArray infos = new JsonArray();
            if (!str(d, "IP").isEmpty()) {
                infos.add(ip.deepCopy());
            }
            o.add("devIpInfos", infos);
            rows.add(o);
        }
        ex.ok(rows);
    }

    /** Body {acList, shops:["id"], user}: data{score}, -1 while the shop has no score yet. */
    private static void analysisScore(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = firstShop(ex, a, ex.json(), "shops");
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        int score = -1;
        for (JsonObject h : new ArrayList<>(ex.store.table(ShopRoutes.SHOP_HEALTH))) {
            if (h.get("shopId").getAsLong() == shop.get("shopId").getAsLong()) {
                score = num(h, "scenaroScore");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        ex.ok(data);
    }

    /** Body {type, timeType, shopId, startTime, endTime}: data{detail[{apCount, staCount}]}. */
    private static void weakSignalCounts(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ShopRoutes.shopOf(ex, a, str(ex.json(), "shopId"));
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        long shopId = shop.get("shopId").getAsLong();
        int aps = 0;
        int clients = 0;
        for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shopId)) {
            if (ap.has("weakSignal") && ap.get("weakSignal").getAsBoolean()) {
                aps++;
                for (JsonObject c : ShopDeviceRoutes.clientsOf(ex.store, shopId)) {
                    clients += str(c, "apSN").equals(str(ap, "devSn")) ? 1 : 0;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("apCount", aps);
        o.addProperty("staCount", clients);
        JsonArray detail = new JsonArray();
        detail.add(o);
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        ex.ok(data);
    }

    /** The catalogue of detect items: code 1, data[...]. */
    private static void detectItems(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", CloudExchange.GSON.toJsonTree(new ArrayList<>(ex.store.table(DETECT_ITEMS))));
        ex.json(200, o);
    }

    /**
     * Body ShopDiagnosisRequest {shopId, devSNList[{devSN, type}]}: runs every check of the
     * catalogue on the shop's listed devices; code 1, data{taskID "shopId:user:time"}. A device
     * that is not the shop's, or none at all, is refused with code 2.
     */
    private static void startDetect(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = ShopRoutes.shopOf(ex, a, str(req, "shopId"));
        List<JsonObject> devices = new ArrayList<>();
        if (shop != null && req.has("devSNList") && req.get("devSNList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("devSNList")) {
                JsonObject d = ShopDeviceRoutes.deviceBySn(ex.store, str(e.getAsJsonObject(), "devSN"));
                if (d == null || d.get("shopId").getAsLong() != shop.get("shopId").getAsLong()) {
                    devices.clear();
                    break;
                }
                devices.add(d);
            }
        }
        if (devices.isEmpty()) {
            ex.fail(2, "no device to diagnose");
            return;
        }
        JsonObject results = new JsonObject();
        for (JsonObject item : new ArrayList<>(ex.store.table(DETECT_ITEMS))) {
            JsonObject r = new JsonObject();
            r.addProperty("status", 1);
            for (JsonElement c : item.getAsJsonArray("items")) {
                String check = str(c.getAsJsonObject(), "name");
                JsonArray perDevice = new JsonArray();
                for (JsonObject d : devices) {
                    JsonObject faults = d.has("faults") ? d.getAsJsonObject("faults") : new JsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("devSN", str(d, "devSn"));
                    o.addProperty("status", faults.has(check) ? 1 : 0);
                    o.addProperty("result", faults.has(check) ? faults.get(check).getAsString() : "");
                    perDevice.add(o);
                }
                r.add(check, perDevice);
            }
            results.add(str(item, "name"), r);
        }
        JsonObject task = new JsonObject();
        String taskId = shop.get("shopId").getAsString() + ":" + a.name + ":" + System.currentTimeMillis();
        task.addProperty("taskID", taskId);
        task.add("shopId", shop.get("shopId"));
        task.addProperty("owner", a.name);
        task.add("results", results);
        ex.store.table(DETECT_TASKS).add(task);
        JsonObject data = new JsonObject();
        data.addProperty("taskID", taskId);
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", data);
        ex.json(200, o);
    }

    /** Body {taskID}: code 1, data{taskID, results{item:{status, check:[{devSN, status, result}]}}}. */
    private static void detectStatus(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String id = str(ex.json(), "taskID");
        for (JsonObject t : new ArrayList<>(ex.store.table(DETECT_TASKS))) {
            if (str(t, "taskID").equals(id) && str(t, "owner").equals(a.name)) {
                JsonObject data = new JsonObject();
                data.addProperty("taskID", id);
                data.add("results", t.get("results"));
                JsonObject o = new JsonObject();
                o.addProperty("code", 1);
                o.add("data", data);
                ex.json(200, o);
                return;
            }
        }
        ex.fail(2, "no such task");
    }

    /** A tuning region of the shop (the app looks for its global one by name), idle. */
    public static JsonObject addTuningRegion(CloudStore store, JsonObject shop, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("rgnId", store.nextId());
        r.addProperty("rgnName", name);
        r.add("shopId", shop.get("shopId"));
        r.addProperty("stat", 0);
        r.addProperty("clbSce", "office");
        r.add("cfg2g", new JsonObject());
        r.add("cfg5g", new JsonObject());
        r.add("swType", new JsonObject());
        store.table(CLB_REGIONS).add(r);
        return r;
    }

    /** The shop's tuning regions; the platform has the global one, GLOBAL_REGION, for every shop. */
    public static List<JsonObject> tuningRegionsOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table(CLB_REGIONS)) {
            boolean global = false;
            for (JsonObject r : store.table(CLB_REGIONS)) {
                if (r.get("shopId").getAsLong() == shopId) {
                    out.add(r);
                    global |= GLOBAL_REGION.equals(str(r, "rgnName"));
                }
            }
            if (!global) {
                JsonObject shop = new JsonObject();
                shop.addProperty("shopId", shopId);
                out.add(addTuningRegion(store, shop, GLOBAL_REGION));
            }
        }
        return out;
    }

    /** The account's tuning region named by ?shopId=&rgnId= or by the JSON body; null when not its own. */
    private static JsonObject region(CloudExchange ex, CloudStore.Account a, String shopId, String rgnId) {
        JsonObject shop = ShopRoutes.shopOf(ex, a, shopId);
        if (shop == null) {
            return null;
        }
        for (JsonObject r : tuningRegionsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (r.get("rgnId").getAsString().equals(rgnId)) {
                return r;
            }
        }
        return null;
    }

    private static String utcNow() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date());
    }

    /** ?shopId=&rgnId=: data{regioncalFlag}, 1 while a run of the region is under way. */
    private static void clbFlag(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject r = region(ex, a, ex.query("shopId"), ex.query("rgnId"));
        if (r == null) {
            ex.fail(1, "no such region");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("regioncalFlag", num(r, "stat") != 0 && num(r, "stat") != 100 ? 1 : 0);
        ex.ok(data);
    }

    /** ?shopId=&rgnId=: data{regionInfo{rgnId, rgnName, shopId, clbSce, cfg2g, cfg5g, swType, AP, AGL}}. */
    private static void regionInfo(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject r = region(ex, a, ex.query("shopId"), ex.query("rgnId"));
        if (r == null) {
            ex.fail(1, "no such region");
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("rgnId", r.get("rgnId").getAsString());
        info.addProperty("shopId", r.get("shopId").getAsString());
        for (String k : new String[]{"rgnName", "clbSce", "cfg2g", "cfg5g", "swType", "stat"}) {
            info.add(k, r.get(k));
        }
        info.add("AP", new JsonArray());
        info.add("AGL", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("regionInfo", info);
        ex.ok(data);
    }

    /** Body RequestRegionInfo {shopId, rgnId, rgnName, cfg2g, cfg5g, swType, clbSce...}: keeps the settings. */
    private static void updateRegion(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject r = region(ex, a, str(req, "shopId"), str(req, "rgnId"));
        if (r == null) {
            ex.fail(1, "no such region");
            return;
        }
        for (String k : new String[]{"cfg2g", "cfg5g", "swType", "clbSce"}) {
            if (req.has(k)) {
                r.add(k, req.get(k));
            }
        }
        ex.ok(new JsonObject());
    }

    /** Pairs of APs that share a channel. */
    private static int sharing(List<Integer> channels) {
        int n = 0;
        for (int i = 0; i < channels.size(); i++) {
            for (int j = i + 1; j < channels.size(); j++) {
                n += channels.get(i).equals(channels.get(j)) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * The radios of an AP in a run: those it reports ("radios" {RadioID, radioType 2.4G|5G,
     * CfgChannel, Bandwidth, CfgMaxPower}), or else one 2.4 GHz radio (RadioID 1, 20 MHz, 20 dBm);
     * the AP's "channel" is that of its 2.4 GHz radio.
     */
    private static List<JsonObject> radiosOf(JsonObject ap) {
        List<JsonObject> out = new ArrayList<>();
        if (ap.has("radios") && ap.get("radios").isJsonArray() && ap.getAsJsonArray("radios").size() > 0) {
            for (JsonElement e : ap.getAsJsonArray("radios")) {
                out.add(e.getAsJsonObject());
            }
        } else {
            JsonObject radio = new JsonObject();
            radio.addProperty("RadioID", 1);
            radio.addProperty("radioType", "2.4G");
            radio.addProperty("Bandwidth", "20MHz");
            radio.addProperty("CfgMaxPower", 20);
            out.add(radio);
        }
        return out;
    }

    /** The channel that a 5 GHz radio reports (CfgChannel), 0 for none. */
    private static int channelOf(JsonObject radio) {
        return str(radio, "CfgChannel").matches("\\d+") ? Integer.parseInt(str(radio, "CfgChannel")) : 0;
    }

    /**
     * A radio of AP i on this channel, with the channels of all the APs' 2.4 GHz radios at that
     * moment: {Ch, Bd, Pw, InterfRadioCnt (other radios of its band on its channel),
     * AdjChlInterfRadioCnt (other 2.4 GHz radios 1 to 4 channels away), TotalInterfRdCnt}.
     */
    private static JsonObject radioState(List<JsonObject> aps, List<Integer> channels24, int i, JsonObject radio, int channel) {
        boolean g24 = str(radio, "radioType").startsWith("2");
        int same = 0;
        int adjacent = 0;
        for (int j = 0; j < aps.size(); j++) {
            for (JsonObject other : radiosOf(aps.get(j))) {
                if (j == i || str(other, "radioType").startsWith("2") != g24) {
                    continue;
                }
                int ch = g24 ? channels24.get(j) : channelOf(other);
                same += ch == channel ? 1 : 0;
                adjacent += g24 && ch != channel && Math.abs(ch - channel) < 5 ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Ch", channel);
        o.addProperty("Bd", str(radio, "Bandwidth"));
        o.addProperty("Pw", str(radio, "CfgMaxPower").matches("\\d+") ? Integer.parseInt(str(radio, "CfgMaxPower")) : 0);
        o.addProperty("InterfRadioCnt", same);
        o.addProperty("AdjChlInterfRadioCnt", adjacent);
        o.addProperty("TotalInterfRdCnt", same + adjacent);
        return o;
    }

    /** Body {shopId, rgnId, shopName}: runs the optimisation; code 0, data{CST}; 4 no AP, 5 nothing to adjust. */
    private static void startClb(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject r = region(ex, a, str(req, "shopId"), str(req, "rgnId"));
        if (r == null) {
            ex.fail(1, "no such region");
            return;
        }
        List<JsonObject> aps = new ArrayList<>();
        // the record that keeps each AP's channel: a cloud AP's device, a fit AP's row of its AC
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, r.get("shopId").getAsLong())) {
            if (num(ap, "status") == 1) {
                aps.add(ap);
                records.add(ap);
            }
        }
        for (JsonObject row : ShopDeviceRoutes.fitApRowsOf(ex.store, r.get("shopId").getAsLong())) {
            if (num(row, "status") == 1) {
                aps.add(ShopDeviceRoutes.fitAp(row));
                records.add(row);
            }
        }
        List<Integer> before = new ArrayList<>();
        List<Integer> after = new ArrayList<>();
        int[] plan = {1, 6, 11};
        for (int i = 0; i < aps.size(); i++) {
            before.add(aps.get(i).has("channel") ? aps.get(i).get("channel").getAsInt() : 1);
            after.add(plan[i % plan.length]);
        }
        if (aps.isEmpty()) {
            ex.fail(4, "no online AP");
            return;
        }
        if (sharing(before) == 0) {
            ex.fail(5, "nothing to adjust");
            return;
        }
        String now = utcNow();
        for (int i = 0; i < aps.size(); i++) {
            records.get(i).addProperty("channel", after.get(i));
            for (JsonObject radio : radiosOf(aps.get(i))) {
                boolean g24 = str(radio, "radioType").startsWith("2");
                JsonObject h = new JsonObject();
                h.add("shopId", r.get("shopId"));
                h.addProperty("rgnId", r.get("rgnId").getAsString());
                h.addProperty("CST", now);
                h.addProperty("UPT", now);
                h.addProperty("APSN", str(aps.get(i), "devSn"));
                h.addProperty("APN", str(aps.get(i), "devAlias"));
                h.addProperty("devSN", str(aps.get(i), aps.get(i).has("acSN") ? "acSN" : "devSn"));
                h.addProperty("devName", str(aps.get(i), aps.get(i).has("acName") ? "acName" : "devAlias"));
                h.addProperty("GN", "");
                h.addProperty("RI", str(radio, "RadioID"));
                h.addProperty("TP", g24 ? "2.4GHz" : "5GHz");
                h.add("RaCB", radioState(aps, before, i, radio, g24 ? before.get(i) : channelOf(radio)));
                h.add("RaCA", radioState(aps, after, i, radio, g24 ? after.get(i) : channelOf(radio)));
                ex.store.table(CLB_HISTORY).add(h);
            }
        }
        JsonObject reB = new JsonObject();
        reB.addProperty("TotalInterfRdCnt_Bf", sharing(before));
        JsonObject reA = new JsonObject();
        reA.addProperty("TotalInterfRdCnt_Af", sharing(after));
        r.add("ReCB", reB);
        r.add("ReCA", reA);
        r.addProperty("CST", now);
        r.addProperty("laCST", now);
        r.addProperty("LST", now);
        r.addProperty("UPT", now);
        r.addProperty("stat", 100);
        r.addProperty("laStat", 100);
        r.addProperty("FailRsn", 0);
        r.addProperty("scanSche", 100);
        r.addProperty("clbSche", 100);
        JsonObject data = new JsonObject();
        data.addProperty("CST", now);
        ex.ok(data);
    }

    /**
     * Body {shopId, rgnId, shopName}: stops the region's run under way (stat back to 0), answered
     * with its start time; a region with no run under way is refused with code 4.
     */
    private static void stopClb(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject r = region(ex, a, str(req, "shopId"), str(req, "rgnId"));
        if (r == null) {
            ex.fail(1, "no such region");
            return;
        }
        if (num(r, "stat") == 0 || num(r, "stat") == 100) {
            ex.fail(4, "The optimisation has already ended");
            return;
        }
        r.addProperty("stat", 0);
        r.addProperty("laStat", 0);
        r.addProperty("UPT", utcNow());
        JsonObject data = new JsonObject();
        data.addProperty("CST", str(r, "CST"));
        ex.ok(data);
    }

    /** ?shopId=&rgnId=: data{regionClbList[{shopId, rgnId, rgnName, CST, UPT, ReCA, ReCB}]} of the last run. */
    private static void clbInfo(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject r = region(ex, a, ex.query("shopId"), ex.query("rgnId"));
        if (r == null) {
            ex.fail(1, "no such region");
            return;
        }
        JsonArray list = new JsonArray();
        if (r.has("UPT")) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"shopId", "rgnId", "rgnName", "CST", "UPT", "ReCA", "ReCB"}) {
                o.add(k, r.get(k));
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("regionClbList", list);
        ex.ok(data);
    }

    /** Body {shopId, rgnId, CST, start, limit...}: data{totalCount, apClbList[the radio rows of clbHistory]} of that run. */
    private static void clbHistory(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        if (region(ex, a, str(req, "shopId"), str(req, "rgnId")) == null) {
            ex.fail(1, "no such region");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject h : new ArrayList<>(ex.store.table(CLB_HISTORY))) {
            if (str(h, "shopId").equals(str(req, "shopId")) && str(h, "rgnId").equals(str(req, "rgnId"))
                    && str(h, "CST").equals(str(req, "CST"))) {
                list.add(h);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.add("apClbList", list);
        ex.ok(data);
    }

    /** The account's device with this serial number and its shop, or null. */
    private static JsonObject ownDevice(CloudExchange ex, CloudStore.Account a, String sn) {
        JsonObject d = ShopDeviceRoutes.deviceBySn(ex.store, sn);
        return d == null || ShopRoutes.shop(ex.store, a, d.get("shopId").getAsLong()) == null ? null : d;
    }

    /** devinfo/{sn}: code 0, data{shopId, shopName, devSN} of the shop that holds the device. */
    private static void deviceShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, a, ex.rest);
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("shopId", d.get("shopId"));
        data.add("shopName", d.get("shopName"));
        data.add("devSN", d.get("devSn"));
        ex.ok(data);
    }

    /** Body DeviceReplaceRequest {shopId, devSN, pageIndex, pageSize}: data{list[DeviceReplaceBean], total}. */
    private static void replaceList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = ShopRoutes.shopOf(ex, a, str(req, "shopId"));
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong())) {
            if (str(d, "devSn").toUpperCase().contains(str(req, "devSN").toUpperCase())) {
                JsonObject o = new JsonObject();
                o.addProperty("devId", str(d, "deviceId"));
                o.addProperty("devSN", str(d, "devSn"));
                o.addProperty("devName", str(d, "devAlias"));
                o.addProperty("devType", str(d, "customTypeStr"));
                o.addProperty("devModel", str(d, "devModel"));
                o.addProperty("devVersion", str(d, "devVersion"));
                o.addProperty("status", num(d, "status"));
                o.addProperty("lastUploadTime", str(d, "lastUploadTime"));
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /** Body {devSN, shopId, saveTag}: backs up the configuration of an online device of the shop. */
    private static void backup(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject d = ownDevice(ex, a, str(req, "devSN"));
        if (d == null || !str(d, "shopId").equals(str(req, "shopId"))) {
            ex.fail(1, "device not in the shop");
            return;
        }
        if (num(d, "status") != 1) {
            ex.fail(1, "device offline");
            return;
        }
        d.addProperty("lastUploadTime", utcNow());
        ex.ok(null);
    }

    /**
     * What the platform knows of a serial number: {deviceMode, deviceType, devVersion} of the
     * account's device, else the model and type that the device-model catalogue (AppRoutes'
     * "bomModels") gives its BOM code (characters 3 to 10); null when neither knows it.
     */
    private static JsonObject basicInfo(CloudExchange ex, CloudStore.Account a, String sn) {
        JsonObject d = ownDevice(ex, a, sn);
        JsonObject o = new JsonObject();
        if (d != null) {
            o.addProperty("deviceMode", str(d, "devModel"));
            o.addProperty("deviceType", str(d, "customTypeStr"));
            o.addProperty("devVersion", str(d, "softVer"));
            return o;
        }
        for (JsonObject bom : new ArrayList<>(ex.store.table(AppRoutes.BOM_MODELS))) {
            if (sn.length() >= 10 && sn.substring(2, 10).equalsIgnoreCase(str(bom, "bom"))) {
                o.addProperty("deviceMode", str(bom, "dModel"));
                o.addProperty("deviceType", str(bom, "dTypeStr"));
                o.addProperty("devVersion", "");
                return o;
            }
        }
        return null;
    }

    /** Body {devSN:[sn]}: code 0, message{sn: basicInfo} for each serial number the platform knows. */
    private static void basicInfos(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject known = new JsonObject();
        for (JsonElement e : req.has("devSN") && req.get("devSN").isJsonArray() ? req.getAsJsonArray("devSN") : new JsonArray()) {
            JsonObject info = basicInfo(ex, a, e.getAsString());
            if (info != null) {
                known.add(e.getAsString(), info);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("message", known);
        ex.json(200, o);
    }

    /**
     * Body {shopId, oldDevSN, oldDevName, newDevSN, newDevName...}: the new device takes the old
     * one's place. On deviceReplace4Sign the new device may be one that no shop holds yet, known
     * by the catalogue (basicInfo): it joins the shop, offline until it reports.
     */
    private static void replace(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject old = ownDevice(ex, a, str(req, "oldDevSN"));
        JsonObject neu = ownDevice(ex, a, str(req, "newDevSN"));
        JsonObject signed = ex.path().endsWith("4Sign") && ShopDeviceRoutes.deviceBySn(ex.store, str(req, "newDevSN")) == null
                ? basicInfo(ex, a, str(req, "newDevSN")) : null;
        if (signed != null && old != null) {
            neu = new JsonObject();
            neu.add("shopId", old.get("shopId"));
            neu.addProperty("customTypeStr", str(signed, "deviceType"));
            neu.addProperty("devModel", str(signed, "deviceMode"));
        }
        String refused = null;
        if (old == null) {
            // the message the app compares with its oasis_old_not_find text
            refused = "Old device not found";
        } else if (neu == null || old == neu || !str(old, "shopId").equals(str(req, "shopId"))
                || !str(neu, "shopId").equals(str(req, "shopId"))) {
            refused = "devices not in the shop";
        } else if (!str(old, "customTypeStr").equalsIgnoreCase(str(neu, "customTypeStr"))
                || !str(old, "devModel").equalsIgnoreCase(str(neu, "devModel"))) {
            refused = "different type or model";
        } else if (signed == null && num(neu, "status") != 1) {
            refused = "new device offline";
        } else if (str(old, "lastUploadTime").isEmpty()) {
            refused = "no backup of the old device";
        }
        if (refused != null) {
            ex.fail(1, refused);
            return;
        }
        if (signed != null) {
            neu = ShopDeviceRoutes.addDevice(ex.store, ShopRoutes.shop(ex.store, a, old.get("shopId").getAsLong()),
                    str(req, "newDevSN"), "", str(neu, "devModel"), str(neu, "customTypeStr"), false);
        }
        neu.add("devAlias", old.get("devAlias"));
        neu.add("lastUploadTime", old.get("lastUploadTime"));
        ex.store.table(ShopDeviceRoutes.DEVICES).remove(old);
        MessageRoutes.logOperation(ex, a, "Devices", "Replaced the device " + str(old, "devSn") + " with " + str(neu, "devSn"));
        ex.ok(null);
    }

    /** One of the shop's web pages (see the top comment), for shopId of the query. */
    private static void webPage(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ShopRoutes.shopOf(ex, a, ex.query("shopId"));
        if (shop == null) {
            ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>No such shop.</p></body></html>");
            return;
        }
        long shopId = shop.get("shopId").getAsLong();
        String page = ex.path().substring(1);
        List<JsonObject> aps = ShopDeviceRoutes.apsOf(ex.store, shopId);
        List<JsonObject> clients = ShopDeviceRoutes.clientsOf(ex.store, shopId);
        String title;
        List<String[]> rows = new ArrayList<>();
        switch (page) {
            case "ap_zhibiao":
            case "ap_kongkou":
            case "ap_fuzai": {
                List<JsonObject> sorted = new ArrayList<>(aps);
                if ("ap_fuzai".equals(page)) {
                    sorted.sort((x, y) -> clientsOfAp(clients, y) - clientsOfAp(clients, x));
                }
                title = "ap_zhibiao".equals(page) ? "AP KPIs" : "ap_kongkou".equals(page) ? "Air interface" : "AP load";
                rows.add("ap_kongkou".equals(page) ? new String[]{"AP", "SN", "Channel", "Weak signal", "Clients"}
                        : new String[]{"AP", "SN", "Model", "Status", "Clients"});
                for (JsonObject ap : sorted) {
                    String n = String.valueOf(clientsOfAp(clients, ap));
                    rows.add("ap_kongkou".equals(page)
                            ? new String[]{str(ap, "devAlias"), str(ap, "devSn"), ap.has("channel") ? str(ap, "channel") : "1",
                                    ap.has("weakSignal") && ap.get("weakSignal").getAsBoolean() ? "Yes" : "No", n}
                            : new String[]{str(ap, "devAlias"), str(ap, "devSn"), str(ap, "devModel"),
                                    DeviceSettingRoutes.online(ap) ? "Online" : "Offline", n});
                }
                break;
            }
            case "client_zhibiao":
            case "client_xinzaobi":
            case "client_xieshangsulv": {
                String key = "client_xinzaobi".equals(page) ? "snr" : "client_xieshangsulv".equals(page) ? "negoRate" : null;
                title = key == null ? "Client KPIs" : "snr".equals(key) ? "Client SNR (dB)" : "Negotiated rate (Mbps)";
                rows.add(key == null ? new String[]{"Client", "MAC", "AP", "SSID", "Health", "RSSI (dBm)"}
                        : new String[]{"Client", "MAC", "AP", title});
                for (JsonObject c : clients) {
                    JsonObject ap = ShopDeviceRoutes.deviceBySn(ex.store, str(c, "apSN"));
                    String apName = ap == null ? str(c, "apSN") : str(ap, "devAlias");
                    rows.add(key == null
                            ? new String[]{str(c, "clientName"), str(c, "mac"), apName, value(c, "ssid"), value(c, "score"), value(c, "rssi")}
                            : new String[]{str(c, "clientName"), str(c, "mac"), apName, value(c, key)});
                }
                break;
            }
            case "behavior_analysis": {
                title = "Visitor behaviour";
                int fresh = 0;
                for (JsonObject c : clients) {
                    fresh += c.has("isNew") && c.get("isNew").getAsBoolean() ? 1 : 0;
                }
                java.util.Calendar day = java.util.Calendar.getInstance();
                day.set(java.util.Calendar.HOUR_OF_DAY, 0);
                day.set(java.util.Calendar.MINUTE, 0);
                day.set(java.util.Calendar.SECOND, 0);
                day.set(java.util.Calendar.MILLISECOND, 0);
                long dayStart = day.getTimeInMillis();
                int left = 0;
                for (JsonObject c : new ArrayList<>(ex.store.table(ShopClientRoutes.LEFT))) {
                    left += c.get("shopId").getAsLong() == shopId && c.has("offlineAt")
                            && c.get("offlineAt").getAsLong() >= dayStart ? 1 : 0;
                }
                rows.add(new String[]{"", "Clients"});
                rows.add(new String[]{"Online now", String.valueOf(clients.size())});
                rows.add(new String[]{"New visitors online", String.valueOf(fresh)});
                rows.add(new String[]{"Returning visitors online", String.valueOf(clients.size() - fresh)});
                rows.add(new String[]{"Left today", String.valueOf(left)});
                for (JsonObject h : new ArrayList<>(ex.store.table(ShopClientRoutes.HISTORY))) {
                    if (h.get("shopId").getAsLong() == shopId && h.get("time").getAsLong() >= dayStart) {
                        rows.add(new String[]{new java.text.SimpleDateFormat("HH:00", java.util.Locale.US)
                                .format(new java.util.Date(h.get("time").getAsLong())), str(h, "clientCount")});
                    }
                }
                break;
            }
            case "wuxian_anquan": {
                title = "Wireless security";
                rows.add(new String[]{"SSID", "Protection", "Portal"});
                for (JsonObject w : new ArrayList<>(ex.store.table(DeviceConfigRoutes.WLANS))) {
                    if (String.valueOf(shopId).equals(str(w, "shopId"))) {
                        rows.add(new String[]{str(w, "SSID"), str(w, "PskPassPhraseKey").isEmpty() ? "Open" : "Password (WPA)",
                                w.has("portalConfig") ? "Yes" : "No"});
                    }
                }
                break;
            }
            default: {
                boolean routers = "xiaobeiluyou_config".equals(page);
                title = routers ? "Router configuration" : "Device configuration";
                rows.add(new String[]{"Device", "SN", "Type", "Model", "Software", "Status"});
                for (JsonObject d : ShopDeviceRoutes.devicesOf(ex.store, shopId)) {
                    String type = str(d, "customTypeStr").toLowerCase();
                    if (routers == (type.contains("router") || type.startsWith("xiaobei") || type.equals("xiaoxiaobei"))) {
                        rows.add(new String[]{str(d, "devAlias"), str(d, "devSn"), type, str(d, "devModel"),
                                value(d, "softVer"), DeviceSettingRoutes.online(d) ? "Online" : "Offline"});
                    }
                }
                break;
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(str(shop, "shopName"))).append(": ").append(esc(title))
                .append("</h1>\n<table>\n");
        for (int i = 0; i < rows.size(); i++) {
            html.append("<tr>");
            for (String cell : rows.get(i)) {
                html.append(i == 0 ? "<th>" : "<td>").append(esc(cell)).append(i == 0 ? "</th>" : "</td>");
            }
            html.append("</tr>\n");
        }
        if (rows.size() == 1) {
            html.append("<tr><td>None</td></tr>\n");
        }
        ex.send(200, "text/html;charset=utf-8", html.append("</table></body></html>").toString());
    }

    private static int clientsOfAp(List<JsonObject> clients, JsonObject ap) {
        int n = 0;
        for (JsonObject c : clients) {
            n += str(ap, "devSn").equalsIgnoreCase(str(c, "apSN")) ? 1 : 0;
        }
        return n;
    }

    /** A value of the record as text, "-" when it has none. */
    private static String value(JsonObject o, String k) {
        String v = o.has(k) && !o.get(k).isJsonNull() ? str(o, k) : "";
        return v.isEmpty() ? "-" : v;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
