/*
 * Stand-in for the cloud platform's account area: the ticket login that BackstageLoginModel,
 * fenbevel.login.LoginModel and LoginFlow run (login_url gives the ticket endpoint; a good
 * password gets a ticket-granting ticket in a form, that gives a one-time service ticket, and
 * login_url?ticket= opens a session cookie), the WeChat refresh-token login, and the user info,
 * MSP check and region tree read after it. The paths are the values of the string resources
 * login_url, login_url_wechat, get_user_info, is_user_msp and get_region_id.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class AccountRoutes {
    public static final String LOGIN = "/login_url";
    public static final String LOGIN_WECHAT = "/login_url_wechat";
    public static final String USER_INFO = "/get_user_info";
    public static final String IS_USER_MSP = "/is_user_msp";
    public static final String REGION_ID = "/get_region_id";
    /** Where login_url sends the app with the user's name and password. */
    public static final String CAS_TICKETS = "/cas/v1/tickets";

    private AccountRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", LOGIN, AccountRoutes::login)
                .route("POST", CAS_TICKETS, AccountRoutes::grantTicket)
                .route("POST", CAS_TICKETS + "/*", AccountRoutes::serviceTicket)
                .route("GET", LOGIN_WECHAT, AccountRoutes::wechatLogin)
                .route("GET", USER_INFO, AccountRoutes::userInfo)
                .route("GET", IS_USER_MSP, AccountRoutes::isUserMsp)
                .route("GET", REGION_ID, AccountRoutes::regionId);
    }

    /** The address the app called, as the platform names itself in the URLs it hands out. */
    static String origin(CloudExchange ex) {
        String host = ex.header("Host");
        return host == null ? ex.server.baseUrl() : "https://" + host;
    }

    /** Without a ticket: where to send the password. With one: redeems it for a session. */
    static void login(CloudExchange ex) throws IOException {
        String ticket = ex.query("ticket");
        if (ticket == null) {
            JsonObject o = new JsonObject();
            o.addProperty("cas_url", origin(ex) + CAS_TICKETS);
            ex.json(200, o);
            return;
        }
        CloudStore.Account a = ex.store.redeemServiceTicket(ticket);
        if (a == null) {
            ex.fail(401, "invalid ticket");
            return;
        }
        String session = ex.store.openSession(a);
        ex.addHeader("Set-Cookie", CloudStore.SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("sessionid", session);
        ex.json(200, o);
    }

    /** Checks name and password (plain, or MD5 with am=MD5) and answers the TGT in a form. */
    static void grantTicket(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.store.account(ex.form("username"));
        if (a == null || !a.passwordMatches(ex.form("password"), "MD5".equalsIgnoreCase(ex.form("am")))) {
            ex.send(401, "text/html;charset=utf-8", "<html><head><title>401 Unauthorized</title></head>"
                    + "<body><h1>Authentication failed</h1><p>Wrong user name or password.</p></body></html>");
            return;
        }
        String tgtUrl = origin(ex) + CAS_TICKETS + "/" + ex.store.grantTicket(a);
        ex.send(201, "text/html;charset=utf-8", "<html><head><title>201 Created</title></head><body>"
                + "<h1>TGT Created</h1><form action=\"" + tgtUrl + "\" method=\"POST\">Service:"
                + "<input type=\"text\" name=\"service\" value=\"\"/><input type=\"submit\" value=\"Submit\"/>"
                + "</form></body></html>");
    }

    /** POST to the TGT's URL: a one-time service ticket as plain text. */
    static void serviceTicket(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.store.grantTicketAccount(ex.rest);
        if (a == null) {
            ex.text(404, "");
            return;
        }
        ex.text(200, ex.store.serviceTicket(a));
    }

    /** login_url_wechat?refreshToken=: a new token, the bound account and a CASTGC cookie. */
    static void wechatLogin(CloudExchange ex) throws IOException {
        String old = ex.query("refreshToken");
        String name = ex.store.wechatAccountName(old);
        String token = ex.store.refreshWechat(old);
        if (token == null) {
            ex.addHeader("resultcode", "0");
            ex.fail(1, "refresh token invalid");
            return;
        }
        CloudStore.Account a = ex.store.account(name);
        ex.addHeader("resultcode", "1");
        ex.addHeader("refreshtoken", token);
        ex.addHeader("username", a.name);
        ex.addHeader("Set-Cookie", "CASTGC=" + ex.store.grantTicket(a) + "; Path=/cas; HttpOnly");
        ex.ok(null);
    }

    /** get_user_info?user_name=: id, name, phone, email and role of an account. */
    static void userInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        CloudStore.Account a = ex.store.account(ex.query("user_name"));
        if (a == null) {
            ex.fail(1, "user not found");
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", a.id);
        d.addProperty("name", a.name);
        d.addProperty("phone", a.phone);
        d.addProperty("email", a.email);
        JsonArray roles = new JsonArray();
        JsonObject role = new JsonObject();
        role.addProperty("code", a.roleCode);
        roles.add(role);
        d.add("roleList", roles);
        ex.ok(d);
    }

    /** is_user_msp?user_name=: whether the account is an MSP and has tenants. */
    static void isUserMsp(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        CloudStore.Account a = ex.store.account(ex.query("user_name"));
        if (a == null) {
            ex.fail(1, "user not found");
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("isMsp", a.msp);
        d.addProperty("hasTenant", a.hasTenant);
        ex.ok(d);
    }

    /** The region tree of the session's account; its root has parentId -1. */
    static void regionId(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        synchronized (ex.store.branches(a)) {
            ex.ok(ex.store.branches(a));
        }
    }
}
