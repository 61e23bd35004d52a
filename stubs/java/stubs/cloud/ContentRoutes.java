/*
 * Stand-in routes of the cloud platform for what it publishes to every user, which the app asks
 * of the official platform's fixed address (oasis_http_domain_oasis) with no session: the articles
 * of the info tab and the home page (get_article -> data[{title, url, updateTime, pictures}]), the
 * banners (get_advertising, the same fields), the Q&A knowledge base (get_baiwenbaida_classify ->
 * data[{classify}] in the order first published; get_all_question_by_classify {classify} and
 * get_all_question_by_reg_exp {question} -> data[{_id, question}], the latter the questions that
 * the posted regular expression finds; get_answer_by_question {_id} -> data[{answer, pictrue
 * "N/A"}], an unknown id refused with code 2), the acknowledgements page's list (known_user_info ->
 * data[{name, career}]) and the distribution-helper page of an MSP (url_distribution_helper/NAME,
 * an HTML page naming the account and the tenants that it manages as an MSP; an unknown account
 * gets 404). A list is answered with code 1, the success code that these readers take. What they
 * answer is what the platform's operator published into the tables "articles", "banners",
 * "questions" {_id, classify, question, answers[]} and "knownUsers" {name, career} (publish*).
 * Also what the platform's services answer under the fixed names that the code gives (reached
 * through CloudTunnel):
 * - the IT service's web pages (CommonConstants.IT_*_URL, /h5 and /h5/SECTION?phone=Base64):
 *   the solutions (the scenarios of the published shop types), the products (the device
 *   catalogue, AppRoutes' "bomModels"), the encyclopedia (the articles) and the user's own page
 *   (the account of the phone, or of userName); an unknown section or user gets 404; its message
 *   count (/message/count) is ProjectRoutes' /it/message/count;
 * - the second program's message centre (/messageCenter?user_name=): the account's alarms
 *   (MessageRoutes' "alarms"), newest first; its unread count (appAlarm/getAlarmCount) is the
 *   platform's url_getAlarmCount (ProjectRoutes);
 * - the app's newest version (AppRoutes' "appVersions" {type, version, describe[]},
 *   publishAppVersion): its package (/o2o/app/download.html, a placeholder file; 404 before any
 *   Android version is published) and the second program's version check
 *   (/cbapp/v1.0/app/api/getVersion: {success, data{versionNumber, versionUrl, forceUpdate,
 *   isUse, list}}); the second program's service sign-in (/cbapp/v1.0/api/user/login, the IT
 *   sign-in of ProjectServiceRoutes) and its invitation codes (/cbapp/v1.0/inviteCode/api/saveCode
 *   {userId, phone, inviteCode} with that token as Authorization, kept in "inviteCodes");
 * - the quick opening guide's video (/app/video/video.mp4, a placeholder video: one second of
 *   one colour, 64 x 64, H.264 baseline in MP4, made with ffmpeg's colour source).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class ContentRoutes {
    public static final String ARTICLES = "articles";
    public static final String BANNERS = "banners";
    public static final String QUESTIONS = "questions";
    public static final String KNOWN_USERS = "knownUsers";
    public static final String INVITE_CODES = "inviteCodes";
    public static final String APP_DOWNLOAD = "/o2o/app/download.html";

    private ContentRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("*", "/get_article", ex -> published(ex, fields(ex.store.table(ARTICLES))))
                .route("*", "/get_advertising", ex -> published(ex, fields(ex.store.table(BANNERS))))
                .route("*", "/get_baiwenbaida_classify", ContentRoutes::classes)
                .route("*", "/get_all_question_by_classify", ContentRoutes::byClass)
                .route("*", "/get_all_question_by_reg_exp", ContentRoutes::byExpression)
                .route("*", "/get_answer_by_question", ContentRoutes::answers)
                .route("*", "/known_user_info", ex -> published(ex, fields(ex.store.table(KNOWN_USERS))))
                .route("GET", "/url_distribution_helper/*", ContentRoutes::distributionHelper)
                .route("GET", "/h5", ex -> itPage(ex, "scheme"))
                .route("GET", "/h5/*", ex -> itPage(ex, ex.rest))
                .route("POST", "/message/count", ProjectRoutes::itMessageCount)
                .route("GET", "/messageCenter", ContentRoutes::messageCenter)
                .route("POST", "/v3/ace/oasis/oasis-rest-alarm/appAlarm/getAlarmCount", ProjectRoutes::alarmCount)
                .route("GET", APP_DOWNLOAD, ContentRoutes::appPackage)
                .route("GET", "/cbapp/v1.0/app/api/getVersion", ContentRoutes::xbVersion)
                .route("POST", "/cbapp/v1.0/api/user/login", ProjectServiceRoutes::itLogin)
                .route("POST", "/cbapp/v1.0/inviteCode/api/saveCode", ContentRoutes::saveInviteCode)
                .route("GET", "/app/video/video.mp4", ContentRoutes::guideVideo);
    }

    /** The placeholder of the quick opening guide's video, as Base64. */
    private static final String GUIDE_VIDEO = "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAANObW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAA"
            + "AQAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"
            + "AAAAAgAAAnh0cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAA"
            + "AAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAEAAAABAAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAAAAABAAAAAAHw"
            + "bWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAAAoAAAAKABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRl"
            + "b0hhbmRsZXIAAAABm21pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAA"
            + "AQAAAVtzdGJsAAAAu3N0c2QAAAAAAAAAAQAAAKthdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAQABIAAAASAAAAAAA"
            + "AAABFUxhdmM1OS4zNy4xMDAgbGlieDI2NAAAAAAAAAAAAAAAGP//AAAAMWF2Y0MBQsAe/+EAGGdCwB6mERCbARAAAAMAEAAA"
            + "AwFA8WLhGAEABmjIQg8TIAAAABBwYXNwAAAAAQAAAAEAAAAUYnRydAAAAAAAAASAAAAEgAAAABhzdHRzAAAAAAAAAAEAAAAK"
            + "AAAEAAAAABRzdHNzAAAAAAAAAAEAAAABAAAAHHN0c2MAAAAAAAAAAQAAAAEAAAAKAAAAAQAAADxzdHN6AAAAAAAAAAAAAAAK"
            + "AAAAJQAAAAsAAAAMAAAADAAAAAwAAAAMAAAADAAAAAwAAAAMAAAADAAAABRzdGNvAAAAAAAAAAEAAAN+AAAAYnVkdGEAAABa"
            + "bWV0YQAAAAAAAAAhaGRscgAAAAAAAAAAbWRpcmFwcGwAAAAAAAAAAAAAAAAtaWxzdAAAACWpdG9vAAAAHWRhdGEAAAABAAAA"
            + "AExhdmY1OS4yNy4xMDAAAAAIZnJlZQAAAJhtZGF0AAAAIWWIggJZziMUAARp44AAovRwABO9k5OTrrrrrrrrrrrrwAAAAAdB"
            + "mhwEs5wjAAAACEGaKgEs5wjAAAAACEGaOwEs5wjAAAAACEGaSQBLOcIwAAAACEGaWUBLOcIwAAAACEGaaYBLOcIwAAAACEGa"
            + "ecBLOcIwAAAACEGaiIARznCMAAAACEGamJAQznCM";

    private static void guideVideo(CloudExchange ex) throws IOException {
        byte[] data = Base64.getDecoder().decode(GUIDE_VIDEO);
        ex.send(200, "video/mp4", data);
    }

    /** A version of the app for a platform ("Android"), newest last, with its release notes. */
    public static JsonObject publishAppVersion(CloudStore store, String type, String version, String... notes) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("version", version);
        JsonArray describe = new JsonArray();
        for (String n : notes) {
            describe.add(n);
        }
        o.add("describe", describe);
        store.table(AppRoutes.VERSIONS).add(o);
        return o;
    }

    /** An article (or, with BANNERS, a banner) published now: its title, page and picture. */
    public static JsonObject publish(CloudStore store, String table, String title, String url, String pictures) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("url", url);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("updateTime", utc.format(new Date()));
        o.addProperty("pictures", pictures == null ? "" : pictures);
        store.table(table).add(o);
        return o;
    }

    /** A question of the knowledge base in a class, with its text answers. */
    public static JsonObject publishQuestion(CloudStore store, String classify, String question, String... answers) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", Long.toHexString(store.nextId()));
        o.addProperty("classify", classify);
        o.addProperty("question", question);
        JsonArray a = new JsonArray();
        for (String text : answers) {
            a.add(text);
        }
        o.add("answers", a);
        store.table(QUESTIONS).add(o);
        return o;
    }

    /** A person that the acknowledgements page thanks, with their career. */
    public static JsonObject publishKnownUser(CloudStore store, String name, String career) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("career", career);
        store.table(KNOWN_USERS).add(o);
        return o;
    }

    private static JsonArray fields(List<JsonObject> table) {
        JsonArray out = new JsonArray();
        for (JsonObject o : new ArrayList<>(table)) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static void classes(CloudExchange ex) throws IOException {
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject q : new ArrayList<>(ex.store.table(QUESTIONS))) {
            seen.add(q.get("classify").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String c : seen) {
            JsonObject o = new JsonObject();
            o.addProperty("classify", c);
            out.add(o);
        }
        published(ex, out);
    }

    private static void byClass(CloudExchange ex) throws IOException {
        String classify = str(ex.json(), "classify");
        JsonArray out = new JsonArray();
        for (JsonObject q : new ArrayList<>(ex.store.table(QUESTIONS))) {
            if (q.get("classify").getAsString().equals(classify)) {
                out.add(question(q));
            }
        }
        published(ex, out);
    }

    private static void byExpression(CloudExchange ex) throws IOException {
        Pattern p;
        try {
            p = Pattern.compile(str(ex.json(), "question"), Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            ex.fail(2, "bad expression");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject q : new ArrayList<>(ex.store.table(QUESTIONS))) {
            if (p.matcher(q.get("question").getAsString()).find()) {
                out.add(question(q));
            }
        }
        published(ex, out);
    }

    private static void answers(CloudExchange ex) throws IOException {
        String id = str(ex.json(), "_id");
        for (JsonObject q : new ArrayList<>(ex.store.table(QUESTIONS))) {
            if (q.get("_id").getAsString().equals(id)) {
                JsonArray out = new JsonArray();
                for (JsonElement a : q.getAsJsonArray("answers")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("answer", a.getAsString());
                    o.addProperty("pictrue", "N/A");
                    out.add(o);
                }
                published(ex, out);
                return;
            }
        }
        ex.fail(2, "no such question");
    }

    private static void distributionHelper(CloudExchange ex) throws IOException {
        CloudStore.Account msp = ex.store.account(ex.rest);
        if (msp == null) {
            ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>No such account.</p></body></html>");
            return;
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><title>Distribution helper</title></head><body><h1>")
                .append(escape(msp.name)).append("</h1><ul>");
        for (JsonObject a : new ArrayList<>(ex.store.table(AccountRoutes.AUTHORIZATIONS))) {
            if (a.has("managerName") && msp.name.equals(a.get("managerName").getAsString()) && a.has("clientName")) {
                page.append("<li>").append(escape(a.get("clientName").getAsString())).append("</li>");
            }
        }
        ex.send(200, "text/html;charset=utf-8", page.append("</ul></body></html>").toString());
    }

    private static void itPage(CloudExchange ex, String section) throws IOException {
        List<String> items = new ArrayList<>();
        String title;
        if ("scheme".equals(section)) {
            title = "Solutions";
            for (JsonObject t : AccountRoutes.snapshot(ex.store.table(ShopRoutes.SHOP_TYPES))) {
                for (JsonElement d : t.getAsJsonArray("sceDetailDevTypeList")) {
                    for (JsonElement sc : d.getAsJsonObject().getAsJsonArray("scenarioList")) {
                        items.add(str(sc.getAsJsonObject(), "name"));
                    }
                }
            }
        } else if ("product".equals(section)) {
            title = "Products";
            for (JsonObject b : AccountRoutes.snapshot(ex.store.table(AppRoutes.BOM_MODELS))) {
                items.add(str(b, "dModel") + " (" + str(b, "dType") + ")");
            }
        } else if ("baike".equals(section)) {
            title = "Encyclopedia";
            for (JsonObject a : AccountRoutes.snapshot(ex.store.table(ARTICLES))) {
                items.add(str(a, "title"));
            }
        } else if ("mine".equals(section)) {
            String phone = ex.query("phone");
            CloudStore.Account a = phone == null || phone.isEmpty() ? null
                    : ex.store.accountByContact(new String(Base64.getDecoder().decode(phone), StandardCharsets.UTF_8));
            a = a != null ? a : ex.query("userName") == null ? null : ex.store.account(ex.query("userName"));
            if (a == null) {
                ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>No such user.</p></body></html>");
                return;
            }
            title = "Me";
            items.add(a.name);
            items.add(a.phone == null ? "" : a.phone);
        } else {
            ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>No such page.</p></body></html>");
            return;
        }
        ex.send(200, "text/html;charset=utf-8", page(title, items));
    }

    private static void messageCenter(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.query("user_name") == null ? null : ex.store.account(ex.query("user_name"));
        if (a == null) {
            ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>No such user.</p></body></html>");
            return;
        }
        List<JsonObject> alarms = new ArrayList<>();
        for (JsonObject o : AccountRoutes.snapshot(ex.store.table(MessageRoutes.ALARMS))) {
            if (a.name.equals(str(o, "userName"))) {
                alarms.add(o);
            }
        }
        alarms.sort((x, y) -> Long.compare(y.get("alarmTime").getAsLong(), x.get("alarmTime").getAsLong()));
        List<String> items = new ArrayList<>();
        for (JsonObject o : alarms) {
            items.add(str(o, "shopName") + ": " + str(o, "alarmTypeName") + " - " + str(o, "detail"));
        }
        ex.send(200, "text/html;charset=utf-8", page("Messages", items));
    }

    /** The newest version published for Android, or null. */
    private static JsonObject newestAndroid(CloudStore store) {
        JsonObject newest = null;
        for (JsonObject v : AccountRoutes.snapshot(store.table(AppRoutes.VERSIONS))) {
            if ("Android".equalsIgnoreCase(str(v, "type"))) {
                newest = v;
            }
        }
        return newest;
    }

    private static void appPackage(CloudExchange ex) throws IOException {
        JsonObject v = newestAndroid(ex.store);
        if (v == null) {
            ex.send(404, "text/plain;charset=utf-8", "no version published");
            return;
        }
        ex.send(200, "application/vnd.android.package-archive", "placeholder of the app package, version " + str(v, "version"));
    }

    private static void xbVersion(CloudExchange ex) throws IOException {
        JsonObject v = newestAndroid(ex.store);
        JsonObject o = new JsonObject();
        o.addProperty("success", v != null);
        if (v != null) {
            JsonObject d = new JsonObject();
            d.addProperty("versionNumber", str(v, "version"));
            d.addProperty("versionUrl", "https://downloads.example" + APP_DOWNLOAD);
            d.addProperty("forceUpdate", "N");
            d.addProperty("isUse", "Y");
            d.add("list", v.get("describe"));
            o.add("data", d);
        }
        ex.json(200, o);
    }

    private static void saveInviteCode(CloudExchange ex) throws IOException {
        String token = String.valueOf(ex.header("Authorization"));
        if (AccountRoutes.snapshot(ex.store.table(ProjectServiceRoutes.IT_TOKENS)).stream().noneMatch(t -> token.equals(str(t, "token")))) {
            ex.json(401, "{\"message\":\"not signed in\"}");
            return;
        }
        JsonObject req = ex.json();
        ex.store.table(INVITE_CODES).add(req);
        ex.json(200, "{\"success\":true}");
    }

    private static String page(String title, List<String> items) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1><ul>");
        for (String i : items) {
            page.append("<li>").append(escape(i)).append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    /** {"code":1,"message":"success","data":data}: these readers take code 1 for success. */
    private static void published(CloudExchange ex, JsonArray data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", "success");
        o.add("data", data);
        ex.json(200, o);
    }

    private static JsonObject question(JsonObject q) {
        JsonObject o = new JsonObject();
        o.add("_id", q.get("_id"));
        o.add("question", q.get("question"));
        return o;
    }

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
