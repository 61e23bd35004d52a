/*
 * Stand-in for the account-settings requests of the cloud platform: url_updateNameInfo sets the
 * real name of the session's own account when the IT token it carries was handed out by the IT
 * sign-in (/it/user/login, see ProjectServiceRoutes; 17 otherwise), and url_app_detail keeps the
 * app details posted for a user. Also the IT service's company look-up
 * (/it/queryCompanyByPhone {phone: Base64}, the token as Authorization), answered from the table
 * "itCompanies" {phone, company}; it stands in for the outside IT service that the app reaches
 * through its setting it.query.company.url.
 */
package stubs.cloud;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class AccountManageRoutes {
    /** Table of the IT service's companies: phone, company. */
    public static final String IT_COMPANIES = "itCompanies";
    /** Table of the app details posted after an account was made: user_name and what was posted. */
    public static final String APP_DETAILS = "appDetails";
    /** The tokens that the IT sign-in handed out (ProjectServiceRoutes keeps them). */
    private static final String IT_TOKENS = "itTokens";

    private AccountManageRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/url_updateNameInfo", AccountManageRoutes::updateName)
                .route("POST", "/url_app_detail", AccountManageRoutes::appDetail)
                .route("POST", "/it/queryCompanyByPhone", AccountManageRoutes::companyByPhone);
    }

    static boolean itToken(CloudStore store, String token) {
        return token != null && AccountRoutes.snapshot(store.table(IT_TOKENS)).stream()
                .anyMatch(t -> token.equals(AccountRoutes.str(t, "token")));
    }

    /** {name, realName, itInterfaceToken}: the session's own account gets the real name. */
    static void updateName(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        if (!a.name.equalsIgnoreCase(AccountRoutes.str(b, "name")) || !itToken(ex.store, AccountRoutes.str(b, "itInterfaceToken"))) {
            ex.fail(17, "no permission");
            return;
        }
        a.realName = AccountRoutes.str(b, "realName");
        ex.ok(null);
    }

    static void appDetail(CloudExchange ex) throws IOException {
        JsonObject row = ex.json();
        row.addProperty("user_name", String.valueOf(ex.query("user_name")));
        ex.store.table(APP_DETAILS).add(row);
        ex.ok(null);
    }

    /** The company of the phone, or no data when the IT service knows none. */
    static void companyByPhone(CloudExchange ex) throws IOException {
        if (!itToken(ex.store, ex.header("Authorization"))) {
            ex.json(401, "{\"message\":\"not signed in\"}");
            return;
        }
        String phone;
        try {
            phone = new String(Base64.getMimeDecoder().decode(AccountRoutes.str(ex.json(), "phone")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            phone = "";
        }
        for (JsonObject c : AccountRoutes.snapshot(ex.store.table(IT_COMPANIES))) {
            if (phone.equals(AccountRoutes.str(c, "phone"))) {
                ex.ok(AccountRoutes.str(c, "company"));
                return;
            }
        }
        ex.ok(null);
    }
}
