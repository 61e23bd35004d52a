/*
 * Stand-in for the cloud platform's app-level data read by the main screen (MainActivityModel):
 * the newest app version per platform (get_app_version, answered with code 1 as the version
 * check expects), the device BOM catalogue (url_get_device_bom_model, a bare JSON array), and an
 * account's licence and licence alarm counts (url_get_default_license_info?user_name=,
 * url_get_license_alarm_info?user_name=). What they answer is what was put in the store's tables
 * (appVersions, bomModels, licenses, licenseAlarms); a licence or alarm record names its owner.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class AppRoutes {
    public static final String APP_VERSION = "/get_app_version";
    public static final String BOM_MODEL = "/url_get_device_bom_model";
    public static final String LICENSE_INFO = "/url_get_default_license_info";
    public static final String LICENSE_ALARM = "/url_get_license_alarm_info";
    public static final String VERSIONS = "appVersions";
    public static final String BOM_MODELS = "bomModels";
    public static final String LICENSES = "licenses";
    public static final String LICENSE_ALARMS = "licenseAlarms";

    private AppRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", APP_VERSION, AppRoutes::appVersion)
                .route("GET", BOM_MODEL, AppRoutes::bomModels)
                .route("GET", LICENSE_INFO, ex -> ownRecord(ex, LICENSES))
                .route("GET", LICENSE_ALARM, ex -> ownRecord(ex, LICENSE_ALARMS));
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
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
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
}
