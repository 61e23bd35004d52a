/*
 * Stand-in routes of the cloud platform for the devices of shops: devices added by
 * serial number, listed per shop (all, online or offline, by type, alias or SN), renamed,
 * deleted, asked for their management platform and factory-reset through the cloud. Devices live
 * in the store's table "devices" {deviceId, devSn, devAlias, devModel, devType, customTypeStr,
 * shopId, shopName, regionId, status (1 online, 0 offline), offlineTime (epoch ms it went offline, 0
 * online), onlineSince (epoch ms it came online), platform (0 cloud), resetCount}; the device lists
 * answer each row with how long it has been online or offline (onlineDurationStr, offlineDurationStr).
 * the clients of a shop in "clients" {shopId, apSN, mac, ...}. The devices of a branch and the
 * branches under it (the all-devices list) are those of the account's shops in them. An AP is a device whose
 * customTypeStr ends in "ap" (cloudap, fitap...); the AP monitor's lists and counts
 * (get_current_ap_*, get_ap_*_top) also hold the fit APs that the shop's ACs manage
 * (ProjectServiceRoutes' "acAps"). A serial number can belong to one shop only.
 * get_ap_type/BOM answers, as plain text, the model that the platform's device-model catalogue
 * (AppRoutes' table "bomModels" {bom, dModel, ...}) gives the BOM code of a serial number (its
 * characters 3 to 10), and an empty body for a BOM it does not know.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShopDeviceRoutes {
    public static final String DEVICES = DeviceConfigRoutes.DEVICES;
    public static final String CLIENTS = "clients";
    /** Code of check_sn_exist for a serial number already in use. */
    public static final int SN_TAKEN = 1;
    /** Per-device code of a factory reset that could not reach the device. */
    public static final int RESET_OFFLINE = 3;

    private ShopDeviceRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", DeviceConfigRoutes.SHOP_DEVICES, ShopDeviceRoutes::devicesOfShop)
                .route("POST", "/get_device_of_region", ShopDeviceRoutes::devicesOfRegion)
                .route("GET", "/check_sn_exist", ShopDeviceRoutes::snExists)
                .route("POST", "/add_device_url", ShopDeviceRoutes::addDevices)
                .route("DELETE", "/delete_device/*", ShopDeviceRoutes::deleteDevice)
                .route("GET", "/get_ap_type/*", ShopDeviceRoutes::apType)
                .route("PUT", "/modify_device_name_url", ShopDeviceRoutes::renameDevice)
                .route("POST", "/get_device_plat", ShopDeviceRoutes::platforms)
                .route("POST", "/request_device_factory_default", ShopDeviceRoutes::factoryDefault)
                .route("GET", "/get_device_run_info", ShopDeviceRoutes::runInfo)
                .route("POST", "/get_shop_some_info_by_id", ShopDeviceRoutes::shopSummary)
                .route("POST", "/get_44_gateway_device_info", ShopDeviceRoutes::gateways)
                .route("POST", "/get_current_ap_count", ShopDeviceRoutes::apCount)
                .route("POST", "/get_current_ap_info_detail", ShopDeviceRoutes::apDetails)
                .route("POST", "/get_current_ap_model_count", ShopDeviceRoutes::apModelCount)
                .route("POST", "/get_history_ap_down_count", ShopDeviceRoutes::apDownCount)
                .route("POST", "/get_ap_station_count_top", ex -> apTop(ex, false))
                .route("POST", "/get_ap_transmit_traffic_top", ex -> apTop(ex, true));
    }

    /** A device of the shop (software version empty until set); a customType ending in "ap" makes it an AP. */
    public static JsonObject addDevice(CloudStore store, JsonObject shop, String sn, String alias, String model,
                                       String customType, boolean online) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceId", store.nextId());
        d.addProperty("devSn", sn);
        d.addProperty("devAlias", alias);
        d.addProperty("devModel", model);
        d.addProperty("softVer", "");
        d.addProperty("devType", 1);
        d.addProperty("customType", customType);
        d.addProperty("customTypeStr", customType);
        d.add("shopId", shop.get("shopId"));
        d.add("shopName", shop.get("shopName"));
        d.addProperty("regionId", shop.has("regionId") ? shop.get("regionId").getAsLong() : 0);
        d.addProperty("status", online ? 1 : 0);
        d.addProperty("offlineTime", online ? 0 : System.currentTimeMillis());
        d.addProperty("onlineSince", online ? System.currentTimeMillis() : 0);
        d.addProperty("platform", 0);
        d.addProperty("resetCount", 0);
        d.addProperty("addTime", System.currentTimeMillis());
        store.table(DEVICES).add(d);
        return d;
    }

    /** A client associated to an AP of the shop. */
    public static JsonObject addClient(CloudStore store, JsonObject ap, String mac, String name) {
        JsonObject c = new JsonObject();
        c.add("shopId", ap.get("shopId"));
        c.add("apSN", ap.get("devSn"));
        c.addProperty("mac", mac);
        c.addProperty("clientName", name);
        store.table(CLIENTS).add(c);
        return c;
    }

    public static List<JsonObject> devicesOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table(DEVICES))) {
            if (d.get("shopId").getAsLong() == shopId) {
                out.add(d);
            }
        }
        return out;
    }

    public static List<JsonObject> apsOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : devicesOf(store, shopId)) {
            if (str(d, "customTypeStr").toLowerCase().endsWith("ap")) {
                out.add(d);
            }
        }
        return out;
    }

    public static List<JsonObject> clientsOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(store.table(CLIENTS))) {
            if (c.get("shopId").getAsLong() == shopId) {
                out.add(c);
            }
        }
        return out;
    }

    public static JsonObject deviceBySn(CloudStore store, String sn) {
        for (JsonObject d : new ArrayList<>(store.table(DEVICES))) {
            if (str(d, "devSn").equalsIgnoreCase(sn)) {
                return d;
            }
        }
        return null;
    }

    /** Drops the devices and clients of a deleted shop. */
    static void dropShop(CloudStore store, long shopId) {
        store.table(DEVICES).removeIf(d -> d.get("shopId").getAsLong() == shopId);
        store.table(CLIENTS).removeIf(c -> c.get("shopId").getAsLong() == shopId);
    }

    /** The account's device with this id, or null. */
    private static JsonObject ownDevice(CloudExchange ex, CloudStore.Account a, long deviceId) {
        for (JsonObject d : new ArrayList<>(ex.store.table(DEVICES))) {
            if (d.get("deviceId").getAsLong() == deviceId && ShopRoutes.shop(ex.store, a, d.get("shopId").getAsLong()) != null) {
                return d;
            }
        }
        return null;
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isNumber() ? o.get(k).getAsInt() : 0;
    }

    private static String str(JsonObject o, String k) {
        return AccountRoutes.str(o, k);
    }

    /**
     * Body DeviceListOfShopRequest {shopId, start, size, devAlias, devSn, devModel, customTypeStr,
     * customTypeStrList, status?}: data{data[], rowCount}, ordered by alias.
     */
    private static void devicesOfShop(CloudExchange ex) throws IOException {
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
        Set<String> types = new HashSet<>();
        if (!str(req, "customTypeStr").isEmpty()) {
            types.add(str(req, "customTypeStr"));
        }
        if (req.has("customTypeStrList") && req.get("customTypeStrList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("customTypeStrList")) {
                types.add(e.getAsString());
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : devicesOf(ex.store, shop.get("shopId").getAsLong())) {
            if (req.has("status") && num(d, "status") != req.get("status").getAsInt()) {
                continue;
            }
            if (!types.isEmpty() && !types.contains(str(d, "customTypeStr"))) {
                continue;
            }
            if (!str(d, "devSn").toLowerCase().contains(str(req, "devSn").toLowerCase())
                    || !str(d, "devAlias").toLowerCase().contains(str(req, "devAlias").toLowerCase())
                    || !str(d, "devModel").toLowerCase().contains(str(req, "devModel").toLowerCase())) {
                continue;
            }
            hits.add(d);
        }
        hits.sort((x, y) -> str(x, "devAlias").compareTo(str(y, "devAlias")));
        int size = req.has("size") ? Math.max(1, req.get("size").getAsInt()) : 10;
        int page = req.has("start") ? Math.max(1, req.get("start").getAsInt()) : 1;
        JsonArray rows = new JsonArray();
        for (long i = (long) (page - 1) * size; i < hits.size() && i < (long) page * size; i++) {
            rows.add(listed(hits.get((int) i)));
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.addProperty("rowCount", hits.size());
        data.addProperty("total", hits.size());
        ex.ok(data);
    }

    /**
     * Body {regionId, start (page from 1), size, devAlias, devSn, devModel, customTypeStr |
     * customTypeStrList, status?}: the devices of the account's shops in that branch and the
     * branches under it, by shop then alias, as data{totalCnt, onlineCnt, data{deviceBasicInfo[page]}};
     * the counts are those of all the matching devices, the page only those of the status asked.
     */
    private static void devicesOfRegion(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        long regionId = req.has("regionId") ? req.get("regionId").getAsLong() : -1;
        Set<Long> region = new HashSet<>();
        region.add(regionId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (CloudStore.Branch b : new ArrayList<>(ex.store.branches(a))) {
                if (region.contains(b.parentId) && region.add(b.id)) {
                    grown = true;
                }
            }
        }
        boolean known = false;
        for (CloudStore.Branch b : new ArrayList<>(ex.store.branches(a))) {
            known |= b.id == regionId;
        }
        if (!known) {
            ex.fail(1, "no such region");
            return;
        }
        Set<String> types = new HashSet<>();
        if (!str(req, "customTypeStr").isEmpty()) {
            types.add(str(req, "customTypeStr"));
        }
        if (req.has("customTypeStrList") && req.get("customTypeStrList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("customTypeStrList")) {
                types.add(e.getAsString());
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject shop : ShopRoutes.own(ex.store, a)) {
            if (!shop.has("regionId") || !region.contains(shop.get("regionId").getAsLong())) {
                continue;
            }
            for (JsonObject d : devicesOf(ex.store, shop.get("shopId").getAsLong())) {
                if ((types.isEmpty() || types.contains(str(d, "customTypeStr")))
                        && str(d, "devSn").toLowerCase().contains(str(req, "devSn").toLowerCase())
                        && str(d, "devAlias").toLowerCase().contains(str(req, "devAlias").toLowerCase())
                        && str(d, "devModel").toLowerCase().contains(str(req, "devModel").toLowerCase())) {
                    hits.add(d);
                }
            }
        }
        hits.sort((x, y) -> x.get("shopId").getAsLong() != y.get("shopId").getAsLong()
                ? Long.compare(x.get("shopId").getAsLong(), y.get("shopId").getAsLong())
                : str(x, "devAlias").compareTo(str(y, "devAlias")));
        int size = req.has("size") ? Math.max(1, req.get("size").getAsInt()) : 10;
        int page = req.has("start") ? Math.max(1, req.get("start").getAsInt()) : 1;
        int online = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject d : hits) {
            online += num(d, "status") == 1 ? 1 : 0;
            if (!req.has("status") || num(d, "status") == req.get("status").getAsInt()) {
                shown.add(d);
            }
        }
        JsonArray rows = new JsonArray();
        for (long i = (long) (page - 1) * size; i < shown.size() && i < (long) page * size; i++) {
            rows.add(listed(shown.get((int) i)));
        }
        JsonObject list = new JsonObject();
        list.add("deviceBasicInfo", rows);
        JsonObject data = new JsonObject();
        data.addProperty("totalCnt", hits.size());
        data.addProperty("onlineCnt", online);
        data.add("data", list);
        ex.ok(data);
    }

    /**
     * A device as the device lists answer it: how long it has been online (since onlineSince, or
     * since it was added) or offline (since offlineTime), in days, hours, minutes and seconds.
     */
    static JsonObject listed(JsonObject d) {
        JsonObject o = d.deepCopy();
        long now = System.currentTimeMillis();
        long since = d.has("onlineSince") && d.get("onlineSince").getAsLong() > 0 ? d.get("onlineSince").getAsLong()
                : d.has("addTime") ? d.get("addTime").getAsLong() : now;
        o.addProperty("onlineDurationStr", duration(now - since));
        o.addProperty("offlineDurationStr", duration(now - (d.has("offlineTime") ? d.get("offlineTime").getAsLong() : now)));
        return o;
    }

    /** A duration as "1d 2h 3m 4s", leaving out the units of none. */
    private static String duration(long millis) {
        long s = Math.max(0, millis / 1000);
        StringBuilder b = new StringBuilder();
        long[] counts = {s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60};
        String[] units = {"d", "h", "m", "s"};
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0 || (i == counts.length - 1 && b.length() == 0)) {
                b.append(b.length() == 0 ? "" : " ").append(counts[i]).append(units[i]);
            }
        }
        return b.toString();
    }

    /** ?sn=: code 0 when the serial number is free, SN_TAKEN with a message when in use. */
    private static void snExists(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String sn = String.valueOf(ex.query("sn")).trim();
        if (deviceBySn(ex.store, sn) != null) {
            ex.fail(SN_TAKEN, "The device " + sn + " has been added");
        } else {
            ex.ok(null);
        }
    }

    /** Body AddDeviceRequest {shopId, data[{optType, devices[{devAlias, devSn, devType}]}]}. */
    private static void addDevices(CloudExchange ex) throws IOException {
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
        List<JsonObject> posted = new ArrayList<>();
        if (req.has("data") && req.get("data").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("data")) {
                JsonObject part = e.getAsJsonObject();
                if (part.has("devices") && part.get("devices").isJsonArray()) {
                    for (JsonElement d : part.getAsJsonArray("devices")) {
                        posted.add(d.getAsJsonObject());
                    }
                }
            }
        }
        if (posted.isEmpty()) {
            ex.fail(1, "no device");
            return;
        }
        synchronized (ex.store.table(DEVICES)) {
            for (JsonObject d : posted) {
                String sn = str(d, "devSn").trim();
                if (sn.isEmpty() || deviceBySn(ex.store, sn) != null) {
                    ex.fail(SN_TAKEN, "The device " + sn + " has been added");
                    return;
                }
            }
            for (JsonObject d : posted) {
                // the platform learns model and kind when the device first reports; until then unknown
                JsonObject added = addDevice(ex.store, shop, str(d, "devSn").trim(), str(d, "devAlias"), "", "", false);
                added.addProperty("devType", d.has("devType") ? d.get("devType").getAsInt() : 1);
                MessageRoutes.logOperation(ex, a, "Devices", "Added the device " + str(added, "devSn") + " to " + str(shop, "shopName"));
            }
        }
        ex.ok(null);
    }

    /** DELETE /delete_device/{deviceId}. */
    private static void deleteDevice(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, a, ShopRoutes.intOr(ex.rest, -1));
        if (d == null) {
            ex.fail(1, "no such device");
            return;
        }
        ex.store.table(DEVICES).remove(d);
        MessageRoutes.logOperation(ex, a, "Devices", "Deleted the device " + str(d, "devSn"));
        ex.ok(null);
    }

    /** PUT body ModifyDeviceRequest {shopId, id, devAlias}. */
    private static void renameDevice(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject d = req.has("id") ? ownDevice(ex, a, req.get("id").getAsLong()) : null;
        if (d == null || str(req, "devAlias").trim().isEmpty()) {
            ex.fail(1, d == null ? "no such device" : "alias is required");
            return;
        }
        d.addProperty("devAlias", str(req, "devAlias").trim());
        MessageRoutes.logOperation(ex, a, "Devices", "Renamed the device " + str(d, "devSn") + " " + str(d, "devAlias"));
        ex.ok(null);
    }

    private static JsonObject platformOf(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("devSN", str(d, "devSn"));
        o.addProperty("platform", num(d, "platform"));
        return o;
    }

    /**
     * Body {devSN:[..]}: {"code":0,"message":[{devSN, platform}]} for the known devices; body
     * {devSN:"sn"}: "message":{devSN, platform}.
     */
    private static void platforms(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray out = new JsonArray();
        if (req.has("devSN") && req.get("devSN").isJsonPrimitive()) {
            // one serial number (the device pages) is answered with its platform as an object
            JsonObject d = deviceBySn(ex.store, req.get("devSN").getAsString());
            if (d == null) {
                ex.fail(1, "no such device");
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("message", platformOf(d));
            ex.json(200, o);
            return;
        }
        if (req.has("devSN") && req.get("devSN").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("devSN")) {
                JsonObject d = deviceBySn(ex.store, e.getAsString());
                if (d != null) {
                    out.add(platformOf(d));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("message", out);
        ex.json(200, o);
    }

    /**
     * Body DeviceFactoryDefaultRequest {shopId, shopName, devices[sn]}: data[{devSN, code}], code 0
     * for a device that took the reset (it restarts, so it goes offline), RESET_OFFLINE for one
     * that is offline; the answer's code is 0 when all took it, 2 when some did not, 1 for a bad
     * request.
     */
    private static void factoryDefault(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = ShopRoutes.shopOf(ex, a, str(req, "shopId"));
        if (shop == null || !req.has("devices") || !req.get("devices").isJsonArray() || req.getAsJsonArray("devices").isEmpty()) {
            ex.fail(1, "bad request");
            return;
        }
        JsonArray out = new JsonArray();
        boolean all = true;
        for (JsonElement e : req.getAsJsonArray("devices")) {
            JsonObject d = deviceBySn(ex.store, e.getAsString());
            int code;
            if (d == null || d.get("shopId").getAsLong() != shop.get("shopId").getAsLong()) {
                code = 1;
            } else if (num(d, "status") != 1) {
                code = RESET_OFFLINE;
            } else {
                code = 0;
                d.addProperty("resetCount", num(d, "resetCount") + 1);
                d.addProperty("status", 0);
            }
            all &= code == 0;
            JsonObject o = new JsonObject();
            o.addProperty("devSN", e.getAsString());
            o.addProperty("code", code);
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", all ? 0 : 2);
        o.addProperty("message", all ? "success" : "partly failed");
        o.add("data", out);
        ex.json(200, o);
    }

    /**
     * A fit AP of ProjectServiceRoutes' "acAps" as the AP lists read a device: its serial, name,
     * model and software as devSn, devAlias, devModel and softVer, customTypeStr "fitap", with its
     * AC's serial and name (acSN, acName) and the kind that manages it (customType "ac").
     */
    static JsonObject fitAp(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.addProperty("devSn", str(row, "apSN"));
        o.addProperty("devAlias", str(row, "apName"));
        o.addProperty("devModel", str(row, "apModel"));
        o.addProperty("softVer", str(row, "softVersion"));
        o.addProperty("customTypeStr", "fitap");
        return o;
    }

    /** The fit APs that the shop's ACs manage: its rows of ProjectServiceRoutes' "acAps". */
    static List<JsonObject> fitApRowsOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : AccountRoutes.snapshot(store.table(ProjectServiceRoutes.AC_APS))) {
            if (r.get("shopId").getAsLong() == shopId) {
                out.add(r);
            }
        }
        return out;
    }

    /** The shop's device or fit AP with this serial number (a fit AP as fitAp gives it), or null. */
    public static JsonObject apBySn(CloudStore store, String sn) {
        JsonObject d = deviceBySn(store, sn);
        for (JsonObject r : AccountRoutes.snapshot(store.table(ProjectServiceRoutes.AC_APS))) {
            if (d == null && str(r, "apSN").equalsIgnoreCase(sn)) {
                d = fitAp(r);
            }
        }
        return d;
    }

    /** The clients of the shop associated to the AP with this serial number. */
    static int clientsOn(CloudStore store, long shopId, String apSn) {
        int n = 0;
        for (JsonObject c : clientsOf(store, shopId)) {
            n += str(c, "apSN").equalsIgnoreCase(apSn) ? 1 : 0;
        }
        return n;
    }

    /**
     * The APs of the shops in body {shops:[id..], apType?:[kind..]} that the account owns, their
     * cloud APs and the fit APs of their ACs, of the kinds asked (cloudap, fitap...); null when a
     * shop is not its own.
     */
    private static List<JsonObject> apsOfRequest(CloudExchange ex, CloudStore.Account a) throws IOException {
        JsonObject req = ex.json();
        Set<String> kinds = new HashSet<>();
        if (req.has("apType") && req.get("apType").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("apType")) {
                kinds.add(e.getAsString().toLowerCase());
            }
        }
        List<JsonObject> aps = new ArrayList<>();
        if (req.has("shops") && req.get("shops").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("shops")) {
                JsonObject shop = ShopRoutes.shopOf(ex, a, e.getAsString());
                if (shop == null) {
                    return null;
                }
                List<JsonObject> all = apsOf(ex.store, shop.get("shopId").getAsLong());
                for (JsonObject r : fitApRowsOf(ex.store, shop.get("shopId").getAsLong())) {
                    JsonObject fit = fitAp(r);
                    fit.add("shopName", shop.get("shopName"));
                    all.add(fit);
                }
                for (JsonObject ap : all) {
                    if (kinds.isEmpty() || kinds.contains(str(ap, "customTypeStr").toLowerCase())) {
                        aps.add(ap);
                    }
                }
            }
        }
        return aps;
    }

    /** Body {shops, fitap}: data{total, online, offline}. */
    private static void apCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> aps = apsOfRequest(ex, a);
        if (aps == null) {
            ex.fail(1, "no such shop");
            return;
        }
        int online = 0;
        for (JsonObject ap : aps) {
            online += num(ap, "status") == 1 ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", aps.size());
        data.addProperty("online", online);
        data.addProperty("offline", aps.size() - online);
        ex.ok(data);
    }

    /**
     * Body {shops, fitap, limit, active ("firstPage", "nextPage" after the AP "local"), findOpt?
     * {status "1" online | "2" offline, regularMatch (part of the name)}}: the shops' APs by name,
     * as data{apList[{apName, apSN, apModel, status, onlineTime (s online), shopId, shopName,
     * macAddr, ipv4Addr, softVersion, transmitRate, receiveRate, transmitTraffic, receiveTraffic,
     * staCount, acSN, acName}], totalCount} (apRow).
     */
    private static void apDetails(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> aps = apsOfRequest(ex, a);
        if (aps == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonObject req = ex.json();
        JsonObject find = req.has("findOpt") && req.get("findOpt").isJsonObject() ? req.getAsJsonObject("findOpt") : new JsonObject();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject ap : aps) {
            boolean online = num(ap, "status") == 1;
            if (("1".equals(str(find, "status")) && !online) || ("2".equals(str(find, "status")) && online)
                    || !str(ap, "devAlias").toLowerCase().contains(str(find, "regularMatch").toLowerCase())) {
                continue;
            }
            hits.add(ap);
        }
        hits.sort((x, y) -> (str(x, "devAlias") + "\n" + str(x, "devSn")).compareTo(str(y, "devAlias") + "\n" + str(y, "devSn")));
        int from = 0;
        if ("nextPage".equals(str(req, "active")) && req.has("local") && req.get("local").isJsonObject()) {
            String after = str(req.getAsJsonObject("local"), "apSN");
            for (int i = 0; i < hits.size(); i++) {
                if (str(hits.get(i), "devSn").equalsIgnoreCase(after)) {
                    from = i + 1;
                }
            }
        }
        int limit = req.has("limit") ? Math.max(1, req.get("limit").getAsInt()) : 10;
        JsonArray list = new JsonArray();
        for (int i = from; i < hits.size() && i < from + limit; i++) {
            list.add(apRow(ex.store, hits.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("apList", list);
        data.addProperty("totalCount", hits.size());
        ex.ok(data);
    }

    /**
     * A shop's AP as the AP lists and get_single_ap_info answer it, with the address it reports
     * (a device record's "IP"), the clients associated to it (staCount) and the rates and traffic
     * it reports (0 until it does); a cloud AP is managed through itself, so its acSN is its own
     * serial number and acName its own name; a fit AP (fitAp) carries its AC's.
     */
    static JsonObject apRow(CloudStore store, JsonObject ap) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", str(ap, "deviceId"));
        o.addProperty("apName", str(ap, "devAlias"));
        o.addProperty("apSN", str(ap, "devSn"));
        o.addProperty("apModel", str(ap, "devModel"));
        o.addProperty("status", num(ap, "status") == 1 ? 1 : 2);
        long since = ap.has("addTime") ? ap.get("addTime").getAsLong() : System.currentTimeMillis();
        o.addProperty("onlineTime", String.valueOf(Math.max(0, (System.currentTimeMillis() - since) / 1000)));
        o.addProperty("shopId", str(ap, "shopId"));
        o.addProperty("shopName", str(ap, "shopName"));
        o.addProperty("customType", str(ap, ap.has("acSN") ? "customType" : "customTypeStr"));
        o.addProperty("macAddr", str(ap, "macAddr"));
        o.addProperty("ipv4Addr", str(ap, ap.has("acSN") ? "ipv4Addr" : "IP"));
        o.addProperty("softVersion", str(ap, "softVer"));
        for (String k : new String[]{"transmitRate", "receiveRate", "transmitTraffic", "receiveTraffic"}) {
            o.addProperty(k, ap.has(k) ? ap.get(k).getAsDouble() : 0);
        }
        o.addProperty("staCount", clientsOn(store, ap.get("shopId").getAsLong(), str(ap, "devSn")));
        o.addProperty("acSN", str(ap, ap.has("acSN") ? "acSN" : "devSn"));
        o.addProperty("acName", str(ap, ap.has("acName") ? "acName" : "devAlias"));
        return o;
    }

    /** Body {shops, fitap}: data[{apModel, count}]. */
    private static void apModelCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> aps = apsOfRequest(ex, a);
        if (aps == null) {
            ex.fail(1, "no such shop");
            return;
        }
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject ap : aps) {
            counts.merge(str(ap, "devModel"), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("apModel", e.getKey());
            o.addProperty("count", e.getValue());
            out.add(o);
        }
        ex.ok(out);
    }

    /** Body {shops, fitap}: data{one, two, three, gteFour}, the APs by times down in the last day ("downCount"). */
    private static void apDownCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> aps = apsOfRequest(ex, a);
        if (aps == null) {
            ex.fail(1, "no such shop");
            return;
        }
        int[] n = new int[5];
        for (JsonObject ap : aps) {
            n[Math.min(4, num(ap, "downCount"))]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("one", n[1]);
        data.addProperty("two", n[2]);
        data.addProperty("three", n[3]);
        data.addProperty("gteFour", n[4]);
        ex.ok(data);
    }

    /**
     * Body {shops, fitap, topNum}: data[{apSN, apName, shopId, clientCount, transmitTraffic, value}],
     * the topNum APs with the most clients or the most traffic ("transmitTraffic" of the AP).
     */
    private static void apTop(CloudExchange ex, boolean byTraffic) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int top = ex.json().has("topNum") ? ex.json().get("topNum").getAsInt() : 5;
        List<JsonObject> aps = apsOfRequest(ex, a);
        if (aps == null) {
            ex.fail(1, "no such shop");
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ap : aps) {
            int clients = 0;
            for (JsonObject c : clientsOf(ex.store, ap.get("shopId").getAsLong())) {
                clients += str(c, "apSN").equals(str(ap, "devSn")) ? 1 : 0;
            }
            double traffic = ap.has("transmitTraffic") ? ap.get("transmitTraffic").getAsDouble() : 0;
            JsonObject o = new JsonObject();
            o.addProperty("apSN", str(ap, "devSn"));
            o.addProperty("apName", str(ap, "devAlias"));
            o.addProperty("shopId", str(ap, "shopId"));
            o.addProperty("clientCount", clients);
            o.addProperty("transmitTraffic", traffic);
            o.addProperty("value", byTraffic ? String.valueOf(traffic) : String.valueOf(clients));
            rows.add(o);
        }
        rows.sort((x, y) -> byTraffic
                ? Double.compare(y.get("transmitTraffic").getAsDouble(), x.get("transmitTraffic").getAsDouble())
                : Integer.compare(y.get("clientCount").getAsInt(), x.get("clientCount").getAsInt()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < top; i++) {
            out.add(rows.get(i));
        }
        ex.ok(out);
    }

    /**
     * Body {shopId:[id]}: data[{shopId, devTotalCount, devOnlineCount, staOnlineCount,
     * apOnlineRatio (of its cloud and fit APs), alarmCount, speedUp, speedDown, status}], the
     * alarms counted from MessageRoutes' unrelieved alarms, the speeds summed from the devices' "speedUp"/"speedDown",
     * status 1 when a device is online.
     */
    private static void shopSummary(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray out = new JsonArray();
        if (req.has("shopId") && req.get("shopId").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("shopId")) {
                JsonObject shop = ShopRoutes.shopOf(ex, a, e.getAsString());
                if (shop == null) {
                    ex.fail(1, "no such shop");
                    return;
                }
                long id = shop.get("shopId").getAsLong();
                List<JsonObject> devices = devicesOf(ex.store, id);
                int online = 0;
                for (JsonObject d : devices) {
                    online += num(d, "status") == 1 ? 1 : 0;
                }
                List<JsonObject> aps = apsOf(ex.store, id);
                aps.addAll(fitApRowsOf(ex.store, id));
                int apsOnline = 0;
                for (JsonObject d : aps) {
                    apsOnline += num(d, "status") == 1 ? 1 : 0;
                }
                int alarms = 0;
                for (JsonObject al : new ArrayList<>(ex.store.table(MessageRoutes.ALARMS))) {
                    alarms += str(al, "shopId").equals(String.valueOf(id)) && num(al, "status") == 1 ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("shopId", id);
                o.addProperty("devTotalCount", devices.size());
                o.addProperty("devOnlineCount", online);
                o.addProperty("staOnlineCount", clientsOf(ex.store, id).size());
                o.addProperty("apOnlineRatio", aps.isEmpty() ? 0 : (double) apsOnline / aps.size());
                o.addProperty("alarmCount", alarms);
                double up = 0;
                double down = 0;
                for (JsonObject d : devices) {
                    up += d.has("speedUp") ? d.get("speedUp").getAsDouble() : 0;
                    down += d.has("speedDown") ? d.get("speedDown").getAsDouble() : 0;
                }
                o.addProperty("speedUp", up);
                o.addProperty("speedDown", down);
                o.addProperty("status", online > 0 ? 1 : 0);
                out.add(o);
            }
        }
        ex.ok(out);
    }

    /** Body {shopIdList:[id]}: data[{shopId, devSN, devAlias, customType, devModel, wan, status}] of the gateways. */
    private static void gateways(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray out = new JsonArray();
        if (req.has("shopIdList") && req.get("shopIdList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("shopIdList")) {
                JsonObject shop = ShopRoutes.shopOf(ex, a, e.getAsString());
                if (shop == null) {
                    continue;
                }
                for (JsonObject d : devicesOf(ex.store, shop.get("shopId").getAsLong())) {
                    if (str(d, "customTypeStr").toLowerCase().contains("gateway")) {
                        JsonObject o = new JsonObject();
                        o.add("shopId", shop.get("shopId"));
                        o.addProperty("devSN", str(d, "devSn"));
                        o.addProperty("devAlias", str(d, "devAlias"));
                        o.addProperty("customType", str(d, "customTypeStr"));
                        o.addProperty("devModel", str(d, "devModel"));
                        o.addProperty("wan", str(d, "wan"));
                        o.addProperty("status", num(d, "status"));
                        out.add(o);
                    }
                }
            }
        }
        ex.ok(out);
    }

    /** ?devSN=: data{devSn, cpuRatio, memoryRatio, upSpeed, upUnit, downSpeed, downUnit} as the device last reported. */
    private static void runInfo(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = deviceBySn(ex.store, String.valueOf(ex.query("devSN")));
        if (d == null || ShopRoutes.shop(ex.store, a, d.get("shopId").getAsLong()) == null) {
            ex.fail(1, "no such device");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("devSn", str(d, "devSn"));
        for (String k : new String[]{"cpuRatio", "memoryRatio", "upSpeed", "downSpeed"}) {
            o.addProperty(k, d.has(k) ? str(d, k) : "0");
        }
        o.addProperty("upUnit", d.has("upUnit") ? str(d, "upUnit") : "Kbps");
        o.addProperty("downUnit", d.has("downUnit") ? str(d, "downUnit") : "Kbps");
        ex.ok(o);
    }

    /** get_ap_type/BOM: the model of the BOM as plain text, empty when unknown. */
    private static void apType(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String bom = ex.path().substring(ex.path().lastIndexOf('/') + 1);
        for (JsonObject o : new ArrayList<>(ex.store.table(AppRoutes.BOM_MODELS))) {
            if (bom.length() > 0 && bom.equalsIgnoreCase(str(o, "bom"))) {
                ex.send(200, "text/plain;charset=utf-8", str(o, "dModel"));
                return;
            }
        }
        ex.send(200, "text/plain;charset=utf-8", "");
    }
}
