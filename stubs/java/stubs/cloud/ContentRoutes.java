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
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
                .route("GET", "/url_distribution_helper/*", ContentRoutes::distributionHelper);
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
