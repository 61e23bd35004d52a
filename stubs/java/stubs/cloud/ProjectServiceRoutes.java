/*
 * Stand-in routes of the cloud platform for the services of a project (min-mode screens):
 * importing a project's discovered devices (url_importing_device, its task read back by
 * url_importing_result), the devices whose management credentials are checked
 * (url_req_validate_dev, from the table "validateDevs" {shopId, devSn, devAlias, customType,
 * user, devModel, lastValidateTime, validateStatus}, each with the management account that the
 * device really has, devUser and devPassword, which are not listed). url_edit_validate_dev sets
 * the account the platform manages a device with and checks it at once: validateStatus 1 when it
 * is the device's, 103 when not; a serial the account's projects lack fails with reason 4.
 * An import moves each posted device that the project's "discovered" table (ProjectRoutes) holds
 * into its "devices"; a serial the project has not discovered fails with reason 4 in the task's
 * failInfo. Import tasks are kept in "importTasks" {key, shopId, status, success, fail, total,
 * failInfo}.
 * The APs that an AC of a project manages are kept in "acAps" {shopId, acSN, acName, apSN, apName,
 * apModel, macAddr, ipv4Addr, onlineTime, softVersion, status (1 online), customType ("ac", the
 * kind of device that manages it), ledMode, ledHeartbeats, restarts, addTime}:
 * get_single_ap_info reads one by AC and name, url_min_mode_get_ap finds them by serial and status,
 * and ant_confmgr runs the AC's command lines on them (reset wlan ap name X restarts it, wlan
 * rename-ap OLD NEW renames it, undo wlan ap X removes it), answering {result, errCode} as the AC
 * does; a command on an AP the AC does not manage fails with errCode 1. ap_delete_and_sync
 * {shopId, acSN, apName} records in "apDeleteSyncs" that the platform synced such a removal.
 * A cloud AP of the project (a device record of ShopDeviceRoutes) is its own AC: these lookups
 * find it by its serial as acSN and its alias as apName, and act on its record.
 * An AP's LED: get_ap_light reads ledMode of the listed APs of the AC, update_ap_light sets it,
 * and timer_led_heart (sent while the LED flashes) is counted in the AP's ledHeartbeats.
 * Delivery reports: url_deliveryReportPdf keeps the posted report in "reports" {id, shopId,
 * shopName, topoUrl, deviceInfo, deviceDetailInfo} and starts a task (AccountRoutes' "tasks",
 * finished at once) whose value is the address of the report's PDF, /report_pdf/ID, written from
 * the posted report and the project's custom report content (reportInfo below). The IT
 * service's sign-in (/it/user/login {account, password}: a token) and
 * bom descriptions (/it/queryBomDescribe {boms} with the token as Authorization, from the table
 * "bomDescriptions" {bom, describe}) stand in for the outside IT service that the app reaches
 * through its settings it.login.url and it.dev.desc.url.
 * A project's custom report content is kept in "reportInfo", one row a project {shopId,
 * indexDetail {reportName, copyRight, deliveryTime, projectIntroduction, shopName}, logoUrl,
 * company {companyName, address, postalCode, website, servicePhone}, companyFlag, teamFlag,
 * team [{id, name, duty, contactInfo}], deviceInfo [..], deviceDetailInfo [..]}:
 * url_queryReportInfo?shopId=&type= reads one part (data as JSON text, lists as TYPEList),
 * url_addReportInfo?shopId=&type= (PUT) sets it or adds a row with a new id to a list,
 * url_updateReportInfo {type, shopId, TYPE} sets a flag, url_deleteReportInfo {type, shopId, id}
 * removes a row.
 * A project's scheduled LED light-off is kept on its record under "ledCron" {status, taskType (0
 * late night, 1 custom), isAllDevices, devSns, openTime, closeTime}: url_set_getCronStatus and
 * url_set_switchCronStatus read and set the status, url_get_CronDevices, url_set_getCronDetail and
 * url_set_switchCronTask the schedule; a cloud AP's LED (ledMode on its device record, 1 dark) is
 * set by url_set_cloudapledmode and url_set_changeshopcloudapledmode and read with its place in
 * the schedule by url_set_refreshApDeviceApp.
 * Also: the removal of devices awaiting credential checks (url_delete_validate_dev) and the log of
 * the checks made ("validateLogs", url_req_validate_log); a project's discovery of new devices
 * (url_discovering_device, url_discovering_result, kept in "discoveries"); changes to a temporary
 * user (url_users_updateTmpUser, TmpUserRoutes' table); pictures uploaded (url_upload_image, kept
 * in "uploadedImages" and served at /uploaded_image/ID).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

public final class ProjectServiceRoutes {
    public static final String VALIDATE_DEVS = "validateDevs";
    public static final String IMPORT_TASKS = "importTasks";
    public static final String AC_APS = "acAps";
    public static final String AP_DELETE_SYNCS = "apDeleteSyncs";
    public static final String REPORTS = "reports";
    public static final String BOM_DESCRIPTIONS = "bomDescriptions";
    public static final String REPORT_INFO = "reportInfo";
    static final String IT_TOKENS = "itTokens";
    /** Credential checks made: {devSN, shopId, validateTime, result (validateStatus)}. */
    public static final String VALIDATE_LOGS = "validateLogs";
    /** Discoveries asked for: {id, shopId, time}; the stand-in's devices answer at once. */
    public static final String DISCOVERIES = "discoveries";
    /** Pictures uploaded: {id, owner, type, data (Base64)}, served at /uploaded_image/ID. */
    public static final String IMAGES = "uploadedImages";

    private ProjectServiceRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/url_req_validate_dev", ProjectServiceRoutes::validateDevs)
                .route("PUT", "/url_edit_validate_dev", ProjectServiceRoutes::editValidateDev)
                .route("POST", "/url_importing_device", ProjectServiceRoutes::importDevices)
                .route("GET", "/url_importing_result", ProjectServiceRoutes::importResult)
                .route("POST", "/get_single_ap_info", ProjectServiceRoutes::singleAp)
                .route("POST", "/url_min_mode_get_ap", ProjectServiceRoutes::findAps)
                .route("POST", "/ant_confmgr", ProjectServiceRoutes::acCommand)
                .route("POST", "/ap_delete_and_sync", ProjectServiceRoutes::apDeleteSync)
                .route("POST", "/get_ap_light", ex -> apLed(ex, "get"))
                .route("POST", "/update_ap_light", ex -> apLed(ex, "update"))
                .route("POST", "/timer_led_heart", ex -> apLed(ex, "heart"))
                .route("POST", "/url_deliveryReportPdf", ProjectServiceRoutes::exportReport)
                .route("GET", "/report_pdf/*", ProjectServiceRoutes::reportPdf)
                .route("POST", "/it/user/login", ProjectServiceRoutes::itLogin)
                .route("POST", "/it/queryBomDescribe", ProjectServiceRoutes::bomDescriptions)
                .route("GET", "/url_queryReportInfo", ProjectServiceRoutes::queryReportInfo)
                .route("PUT", "/url_addReportInfo", ProjectServiceRoutes::addReportInfo)
                .route("POST", "/url_updateReportInfo", ProjectServiceRoutes::updateReportInfo)
                .route("POST", "/url_deleteReportInfo", ProjectServiceRoutes::deleteReportInfo)
                .route("POST", "/url_set_getCronStatus", ProjectServiceRoutes::cronStatus)
                .route("POST", "/url_set_switchCronStatus", ProjectServiceRoutes::switchCronStatus)
                .route("POST", "/url_get_CronDevices", ProjectServiceRoutes::cronDevices)
                .route("POST", "/url_set_getCronDetail", ProjectServiceRoutes::cronDetail)
                .route("POST", "/url_set_switchCronTask", ProjectServiceRoutes::switchCronTask)
                .route("POST", "/url_set_refreshApDeviceApp", ProjectServiceRoutes::apLedStates)
                .route("POST", "/url_set_cloudapledmode", ProjectServiceRoutes::cloudApLed)
                .route("POST", "/url_set_changeshopcloudapledmode", ProjectServiceRoutes::cloudApLed)
                .route("POST", "/url_delete_validate_dev", ProjectServiceRoutes::deleteValidateDevs)
                .route("POST", "/url_req_validate_log", ProjectServiceRoutes::validateLog)
                .route("GET", "/url_discovering_device", ProjectServiceRoutes::discover)
                .route("GET", "/url_discovering_result", ProjectServiceRoutes::discoverResult)
                .route("POST", "/url_users_updateTmpUser", ProjectServiceRoutes::updateTmpUser)
                .route("POST", "/url_upload_image", ProjectServiceRoutes::uploadImage)
                .route("GET", "/uploaded_image/*", ProjectServiceRoutes::uploadedImage);
    }

    /** A device of the project that the project's discovery found and that is not yet imported. */
    public static JsonObject addDiscovered(CloudStore store, JsonObject shop, String sn, String model, String type) {
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(store.nextId()));
        d.add("shopId", shop.get("shopId"));
        d.addProperty("sn", sn);
        d.addProperty("name", model + "-" + sn.substring(sn.length() - 4));
        d.addProperty("model", model);
        d.addProperty("mac", "");
        d.addProperty("type", type);
        d.addProperty("status", 0);
        store.table(ProjectRoutes.DISCOVERED).add(d);
        return d;
    }

    /** The project named by the query's or the body's shopId when the account owns it; else answered. */
    private static JsonObject shopOf(CloudExchange ex, String shopId) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return null;
        }
        JsonObject shop = ProjectRoutes.ownShop(ex, a, shopId);
        if (shop == null) {
            ex.fail(1, "no such project");
        }
        return shop;
    }

    /** url_req_validate_dev {regionId, shopId}: the project's devices with checked credentials. */
    static void validateDevs(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, AccountRoutes.str(ex.json(), "shopId"));
        if (shop == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : AccountRoutes.snapshot(ex.store.table(VALIDATE_DEVS))) {
            if (d.get("shopId").getAsLong() == shop.get("shopId").getAsLong()) {
                JsonObject o = d.deepCopy();
                o.remove("devUser");
                o.remove("devPassword");
                list.add(o);
            }
        }
        ex.ok(list);
    }

    /** url_edit_validate_dev {isAuth, user, password, devSnList}: {success:[sn], fail:[{devSn, reason}]}. */
    static void editValidateDev(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray success = new JsonArray();
        JsonArray fail = new JsonArray();
        for (JsonElement sn : req.has("devSnList") ? req.getAsJsonArray("devSnList") : new JsonArray()) {
            JsonObject dev = null;
            for (JsonObject d : AccountRoutes.snapshot(ex.store.table(VALIDATE_DEVS))) {
                if (sn.getAsString().equalsIgnoreCase(AccountRoutes.str(d, "devSn"))
                        && ProjectRoutes.ownShop(ex, a, AccountRoutes.str(d, "shopId")) != null) {
                    dev = d;
                }
            }
            if (dev == null) {
                JsonObject f = new JsonObject();
                f.add("devSn", sn);
                f.addProperty("reason", 4);
                fail.add(f);
                continue;
            }
            dev.addProperty("user", AccountRoutes.str(req, "user"));
            if (req.has("isAuth") && req.get("isAuth").getAsBoolean()) {
                boolean right = AccountRoutes.str(req, "user").equals(AccountRoutes.str(dev, "devUser"))
                        && AccountRoutes.str(req, "password").equals(AccountRoutes.str(dev, "devPassword"));
                dev.addProperty("validateStatus", right ? 1 : 103);
                dev.addProperty("lastValidateTime", System.currentTimeMillis());
                JsonObject log = new JsonObject();
                log.add("devSN", dev.get("devSn"));
                log.add("shopId", dev.get("shopId"));
                log.add("validateTime", dev.get("lastValidateTime"));
                log.add("result", dev.get("validateStatus"));
                ex.store.table(VALIDATE_LOGS).add(log);
            }
            success.add(sn);
        }
        JsonObject data = new JsonObject();
        data.add("success", success);
        data.add("fail", fail);
        ex.ok(data);
    }

    /** url_importing_device?shopId= {shopId, devices:[{mac, name, shopId, sn, type}]}: the key of the import task. */
    static void importDevices(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, ex.query("shopId"));
        if (shop == null) {
            return;
        }
        JsonObject req = ex.json();
        if (!req.has("devices") || !req.get("devices").isJsonArray()) {
            ex.fail(1, "no devices");
            return;
        }
        long shopId = shop.get("shopId").getAsLong();
        JsonObject failInfo = new JsonObject();
        int success = 0;
        List<JsonObject> discovered = ex.store.table(ProjectRoutes.DISCOVERED);
        for (JsonElement e : req.getAsJsonArray("devices")) {
            String sn = AccountRoutes.str(e.getAsJsonObject(), "sn");
            JsonObject found = null;
            for (JsonObject d : AccountRoutes.snapshot(discovered)) {
                if (d.get("shopId").getAsLong() == shopId && sn.equalsIgnoreCase(AccountRoutes.str(d, "sn"))) {
                    found = d;
                }
            }
            if (found == null) {
                failInfo.addProperty(sn, 4);
                continue;
            }
            discovered.remove(found);
            ShopDeviceRoutes.addDevice(ex.store, shop, sn, AccountRoutes.str(found, "name"), AccountRoutes.str(found, "model"),
                    AccountRoutes.str(found, "type"), true);
            success++;
        }
        JsonObject task = new JsonObject();
        task.addProperty("key", "LongTimeTask:register:shopId:" + shopId + ":" + ex.store.nextId());
        task.addProperty("shopId", shopId);
        task.addProperty("status", 0);
        task.addProperty("success", success);
        task.addProperty("fail", failInfo.size());
        task.addProperty("total", success + failInfo.size());
        task.add("failInfo", failInfo);
        ex.store.table(IMPORT_TASKS).add(task);
        ex.ok(task.get("key").getAsString());
    }

    /** url_importing_result?shopId=&operator=register&redis_key=: the import task, finished at once. */
    static void importResult(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, ex.query("shopId"));
        if (shop == null) {
            return;
        }
        for (JsonObject t : AccountRoutes.snapshot(ex.store.table(IMPORT_TASKS))) {
            if (AccountRoutes.str(t, "key").equals(ex.query("redis_key"))) {
                JsonObject o = t.deepCopy();
                o.remove("key");
                o.remove("shopId");
                ex.ok(o);
                return;
            }
        }
        ex.fail(1, "no such import task");
    }

    /**
     * An AP of the project managed by the AC with this serial; acName is the name of the AC's
     * device record ("AC-" and the serial's last four characters when the platform has none).
     */
    public static JsonObject addAcAp(CloudStore store, JsonObject shop, String acSN, String apSN, String apName, boolean online) {
        JsonObject ap = new JsonObject();
        JsonObject ac = ShopDeviceRoutes.deviceBySn(store, acSN);
        ap.add("shopId", shop.get("shopId"));
        ap.addProperty("acSN", acSN);
        ap.addProperty("acName", ac != null ? AccountRoutes.str(ac, "devAlias") : "AC-" + acSN.substring(acSN.length() - 4));
        ap.addProperty("apSN", apSN);
        ap.addProperty("apName", apName);
        ap.addProperty("apModel", "WA5530");
        ap.addProperty("macAddr", "");
        ap.addProperty("ipv4Addr", "");
        ap.addProperty("onlineTime", "0");
        ap.addProperty("softVersion", "");
        ap.addProperty("status", online ? 1 : 0);
        ap.addProperty("customType", "ac");
        ap.addProperty("ledMode", 0);
        ap.addProperty("ledHeartbeats", 0);
        ap.addProperty("restarts", 0);
        ap.addProperty("addTime", System.currentTimeMillis());
        store.table(AC_APS).add(ap);
        return ap;
    }

    /**
     * The AP of the project that the AC with this serial manages under this name: a row of
     * acAps, or a cloud AP of the project (a device record, its own AC), or null.
     */
    private static JsonObject acAp(CloudExchange ex, String shopId, String acSN, String apName) {
        for (JsonObject ap : AccountRoutes.snapshot(ex.store.table(AC_APS))) {
            if (AccountRoutes.str(ap, "shopId").equals(shopId) && AccountRoutes.str(ap, "acSN").equalsIgnoreCase(acSN)
                    && AccountRoutes.str(ap, "apName").equals(apName)) {
                return ap;
            }
        }
        JsonObject d = cloudApNamed(ex.store, acSN, apName);
        return d != null && AccountRoutes.str(d, "shopId").equals(shopId) ? d : null;
    }

    /** The cloud AP with this serial when it has this name, or null. */
    private static JsonObject cloudApNamed(CloudStore store, String sn, String apName) {
        JsonObject d = ShopDeviceRoutes.deviceBySn(store, sn);
        return d != null && AccountRoutes.str(d, "customTypeStr").toLowerCase().endsWith("ap")
                && AccountRoutes.str(d, "devAlias").equals(apName) ? d : null;
    }

    /** The key of an AP's name: "devAlias" on a cloud AP's device record, "apName" on a row of acAps. */
    private static String nameKey(JsonObject ap) {
        return ap.has("devSn") ? "devAlias" : "apName";
    }

    /** A number of the record, 0 when it has none. */
    private static int count(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /**
     * A row of acAps as the AP pages read it, with the seconds since it was added (onlineTime), the
     * clients associated to it (staCount) and the rates and traffic it reports (0 until it does).
     */
    private static JsonObject apView(CloudStore store, JsonObject ap) {
        JsonObject o = ap.deepCopy();
        o.addProperty("shopId", AccountRoutes.str(ap, "shopId"));
        o.addProperty("staCount", ShopDeviceRoutes.clientsOn(store, ap.get("shopId").getAsLong(), AccountRoutes.str(ap, "apSN")));
        if (ap.has("addTime")) {
            o.addProperty("onlineTime", String.valueOf(Math.max(0, (System.currentTimeMillis() - ap.get("addTime").getAsLong()) / 1000)));
        }
        for (String k : new String[]{"transmitRate", "receiveRate", "transmitTraffic", "receiveTraffic"}) {
            o.addProperty(k, ap.has(k) ? ap.get(k).getAsDouble() : 0);
        }
        o.remove("restarts");
        o.remove("ledMode");
        o.remove("ledHeartbeats");
        return o;
    }

    /** get_single_ap_info {shopId, acSN, apName, fitap}: the AP. */
    static void singleAp(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        JsonObject ap = acAp(ex, AccountRoutes.str(shop, "shopId"), AccountRoutes.str(req, "acSN"), AccountRoutes.str(req, "apName"));
        if (ap == null) {
            ex.fail(1, "no such AP");
            return;
        }
        ex.ok(ap.has("devSn") ? ShopDeviceRoutes.apRow(ex.store, ap) : apView(ex.store, ap));
    }

    /** url_min_mode_get_ap {user, shops:[id], findOpt:{status:[..], apSN}, limit}: {apList}. */
    static void findAps(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject opt = req.has("findOpt") && req.get("findOpt").isJsonObject() ? req.getAsJsonObject("findOpt") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject ap : AccountRoutes.snapshot(ex.store.table(AC_APS))) {
            boolean own = false;
            for (JsonElement id : req.has("shops") ? req.getAsJsonArray("shops") : new JsonArray()) {
                own |= id.getAsString().equals(AccountRoutes.str(ap, "shopId")) && ProjectRoutes.ownShop(ex, a, id.getAsString()) != null;
            }
            boolean status = !opt.has("status") || opt.getAsJsonArray("status").contains(ap.get("status"));
            boolean sn = !opt.has("apSN") || AccountRoutes.str(opt, "apSN").equalsIgnoreCase(AccountRoutes.str(ap, "apSN"));
            if (own && status && sn) {
                list.add(apView(ex.store, ap));
            }
        }
        JsonObject data = new JsonObject();
        data.add("apList", list);
        data.addProperty("totalCount", list.size());
        ex.ok(data);
    }

    /** ant_confmgr {devSN (the AC), cmdProxy}: runs the AC's command lines on its APs. */
    static void acCommand(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String acSN = AccountRoutes.str(req, "devSN");
        for (String line : AccountRoutes.str(req, "cmdProxy").split("\n")) {
            String t = line.trim();
            String[] w = t.split(" +");
            String name = t.startsWith("reset wlan ap name ") ? w[4]
                    : t.startsWith("wlan rename-ap ") ? w[2] : t.startsWith("undo wlan ap ") ? w[3] : null;
            if (name == null) {
                continue;
            }
            JsonObject ap = null;
            for (JsonObject r : AccountRoutes.snapshot(ex.store.table(AC_APS))) {
                if (acSN.equalsIgnoreCase(AccountRoutes.str(r, "acSN")) && name.equals(AccountRoutes.str(r, "apName"))
                        && ProjectRoutes.ownShop(ex, a, AccountRoutes.str(r, "shopId")) != null) {
                    ap = r;
                }
            }
            JsonObject own = cloudApNamed(ex.store, acSN, name);
            if (ap == null && own != null && ProjectRoutes.ownShop(ex, a, AccountRoutes.str(own, "shopId")) != null) {
                ap = own;
            }
            if (ap == null) {
                ex.json(200, "{\"result\":\"fail\",\"errCode\":1}");
                return;
            }
            if (w[0].equals("reset")) {
                ap.addProperty("restarts", count(ap, "restarts") + 1);
            } else if (w[0].equals("wlan")) {
                ap.addProperty(nameKey(ap), w[3]);
            } else {
                ex.store.table(ap == own ? ShopDeviceRoutes.DEVICES : AC_APS).remove(ap);
            }
            MessageRoutes.logOperation(ex, a, "APs", (w[0].equals("reset") ? "Restarted the AP " : w[0].equals("wlan")
                    ? "Renamed the AP " + name + " " : "Deleted the AP ") + AccountRoutes.str(ap, nameKey(ap)));
        }
        ex.json(200, "{\"result\":\"success\",\"errCode\":0}");
    }

    /**
     * get_ap_light, update_ap_light {ledMode} and timer_led_heart, each {shopId, devSN (the AC),
     * apList:[{apName, apDevSN}]}: the APs' ledMode, set or kept flashing.
     */
    static void apLed(CloudExchange ex, String what) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : req.has("apList") ? req.getAsJsonArray("apList") : new JsonArray()) {
            JsonObject ap = acAp(ex, AccountRoutes.str(shop, "shopId"), AccountRoutes.str(req, "devSN"),
                    AccountRoutes.str(e.getAsJsonObject(), "apName"));
            if (ap == null) {
                ex.fail(1, "no such AP");
                return;
            }
            if (what.equals("update")) {
                ap.add("ledMode", req.get("ledMode"));
            } else if (what.equals("heart")) {
                ap.addProperty("ledHeartbeats", count(ap, "ledHeartbeats") + 1);
            }
            JsonObject o = new JsonObject();
            o.add("apName", ap.get(nameKey(ap)));
            o.addProperty("ledMode", count(ap, "ledMode"));
            out.add(o);
        }
        ex.ok(what.equals("get") ? out : null);
    }

    /** ap_delete_and_sync {shopId, acSN, apName}: records the sync of a removed AP. */
    static void apDeleteSync(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        if (acAp(ex, AccountRoutes.str(shop, "shopId"), AccountRoutes.str(req, "acSN"), AccountRoutes.str(req, "apName")) != null) {
            ex.json(200, "{\"result\":\"fail\",\"errCode\":1}");
            return;
        }
        JsonObject sync = req.deepCopy();
        sync.add("shopId", shop.get("shopId"));
        ex.store.table(AP_DELETE_SYNCS).add(sync);
        ex.json(200, "{\"result\":\"success\",\"errCode\":0}");
    }

    /** url_deliveryReportPdf {shopId, shopName, topoUrl, deviceInfo, deviceDetailInfo}: the key of the report task. */
    static void exportReport(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        JsonObject report = req.deepCopy();
        report.addProperty("id", ex.store.nextId());
        report.add("shopId", shop.get("shopId"));
        ex.store.table(REPORTS).add(report);
        JsonObject task = new JsonObject();
        task.addProperty("key", "LongTimeTask:deliveryReport:" + report.get("id").getAsLong());
        task.addProperty("status", 0);
        task.addProperty("value", "https://" + ex.header("Host") + "/report_pdf/" + report.get("id").getAsLong());
        ex.store.table(AccountRoutes.TASKS).add(task);
        ex.ok(task.get("key").getAsString());
    }

    /** /report_pdf/ID: the report as a one-page PDF listing the project and its devices. */
    static void reportPdf(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String id = ex.path().substring("/report_pdf/".length());
        for (JsonObject r : AccountRoutes.snapshot(ex.store.table(REPORTS))) {
            if (AccountRoutes.str(r, "id").equals(id) && ProjectRoutes.ownShop(ex, a, AccountRoutes.str(r, "shopId")) != null) {
                StringBuilder lines = new StringBuilder("(" + AccountRoutes.str(r, "shopName") + ") Tj");
                JsonObject info = reportInfo(ex, ProjectRoutes.ownShop(ex, a, AccountRoutes.str(r, "shopId")));
                lines.append(" 0 -20 Td (").append(AccountRoutes.str(info.getAsJsonObject("indexDetail"), "reportName"))
                        .append(" ").append(AccountRoutes.str(info.getAsJsonObject("company"), "companyName")).append(") Tj");
                for (JsonElement m : info.getAsJsonArray("team")) {
                    lines.append(" 0 -20 Td (").append(AccountRoutes.str(m.getAsJsonObject(), "name")).append(" ")
                            .append(AccountRoutes.str(m.getAsJsonObject(), "duty")).append(") Tj");
                }
                for (JsonElement d : r.has("deviceInfo") ? r.getAsJsonArray("deviceInfo") : new JsonArray()) {
                    JsonObject o = d.getAsJsonObject();
                    lines.append(" 0 -20 Td (").append(AccountRoutes.str(o, "deviceModel")).append(" x")
                            .append(AccountRoutes.str(o, "count")).append(" ").append(AccountRoutes.str(o, "productIntroduction"))
                            .append(") Tj");
                }
                ex.send(200, "application/pdf", pdf("BT /F1 14 Tf 40 800 Td " + lines + " ET"));
                return;
            }
        }
        ex.text(404, "no such report");
    }

    /** A one-page A4 PDF drawing this content stream. */
    static String pdf(String content) {
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = out.length();
        return out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    /** /it/user/login {account, password}: {token}; both must be given. */
    static void itLogin(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        if (AccountRoutes.str(req, "account").isEmpty() || AccountRoutes.str(req, "password").isEmpty()) {
            ex.json(401, "{\"message\":\"account and password needed\"}");
            return;
        }
        JsonObject t = new JsonObject();
        t.addProperty("token", "it-" + ex.store.nextId());
        ex.store.table(IT_TOKENS).add(t);
        ex.json(200, t);
    }

    /** /it/queryBomDescribe {boms} (Authorization: token): {res: {data: [{bom, describe}]}}. */
    static void bomDescriptions(CloudExchange ex) throws IOException {
        String token = String.valueOf(ex.header("Authorization"));
        if (AccountRoutes.snapshot(ex.store.table(IT_TOKENS)).stream().noneMatch(t -> token.equals(AccountRoutes.str(t, "token")))) {
            ex.json(401, "{\"message\":\"not signed in\"}");
            return;
        }
        JsonObject req = ex.json();
        JsonArray data = new JsonArray();
        for (JsonElement bom : req.has("boms") ? req.getAsJsonArray("boms") : new JsonArray()) {
            for (JsonObject d : AccountRoutes.snapshot(ex.store.table(BOM_DESCRIPTIONS))) {
                if (bom.getAsString().equalsIgnoreCase(AccountRoutes.str(d, "bom"))) {
                    data.add(d);
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("data", data);
        JsonObject o = new JsonObject();
        o.add("res", res);
        ex.json(200, o);
    }

    /** The project's reportInfo row, made empty (flags 1) on first use. */
    static JsonObject reportInfo(CloudExchange ex, JsonObject shop) {
        for (JsonObject r : AccountRoutes.snapshot(ex.store.table(REPORT_INFO))) {
            if (AccountRoutes.str(r, "shopId").equals(AccountRoutes.str(shop, "shopId"))) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.add("shopId", shop.get("shopId"));
        r.add("indexDetail", new JsonObject());
        r.addProperty("logoUrl", "");
        r.add("company", new JsonObject());
        r.addProperty("companyFlag", 1);
        r.addProperty("teamFlag", 1);
        for (String list : new String[] {"team", "deviceInfo", "deviceDetailInfo"}) {
            r.add(list, new JsonArray());
        }
        ex.store.table(REPORT_INFO).add(r);
        return r;
    }

    /** url_queryReportInfo?shopId=&type=: {TYPE: value} or, for the lists, {TYPEList: [..]}, as JSON text. */
    static void queryReportInfo(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, ex.query("shopId"));
        if (shop == null) {
            return;
        }
        JsonObject r = reportInfo(ex, shop);
        String type = String.valueOf(ex.query("type"));
        JsonObject data = new JsonObject();
        if (type.equals("indexDetail")) {
            data = r.getAsJsonObject("indexDetail").deepCopy();
            data.add("logoUrl", r.get("logoUrl"));
        } else if (r.has(type) && r.get(type).isJsonArray()) {
            data.add(type.equals("team") ? "teamMemberList" : type + "List", r.get(type));
        } else if (r.has(type)) {
            data.add(type, r.get(type));
        }
        ex.ok(data.toString());
    }

    /** url_addReportInfo?shopId=&type= (PUT, the part's JSON): sets it or adds a row. */
    static void addReportInfo(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, ex.query("shopId"));
        if (shop == null) {
            return;
        }
        JsonObject r = reportInfo(ex, shop);
        String type = String.valueOf(ex.query("type"));
        JsonObject req = ex.json();
        if (!r.has(type)) {
            ex.fail(1, "no such report part");
        } else if (r.get(type).isJsonArray()) {
            req.addProperty("id", ex.store.nextId());
            r.getAsJsonArray(type).add(req);
            ex.ok(null);
        } else {
            r.add(type, type.equals("logoUrl") ? req.get("logoUrl") : req);
            ex.ok(null);
        }
    }

    /** url_updateReportInfo {type, shopId, TYPE}: sets a show flag. */
    static void updateReportInfo(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        String type = AccountRoutes.str(req, "type");
        if (!type.endsWith("Flag") || !req.has(type)) {
            ex.fail(1, "no such flag");
            return;
        }
        reportInfo(ex, shop).addProperty(type, req.get(type).getAsInt());
        ex.ok(null);
    }

    /** url_deleteReportInfo {type, shopId, id}: removes a row of a list. */
    static void deleteReportInfo(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        JsonObject r = reportInfo(ex, shop);
        String type = AccountRoutes.str(req, "type");
        JsonArray rows = r.has(type) && r.get(type).isJsonArray() ? r.getAsJsonArray(type) : new JsonArray();
        for (JsonElement row : rows) {
            if (AccountRoutes.str(row.getAsJsonObject(), "id").equals(AccountRoutes.str(req, "id"))) {
                rows.remove(row);
                ex.ok(null);
                return;
            }
        }
        ex.fail(1, "no such row");
    }

    /** The project's LED light-off schedule kept on its record, made off and empty on first use. */
    private static JsonObject ledCron(JsonObject shop) {
        if (!shop.has("ledCron")) {
            JsonObject c = new JsonObject();
            c.addProperty("status", 0);
            shop.add("ledCron", c);
        }
        return shop.getAsJsonObject("ledCron");
    }

    /** The project's cloud AP (a device of a type ending in "ap") with this serial number, or null. */
    private static JsonObject cloudAp(CloudExchange ex, JsonObject shop, String sn) {
        for (JsonObject d : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (AccountRoutes.str(d, "devSn").equalsIgnoreCase(sn)) {
                return d;
            }
        }
        return null;
    }

    /** url_set_getCronStatus {shopId}: data 1 while the light-off schedule is on, else 0. */
    static void cronStatus(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, AccountRoutes.str(ex.json(), "shopId"));
        if (shop != null) {
            ex.ok(ledCron(shop).get("status").getAsInt());
        }
    }

    /** url_set_switchCronStatus {shopId, status (0, 1), userName}: turns the schedule on or off. */
    static void switchCronStatus(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        int status = req.has("status") ? req.get("status").getAsInt() : -1;
        if (status != 0 && status != 1) {
            ex.fail(1, "invalid status");
            return;
        }
        ledCron(shop).addProperty("status", status);
        ex.ok(null);
    }

    /**
     * url_get_CronDevices {shopId}: the schedule's APs {shopId, taskType, isAllDevices, devSns};
     * no data while none was saved.
     */
    static void cronDevices(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, AccountRoutes.str(ex.json(), "shopId"));
        if (shop == null) {
            return;
        }
        JsonObject c = ledCron(shop);
        if (!c.has("taskType")) {
            ex.ok(null);
            return;
        }
        JsonObject o = new JsonObject();
        o.add("shopId", shop.get("shopId"));
        o.add("taskType", c.get("taskType"));
        o.add("isAllDevices", c.get("isAllDevices"));
        o.add("devSns", c.get("devSns"));
        ex.ok(o);
    }

    /** url_set_getCronDetail {shopId, taskType}: the saved schedule when it is of that type, else no data. */
    static void cronDetail(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        JsonObject c = ledCron(shop);
        if (!c.has("taskType") || !req.has("taskType") || c.get("taskType").getAsInt() != req.get("taskType").getAsInt()) {
            ex.ok(null);
            return;
        }
        JsonObject o = c.deepCopy();
        o.remove("status");
        o.add("shopId", shop.get("shopId"));
        ex.ok(o);
    }

    /**
     * url_set_switchCronTask {userName, shopId, taskType (0 late night, 1 custom), openTime and
     * closeTime (HH:mm, custom only), isAllDevices, devSns (when not all)}: saves the schedule.
     * The APs named must be the project's; the two times must differ.
     */
    static void switchCronTask(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        int type = req.has("taskType") ? req.get("taskType").getAsInt() : -1;
        if (type != 0 && type != 1) {
            ex.fail(1, "invalid taskType");
            return;
        }
        String open = AccountRoutes.str(req, "openTime");
        String close = AccountRoutes.str(req, "closeTime");
        if (type == 1 && (!open.matches("\\d\\d:\\d\\d") || !close.matches("\\d\\d:\\d\\d") || open.equals(close))) {
            ex.fail(1, "invalid light-off time");
            return;
        }
        int all = req.has("isAllDevices") ? req.get("isAllDevices").getAsInt() : 0;
        JsonArray sns = new JsonArray();
        if (all != 1) {
            for (JsonElement e : req.has("devSns") && req.get("devSns").isJsonArray() ? req.getAsJsonArray("devSns") : new JsonArray()) {
                JsonObject ap = cloudAp(ex, shop, e.getAsString());
                if (ap == null) {
                    ex.fail(1, "no AP " + e.getAsString() + " in the project");
                    return;
                }
                sns.add(AccountRoutes.str(ap, "devSn"));
            }
        }
        JsonObject c = ledCron(shop);
        c.addProperty("taskType", type);
        c.addProperty("isAllDevices", all == 1 ? 1 : 0);
        c.add("devSns", sns);
        c.addProperty("openTime", type == 1 ? open : "");
        c.addProperty("closeTime", type == 1 ? close : "");
        c.addProperty("userName", AccountRoutes.str(req, "userName"));
        ex.ok(null);
    }

    /**
     * url_set_refreshApDeviceApp {shopId}: each cloud AP's LED {devSN, id, shopId, ledMode (1
     * off, 0 lit), lightOffTiming (in the schedule while it is on)}.
     */
    static void apLedStates(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, AccountRoutes.str(ex.json(), "shopId"));
        if (shop == null) {
            return;
        }
        JsonObject c = ledCron(shop);
        boolean on = c.get("status").getAsInt() == 1 && c.has("taskType");
        JsonArray out = new JsonArray();
        for (JsonObject d : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
            String sn = AccountRoutes.str(d, "devSn");
            JsonObject o = new JsonObject();
            o.addProperty("devSN", sn);
            o.addProperty("id", AccountRoutes.str(d, "deviceId"));
            o.add("shopId", shop.get("shopId"));
            o.addProperty("ledMode", d.has("ledMode") ? d.get("ledMode").getAsInt() : 0);
            o.addProperty("lightOffTiming", on && (c.get("isAllDevices").getAsInt() == 1
                    || c.getAsJsonArray("devSns").contains(new com.google.gson.JsonPrimitive(sn))));
            out.add(o);
        }
        ex.ok(out);
    }

    /**
     * url_set_cloudapledmode {devSn, operate (on, off), shopId, userName} and
     * url_set_changeshopcloudapledmode {devSnList, ...}: lights or darkens the APs' LEDs; an
     * offline AP can't be reached.
     */
    static void cloudApLed(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        String operate = AccountRoutes.str(req, "operate");
        if (!operate.equals("on") && !operate.equals("off")) {
            ex.fail(1, "invalid operate");
            return;
        }
        List<String> sns = new java.util.ArrayList<>();
        if (req.has("devSnList") && req.get("devSnList").isJsonArray()) {
            req.getAsJsonArray("devSnList").forEach(e -> sns.add(e.getAsString()));
        } else {
            sns.add(AccountRoutes.str(req, "devSn"));
        }
        List<JsonObject> aps = new java.util.ArrayList<>();
        for (String sn : sns) {
            JsonObject ap = cloudAp(ex, shop, sn);
            if (ap == null) {
                ex.fail(1, "no AP " + sn + " in the project");
                return;
            }
            if (!DeviceSettingRoutes.online(ap)) {
                ex.fail(2, "The AP " + sn + " is offline");
                return;
            }
            aps.add(ap);
        }
        for (JsonObject ap : aps) {
            ap.addProperty("ledMode", operate.equals("on") ? 0 : 1);
        }
        ex.ok(null);
    }

    /**
     * url_delete_validate_dev?user_name= {devSnList}: drops those devices awaiting credential
     * checks: {success:[sn], fail:[{devSn, reason 4}]}.
     */
    static void deleteValidateDevs(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray success = new JsonArray();
        JsonArray fail = new JsonArray();
        for (JsonElement sn : req.has("devSnList") ? req.getAsJsonArray("devSnList") : new JsonArray()) {
            JsonObject v = ProjectRoutes.ownValidateDev(ex, a, sn.getAsString());
            if (v == null) {
                JsonObject f = new JsonObject();
                f.add("devSn", sn);
                f.addProperty("reason", 4);
                fail.add(f);
            } else {
                ex.store.table(VALIDATE_DEVS).remove(v);
                success.add(sn);
            }
        }
        JsonObject data = new JsonObject();
        data.add("success", success);
        data.add("fail", fail);
        ex.ok(data);
    }

    /** url_req_validate_log {regionId, shopId, devSNList, ...}: the project's checks of those devices, {rows}. */
    static void validateLog(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, AccountRoutes.str(req, "shopId"));
        if (shop == null) {
            return;
        }
        JsonArray sns = req.has("devSNList") && req.get("devSNList").isJsonArray() ? req.getAsJsonArray("devSNList") : new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonObject log : AccountRoutes.snapshot(ex.store.table(VALIDATE_LOGS))) {
            boolean asked = false;
            for (JsonElement sn : sns) {
                asked |= sn.getAsString().equalsIgnoreCase(AccountRoutes.str(log, "devSN"));
            }
            if (asked && AccountRoutes.str(log, "shopId").equals(AccountRoutes.str(shop, "shopId"))) {
                rows.add(log);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("rows", rows);
        ex.json(200, o);
    }

    /**
     * url_discovering_device?shopId=: the project's devices look for new neighbours; what they
     * report lands in ProjectRoutes' "discovered" table. Answers the discovery's id.
     */
    static void discover(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, ex.query("shopId"));
        if (shop == null) {
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(ex.store.nextId()));
        d.add("shopId", shop.get("shopId"));
        d.addProperty("time", System.currentTimeMillis());
        ex.store.table(DISCOVERIES).add(d);
        ex.ok(d.get("id").getAsString());
    }

    /** url_discovering_result?shopId=&operator=discover: data{status} (2 done, 1 running) of the last discovery. */
    static void discoverResult(CloudExchange ex) throws IOException {
        JsonObject shop = shopOf(ex, ex.query("shopId"));
        if (shop == null) {
            return;
        }
        boolean asked = AccountRoutes.snapshot(ex.store.table(DISCOVERIES)).stream()
                .anyMatch(d -> AccountRoutes.str(d, "shopId").equals(AccountRoutes.str(shop, "shopId")));
        if (!asked) {
            ex.fail(1, "no discovery");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 2);
        ex.ok(data);
    }

    /**
     * url_users_updateTmpUser {userName, description, expireDate (UTC yyyy-MM-dd'T'HH:mm:ss.SSS'Z')}:
     * changes one of the account's temporary users (TmpUserRoutes' table).
     */
    static void updateTmpUser(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject user = null;
        for (JsonObject u : AccountRoutes.snapshot(ex.store.table(TmpUserRoutes.TABLE))) {
            if (a.name.equals(AccountRoutes.str(u, "owner")) && AccountRoutes.str(u, "userName").equals(AccountRoutes.str(req, "userName"))) {
                user = u;
            }
        }
        if (user == null) {
            ex.fail(1, "no such temporary user");
            return;
        }
        long expire;
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ROOT);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            expire = f.parse(AccountRoutes.str(req, "expireDate")).getTime();
        } catch (java.text.ParseException e) {
            ex.fail(1, "invalid expireDate");
            return;
        }
        user.addProperty("description", AccountRoutes.str(req, "description"));
        user.addProperty("expireDate", expire);
        ex.ok(null);
    }

    /**
     * url_upload_image (multipart, the picture in part oasis_image_1): keeps it and answers its
     * address, /uploaded_image/ID, as data.
     */
    static void uploadImage(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String type = String.valueOf(ex.header("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] body = ex.http.getRequestBody().readAllBytes();
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = b < 0 ? null : "--" + type.substring(b + 9).replace("\"", "").trim();
        int part = boundary == null ? -1 : text.indexOf("name=\"oasis_image_1\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end < 0) {
            ex.fail(1, "no picture");
            return;
        }
        String head = text.substring(part, start);
        int ct = head.toLowerCase().indexOf("content-type:");
        JsonObject img = new JsonObject();
        img.addProperty("id", String.valueOf(ex.store.nextId()));
        img.addProperty("owner", a.name);
        img.addProperty("type", ct < 0 ? "application/octet-stream" : head.substring(ct + 13).split("\r\n")[0].trim());
        img.addProperty("data", java.util.Base64.getEncoder().encodeToString(
                java.util.Arrays.copyOfRange(body, start + 4, end)));
        ex.store.table(IMAGES).add(img);
        ex.ok(AccountRoutes.origin(ex) + "/uploaded_image/" + img.get("id").getAsString());
    }

    /** /uploaded_image/ID: an uploaded picture. */
    static void uploadedImage(CloudExchange ex) throws IOException {
        for (JsonObject img : AccountRoutes.snapshot(ex.store.table(IMAGES))) {
            if (AccountRoutes.str(img, "id").equals(ex.rest)) {
                byte[] data = java.util.Base64.getDecoder().decode(AccountRoutes.str(img, "data"));
                ex.send(200, AccountRoutes.str(img, "type"), data);
                return;
            }
        }
        ex.text(404, "no such picture");
    }
}
