/*
 * Stand-in for the cloud platform's account area: the ticket login that BackstageLoginModel,
 * fenbevel.login.LoginModel and LoginFlow run (login_url gives the ticket endpoint; a good
 * password gets a ticket-granting ticket in a form, that gives a one-time service ticket, and
 * login_url?ticket= opens a session cookie), the WeChat refresh-token login, and the user info,
 * MSP check and region tree read after it. The paths are the values of the string resources
 * login_url, login_url_wechat, get_user_info, is_user_msp and get_region_id.
 * Also the rest of the account area: the login code sent by SMS, registration (CN with a captcha
 * and an SMS code, EN with an e-mail address), password reset, WeChat binding, account deletion
 * as long-time tasks, and an account's licence pools with the alarm counts they give. The captcha
 * ("image") and the codes sent to a phone or an address are kept in CloudStore, where a run reads
 * them as their owner would.
 * And the MSP area: a tenant's authorization of an MSP (applied, accepted, ended, or by an invite
 * code kept in AppRoutes.SHARE_CODES), the list of MSPs to choose from, and an MSP's switch to a
 * tenant it manages, after which its session acts for the tenant; the app's feedback (scores,
 * suggestions with their pictures).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AccountRoutes {
    public static final String LOGIN = "/login_url";
    public static final String LOGIN_WECHAT = "/login_url_wechat";
    public static final String USER_INFO = "/get_user_info";
    public static final String IS_USER_MSP = "/is_user_msp";
    public static final String REGION_ID = "/get_region_id";
    /** Where logout_url_app sends the app to end its session. */
    public static final String CAS_LOGOUT = "/cas/logout";
    /** Where login_url sends the app with the user's name and password. */
    public static final String CAS_TICKETS = "/cas/v1/tickets";

    /**
     * Table of licence pools: mspName, poolId, poolName, state, type and the counts the list shows;
     * a pool that the platform holds for an account (addPool) has its expiry (expires, ms), from
     * which its state, expiry date, days left and points follow on the day it is asked.
     */
    public static final String LICENCES = "licences";
    /** Table of long-time tasks: key, status (0 done, 1 running), value. */
    public static final String TASKS = "tasks";
    /** Tables of app scores and of suggestions as posted (with submitUserId), and uploaded images. */
    public static final String SCORES = "feedbackScores";
    public static final String SUGGESTIONS = "suggestions";
    public static final String IMAGES = "feedbackImages";
    /**
     * Table of a tenant's authorizations of an MSP: managerName (the MSP), clientName (the
     * tenant), enterpriseName, expirePeriod, state (0 applied, 1 authorized), applyTime,
     * acceptTime and expireTime (-1: none or never).
     */
    public static final String AUTHORIZATIONS = "tenantAuthorizations";
    /** CloudStore code target of the last captcha image handed out. */
    public static final String IMAGE = "image";

    private AccountRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", LOGIN, AccountRoutes::login)
                .route("POST", CAS_TICKETS, AccountRoutes::grantTicket)
                .route("POST", CAS_TICKETS + "/*", AccountRoutes::serviceTicket)
                .route("GET", LOGIN_WECHAT, AccountRoutes::wechatLogin)
                .route("GET", USER_INFO, AccountRoutes::userInfo)
                .route("GET", IS_USER_MSP, AccountRoutes::isUserMsp)
                .route("GET", REGION_ID, AccountRoutes::regionId)
                .route("POST", "/get_login_captcha", AccountRoutes::loginCaptcha)
                .route("GET", "/get_image_code", AccountRoutes::imageCode)
                .route("POST", "/get_phone_code", AccountRoutes::phoneCode)
                .route("GET", "/check_phone_exist/*", ex -> ex.ok(ex.store.accountByContact(ex.rest) != null))
                .route("GET", "/url_check_user_name_exist/*", ex -> ex.ok(ex.store.account(ex.rest) != null))
                .route("GET", "/url_check_email_exist/*", AccountRoutes::emailExist)
                .route("POST", "/url_user_register", AccountRoutes::register)
                .route("POST", "/url_en_user_register", AccountRoutes::enRegister)
                .route("POST", "/reset_user_password", AccountRoutes::resetPassword)
                .route("GET", "/url_check_pe_info", AccountRoutes::checkPeInfo)
                .route("POST", "/url_resetPwdWithEmail", AccountRoutes::resetPasswordWithEmail)
                .route("POST", "/request_openid_bind_oasis_user", AccountRoutes::bindWechat)
                .route("*", "/url_get_text_vcode", AccountRoutes::textCode)
                .route("POST", "/url_logoff_account_vcodeCheck", AccountRoutes::logoffCodeCheck)
                .route("POST", "/url_logoff_account_deleteSubUser", AccountRoutes::deleteSubAccounts)
                .route("POST", "/url_logoff_account_deleteShop", ex -> deletionTask(ex, "shops"))
                .route("POST", "/url_logoff_account", AccountRoutes::logoff)
                .route("POST", "/get_long_time_task_status", AccountRoutes::taskStatus)
                .route("POST", "/url_get_licence_list", AccountRoutes::licences)
                .route("PUT", "/url_rename_licence", AccountRoutes::renameLicence)
                .route("POST", "/get_feedback_score", AccountRoutes::feedbackScore)
                .route("POST", "/feedback_score", ex -> addOwn(ex, SCORES))
                .route("POST", "/suggest_feedback", ex -> addOwn(ex, SUGGESTIONS))
                .route("POST", "/feedback_upload_image", AccountRoutes::uploadImages)
                .route("GET", "/feedback/images/*", AccountRoutes::feedbackImage)
                .route("GET", "/get_feedback", AccountRoutes::feedbackList)
                .route("GET", "/check_common_tenant_trusteeship_status", AccountRoutes::trusteeshipStatus)
                .route("GET", "/get_tenant_trusteeship_apply_status", AccountRoutes::applyStatus)
                .route("POST", "/apply_tenant_authorize", AccountRoutes::applyAuthorize)
                .route("POST", "/cancel_tenant_authorize", AccountRoutes::cancelAuthorize)
                .route("GET", "/get_msp_tenant_detail_info", ex -> mspTenants(ex, 1))
                .route("GET", "/url_get_apply_tenant_list", ex -> mspTenants(ex, 0))
                .route("POST", "/url_operate_apply_tenant", AccountRoutes::operateApplications)
                .route("GET", "/change_msp_manage_tenant/*", AccountRoutes::changeManagedTenant)
                .route("GET", "/url_get_msp_list", AccountRoutes::mspList)
                .route("POST", "/url_operate_apply_share", AccountRoutes::shareCode)
                .route("GET", "/logout_url_app", AccountRoutes::logoutUrl)
                .route("GET", CAS_LOGOUT, AccountRoutes::casLogout)
                .route("GET", "/url_get_wechat_info_list", AccountRoutes::wechatList)
                .route("POST", "/url_unbind_wechat", AccountRoutes::unbindWechat)
                .route("POST", "/create_user_and_bind_wechat", AccountRoutes::createUserAndBindWechat);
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
        CloudStore.Account a;
        boolean good;
        if ("app_captcha".equals(ex.form("source"))) {
            // phone-code login: the user name is the phone the login code was sent to
            a = ex.store.accountByContact(ex.form("username"));
            good = a != null && ex.store.takeCode(a.phone, ex.form("captcha"));
        } else {
            a = ex.store.account(ex.form("username"));
            good = a != null && a.passwordMatches(ex.form("password"), "MD5".equalsIgnoreCase(ex.form("am")));
        }
        if (!good) {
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
        if (ex.query("code") != null) {
            wechatCodeLogin(ex);
            return;
        }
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

    /**
     * login_url_wechat?code=: the code WeChat handed the app. A WeChat user bound to an account is
     * logged in as with a refresh token; an unbound one gets its WeChat profile back for binding.
     */
    static void wechatCodeLogin(CloudExchange ex) throws IOException {
        CloudStore.WechatUser w = ex.store.redeemWechatCode(ex.query("code"));
        CloudStore.Account a = w == null ? null : ex.store.account(w.boundTo);
        if (a == null) {
            ex.addHeader("resultcode", "0");
            if (w == null) {
                ex.fail(1, "invalid code");
                return;
            }
            JsonObject d = new JsonObject();
            d.addProperty("openid", w.openid);
            d.addProperty("nickname", w.nickname);
            d.addProperty("headimgurl", w.headimgurl);
            d.addProperty("oauthType", 1);
            d.addProperty("refreshToken", ex.store.wechatToken(w));
            ex.ok(d);
            return;
        }
        ex.addHeader("resultcode", "1");
        ex.addHeader("refreshtoken", ex.store.bindWechat(a));
        ex.addHeader("username", a.name);
        ex.addHeader("Set-Cookie", "CASTGC=" + ex.store.grantTicket(a) + "; Path=/cas; HttpOnly");
        ex.ok(null);
    }

    /** get_user_info?user_name=: id, name, phone, email, real name and role of an account. */
    static void userInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        CloudStore.Account a = ex.store.account(ex.query("user_name"));
        if (a == null) {
            // after a phone-code login the app asks with the phone it logged in with
            a = ex.store.accountByContact(ex.query("user_name"));
        }
        if (a == null) {
            ex.fail(1, "user not found");
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", a.id);
        d.addProperty("name", a.name);
        d.addProperty("phone", a.phone);
        d.addProperty("email", a.email);
        d.addProperty("realName", a.realName);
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

    /** Sends a login code by SMS to the phone of a registered account. */
    static void loginCaptcha(CloudExchange ex) throws IOException {
        String phone = str(ex.json(), "phone");
        if (ex.store.accountByContact(phone) == null) {
            ex.fail(1, "phone not registered");
            return;
        }
        ex.store.issueCode(phone, 6);
        ex.ok(null);
    }

    /**
     * A new captcha (4 digits) drawn as SVG, each digit as stroked seven-segment paths (the app
     * draws the paths of an SVG); the last one handed out is the one that counts.
     */
    static void imageCode(CloudExchange ex) throws IOException {
        String code = ex.store.issueCode(IMAGE, 4);
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\">");
        for (int i = 0; i < code.length(); i++) {
            svg.append("<path fill=\"none\" stroke=\"#333333\" stroke-width=\"3\" d=\"")
                    .append(digitPath(code.charAt(i) - '0', 12 + i * 26, 6)).append("\"/>");
        }
        JsonObject o = new JsonObject();
        o.addProperty("retCode", 0);
        o.addProperty("buf", svg.append("</svg>").toString());
        ex.json(200, o);
    }

    /** The segments (a top, b, c right, d bottom, e, f left, g middle) of each digit. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};

    /** Path data of one digit, 14 wide and 28 high, from its top left corner. */
    static String digitPath(int digit, int x, int y) {
        int r = x + 14;
        int m = y + 14;
        int b = y + 28;
        StringBuilder d = new StringBuilder();
        for (char seg : SEGMENTS[digit].toCharArray()) {
            int[] l;
            switch (seg) {
                case 'a': l = new int[]{x, y, r, y}; break;
                case 'b': l = new int[]{r, y, r, m}; break;
                case 'c': l = new int[]{r, m, r, b}; break;
                case 'd': l = new int[]{x, b, r, b}; break;
                case 'e': l = new int[]{x, m, x, b}; break;
                case 'f': l = new int[]{x, y, x, m}; break;
                default: l = new int[]{x, m, r, m}; break;
            }
            d.append('M').append(l[0]).append(' ').append(l[1]).append('L').append(l[2]).append(' ').append(l[3]);
        }
        return d.toString();
    }

    /** get_phone_code?imageCode=: with the right captcha, sends a 6-digit code to the phone. */
    static void phoneCode(CloudExchange ex) throws IOException {
        if (!ex.store.takeCode(IMAGE, ex.query("imageCode"))) {
            reason(ex, "mismatch");
            return;
        }
        ex.store.issueCode(str(ex.json(), "phone"), 6);
        ex.ok(null);
    }

    static void emailExist(CloudExchange ex) throws IOException {
        boolean taken = ex.store.accountByContact(ex.rest) != null;
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("data", taken);
        o.addProperty("message", taken ? "e-mail address already registered" : "");
        ex.json(200, o);
    }

    /** CN registration: the SMS code sent to the phone must match; name and phone must be free. */
    static void register(CloudExchange ex) throws IOException {
        JsonObject b = ex.json();
        String phone = str(b, "phone");
        if (ex.store.accountByContact(phone) != null) {
            ex.fail(1, "phone already registered");
        } else if (!ex.store.takeCode(phone, str(b, "checkCode"))) {
            reason(ex, "mismatch");
        } else if (ex.store.register(str(b, "name"), str(b, "password"), phone) == null) {
            ex.fail(1, "user name already exists");
        } else {
            ex.ok(null);
        }
    }

    /** EN registration with an e-mail address that no account uses yet. */
    static void enRegister(CloudExchange ex) throws IOException {
        JsonObject b = ex.json();
        String email = str(b, "email");
        CloudStore.Account a = email.isEmpty() || ex.store.accountByContact(email) != null ? null
                : ex.store.register(str(b, "name"), str(b, "password"), "");
        if (a == null) {
            ex.fail(1, "user name or e-mail address already registered");
            return;
        }
        a.email = email;
        ex.ok(null);
    }

    /** Reset by phone: name is the phone number, checkCode the SMS code sent to it. */
    static void resetPassword(CloudExchange ex) throws IOException {
        JsonObject b = ex.json();
        CloudStore.Account a = ex.store.accountByContact(str(b, "name"));
        if (a == null) {
            ex.fail(1, "phone not registered");
        } else if (!ex.store.takeCode(a.phone, str(b, "checkCode"))) {
            reason(ex, "mismatch");
        } else {
            a.password = str(b, "password");
            ex.ok(null);
        }
    }

    /** url_check_pe_info?pinCode=&user_name=: the captcha and an existing user name or address. */
    static void checkPeInfo(CloudExchange ex) throws IOException {
        if (!ex.store.takeCode(IMAGE, ex.query("pinCode"))) {
            reason(ex, "mismatch");
            return;
        }
        CloudStore.Account a = nameOrContact(ex.store, ex.query("user_name"));
        if (a == null) {
            ex.fail(1, "user not found");
            return;
        }
        // the checked account may now set a new password, once
        ex.store.issueCode("reset:" + a.name, 6);
        ex.ok(null);
    }

    static void resetPasswordWithEmail(CloudExchange ex) throws IOException {
        JsonObject b = ex.json();
        CloudStore.Account a = nameOrContact(ex.store, str(b, "email"));
        if (a == null || !ex.store.takeCode("reset:" + a.name, ex.store.code("reset:" + a.name))) {
            ex.fail(1, "not checked");
            return;
        }
        a.password = str(b, "password");
        ex.ok(null);
    }

    /** Binds a WeChat user to an existing account given its password; 11 wrong password, 10 already bound. */
    static void bindWechat(CloudExchange ex) throws IOException {
        JsonObject b = ex.json();
        CloudStore.Account a = ex.store.account(str(b, "name"));
        CloudStore.WechatUser w = ex.store.wechatUser(str(b, "openid"));
        if (w == null) {
            ex.fail(1, "unknown WeChat user");
        } else if (a == null || !a.passwordMatches(str(b, "password"), false)) {
            ex.fail(11, "user name or password wrong");
        } else if (w.boundTo != null) {
            ex.fail(10, "already bound");
        } else {
            w.boundTo = a.name;
            ex.ok(null);
        }
    }

    /** url_get_text_vcode?pinCode=&type=&user_name=: the captcha, then a code to the phone or address. */
    static void textCode(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
        } else if (!ex.store.takeCode(IMAGE, ex.query("pinCode"))) {
            reason(ex, "mismatch");
        } else {
            ex.store.issueCode("email".equals(ex.query("type")) ? a.email : a.phone, 6);
            ex.ok(null);
        }
    }

    /** Checks the code sent for the deletion: 0 good, 15 wrong code. */
    static void logoffCodeCheck(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        String target = "email".equals(str(b, "type")) ? a.email : a.phone;
        if (ex.store.takeCode(target, str(b, "captcha"))) {
            ex.ok(null);
        } else {
            ex.fail(15, "verification code error");
        }
    }

    /** Deletes the account's records of a table (by ownerId or owner name) as a task; data is the task key. */
    static void deletionTask(CloudExchange ex, String table) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> rows = ex.store.table(table);
        int removed;
        synchronized (rows) {
            int before = rows.size();
            rows.removeIf(r -> (r.has("ownerId") && r.get("ownerId").getAsLong() == a.id)
                    || a.name.equalsIgnoreCase(str(r, "owner")));
            removed = before - rows.size();
        }
        ex.ok(finishedTask(ex, removed));
    }

    /** Deletes the account's sub-accounts (the accounts whose master it is) as a task; data is the task key. */
    static void deleteSubAccounts(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int removed = 0;
        for (CloudStore.Account sub : ex.store.accounts()) {
            if (a.name.equalsIgnoreCase(sub.master)) {
                ex.store.remove(sub);
                removed++;
            }
        }
        ex.ok(finishedTask(ex, removed));
    }

    /** A long-time task, finished, whose value is the count of records removed; its key. */
    private static String finishedTask(CloudExchange ex, int removed) {
        JsonObject task = new JsonObject();
        String key = "task-" + ex.store.nextId();
        task.addProperty("key", key);
        task.addProperty("status", 0);
        task.addProperty("value", String.valueOf(removed));
        ex.store.table(TASKS).add(task);
        return key;
    }

    static void logoff(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        ex.store.remove(a);
        ex.ok(null);
    }

    static void taskStatus(CloudExchange ex) throws IOException {
        String key = str(ex.json(), "key");
        for (JsonObject t : snapshot(ex.store.table(TASKS))) {
            if (key.equals(str(t, "key"))) {
                JsonObject d = new JsonObject();
                d.add("status", t.get("status"));
                d.add("value", t.get("value"));
                ex.ok(d);
                return;
            }
        }
        ex.fail(1, "no such task");
    }

    /** url_get_licence_list?user_name=MSP: the MSP's licence pools. */
    static void licences(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : snapshot(ex.store.table(LICENCES))) {
            if (String.valueOf(ex.query("user_name")).equalsIgnoreCase(str(p, "mspName"))) {
                out.add(p.has("expires") ? poolToday(p) : p);
            }
        }
        ex.ok(out);
    }

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * A licence pool that the platform holds for the account, activated now and expiring at
     * expires (ms), with the devices bound to it out of the most it can bind; a bound device uses
     * a point a day.
     */
    public static JsonObject addPool(CloudStore store, String owner, String name, long expires, int devices, int max) {
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("mspName", owner);
        p.addProperty("poolId", store.nextId());
        p.addProperty("poolName", name);
        p.addProperty("type", 1);
        p.addProperty("activeTime", date(now));
        p.addProperty("activePoint", String.valueOf(max * daysLeft(expires)));
        p.addProperty("costPoint", String.valueOf(devices));
        p.addProperty("bindDevCount", String.valueOf(devices));
        p.addProperty("maxDevCount", String.valueOf(max));
        p.addProperty("expires", expires);
        store.table(LICENCES).add(p);
        return p;
    }

    /** The pool as the list shows it today: active (1) until it expires, then expired (2), with its days and points left. */
    static JsonObject poolToday(JsonObject p) {
        long left = daysLeft(p.get("expires").getAsLong());
        JsonObject o = p.deepCopy();
        o.remove("expires");
        o.addProperty("state", p.get("expires").getAsLong() > System.currentTimeMillis() ? 1 : 2);
        o.addProperty("expireTime", date(p.get("expires").getAsLong()));
        o.addProperty("downTimeDay", String.valueOf(left));
        o.addProperty("remainPoint", String.valueOf(left * parseInt(str(p, "costPoint"), 0)));
        return o;
    }

    /** Whole days (a day begun counts) until the time; 0 once it is past. */
    private static long daysLeft(long millis) {
        return Math.max(0, (millis - System.currentTimeMillis() + DAY - 1) / DAY);
    }

    private static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date(millis));
    }

    /**
     * url_get_license_alarm_info?user_name=: of the session account's pools, those that expire
     * within 30 days, those expired, and the devices bound to the expired ones, which are down.
     */
    static void licenceAlarms(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        if (!a.name.equalsIgnoreCase(String.valueOf(ex.query("user_name")))) {
            ex.fail(1, "not your account");
            return;
        }
        long now = System.currentTimeMillis();
        int pools = 0;
        int soon = 0;
        int expired = 0;
        int down = 0;
        for (JsonObject p : snapshot(ex.store.table(LICENCES))) {
            if (a.name.equalsIgnoreCase(str(p, "mspName")) && p.has("expires")) {
                long expires = p.get("expires").getAsLong();
                pools++;
                soon += expires > now && expires - now <= 30 * DAY ? 1 : 0;
                expired += expires <= now ? 1 : 0;
                down += expires <= now ? parseInt(str(p, "bindDevCount"), 0) : 0;
            }
        }
        if (pools == 0) {
            ex.fail(1, "no record");
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("wouldArrearsCount", soon);
        d.addProperty("arrearsCount", expired);
        d.addProperty("downtimeCount", down);
        ex.ok(d);
    }

    /** url_rename_licence?user_name=MSP&poolId=: renames one of the MSP's pools. */
    static void renameLicence(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String name = str(ex.json(), "poolName");
        for (JsonObject p : snapshot(ex.store.table(LICENCES))) {
            if (String.valueOf(ex.query("user_name")).equalsIgnoreCase(str(p, "mspName"))
                    && str(p, "poolId").equals(ex.query("poolId")) && !name.isEmpty()) {
                p.addProperty("poolName", name);
                ex.ok(null);
                return;
            }
        }
        ex.fail(1, "no such pool");
    }

    /** Keeps what the session's user posted, with its date and status 0 (waiting). */
    static void addOwn(CloudExchange ex, String table) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject row = ex.json();
        // the platform's date form, which SuggestBean.getCreateTime parses
        row.addProperty("date", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()));
        if (!row.has("status")) {
            row.addProperty("status", 1);
        }
        ex.store.table(table).add(row);
        ex.ok(null);
    }

    /** The last score the user gave, or an empty one. */
    static void feedbackScore(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String user = str(ex.json(), "submitUserId");
        JsonObject last = new JsonObject();
        for (JsonObject r : snapshot(ex.store.table(SCORES))) {
            if (user.equals(str(r, "submitUserId"))) {
                last = r;
            }
        }
        ex.ok(last);
    }

    /**
     * Multipart images: each file part is kept (its file name, server path, type and bytes) and
     * the address that serves it, /feedback/images/ID_NAME, answered.
     */
    static void uploadImages(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String type = String.valueOf(ex.header("Content-Type"));
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] body = ex.http.getRequestBody().readAllBytes();
        // one byte a char, so that the offsets are those of the bytes; the first boundary follows a line end too
        String text = "\r\n" + new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        JsonArray paths = new JsonArray();
        for (int at = text.indexOf(boundary), start, end; at >= 0; at = end) {
            start = text.indexOf("\r\n\r\n", at);
            end = start < 0 ? -1 : text.indexOf(boundary, start);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"[\\s\\S]*?(?i:content-type):\\s*([^\\r]*)")
                    .matcher(end < 0 ? "" : text.substring(at, start));
            if (m.find()) {
                String path = "/feedback/images/" + ex.store.nextId() + "_" + m.group(1);
                JsonObject row = new JsonObject();
                row.addProperty("name", m.group(1));
                row.addProperty("path", path);
                row.addProperty("type", m.group(2).trim());
                row.addProperty("data", java.util.Base64.getEncoder().encodeToString(
                        java.util.Arrays.copyOfRange(body, start + 2, end - 2)));
                ex.store.table(IMAGES).add(row);
                paths.add(origin(ex) + path);
            }
        }
        JsonObject d = new JsonObject();
        d.add("filePath", paths);
        ex.ok(d);
    }

    /** /feedback/images/ID_NAME: an uploaded feedback picture. */
    static void feedbackImage(CloudExchange ex) throws IOException {
        for (JsonObject r : snapshot(ex.store.table(IMAGES))) {
            if (ex.path().equals(str(r, "path"))) {
                byte[] data = java.util.Base64.getDecoder().decode(str(r, "data"));
                ex.send(200, str(r, "type"), data);
                return;
            }
        }
        ex.text(404, "no such picture");
    }

    /**
     * get_feedback?pageNumber=&nPerPage=&status=&submitUser=: the user's suggestions with that status
     * (1 waiting, 2 processed) and the counts of both.
     */
    static void feedbackList(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String user = String.valueOf(ex.query("submitUser"));
        int status = parseInt(ex.query("status"), 1);
        List<JsonObject> mine = new ArrayList<>();
        int waiting = 0;
        int processed = 0;
        for (JsonObject r : snapshot(ex.store.table(SUGGESTIONS))) {
            if (user.equals(str(r, "submitUserId")) || user.equals(str(r, "submitUserName"))) {
                int s = r.get("status").getAsInt();
                if (s == 1) {
                    waiting++;
                } else {
                    processed++;
                }
                if (s == status) {
                    mine.add(r);
                }
            }
        }
        // pages count from 0, as the feedback list asks them
        int page = Math.max(0, parseInt(ex.query("pageNumber"), 0));
        int per = Math.max(1, parseInt(ex.query("nPerPage"), 10));
        JsonArray result = new JsonArray();
        for (int i = page * per; i < Math.min(mine.size(), (page + 1) * per); i++) {
            result.add(mine.get(i));
        }
        JsonObject count = new JsonObject();
        count.addProperty("waitProcessedCount", waiting);
        count.addProperty("processedCount", processed);
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.add("count", count);
        o.add("result", result);
        ex.json(200, o);
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The tenant's authorization record, or null. */
    static JsonObject authorization(CloudStore store, String clientName) {
        for (JsonObject r : snapshot(store.table(AUTHORIZATIONS))) {
            if (str(r, "clientName").equalsIgnoreCase(clientName)) {
                return r;
            }
        }
        return null;
    }

    /** check_common_tenant_trusteeship_status?user_name=: an MSP, or whether it authorized one and its company. */
    static void trusteeshipStatus(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("isMsp", a.msp);
        JsonObject r = authorization(ex.store, String.valueOf(ex.query("user_name")));
        d.addProperty("isAuthorized", r != null);
        // the company: the one the authorization names, else the one the IT service knows for the phone
        d.addProperty("enterpriseName", r != null ? str(r, "enterpriseName") : company(ex.store, a.phone));
        ex.ok(d);
    }

    static void applyStatus(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject r = authorization(ex.store, String.valueOf(ex.query("user_name")));
        if (r == null) {
            ex.fail(1102, "no authorization relation");
            return;
        }
        JsonObject d = r.deepCopy();
        d.addProperty("isMsp", a.msp);
        d.addProperty("isAuthorized", true);
        ex.ok(d);
    }

    /** A tenant applies to be managed by an MSP (state 0 until the MSP accepts). */
    static void applyAuthorize(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        CloudStore.Account msp = ex.store.account(str(b, "managerName"));
        if (msp == null || !msp.msp) {
            ex.fail(1, "no such MSP");
        } else if (authorization(ex.store, a.name) != null) {
            ex.fail(1, "already applied");
        } else {
            JsonObject r = new JsonObject();
            r.addProperty("id", ex.store.nextId());
            r.addProperty("managerName", msp.name);
            r.addProperty("clientName", a.name);
            r.addProperty("enterpriseName", str(b, "enterpriseName"));
            r.addProperty("expirePeriod", str(b, "expirePeriod"));
            r.addProperty("state", 0);
            r.addProperty("applyTime", System.currentTimeMillis());
            r.addProperty("acceptTime", -1);
            r.addProperty("expireTime", -1);
            ex.store.table(AUTHORIZATIONS).add(r);
            ex.ok(null);
        }
    }

    /** Ends the tenant's authorization of the MSP; 1102 when there is none. */
    static void cancelAuthorize(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        JsonObject r = authorization(ex.store, str(b, "clientName"));
        if (r == null || !str(r, "managerName").equalsIgnoreCase(str(b, "managerName"))
                || !a.name.equalsIgnoreCase(str(b, "clientName"))) {
            ex.fail(1102, "no authorization relation");
            return;
        }
        ex.store.table(AUTHORIZATIONS).remove(r);
        ex.ok(null);
    }

    /** The session MSP's tenants in this state (1 managed, 0 applied): id, userId, clientName, enterpriseName. */
    static void mspTenants(CloudExchange ex, int state) throws IOException {
        CloudStore.Account msp = ex.owner();
        if (msp == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : snapshot(ex.store.table(AUTHORIZATIONS))) {
            CloudStore.Account tenant = ex.store.account(str(r, "clientName"));
            if (tenant != null && msp.name.equalsIgnoreCase(str(r, "managerName")) && r.get("state").getAsInt() == state) {
                JsonObject t = r.deepCopy();
                t.addProperty("userId", tenant.id);
                out.add(t);
            }
        }
        ex.ok(out);
    }

    /** url_operate_apply_tenant {flag (1 accept, 0 refuse), ids, reason}: the MSP answers applications. */
    static void operateApplications(CloudExchange ex) throws IOException {
        CloudStore.Account msp = ex.owner();
        if (msp == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        boolean accept = b.has("flag") && b.get("flag").getAsInt() == 1;
        List<String> ids = new ArrayList<>();
        if (b.has("ids") && b.get("ids").isJsonArray()) {
            b.getAsJsonArray("ids").forEach(e -> ids.add(e.getAsString()));
        }
        int done = 0;
        for (JsonObject r : snapshot(ex.store.table(AUTHORIZATIONS))) {
            if (ids.contains(str(r, "id")) && msp.name.equalsIgnoreCase(str(r, "managerName")) && r.get("state").getAsInt() == 0) {
                if (accept) {
                    r.addProperty("state", 1);
                    r.addProperty("acceptTime", System.currentTimeMillis());
                } else {
                    ex.store.table(AUTHORIZATIONS).remove(r);
                }
                done++;
            }
        }
        if (done == 0) {
            ex.fail(1, "no such application");
        } else {
            ex.ok(null);
        }
    }

    /**
     * change_msp_manage_tenant/NAME: the session MSP switches to a tenant it manages (or back to
     * itself): the session then acts for the tenant, whose data the other routes answer; code 2
     * when the tenant no longer authorizes it.
     */
    static void changeManagedTenant(CloudExchange ex) throws IOException {
        CloudStore.Account msp = ex.owner();
        if (msp == null) {
            ex.loginPage();
            return;
        }
        String tenant = ex.rest;
        JsonObject r = authorization(ex.store, tenant);
        if (msp.name.equalsIgnoreCase(tenant)
                || (r != null && msp.name.equalsIgnoreCase(str(r, "managerName")) && r.get("state").getAsInt() == 1
                && ex.store.account(tenant) != null)) {
            ex.store.actFor(ex.cookie(CloudStore.SESSION_COOKIE), msp, ex.store.account(tenant));
            ex.ok(null);
        } else {
            ex.fail(2, "the tenant does not authorize this MSP");
        }
    }

    /** url_get_msp_list?user_name=&offset=&limit=: the MSP accounts a tenant can choose from. */
    static void mspList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int offset = Math.max(0, parseInt(ex.query("offset"), 0));
        int limit = Math.max(0, parseInt(ex.query("limit"), 10));
        List<JsonObject> msps = new ArrayList<>();
        for (CloudStore.Account m : ex.store.accounts()) {
            if (m.msp && !m.name.equalsIgnoreCase(a.name)) {
                JsonObject o = new JsonObject();
                o.addProperty("userName", m.name);
                o.addProperty("enterpriseName", company(ex.store, m.phone));
                o.addProperty("province", "");
                o.addProperty("contact", m.phone);
                msps.add(o);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(msps.size(), offset + limit); i++) {
            page.add(msps.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", msps.size());
        d.add("data", page);
        ex.ok(d);
    }

    /** The company that the IT service knows for a phone, or "". */
    static String company(CloudStore store, String phone) {
        for (JsonObject c : snapshot(store.table(AccountManageRoutes.IT_COMPANIES))) {
            if (phone != null && phone.equals(str(c, "phone"))) {
                return str(c, "company");
            }
        }
        return "";
    }

    /**
     * url_operate_apply_share {expirePeriod (days, null for ever)}: a tenant's invite code, kept in
     * AppRoutes.SHARE_CODES for the MSP that accepts it (url_msp_authByCode); 1103 for an MSP,
     * 1101 when the tenant already has an MSP.
     */
    static void shareCode(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        if (a.msp) {
            ex.fail(1103, "the user is an MSP");
        } else if (authorization(ex.store, a.name) != null) {
            ex.fail(1101, "already authorized to an MSP");
        } else {
            boolean forever = !b.has("expirePeriod") || b.get("expirePeriod").isJsonNull();
            JsonObject share = new JsonObject();
            share.addProperty("code", "SC-" + ex.store.nextId());
            share.addProperty("clientName", a.name);
            share.addProperty("expirePeriod", forever ? "" : b.get("expirePeriod").getAsString());
            share.addProperty("expireTime", forever ? -1
                    : System.currentTimeMillis() + b.get("expirePeriod").getAsLong() * 24L * 3600 * 1000);
            ex.store.table(AppRoutes.SHARE_CODES).add(share);
            ex.ok(str(share, "code"));
        }
    }

    static void logoutUrl(CloudExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("cas_url_logout", origin(ex) + CAS_LOGOUT);
        ex.json(200, o);
    }

    /** Ends the session that the request carries. */
    static void casLogout(CloudExchange ex) throws IOException {
        ex.store.closeSession(ex.cookie(CloudStore.SESSION_COOKIE));
        ex.text(200, "");
    }

    /** The WeChat users bound to the session's account. */
    static void wechatList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        for (CloudStore.WechatUser w : ex.store.wechatUsersOf(a)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("userId", a.id);
            o.addProperty("userName", a.name);
            o.addProperty("openid", w.openid);
            o.addProperty("nickname", w.nickname);
            o.addProperty("headimgurl", w.headimgurl);
            o.addProperty("oauthType", 1);
            out.add(o);
        }
        ex.ok(out);
    }

    /** Body: the ids of WeChat bindings of the session's account to drop. */
    static void unbindWechat(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<Long> ids = new ArrayList<>();
        try {
            com.google.gson.JsonParser.parseString(ex.body()).getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        } catch (RuntimeException e) {
            ex.fail(13, "bad parameters");
            return;
        }
        int done = 0;
        for (CloudStore.WechatUser w : ex.store.wechatUsersOf(a)) {
            if (ids.contains(w.id)) {
                w.boundTo = null;
                done++;
            }
        }
        if (done == 0) {
            ex.fail(1, "not bound");
        } else {
            ex.ok(null);
        }
    }

    /** A new account for the phone (checked by its SMS code) bound to the WeChat user; 10 when bound. */
    static void createUserAndBindWechat(CloudExchange ex) throws IOException {
        JsonObject b = ex.json();
        String phone = str(b, "phone");
        CloudStore.WechatUser w = ex.store.wechatUser(str(b, "openid"));
        if (w == null) {
            ex.fail(1, "unknown WeChat user");
        } else if (w.boundTo != null) {
            ex.fail(10, "already bound");
        } else if (ex.store.accountByContact(phone) != null) {
            ex.fail(1, "phone already registered");
        } else if (!ex.store.takeCode(phone, str(b, "checkCode"))) {
            reason(ex, "mismatch");
        } else {
            String password = "Wx-" + java.util.UUID.randomUUID().toString().substring(0, 12);
            CloudStore.Account a = ex.store.register("wx_" + ex.store.nextId(), password, phone);
            w.boundTo = a.name;
            JsonObject d = new JsonObject();
            d.addProperty("name", a.name);
            d.addProperty("password", password);
            ex.ok(d);
        }
    }

    static CloudStore.Account nameOrContact(CloudStore store, String s) {
        CloudStore.Account a = store.account(s);
        return a != null ? a : store.accountByContact(s);
    }

    /** A code failure with the reason the app's parsers read ("time out" or "mismatch"). */
    static void reason(CloudExchange ex, String reason) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("reason", reason);
        o.addProperty("message", "verification code " + reason);
        ex.json(200, o);
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static List<JsonObject> snapshot(List<JsonObject> rows) {
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }
}
