/*
 * Stand-in for the cloud platform's device maintenance and configuration requests: a device's
 * free disk space, a firmware upgrade
 * to one of the versions offered to a device (url_judge_cross_branch, device_version_upgrade) whose
 * progress advances with each status poll (version_upgrade_status), the stored configuration
 * backups of a device and their restore (device_rollback), a device's region code among the
 * platform's regions (url_getRegionCode, url_setRegionCode, url_syncRegionCode), the anti-loop
 * switch of a shop's switches (url_get_device_anti_loop_status[_lpdt],
 * url_config_device_anti_loop_status_lpdt), the Wi-Fi service templates of a shop's APs
 * (url_getWlanServiceConfig, url_delServiceTemplate), a device's VLANs (url_check_other_is_support,
 * url_get_other_vlan_list, url_delete_other_vlan), and a shop's time zone
 * (url_get_timezone, read with GET and set with PUT, kept on the shop's record). Devices are the
 * records of ShopDeviceRoutes (which answers get_device_of_shop) and shops those of ShopRoutes;
 * a request changes them and later reads see the change.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class DeviceConfigRoutes {
    public static final String ROLLBACK = "/device_rollback";
    public static final String TIMEZONE = "/url_get_timezone";
    public static final String GET_REGION = "/url_getRegionCode";
    public static final String SET_REGION = "/url_setRegionCode";
    public static final String SYNC_REGION = "/url_syncRegionCode";
    public static final String ANTI_LOOP = "/url_get_device_anti_loop_status";
    public static final String ANTI_LOOP_SYNC = "/url_get_device_anti_loop_status_lpdt";
    public static final String ANTI_LOOP_CONFIG = "/url_config_device_anti_loop_status_lpdt";
    /** Per-device code of a configuration sent to an offline device. */
    public static final int DEVICE_OFFLINE = 7;
    public static final String WLAN_SERVICES = "/url_getWlanServiceConfig";
    public static final String WLAN_DELETE = "/url_delServiceTemplate";
    /** A shop's AP Wi-Fi services: {shopId, Name ("1".."n"), SSID, Enable, HideSsid, AkmMode, Radio[], ...}. */
    public static final String WLANS = "apWlanServices";
    public static final String OTHER_SUPPORT = "/url_check_other_is_support";
    public static final String OTHER_VLANS = "/url_get_other_vlan_list";
    public static final String OTHER_VLAN_DELETE = "/url_delete_other_vlan";
    /** A device's VLANs: {DevSN, VLANID, Description, IfName, Ipv4{Ipv4Address, Ipv4Mask}, ...}. */
    public static final String VLANS = "vlans";
    /** The platform's regions: {RegionCode, region, region_cn}. */
    public static final String REGIONS = "regionCodes";
    /** Answered by ShopDeviceRoutes from the same devices. */
    public static final String SHOP_DEVICES = "/get_device_of_shop";
    public static final String DISK = "/get_device_disk_info";
    public static final String CROSS_BRANCH = "/url_judge_cross_branch";
    public static final String UPGRADE = "/device_version_upgrade";
    public static final String UPGRADE_STATUS = "/version_upgrade_status";
    /** Upgrade progress gained with each status poll, in percent. */
    public static final int UPGRADE_STEP = 50;
    /**
     * Devices as DeviceInfoBean reads them (ShopDeviceRoutes.addDevice): {devSn, devAlias, devModel,
     * shopId, status (1 online), customType, ...} with, for these routes, softVer, versionNum,
     * versionList[{version, versionNum, type, url, size, ...}], diskAvaliable, RegionCode.
     */
    public static final String DEVICES = "devices";
    /** Upgrades under way or done: {devSN, softwareVersion, devVersionUrl, percent, status}. */
    public static final String UPGRADES = "upgrades";
    /** Configuration backups: {_id, devSN, createTime, fileName, filePath, fileSize, opType, reason}. */
    public static final String BACKUPS = "configBackups";
    /** Restores the app asked for: {devSN, fileName, reason}. */
    public static final String RESTORES = "configRestores";

    private DeviceConfigRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", DISK, DeviceConfigRoutes::disk)
                .route("POST", CROSS_BRANCH, DeviceConfigRoutes::crossBranch)
                .route("POST", UPGRADE, DeviceConfigRoutes::upgrade)
                .route("POST", UPGRADE_STATUS, DeviceConfigRoutes::upgradeStatus)
                .route("POST", ROLLBACK, DeviceConfigRoutes::rollback)
                .route("POST", ANTI_LOOP, DeviceConfigRoutes::antiLoop)
                .route("POST", ANTI_LOOP_SYNC, DeviceConfigRoutes::antiLoopSync)
                .route("POST", ANTI_LOOP_CONFIG, DeviceConfigRoutes::antiLoopConfig)
                .route("POST", WLAN_SERVICES, DeviceConfigRoutes::wlanServices)
                .route("POST", WLAN_DELETE, DeviceConfigRoutes::wlanDelete)
                .route("GET", OTHER_SUPPORT, DeviceConfigRoutes::otherSupport)
                .route("GET", OTHER_VLANS, DeviceConfigRoutes::otherVlans)
                .route("POST", OTHER_VLAN_DELETE, DeviceConfigRoutes::otherVlanDelete)
                .route("POST", GET_REGION, DeviceConfigRoutes::getRegion)
                .route("POST", SET_REGION, DeviceConfigRoutes::setRegion)
                .route("POST", SYNC_REGION, DeviceConfigRoutes::syncRegion)
                .route("GET", TIMEZONE, DeviceConfigRoutes::getTimezone)
                .route("PUT", TIMEZONE, DeviceConfigRoutes::setTimezone);
    }

    /** A device of the store by serial number, or null. */
    public static JsonObject device(CloudStore store, String sn) {
        return find(store, DEVICES, "devSn", sn);
    }

    static void disk(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = device(ex.store, ex.query("devSN"));
        if (d == null || !d.has("diskAvaliable")) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("devSN", str(d, "devSn"));
        o.addProperty("devSoftVersion", str(d, "softVer"));
        o.add("diskAvaliable", d.get("diskAvaliable"));
        o.add("status", d.get("status"));
        ex.json(200, o);
    }

    /** The branch of a version name: what stands before its patch mark "P" (R2516P05 -> R2516). */
    static String branch(String version) {
        int p = version == null ? -1 : version.indexOf('P');
        return p < 0 ? String.valueOf(version) : version.substring(0, p);
    }

    /** [{customType, oldNum, newNum}] -> data true when the new version is of another branch. */
    static void crossBranch(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonArray body;
        try {
            body = com.google.gson.JsonParser.parseString(ex.body()).getAsJsonArray();
        } catch (RuntimeException e) {
            ex.fail(1, "bad request");
            return;
        }
        boolean cross = false;
        for (int i = 0; i < body.size(); i++) {
            JsonObject o = body.get(i).getAsJsonObject();
            cross |= !branch(str(o, "oldNum")).equals(branch(str(o, "newNum")));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("data", cross);
        ex.json(200, answer);
    }

    /**
     * {param[{devSN, devVersionUrl, softwareVersion, ...}]} -> {retCode 0, message[{retCode}]}:
     * 0 when the upgrade starts, 2 for an offline device; retCode 5 for a version not offered.
     */
    static void upgrade(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject answer = new JsonObject();
        JsonArray message = new JsonArray();
        JsonArray params = body.has("param") && body.get("param").isJsonArray() ? body.getAsJsonArray("param") : new JsonArray();
        for (int i = 0; i < params.size(); i++) {
            JsonObject p = params.get(i).getAsJsonObject();
            JsonObject d = device(ex.store, str(p, "devSN"));
            JsonObject offered = d == null ? null : offered(d, str(p, "devVersionUrl"), str(p, "softwareVersion"));
            if (offered == null) {
                answer.addProperty("retCode", 5);
                ex.json(200, answer);
                return;
            }
            JsonObject r = new JsonObject();
            if (d.has("status") && d.get("status").getAsInt() == 1) {
                JsonObject u = new JsonObject();
                u.addProperty("devSN", str(p, "devSN"));
                u.addProperty("softwareVersion", str(p, "softwareVersion"));
                u.addProperty("devVersionUrl", str(p, "devVersionUrl"));
                u.addProperty("versionNum", str(offered, "versionNum"));
                u.addProperty("percent", 0);
                u.addProperty("bIsUpdating", true);
                u.addProperty("status", 0);
                ex.store.table(UPGRADES).removeIf(o -> str(p, "devSN").equals(str(o, "devSN")));
                ex.store.table(UPGRADES).add(u);
                r.addProperty("retCode", 0);
            } else {
                r.addProperty("retCode", 2);
            }
            message.add(r);
        }
        answer.addProperty("retCode", 0);
        answer.add("message", message);
        ex.json(200, answer);
    }

    static JsonObject offered(JsonObject device, String url, String version) {
        if (!device.has("versionList") || url == null || version == null) {
            return null;
        }
        for (com.google.gson.JsonElement e : device.getAsJsonArray("versionList")) {
            JsonObject v = e.getAsJsonObject();
            if (url.equals(str(v, "url")) && version.equals(str(v, "version"))) {
                return v;
            }
        }
        return null;
    }

    /**
     * {devSN[sn]} -> {retCode 0, message[{devSN, bIsUpdating, percent, status}]}. Each poll of an
     * upgrade under way adds UPGRADE_STEP percent; at 100 the device runs the new version (status 1).
     */
    static void upgradeStatus(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonArray message = new JsonArray();
        JsonArray sns = body.has("devSN") && body.get("devSN").isJsonArray() ? body.getAsJsonArray("devSN") : new JsonArray();
        for (int i = 0; i < sns.size(); i++) {
            String sn = sns.get(i).getAsString();
            JsonObject u = find(ex.store, UPGRADES, "devSN", sn);
            if (u == null) {
                JsonObject idle = new JsonObject();
                idle.addProperty("devSN", sn);
                idle.addProperty("bIsUpdating", false);
                idle.addProperty("percent", 0);
                idle.addProperty("status", 0);
                message.add(idle);
                continue;
            }
            synchronized (u) {
                if (u.get("bIsUpdating").getAsBoolean()) {
                    int percent = Math.min(100, u.get("percent").getAsInt() + UPGRADE_STEP);
                    u.addProperty("percent", percent);
                    if (percent == 100) {
                        u.addProperty("bIsUpdating", false);
                        u.addProperty("status", 1);
                        JsonObject d = device(ex.store, sn);
                        if (d != null) {
                            d.addProperty("softVer", str(u, "softwareVersion"));
                            d.addProperty("versionNum", Double.parseDouble(str(u, "versionNum")));
                        }
                    }
                }
                message.add(u.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", 0);
        answer.add("message", message);
        ex.json(200, answer);
    }

    static JsonObject find(CloudStore store, String table, String key, String value) {
        if (value == null) {
            return null;
        }
        synchronized (store.table(table)) {
            for (JsonObject o : store.table(table)) {
                if (o.has(key) && value.equals(o.get(key).getAsString())) {
                    return o;
                }
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** method getCfg lists a device's backups; method rollbackCfg restores one of them. */
    static void rollback(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "devSN");
        String method = str(body, "method");
        JsonObject answer = new JsonObject();
        if ("getCfg".equals(method)) {
            JsonArray list = new JsonArray();
            synchronized (ex.store.table(BACKUPS)) {
                for (JsonObject b : ex.store.table(BACKUPS)) {
                    if (sn != null && sn.equals(str(b, "devSN"))) {
                        list.add(b.deepCopy());
                    }
                }
            }
            answer.addProperty("code", 0);
            answer.add("result", list);
            ex.json(200, answer);
            return;
        }
        JsonObject param = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : new JsonObject();
        String fileName = str(param, "fileName");
        JsonObject backup = null;
        synchronized (ex.store.table(BACKUPS)) {
            for (JsonObject b : ex.store.table(BACKUPS)) {
                if (sn != null && sn.equals(str(b, "devSN")) && fileName != null && fileName.equals(str(b, "fileName"))) {
                    backup = b;
                }
            }
        }
        if (!"rollbackCfg".equals(method) || !"ROLLBACK".equals(str(body, "deviceModule")) || backup == null) {
            answer.addProperty("code", 1);
            answer.addProperty("result", "fail");
            answer.addProperty("message", "no such backup");
            ex.json(200, answer);
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("devSN", sn);
        r.addProperty("fileName", fileName);
        r.addProperty("reason", str(body, "reason"));
        ex.store.table(RESTORES).add(r);
        JsonObject dev = device(ex.store, sn);
        if (dev != null) {
            dev.addProperty("restoredFrom", fileName);
        }
        answer.addProperty("code", 0);
        answer.addProperty("result", "success");
        ex.json(200, answer);
    }

    static void getTimezone(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject tz = ShopRoutes.shopOf(ex, ex.account(), ex.query("shop"));
        if (tz == null || !tz.has("timezone")) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("timezone", str(tz, "timezone"));
        data.addProperty("name", str(tz, "name"));
        ex.ok(data);
    }

    static void setTimezone(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject tz = ShopRoutes.shopOf(ex, ex.account(), str(body, "shopId"));
        if (tz == null || str(body, "timezone") == null || str(body, "name") == null) {
            ex.fail(1, "no such shop");
            return;
        }
        tz.addProperty("timezone", str(body, "timezone"));
        tz.addProperty("name", str(body, "name"));
        ex.ok(null);
    }

    /**
     * {devSN, ...} -> data{RegionCode, region, region_cn of the device's code when it has one,
     * regions[all]}.
     */
    static void getRegion(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = device(ex.store, str(ex.json(), "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        JsonObject current = find(ex.store, REGIONS, "RegionCode", str(d, "RegionCode"));
        if (current != null) {
            data.addProperty("RegionCode", str(current, "RegionCode"));
            data.addProperty("region", str(current, "region"));
            data.addProperty("region_cn", str(current, "region_cn"));
        }
        JsonArray regions = new JsonArray();
        synchronized (ex.store.table(REGIONS)) {
            for (JsonObject r : ex.store.table(REGIONS)) {
                regions.add(r.deepCopy());
            }
        }
        data.add("regions", regions);
        ex.ok(data);
    }

    /** {devSN, RegionCode, ...}: code 7 when the device is offline, 1 for an unknown code. */
    static void setRegion(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = device(ex.store, str(body, "devSN"));
        if (d == null || find(ex.store, REGIONS, "RegionCode", str(body, "RegionCode")) == null) {
            ex.fail(1, "invalid region code");
            return;
        }
        if (!d.has("status") || d.get("status").getAsInt() != 1) {
            ex.fail(7, "device offline");
            return;
        }
        d.addProperty("RegionCode", str(body, "RegionCode"));
        ex.ok(null);
    }

    /** Reads the code the device itself runs (runningRegionCode) into the platform's record. */
    static void syncRegion(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = device(ex.store, str(ex.json(), "devSN"));
        if (d == null || !d.has("status") || d.get("status").getAsInt() != 1) {
            ex.fail(7, "device offline");
            return;
        }
        if (d.has("runningRegionCode")) {
            d.addProperty("RegionCode", str(d, "runningRegionCode"));
        }
        ex.ok(null);
    }

    /** The devices of {shopId, devSNList[...]} that belong to that shop. */
    static java.util.List<JsonObject> listed(CloudExchange ex, JsonObject body) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        String shopId = str(body, "shopId");
        JsonArray sns = body.has("devSNList") && body.get("devSNList").isJsonArray() ? body.getAsJsonArray("devSNList") : new JsonArray();
        for (int i = 0; i < sns.size(); i++) {
            JsonObject d = device(ex.store, sns.get(i).getAsString());
            if (d != null && shopId != null && shopId.equals(str(d, "shopId"))) {
                out.add(d);
            }
        }
        return out;
    }

    /** {shopId, devSNList} -> data[devSN of each listed switch whose anti-loop is on]. */
    static void antiLoop(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonArray open = new JsonArray();
        for (JsonObject d : listed(ex, ex.json())) {
            if (d.has("antiLoop") && d.get("antiLoop").getAsBoolean()) {
                open.add(str(d, "devSn"));
            }
        }
        ex.ok(open);
    }

    /** {shopId, devSNList} -> data[{devSN, code}]: the device's configuration sync state (0 synced). */
    static void antiLoopSync(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : listed(ex, ex.json())) {
            JsonObject o = new JsonObject();
            o.addProperty("devSN", str(d, "devSn"));
            o.addProperty("code", d.has("syncConfigStatus") ? d.get("syncConfigStatus").getAsInt() : 0);
            out.add(o);
        }
        ex.ok(out);
    }

    /**
     * {shopId, operation open|close, devSNList} -> data[{devSN, code, message}]: an online device
     * takes the setting (code 0), an offline one is left as it was (DEVICE_OFFLINE).
     */
    static void antiLoopConfig(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String operation = str(body, "operation");
        if (!"open".equals(operation) && !"close".equals(operation)) {
            ex.fail(1, "invalid operation");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : listed(ex, body)) {
            JsonObject o = new JsonObject();
            o.addProperty("devSN", str(d, "devSn"));
            if (d.has("status") && d.get("status").getAsInt() == 1) {
                d.addProperty("antiLoop", "open".equals(operation));
                o.addProperty("code", 0);
                o.addProperty("message", "");
            } else {
                o.addProperty("code", DEVICE_OFFLINE);
                o.addProperty("message", "device offline");
            }
            out.add(o);
        }
        ex.ok(out);
    }

    /** {shopId} -> data[the shop's services, without the shopId], when the account owns the shop. */
    static void wlanServices(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String shopId = str(ex.json(), "shopId");
        if (ShopRoutes.shopOf(ex, a, shopId) == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray out = new JsonArray();
        synchronized (ex.store.table(WLANS)) {
            for (JsonObject w : ex.store.table(WLANS)) {
                if (shopId.equals(str(w, "shopId"))) {
                    JsonObject copy = w.deepCopy();
                    copy.remove("shopId");
                    out.add(copy);
                }
            }
        }
        ex.ok(out);
    }

    /** {shopId, shopName, Name[...]}: deletes those services; the first one ("1") stays. */
    static void wlanDelete(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String shopId = str(body, "shopId");
        JsonArray names = body.has("Name") && body.get("Name").isJsonArray() ? body.getAsJsonArray("Name") : new JsonArray();
        if (ShopRoutes.shopOf(ex, a, shopId) == null || names.size() == 0 || names.contains(new com.google.gson.JsonPrimitive("1"))) {
            ex.fail(1, "cannot delete");
            return;
        }
        ex.store.table(WLANS).removeIf(w -> shopId.equals(str(w, "shopId")) && names.contains(w.get("Name")));
        ex.ok(null);
    }

    /** The shop's device of ?shopId=&DevSN=, or null. */
    static JsonObject shopDevice(CloudExchange ex, String shopId, String sn) {
        JsonObject d = device(ex.store, sn);
        return d != null && shopId != null && shopId.equals(str(d, "shopId")) ? d : null;
    }

    /** code 0 when the device can be configured here; 1 when its record says it cannot (configSupported false). */
    static void otherSupport(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = shopDevice(ex, ex.query("shopId"), ex.query("DevSN"));
        if (d == null) {
            ex.fail(1, "device not found");
        } else if (d.has("configSupported") && !d.get("configSupported").getAsBoolean()) {
            ex.fail(1, "The device version does not support this configuration");
        } else {
            ex.ok(null);
        }
    }

    /** ?shopId=&DevSN= -> data{list[the device's VLANs], total}. */
    static void otherVlans(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String sn = ex.query("DevSN");
        if (shopDevice(ex, ex.query("shopId"), sn) == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray list = new JsonArray();
        synchronized (ex.store.table(VLANS)) {
            for (JsonObject v : ex.store.table(VLANS)) {
                if (sn.equals(str(v, "DevSN"))) {
                    list.add(v.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /** {shopId, DevSN, VLANID "2,3,7"}: deletes those VLANs; VLAN 1 cannot be deleted. */
    static void otherVlanDelete(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "DevSN");
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (String id : String.valueOf(str(body, "VLANID")).split(",")) {
            ids.add(id.trim());
        }
        if (shopDevice(ex, str(body, "shopId"), sn) == null || ids.contains("1") || ids.contains("")) {
            ex.fail(1, "cannot delete");
            return;
        }
        ex.store.table(VLANS).removeIf(v -> sn.equals(str(v, "DevSN")) && ids.contains(str(v, "VLANID")));
        ex.ok(null);
    }
}
