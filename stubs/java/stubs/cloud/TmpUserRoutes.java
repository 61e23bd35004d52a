/*
 * Stand-in for the cloud platform's temporary users (the temporary authorisation that
 * EngineeringMethods.addTmpUser / getTmpUser send for a project): an account adds a temporary
 * user with a description and an expiry (UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), and lists its own,
 * each with the login address /cas/loginTmpUser?token= that the app shows. The paths are the
 * values of url_users_addTmpUser and url_users_getTmpUser.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class TmpUserRoutes {
    public static final String ADD = "/url_users_addTmpUser";
    public static final String LIST = "/url_users_getTmpUser";
    public static final String TABLE = "tmpUsers";

    private TmpUserRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", ADD, TmpUserRoutes::add)
                .route("GET", LIST, TmpUserRoutes::list);
    }

    static void add(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        long expire;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            expire = f.parse(body.get("expireDate").getAsString()).getTime();
        } catch (ParseException | RuntimeException e) {
            ex.fail(1, "invalid expireDate");
            return;
        }
        JsonObject u = new JsonObject();
        u.addProperty("owner", a.name);
        u.addProperty("userName", "tmp" + ex.store.nextId());
        u.addProperty("description", body.has("description") ? body.get("description").getAsString() : "");
        u.addProperty("createDate", System.currentTimeMillis());
        u.addProperty("expireDate", expire);
        u.addProperty("loginUrl", AccountRoutes.origin(ex) + "/cas/loginTmpUser?token="
                + UUID.randomUUID().toString().replace("-", ""));
        ex.store.table(TABLE).add(u);
        ex.ok(null);
    }

    static void list(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        synchronized (ex.store.table(TABLE)) {
            for (JsonObject u : ex.store.table(TABLE)) {
                if (a.name.equals(u.get("owner").getAsString())) {
                    JsonObject copy = u.deepCopy();
                    copy.remove("owner");
                    out.add(copy);
                }
            }
        }
        ex.ok(out);
    }
}
