/*
 * Stand-in for the cloud platform's device maintenance and configuration requests: a device's
 * free disk space, a firmware upgrade
 * to one of the versions offered to a device (url_judge_cross_branch, device_version_upgrade) whose
 * progress advances with each status poll (version_upgrade_status), the configuration backups of
 * a device, made from the configuration it runs (runningConfig) and listed and restored
 * (device_rollback saveCfg, getLastCfg, getCfg, rollbackCfg), a device's region code among the
 * platform's regions (url_getRegionCode, url_setRegionCode, url_syncRegionCode), the anti-loop
 * switch of a shop's switches (url_get_device_anti_loop_status[_lpdt],
 * url_config_device_anti_loop_status_lpdt), the Wi-Fi service templates of a shop's APs
 * (url_getWlanServiceConfig, url_addServiceTemplate, url_modifyServiceTemplate,
 * url_delServiceTemplate), the Wi-Fi templates of a cloud gateway (url_cg_addSsid,
 * url_cg_modifyServiceTemplate, and url_cg_modifyssid for its portal template; the table
 * DeviceSettingRoutes.CG_WIFI), a device's VLANs (url_check_other_is_support,
 * url_get_other_vlan_list, url_create_other_vlan, url_edit_other_vlan, url_delete_other_vlan), a
 * cloud gateway's VLANs (CG_VLANS: url_get_cg_vlan_list, url_get_cg_add_vlan, url_get_cg_edit_vlan,
 * url_cg_delete_vlan, and url_cg_version_check from the functions it reports, cgFunctions), and a
 * shop's time zone (url_get_timezone, read with GET and set with PUT, kept on the shop's record;
 * a shop whose zone was never set answers an empty zone). Devices are the records of
 * ShopDeviceRoutes (which answers get_device_of_shop) and shops those of ShopRoutes; a request
 * changes them and later reads see the change. A change sent to an offline device is refused.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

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
    /**
     * A cloud gateway's VLANs: {devSN, id, vlanId, desp, ipMode (0 static address, 1 none), ipv4, mask,
     * dhcpEnable, startIp, endIp, maxCli, members[port names]}.
     */
    public static final String CG_VLANS = "cgVlans";
    /** The most Wi-Fi service templates a cloud gateway holds when its record gives no maxSsids. */
    public static final int CG_SSID_SLOTS = 8;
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
                .route("POST", "/url_addServiceTemplate", DeviceConfigRoutes::wlanAdd)
                .route("POST", "/url_modifyServiceTemplate", DeviceConfigRoutes::wlanModify)
                .route("POST", "/url_cg_addSsid", DeviceConfigRoutes::cgAddSsid)
                .route("POST", "/url_cg_modifyServiceTemplate", DeviceConfigRoutes::cgModify)
                .route("POST", "/url_cg_modifyssid", DeviceConfigRoutes::cgPortalSsid)
                .route("POST", "/url_create_other_vlan", ex -> otherVlanSave(ex, true))
                .route("POST", "/url_edit_other_vlan", ex -> otherVlanSave(ex, false))
                .route("POST", "/url_get_cg_vlan_list", DeviceConfigRoutes::cgVlans)
                .route("POST", "/url_cg_delete_vlan", DeviceConfigRoutes::cgVlanDelete)
                .route("POST", "/url_get_cg_add_vlan", ex -> cgVlanSave(ex, true))
                .route("POST", "/url_get_cg_edit_vlan", ex -> cgVlanSave(ex, false))
                .route("GET", "/url_cg_version_check", DeviceConfigRoutes::cgVersionCheck)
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
            if (DeviceSettingRoutes.online(d)) {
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

    /**
     * method getCfg lists a device's backups, getLastCfg answers its latest one (result null when
     * none); saveCfg {devSN, reason, createTime, opType, param{fileName, downloadUrl}} backs up the
     * configuration of an online device of the account ({result success, errCode 0}; code 7 when it
     * is offline); rollbackCfg restores one of its backups.
     */
    static void rollback(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "devSN");
        String method = str(body, "method");
        JsonObject answer = new JsonObject();
        if ("saveCfg".equals(method)) {
            saveCfg(ex, body);
            return;
        }
        if ("getLastCfg".equals(method)) {
            JsonObject last = null;
            synchronized (ex.store.table(BACKUPS)) {
                for (JsonObject b : ex.store.table(BACKUPS)) {
                    if (sn != null && sn.equals(str(b, "devSN"))
                            && (last == null || b.get("createTime").getAsLong() >= last.get("createTime").getAsLong())) {
                        last = b;
                    }
                }
            }
            answer.addProperty("code", 0);
            answer.add("result", last == null ? com.google.gson.JsonNull.INSTANCE : last.deepCopy());
            ex.json(200, answer);
            return;
        }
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
            if (backup.has("config")) {
                dev.add("runningConfig", backup.get("config"));
            }
        }
        answer.addProperty("code", 0);
        answer.addProperty("result", "success");
        ex.json(200, answer);
    }

    /** A backup of the device's configuration as it runs now (runningConfig, its text), kept in BACKUPS. */
    static void saveCfg(CloudExchange ex, JsonObject body) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject d = DeviceDetailRoutes.ownDevice(ex, str(body, "devSN"));
        JsonObject param = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : new JsonObject();
        String fileName = str(param, "fileName");
        String reason = str(body, "reason");
        if (d == null || fileName == null || fileName.isEmpty() || reason == null || reason.trim().isEmpty()) {
            answer.addProperty("code", 1);
            answer.addProperty("result", "fail");
            answer.addProperty("message", d == null ? "device not found" : "invalid backup");
            ex.json(200, answer);
            return;
        }
        if (!DeviceSettingRoutes.online(d)) {
            answer.addProperty("code", DEVICE_OFFLINE);
            answer.addProperty("result", "fail");
            answer.addProperty("message", "device offline");
            ex.json(200, answer);
            return;
        }
        String config = d.has("runningConfig") ? str(d, "runningConfig") : "";
        String dir = str(param, "downloadUrl") == null ? "" : str(param, "downloadUrl");
        JsonObject b = new JsonObject();
        b.addProperty("_id", "backup-" + ex.store.nextId());
        b.addProperty("devSN", str(d, "devSn"));
        b.addProperty("createTime", body.has("createTime") ? body.get("createTime").getAsLong() : System.currentTimeMillis());
        b.addProperty("fileName", fileName);
        b.addProperty("filePath", dir + "/" + fileName);
        b.addProperty("fileSize", config.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
        b.addProperty("opType", body.has("opType") ? body.get("opType").getAsInt() : 1);
        b.addProperty("reason", reason.trim());
        b.addProperty("config", config);
        ex.store.table(BACKUPS).add(b);
        answer.addProperty("code", 0);
        answer.addProperty("result", "success");
        answer.addProperty("errCode", 0);
        ex.json(200, answer);
    }

    static void getTimezone(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject tz = ShopRoutes.shopOf(ex, ex.account(), ex.query("shop"));
        if (tz == null) {
            ex.fail(1, "no such shop");
            return;
        }
        // a shop whose zone was never set answers none set (empty zone and name)
        JsonObject data = new JsonObject();
        data.addProperty("timezone", tz.has("timezone") ? str(tz, "timezone") : "");
        data.addProperty("name", tz.has("timezone") ? str(tz, "name") : "");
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
        if (!DeviceSettingRoutes.online(d)) {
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
        if (d == null || !DeviceSettingRoutes.online(d)) {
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
            if (DeviceSettingRoutes.online(d)) {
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

    /** The WLANS row of the shop with that Name, or null. */
    static JsonObject wlan(CloudStore store, String shopId, String name) {
        synchronized (store.table(WLANS)) {
            for (JsonObject w : store.table(WLANS)) {
                if (shopId.equals(str(w, "shopId")) && name != null && name.equals(str(w, "Name"))) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The service fields of a posted config {SSID, Enable, HideSsid, AkmMode, PskPassPhraseKey, Radio, DefaultVlan, ...} and portalConfig. */
    private static void takeWlan(JsonObject w, JsonObject body) {
        JsonObject config = body.has("config") && body.get("config").isJsonObject() ? body.getAsJsonObject("config") : new JsonObject();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : config.entrySet()) {
            if (!"Name".equals(e.getKey()) && !e.getValue().isJsonNull()) {
                w.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (body.has("portalConfig") && body.get("portalConfig").isJsonObject()) {
            w.add("portalConfig", body.get("portalConfig").deepCopy());
        }
    }

    /**
     * A posted service must name an SSID of 1 to 32 characters and, when it is enabled, at least one
     * radio (a disabled service has none).
     */
    private static boolean validWlan(JsonObject body) {
        JsonObject config = body.has("config") && body.get("config").isJsonObject() ? body.getAsJsonObject("config") : null;
        String ssid = config == null ? null : str(config, "SSID");
        return ssid != null && !ssid.isEmpty() && ssid.length() <= 32 && config.has("Radio")
                && config.get("Radio").isJsonArray()
                && (config.getAsJsonArray("Radio").size() > 0 || !"true".equals(str(config, "Enable")));
    }

    /** ReqAddAPWifi {shopId, shopName, config{...}, portalConfig}: a new service of the shop, Name the lowest free number. */
    static void wlanAdd(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String shopId = str(body, "shopId");
        if (ShopRoutes.shopOf(ex, a, shopId) == null) {
            ex.fail(1, "no such shop");
            return;
        }
        if (!validWlan(body)) {
            ex.fail(1, "invalid service");
            return;
        }
        JsonObject w = new JsonObject();
        synchronized (ex.store.table(WLANS)) {
            int n = 1;
            while (wlan(ex.store, shopId, String.valueOf(n)) != null) {
                n++;
            }
            w.addProperty("shopId", shopId);
            w.addProperty("Name", String.valueOf(n));
            takeWlan(w, body);
            ex.store.table(WLANS).add(w);
        }
        JsonObject data = new JsonObject();
        data.add("Name", w.get("Name"));
        ex.ok(data);
    }

    /** ReqEditAPWifi {shopId, shopName, Name, config{...}, portalConfig}: the shop's service of that Name takes the config. */
    static void wlanModify(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String shopId = str(body, "shopId");
        JsonObject w = ShopRoutes.shopOf(ex, a, shopId) == null ? null : wlan(ex.store, shopId, str(body, "Name"));
        if (w == null) {
            ex.fail(1, "no such service");
            return;
        }
        if (!validWlan(body)) {
            ex.fail(1, "invalid service");
            return;
        }
        takeWlan(w, body);
        ex.ok(null);
    }

    /** A gateway's template as the Wi-Fi pages read it, with devSN and shopId. */
    private static JsonObject cgTemplateView(JsonObject t, JsonObject d) {
        JsonObject o = t.deepCopy();
        o.addProperty("devSN", str(d, "devSn"));
        o.add("shopId", d.get("shopId"));
        return o;
    }

    /**
     * {shopId, devSN} -> data{template}: the gateway shows one more service: a hidden template of it,
     * or a new one (Name the lowest free number) while it has fewer than its maxSsids; code 1 when
     * it has no room, DEVICE_OFFLINE when offline.
     */
    static void cgAddSsid(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        if (!DeviceSettingRoutes.online(d)) {
            ex.fail(DEVICE_OFFLINE, "device offline");
            return;
        }
        String sn = str(d, "devSn");
        List<JsonObject> table = ex.store.table(DeviceSettingRoutes.CG_WIFI);
        JsonObject slot = null;
        synchronized (table) {
            java.util.Set<String> names = new java.util.HashSet<>();
            for (JsonObject t : table) {
                if (sn.equals(str(t, "devSN"))) {
                    names.add(str(t, "Name"));
                    if (slot == null && t.has("Display") && !t.get("Display").getAsBoolean()) {
                        slot = t;
                    }
                }
            }
            int max = d.has("maxSsids") ? d.get("maxSsids").getAsInt() : CG_SSID_SLOTS;
            if (slot == null && names.size() < max) {
                int n = 1;
                while (names.contains(String.valueOf(n))) {
                    n++;
                }
                slot = freshCgTemplate(sn, String.valueOf(n));
                table.add(slot);
            }
            if (slot != null) {
                slot.addProperty("Display", true);
            }
        }
        if (slot == null) {
            ex.fail(1, "The number of SSIDs has reached the limit");
            return;
        }
        ex.ok(cgTemplateView(slot, d));
    }

    static JsonObject freshCgTemplate(String sn, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("devSN", sn);
        t.addProperty("Name", name);
        t.addProperty("SSID", "");
        t.addProperty("Description", "");
        t.addProperty("Display", false);
        t.addProperty("Enable", false);
        t.addProperty("HideSsid", false);
        t.addProperty("DefaultVlan", 1);
        t.addProperty("UserIsolation", false);
        t.add("Radio", new JsonArray());
        JsonObject portal = new JsonObject();
        portal.addProperty("Enable", false);
        portal.addProperty("EscapeEnable", false);
        portal.addProperty("TemplateId", "");
        t.add("Portal", portal);
        JsonObject rate = new JsonObject();
        rate.addProperty("Enable", false);
        t.add("STClientRateLimit", rate);
        JsonObject security = new JsonObject();
        security.addProperty("Enable", false);
        security.addProperty("PskPassPhraseKey", "");
        t.add("ServiceSecurity", security);
        return t;
    }

    /**
     * {shopId, devSN, Name, SSID, DefaultVlan, HideSsid, Enable, Description, UserIsolation,
     * ServiceSecurity, STClientRateLimit, Portal, Radio}: the gateway's template of that Name takes
     * them (UserIsolation 1 is on); refused for an offline gateway or an SSID of no 1 to 32 characters.
     */
    static void cgModify(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        JsonObject t = d == null ? null : find(ex.store, DeviceSettingRoutes.CG_WIFI, "devSN", "Name", str(d, "devSn"), str(body, "Name"));
        if (t == null) {
            ex.fail(1, "no such service");
            return;
        }
        if (!DeviceSettingRoutes.online(d)) {
            ex.fail(DEVICE_OFFLINE, "device offline");
            return;
        }
        String ssid = str(body, "SSID");
        if (ssid == null || ssid.isEmpty() || ssid.length() > 32) {
            ex.fail(1, "invalid SSID");
            return;
        }
        for (String k : new String[]{"SSID", "DefaultVlan", "HideSsid", "Enable", "Description", "ServiceSecurity",
                "STClientRateLimit", "Portal", "Radio"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                t.add(k, body.get(k).deepCopy());
            }
        }
        if (body.has("UserIsolation")) {
            com.google.gson.JsonPrimitive iso = body.getAsJsonPrimitive("UserIsolation");
            t.addProperty("UserIsolation", iso.isBoolean() ? iso.getAsBoolean() : iso.getAsInt() == 1);
        }
        JsonObject portal = t.getAsJsonObject("Portal");
        if (portal != null && portal.has("TemplateId")) {
            portal.addProperty("TemplateId", portal.get("TemplateId").getAsString());
        }
        t.addProperty("Display", true);
        ex.ok(null);
    }

    /** The row of a table whose two keys have those values, or null. */
    static JsonObject find(CloudStore store, String table, String key1, String key2, String v1, String v2) {
        if (v1 == null || v2 == null) {
            return null;
        }
        synchronized (store.table(table)) {
            for (JsonObject o : store.table(table)) {
                if (v1.equals(str(o, key1)) && v2.equals(str(o, key2))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** {acSn, ssid, stName, storeId (the portal template's id), v3flag}: that portal template takes the SSID. */
    static void cgPortalSsid(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject portal = find(ex.store, DeviceDetailRoutes.PORTALS, "id", "stName", str(body, "storeId"), str(body, "stName"));
        if (portal == null || ShopRoutes.shopOf(ex, ex.account(), str(portal, "storeId")) == null) {
            ex.fail(1, "no such portal");
            return;
        }
        portal.addProperty("ssid", str(body, "ssid"));
        ex.ok(null);
    }

    /**
     * RequestOtherUpdateVlanBean {shopId, shopName, DevSN, devName, VLANID, Description, Ipv4Address,
     * Ipv4Mask}: a new VLAN of the device (2 to 4094, not one it has), or the change of one it has;
     * refused for an offline device.
     */
    static void otherVlanSave(CloudExchange ex, boolean create) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "DevSN");
        JsonObject d = ShopRoutes.shopOf(ex, ex.account(), str(body, "shopId")) == null ? null : shopDevice(ex, str(body, "shopId"), sn);
        int id = body.has("VLANID") ? body.get("VLANID").getAsInt() : 0;
        JsonObject v = d == null ? null : find(ex.store, VLANS, "DevSN", "VLANID", sn, String.valueOf(id));
        if (d == null || id < 1 || id > 4094 || (create ? v != null || id == 1 : v == null)) {
            ex.fail(1, create ? "invalid VLAN ID" : "no such VLAN");
            return;
        }
        if (!DeviceSettingRoutes.online(d)) {
            ex.fail(DEVICE_OFFLINE, "device offline");
            return;
        }
        if (create) {
            v = new JsonObject();
            v.addProperty("DevSN", sn);
            v.addProperty("VLANID", id);
            v.addProperty("Name", String.format("VLAN %04d", id));
            v.addProperty("IfName", "Vlan-interface" + id);
            ex.store.table(VLANS).add(v);
        }
        v.addProperty("Description", str(body, "Description") == null ? "" : str(body, "Description"));
        JsonObject ip = new JsonObject();
        ip.addProperty("Ipv4Address", str(body, "Ipv4Address") == null ? "" : str(body, "Ipv4Address"));
        ip.addProperty("Ipv4Mask", str(body, "Ipv4Mask") == null ? "" : str(body, "Ipv4Mask"));
        v.add("Ipv4", ip);
        ex.ok(null);
    }

    /** The gateway of a body {shopId, devSN} in a shop of the account, or null after answering the failure. */
    private static JsonObject gateway(CloudExchange ex, JsonObject body) throws IOException {
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
        }
        return d;
    }

    /** {devSN, shopId, pageSize, pageIndex, sortType} -> data{list[the gateway's VLANs by vlanId], total}. */
    static void cgVlans(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = gateway(ex, ex.json());
        if (d == null) {
            return;
        }
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject v : new java.util.ArrayList<>(ex.store.table(CG_VLANS))) {
            if (str(d, "devSn").equals(str(v, "devSN"))) {
                rows.add(v.deepCopy());
            }
        }
        rows.sort(java.util.Comparator.comparingInt(v -> v.get("vlanId").getAsInt()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /** {devSN, vlanId[...], shopId}: deletes those VLANs of an online gateway; VLAN 1 stays. */
    static void cgVlanDelete(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = gateway(ex, body);
        if (d == null) {
            return;
        }
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        if (body.has("vlanId") && body.get("vlanId").isJsonArray()) {
            for (com.google.gson.JsonElement e : body.getAsJsonArray("vlanId")) {
                ids.add(e.getAsInt());
            }
        }
        if (ids.isEmpty() || ids.contains(1)) {
            ex.fail(1, "cannot delete");
            return;
        }
        if (!DeviceSettingRoutes.online(d)) {
            ex.fail(DEVICE_OFFLINE, "device offline");
            return;
        }
        ex.store.table(CG_VLANS).removeIf(v -> str(d, "devSn").equals(str(v, "devSN")) && ids.contains(v.get("vlanId").getAsInt()));
        ex.ok(null);
    }

    /**
     * {shopId, devSN, vlanId, desp, ipMode (0 static: ipv4, mask, dhcpEnable, startIp, endIp; 1 none)}:
     * a new VLAN of the gateway (2 to 4094, not one it has) or the change of one it has; refused for
     * an offline gateway.
     */
    static void cgVlanSave(CloudExchange ex, boolean create) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = gateway(ex, body);
        if (d == null) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(String.valueOf(str(body, "vlanId")).trim());
        } catch (NumberFormatException e) {
            id = 0;
        }
        String sn = str(d, "devSn");
        JsonObject v = find(ex.store, CG_VLANS, "devSN", "vlanId", sn, String.valueOf(id));
        if (id < 1 || id > 4094 || (create ? v != null || id == 1 : v == null)) {
            ex.fail(1, create ? "invalid VLAN ID" : "no such VLAN");
            return;
        }
        if (!DeviceSettingRoutes.online(d)) {
            ex.fail(DEVICE_OFFLINE, "device offline");
            return;
        }
        if (create) {
            v = new JsonObject();
            v.addProperty("devSN", sn);
            v.addProperty("id", String.valueOf(ex.store.nextId()));
            v.addProperty("vlanId", id);
            v.addProperty("maxCli", 0);
            v.add("members", new JsonArray());
            ex.store.table(CG_VLANS).add(v);
        }
        for (String k : new String[]{"desp", "ipMode", "ipv4", "mask", "startIp", "endIp"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                v.add(k, body.get(k).deepCopy());
            }
        }
        if (body.has("dhcpEnable")) {
            com.google.gson.JsonPrimitive dhcp = body.getAsJsonPrimitive("dhcpEnable");
            v.addProperty("dhcpEnable", (dhcp.isBoolean() ? dhcp.getAsBoolean() : dhcp.getAsInt() == 1) ? 1 : 0);
        }
        ex.ok(null);
    }

    /** ?devSN=&shopId= -> data[{function, minVer, support}]: the functions the gateway reports (cgFunctions), none when it reports none. */
    static void cgVersionCheck(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        ex.ok(d.has("cgFunctions") ? d.get("cgFunctions").deepCopy() : new JsonArray());
    }
}
