/*
 * Stand-in for the cloud platform's message centre: the alarms of an account's shops (listed by
 * shop, level and time, page by page; one alarm's detail; marked read one by one or all at once;
 * deleted), the operation log and the web notices with their read marks. Records live in the
 * store's tables "alarms", "operationLogs" and "webNotices", each holding the account name under
 * "userName" (notices: "user"). The unread count of the home screen (get_warning_amount_of_user)
 * is counted from the alarms. The operations that a user makes through the platform (a shop added,
 * changed or deleted; a device added, renamed, deleted or replaced; an AP restarted, renamed or
 * deleted through its AC) are recorded in "operationLogs", newest first (logOperation). Deleting an alarm type from the push strategy
 * (url_delete_push_strategy {alarmType}) keeps it in "mutedAlarmTypes" {userName, alarmType}; the
 * platform answers code 5 for a type already deleted. The paths are the values of the string resources
 * get_alarm_message, url_getAlarmDetail, change_alarm_read_status, change_alarm_read_all_status,
 * delete_alarm, get_operation_message, get_web_notify_message and change_notify_read_status.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public final class MessageRoutes {
    public static final String ALARMS = "alarms";
    public static final String OPERATION_LOGS = "operationLogs";
    public static final String WEB_NOTICES = "webNotices";
    /** The alarm types an account no longer has pushed: {userName, alarmType}. */
    public static final String MUTED_TYPES = "mutedAlarmTypes";
    /** An alarm's readStatus: the app marks a row read only when it is 1, and sets 0 after. */
    public static final int UNREAD = 1;
    public static final int READ = 0;

    private MessageRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_alarm_message", MessageRoutes::alarms)
                .route("GET", "/url_getAlarmDetail", MessageRoutes::alarmDetail)
                .route("POST", "/change_alarm_read_status", MessageRoutes::markAlarmsRead)
                .route("POST", "/change_alarm_read_all_status", MessageRoutes::markAllAlarmsRead)
                .route("POST", "/delete_alarm", MessageRoutes::deleteAlarms)
                .route("GET", "/get_operation_message", MessageRoutes::operationLog)
                .route("GET", "/get_web_notify_message", MessageRoutes::webNotices)
                .route("POST", "/change_notify_read_status", MessageRoutes::markNoticesRead)
                .route("GET", "/get_warning_amount_of_user", MessageRoutes::alarmCount)
                .route("POST", "/url_delete_push_strategy", MessageRoutes::deletePushStrategy);
    }

    /** Body {alarmType}: the account no longer has alarms of this type pushed. */
    static void deletePushStrategy(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String type = req.has("alarmType") && !req.get("alarmType").isJsonNull() ? req.get("alarmType").getAsString() : "";
        if (type.isEmpty()) {
            ex.fail(1, "alarmType is required");
            return;
        }
        if (find(ex.store.table(MUTED_TYPES), o -> a.name.equals(o.get("userName").getAsString())
                && type.equals(o.get("alarmType").getAsString())) != null) {
            ex.fail(5, "The alarm type has been deleted");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userName", a.name);
        o.addProperty("alarmType", type);
        ex.store.table(MUTED_TYPES).add(o);
        ex.ok(null);
    }

    /** Adds an alarm of the account's shop, unread and not relieved; returns it. */
    public static JsonObject addAlarm(CloudStore store, CloudStore.Account a, long shopId, String shopName,
                                      int level, String typeName, String detail, long alarmTime) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(store.nextId()));
        o.addProperty("userName", a.name);
        o.addProperty("userId", a.id);
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", shopName);
        o.addProperty("level", level);
        o.addProperty("alarmTypeName", typeName);
        o.addProperty("alarmType", typeName);
        o.addProperty("detail", detail);
        o.addProperty("message", detail);
        o.addProperty("alarmTime", alarmTime);
        o.addProperty("devName", "AP-" + shopId);
        o.addProperty("status", 1);
        o.addProperty("readStatus", UNREAD);
        store.table(ALARMS).add(o);
        return o;
    }

    /** The alarm with this id, or null. */
    public static JsonObject alarm(CloudStore store, String id) {
        return find(store.table(ALARMS), o -> o.get("id").getAsString().equals(id));
    }

    /** Body {shopIds?, levels?, level?, startTime, endTime, start, limit}: data{count, historyList}. */
    static void alarms(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject q = ex.json();
        Set<Long> shops = longs(q.get("shopIds"));
        Set<Long> levels = longs(q.get("levels"));
        if (q.has("level")) {
            if (q.get("level").isJsonArray()) {
                levels.addAll(longs(q.get("level")));
            } else {
                levels.add(q.get("level").getAsLong());
            }
        }
        long from = q.has("startTime") ? q.get("startTime").getAsLong() : 0;
        long to = q.has("endTime") && q.get("endTime").getAsLong() > 0 ? q.get("endTime").getAsLong() : Long.MAX_VALUE;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : snapshot(ex.store.table(ALARMS))) {
            long t = o.get("alarmTime").getAsLong();
            if (o.get("userName").getAsString().equals(a.name)
                    && (shops.isEmpty() || shops.contains(o.get("shopId").getAsLong()))
                    && (levels.isEmpty() || levels.contains(o.get("level").getAsLong()))
                    && t >= from && t <= to) {
                hits.add(o);
            }
        }
        hits.sort((x, y) -> Long.compare(y.get("alarmTime").getAsLong(), x.get("alarmTime").getAsLong()));
        int limit = q.has("limit") && q.get("limit").getAsInt() > 0 ? q.get("limit").getAsInt() : hits.size();
        int offset = q.has("offset") ? Math.max(0, q.get("offset").getAsInt()) : 0;
        JsonObject d = new JsonObject();
        d.addProperty("count", hits.size());
        d.add("historyList", page(hits, offset, limit));
        ex.ok(d);
    }

    /** ?user_name=&readStatus=: data{alarmCount} of the account's alarms with that read status. */
    static void alarmCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String status = ex.query("readStatus");
        int n = 0;
        for (JsonObject o : snapshot(ex.store.table(ALARMS))) {
            if (o.get("userName").getAsString().equals(a.name)
                    && (status == null || status.equals(o.get("readStatus").getAsString()))) {
                n++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("alarmCount", n);
        ex.ok(d);
    }

    /** ?user_name=&id=: the alarm's fields as data; no data when it was deleted. */
    static void alarmDetail(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject o = alarm(ex.store, ex.query("id"));
        ex.ok(o == null || !o.get("userName").getAsString().equals(a.name) ? null : o);
    }

    /** Body ["id1,id2"] (or ["id1","id2"]): marks the account's alarms read. */
    static void markAlarmsRead(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        Set<String> ids = ids(ex.body());
        for (JsonObject o : snapshot(ex.store.table(ALARMS))) {
            if (o.get("userName").getAsString().equals(a.name) && ids.contains(o.get("id").getAsString())) {
                o.addProperty("readStatus", READ);
            }
        }
        ex.ok(null);
    }

    /** Body {shopIds?, startTime, endTime, levels?}: marks the account's alarms in the range read. */
    static void markAllAlarmsRead(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject q = ex.json();
        Set<Long> shops = longs(q.get("shopIds"));
        Set<Long> levels = longs(q.get("levels"));
        long from = q.has("startTime") ? q.get("startTime").getAsLong() : 0;
        long to = q.has("endTime") && q.get("endTime").getAsLong() > 0 ? q.get("endTime").getAsLong() : Long.MAX_VALUE;
        for (JsonObject o : snapshot(ex.store.table(ALARMS))) {
            long t = o.get("alarmTime").getAsLong();
            if (o.get("userName").getAsString().equals(a.name) && t >= from && t <= to
                    && (shops.isEmpty() || shops.contains(o.get("shopId").getAsLong()))
                    && (levels.isEmpty() || levels.contains(o.get("level").getAsLong()))) {
                o.addProperty("readStatus", READ);
            }
        }
        ex.ok(null);
    }

    /** Body ["id1,id2"]: deletes the account's alarms. */
    static void deleteAlarms(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        Set<String> ids = ids(ex.body());
        ex.store.table(ALARMS).removeIf(o -> o.get("userName").getAsString().equals(a.name)
                && ids.contains(o.get("id").getAsString()));
        ex.ok(null);
    }

    /** Records an operation that the account made through the platform, as the operation log lists it. */
    static void logOperation(CloudExchange ex, CloudStore.Account a, String module, String operation) {
        JsonObject o = new JsonObject();
        o.addProperty("operator_name", a.name);
        o.addProperty("operator_id", a.id);
        o.addProperty("module_name", module);
        o.addProperty("operation", operation);
        o.addProperty("result", "Success");
        o.addProperty("ip", ex.http.getRemoteAddress().getAddress().getHostAddress());
        o.addProperty("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        ex.store.table(OPERATION_LOGS).add(0, o);
    }

    /** ?user_name=&queryCondition=&limit=&offset=: {rows, total}; the condition matches result. */
    static void operationLog(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String cond = ex.query("queryCondition");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : snapshot(ex.store.table(OPERATION_LOGS))) {
            if (o.get("operator_name").getAsString().equals(a.name)
                    && (cond == null || cond.isEmpty() || "null".equals(cond) || cond.equals(o.get("result").getAsString()))) {
                hits.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("total", hits.size());
        r.add("rows", page(hits, intQuery(ex, "offset", 0), intQuery(ex, "limit", hits.size())));
        ex.json(200, r);
    }

    /** ?user_info=&limit=&offset=: data{data, rowCount} of the account's notices. */
    static void webNotices(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : snapshot(ex.store.table(WEB_NOTICES))) {
            if (o.get("user").getAsString().equals(a.name)) {
                hits.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("rowCount", hits.size());
        d.add("data", page(hits, intQuery(ex, "offset", 0), intQuery(ex, "limit", hits.size())));
        ex.ok(d);
    }

    /** Body {"user_notifyId":[3,7]}: marks the account's notices read. */
    static void markNoticesRead(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        Set<Long> ids = longs(ex.json().get("user_notifyId"));
        for (JsonObject o : snapshot(ex.store.table(WEB_NOTICES))) {
            if (o.get("user").getAsString().equals(a.name) && ids.contains(o.get("id").getAsLong())) {
                o.addProperty("read_status", 1);
            }
        }
        ex.ok(null);
    }

    private static List<JsonObject> snapshot(List<JsonObject> table) {
        synchronized (table) {
            return new ArrayList<>(table);
        }
    }

    private static JsonObject find(List<JsonObject> table, Predicate<JsonObject> p) {
        for (JsonObject o : snapshot(table)) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> hits, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < hits.size() && out.size() < limit; i++) {
            out.add(hits.get(i));
        }
        return out;
    }

    private static int intQuery(CloudExchange ex, String name, int dflt) {
        try {
            int v = Integer.parseInt(ex.query(name));
            return v >= 0 ? v : dflt;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static Set<Long> longs(JsonElement e) {
        Set<Long> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsLong());
            }
        }
        return out;
    }

    /** The ids of a body ["a,b"] or ["a","b"]. */
    private static Set<String> ids(String body) {
        Set<String> out = new HashSet<>();
        try {
            for (JsonElement x : JsonParser.parseString(body).getAsJsonArray()) {
                for (String id : x.getAsString().split(",")) {
                    if (!id.trim().isEmpty()) {
                        out.add(id.trim());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not a list of ids: nothing to change
        }
        return out;
    }
}
