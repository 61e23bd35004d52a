/*
 * Stand-in for the cloud platform's app-level data read by the main screen (MainActivityModel):
 * the newest app version per platform (get_app_version, answered with code 1 as the version
 * check expects), the device BOM catalogue (url_get_device_bom_model, a bare JSON array, handed
 * out without a session, since the main screen asks it before any login), and an account's
 * default licence (url_get_default_license_info?user_name=) and licence alarm counts
 * (url_get_license_alarm_info?user_name=, which AccountRoutes counts from the account's licence
 * pools). What they answer is what was put in the store's tables (appVersions, bomModels,
 * licenses); a licence record names its owner.
 * Also for the shared core:
 * - url_msp_authByCode {shareCode}: an MSP accepts a tenant's share code (OasisActivity, from a
 *   copied invitation). The codes are the records of "tenantShareCodes" {code, clientName,
 *   expireTime (-1 none), used} that the tenant's url_operate_apply_share hands out; accepting
 *   adds an accepted record (state 1) to AccountRoutes' tenantAuthorizations. Refusals carry the
 *   codes that the app tells apart (1104 not an MSP, 1107 used, 1108 expired, 1109 unknown, 1110
 *   oneself, 1101 already managed by another MSP).
 * - check_wifi_web_version_soap {app-type, app-version, vue, app-server-address}: the newest
 *   local-management web package of "localWebVersions" {version, localManagementUrl}, code 1 as
 *   LocalWebManager and NewWifiWebManager read it; none kept is refused.
 * - url_check_user_name_exist/NAME and url_check_email_exist/ADDRESS (the English registration):
 *   data true when an account holds that name or address.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

public final class AppRoutes {
    public static final String APP_VERSION = "/get_app_version";
    public static final String BOM_MODEL = "/url_get_device_bom_model";
    public static final String LICENSE_INFO = "/url_get_default_license_info";
    public static final String LICENSE_ALARM = "/url_get_license_alarm_info";
    public static final String VERSIONS = "appVersions";
    public static final String BOM_MODELS = "bomModels";
    public static final String LICENSES = "licenses";
    public static final String SHARE_CODES = "tenantShareCodes";
    public static final String LOCAL_WEB_VERSIONS = "localWebVersions";

    private AppRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", APP_VERSION, AppRoutes::appVersion)
                .route("GET", BOM_MODEL, AppRoutes::bomModels)
                .route("GET", LICENSE_INFO, ex -> ownRecord(ex, LICENSES))
                .route("GET", LICENSE_ALARM, AccountRoutes::licenceAlarms)
                .route("POST", "/url_msp_authByCode", AppRoutes::authByCode)
                .route("POST", "/check_wifi_web_version_soap", AppRoutes::localWebVersion)
                .route("GET", "/url_check_user_name_exist/*", ex -> ex.ok(ex.store.account(ex.rest) != null))
                .route("GET", "/url_check_email_exist/*", AppRoutes::emailExists);
    }

    /** The last version added for the posted platform type ({"type":"Android"}). */
    static void appVersion(CloudExchange ex) throws IOException {
        String type = ex.json().has("type") ? ex.json().get("type").getAsString() : "";
        JsonObject newest = null;
        synchronized (ex.store.table(VERSIONS)) {
            for (JsonObject v : ex.store.table(VERSIONS)) {
                if (type.equalsIgnoreCase(v.get("type").getAsString())) {
                    newest = v;
                }
            }
        }
        if (newest == null) {
            ex.fail(2, "no version for " + type);
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", newest);
        ex.json(200, o);
    }

    static void bomModels(CloudExchange ex) throws IOException {
        JsonArray out = new JsonArray();
        synchronized (ex.store.table(BOM_MODELS)) {
            ex.store.table(BOM_MODELS).forEach(out::add);
        }
        ex.json(200, out);
    }

    /** The record of the table that the named user owns, when the session may read it. */
    static void ownRecord(CloudExchange ex, String table) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String name = ex.query("user_name");
        if (name == null || !name.equalsIgnoreCase(a.name)) {
            ex.fail(1, "not your account");
            return;
        }
        synchronized (ex.store.table(table)) {
            for (JsonObject r : ex.store.table(table)) {
                if (a.name.equalsIgnoreCase(r.get("owner").getAsString())) {
                    JsonObject copy = r.deepCopy();
                    copy.remove("owner");
                    ex.ok(copy);
                    return;
                }
            }
        }
        ex.fail(1, "no record");
    }

    /** An MSP redeems a tenant's share code: the tenant is then among the MSP's tenants. */
    static void authByCode(CloudExchange ex) throws IOException {
        CloudStore.Account msp = ex.account();
        if (msp == null) {
            ex.loginPage();
            return;
        }
        String code = AccountRoutes.str(ex.json(), "shareCode");
        JsonObject share = null;
        for (JsonObject r : AccountRoutes.snapshot(ex.store.table(SHARE_CODES))) {
            if (code.equals(AccountRoutes.str(r, "code"))) {
                share = r;
            }
        }
        if (!msp.msp) {
            ex.fail(1104, "not an MSP account");
        } else if (share == null) {
            ex.fail(1109, "share code invalid");
        } else if (share.has("used") && share.get("used").getAsBoolean()) {
            ex.fail(1107, "share code used");
        } else if (share.has("expireTime") && share.get("expireTime").getAsLong() >= 0
                && share.get("expireTime").getAsLong() < System.currentTimeMillis()) {
            ex.fail(1108, "share code expired");
        } else if (msp.name.equalsIgnoreCase(AccountRoutes.str(share, "clientName"))) {
            ex.fail(1110, "cannot manage oneself");
        } else if (AccountRoutes.authorization(ex.store, AccountRoutes.str(share, "clientName")) != null) {
            ex.fail(1101, "already authorized to an MSP");
        } else {
            share.addProperty("used", true);
            long now = System.currentTimeMillis();
            JsonObject r = new JsonObject();
            r.addProperty("id", ex.store.nextId());
            r.addProperty("managerName", msp.name);
            r.addProperty("clientName", AccountRoutes.str(share, "clientName"));
            r.addProperty("enterpriseName", "");
            r.addProperty("expirePeriod", share.has("expirePeriod") ? AccountRoutes.str(share, "expirePeriod") : "");
            r.addProperty("state", 1);
            r.addProperty("applyTime", now);
            r.addProperty("acceptTime", now);
            r.addProperty("expireTime", share.has("expireTime") ? share.get("expireTime").getAsLong() : -1);
            ex.store.table(AccountRoutes.AUTHORIZATIONS).add(r);
            ex.ok(null);
        }
    }

    /** The last local-management web package kept; refused when there is none. */
    static void localWebVersion(CloudExchange ex) throws IOException {
        List<JsonObject> versions = AccountRoutes.snapshot(ex.store.table(LOCAL_WEB_VERSIONS));
        if (versions.isEmpty()) {
            ex.fail(2, "no local management web package");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", versions.get(versions.size() - 1));
        ex.json(200, o);
    }

    static void emailExists(CloudExchange ex) throws IOException {
        boolean exists = ex.rest.contains("@") && ex.store.accountByContact(ex.rest) != null;
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", exists ? "e-mail address already registered" : "success");
        o.addProperty("data", exists);
        ex.json(200, o);
    }
}
