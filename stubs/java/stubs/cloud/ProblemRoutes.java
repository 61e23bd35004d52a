/*
 * Stand-in for the cloud platform's MSP problem reports (fault tickets): a tenant managed by an
 * MSP files a problem for one of its shops (commit_report_problem), both sides list them
 * (get_report_problem_list: problemStatus 0 open, 3 closed; a page of "limit" after the "local"
 * row for nextPage), read one (get_report_problem_detail), answer it (answer_report_problem: an
 * MSP answer moves a waiting problem, status 1, to progressing, 2) and the tenant closes it
 * (close_report_problem: status 3). The counts read by the Me tab and the MSP's tenant list are
 * counted from the same rows. userType 1 is a tenant (its user name), 2 an MSP (its name).
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class ProblemRoutes {
    /** Table of problems as posted, with _id, status, createTime and answerList. */
    public static final String PROBLEMS = "reportProblems";

    private static final DateTimeFormatter UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private ProblemRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/commit_report_problem", ProblemRoutes::commit)
                .route("POST", "/get_report_problem_list", ProblemRoutes::list)
                .route("POST", "/get_report_problem_detail", ProblemRoutes::detail)
                .route("POST", "/answer_report_problem", ProblemRoutes::answer)
                .route("POST", "/close_report_problem", ProblemRoutes::close)
                .route("POST", "/get_report_problem_count", ProblemRoutes::tenantCount)
                .route("POST", "/get_report_problem_count_by_tenant", ProblemRoutes::countByTenant);
    }

    /** A tenant files a problem for the MSP that manages it (authorization state 1). */
    static void commit(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject row = ex.json();
        JsonObject auth = AccountRoutes.authorization(ex.store, a.name);
        if (auth == null || auth.get("state").getAsInt() != 1
                || !AccountRoutes.str(auth, "managerName").equalsIgnoreCase(AccountRoutes.str(row, "mspName"))) {
            ex.fail(1102, "no authorization relation");
            return;
        }
        row.addProperty("_id", "p" + ex.store.nextId());
        row.addProperty("submitUserName", a.name);
        row.addProperty("submitUserId", String.valueOf(a.id));
        row.addProperty("status", 1);
        row.addProperty("createTime", now());
        row.add("answerList", new JsonArray());
        ex.store.table(PROBLEMS).add(row);
        ex.ok(null);
    }

    /** The caller's open (problemStatus 0) or closed (3) problems, newest first, a page at a time. */
    static void list(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        JsonObject opt = b.has("findOpt") ? b.getAsJsonObject("findOpt") : new JsonObject();
        boolean closed = opt.has("problemStatus") && opt.get("problemStatus").getAsInt() == 3;
        List<String> ids = new ArrayList<>();
        if (opt.has("submitUserIdList") && opt.get("submitUserIdList").isJsonArray()) {
            opt.getAsJsonArray("submitUserIdList").forEach(e -> ids.add(e.getAsString()));
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(PROBLEMS))) {
            if (sees(b, p) && (p.get("status").getAsInt() == 3) == closed
                    && (ids.isEmpty() || ids.contains(AccountRoutes.str(p, "submitUserId")))) {
                mine.add(0, p);
            }
        }
        int from = 0;
        if ("nextPage".equals(AccountRoutes.str(b, "active")) && b.has("local") && b.get("local").isJsonObject()) {
            String last = AccountRoutes.str(b.getAsJsonObject("local"), "_id");
            for (int i = 0; i < mine.size(); i++) {
                if (AccountRoutes.str(mine.get(i), "_id").equals(last)) {
                    from = i + 1;
                }
            }
        }
        int limit = b.has("limit") ? Math.max(1, b.get("limit").getAsInt()) : 10;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + limit); i++) {
            page.add(mine.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", page);
        ex.ok(d);
    }

    static void detail(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        JsonObject p = find(ex.store, AccountRoutes.str(b, "_id"));
        if (p == null || !sees(b, p)) {
            ex.fail(1, "no such problem");
            return;
        }
        ex.ok(p);
    }

    /** Adds an answer to an open problem; the MSP's first answer moves it to progressing. */
    static void answer(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        JsonObject p = find(ex.store, AccountRoutes.str(b, "_id"));
        JsonObject who = new JsonObject();
        who.addProperty("userName", AccountRoutes.str(b, "answerer"));
        who.add("userType", b.get("answererType"));
        if (p == null || !sees(who, p) || p.get("status").getAsInt() == 3 || AccountRoutes.str(b, "answer").isEmpty()) {
            ex.fail(1, "cannot answer");
            return;
        }
        JsonObject a = new JsonObject();
        a.addProperty("answerer", AccountRoutes.str(b, "answerer"));
        a.add("answererType", b.get("answererType"));
        a.addProperty("answer", AccountRoutes.str(b, "answer"));
        a.addProperty("time", now());
        synchronized (p) {
            p.getAsJsonArray("answerList").add(a);
            if (b.get("answererType").getAsInt() == 2 && p.get("status").getAsInt() == 1) {
                p.addProperty("status", 2);
            }
        }
        ex.ok(null);
    }

    /** The tenant that filed a problem closes it. */
    static void close(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        JsonObject p = find(ex.store, AccountRoutes.str(b, "_id"));
        if (p == null || !sees(b, p) || b.get("userType").getAsInt() != 1) {
            ex.fail(1, "cannot close");
            return;
        }
        p.addProperty("status", 3);
        ex.ok(null);
    }

    /** {userName, userType 1}: the tenant's waiting and progressing problems. */
    static void tenantCount(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        int[] c = new int[4];
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(PROBLEMS))) {
            if (sees(b, p)) {
                c[p.get("status").getAsInt()]++;
            }
        }
        ex.ok(counts(c));
    }

    /** {mspName, submitUserIdList}: per tenant the counts of its problems filed to this MSP. */
    static void countByTenant(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject b = ex.json();
        JsonArray out = new JsonArray();
        if (b.has("submitUserIdList") && b.get("submitUserIdList").isJsonArray()) {
            for (JsonElement id : b.getAsJsonArray("submitUserIdList")) {
                int[] c = new int[4];
                for (JsonObject p : AccountRoutes.snapshot(ex.store.table(PROBLEMS))) {
                    if (AccountRoutes.str(p, "mspName").equalsIgnoreCase(AccountRoutes.str(b, "mspName"))
                            && AccountRoutes.str(p, "submitUserId").equals(id.getAsString())) {
                        c[p.get("status").getAsInt()]++;
                    }
                }
                JsonObject t = new JsonObject();
                t.addProperty("submitUserId", id.getAsString());
                t.add("countData", counts(c));
                out.add(t);
            }
        }
        ex.ok(out);
    }

    /** Whether the {userName, userType} of a request may see the problem. */
    static boolean sees(JsonObject who, JsonObject p) {
        String name = AccountRoutes.str(who, "userName");
        boolean msp = who.has("userType") && who.get("userType").getAsInt() == 2;
        return !name.isEmpty() && name.equalsIgnoreCase(AccountRoutes.str(p, msp ? "mspName" : "submitUserName"));
    }

    static JsonObject find(CloudStore store, String id) {
        for (JsonObject p : AccountRoutes.snapshot(store.table(PROBLEMS))) {
            if (AccountRoutes.str(p, "_id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static JsonObject counts(int[] byStatus) {
        JsonObject c = new JsonObject();
        c.addProperty("waitingCount", byStatus[1]);
        c.addProperty("progressingCount", byStatus[2]);
        c.addProperty("completeCount", byStatus[3]);
        c.addProperty("totalCount", byStatus[1] + byStatus[2] + byStatus[3]);
        return c;
    }

    static String now() {
        return UTC.format(Instant.now());
    }
}
