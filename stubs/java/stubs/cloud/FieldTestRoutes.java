/*
 * Stand-in routes of the cloud platform for the field tests of the fieldwork tools that the app asks by paths
 * written in its code (all but the export answer code 1 on success, as the acceptance screens read):
 * - acceptance standards of a collaborative acceptance project (FieldRoutes' XTCS projects):
 *   the platform's built-in standards (table "xtcsStandards", published by its operator: every
 *   project lists them and none can be changed or deleted, 107) and the standards that a project's
 *   creator and members add (table "xtcsCriteria": the AcceptanceCriteria that the app posted with
 *   its projectId, plus acceptanceCriteriaId and createTime): togetherTestWifi/
 *   getAcceptanceCriteriaList {projectId, userId} -> data[built-in..., own...],
 *   getAcceptanceCriteriaDetail {projectId, acceptanceCriteriaId} -> data{...} (104 unknown),
 *   createAcceptanceCriteria and editAcceptanceCriteria {AcceptanceCriteria} (108 a name that the
 *   project's list has), deleteAcceptanceCriteria {projectId, acceptanceCriteriaId};
 * - point tests: uploadPointTestResult {WireAcceptanceRecord: projectId, regionId, pointId, userId,
 *   isTestPassed, acceptanceCriteria, measured values...} keeps the record (table "xtcsPointTests",
 *   with historyId, userName and uploadTime) and marks the project's point tested (isTest, its
 *   latest isTestPassed, count, userId and userName of the latest tester);
 *   getPointTestInfo {projectId, pointId, userId} -> data[records of that user at the point, the
 *   newest first]; deletePointTestResult {projectId, pointId, historyId} removes one (by its
 *   uploader or the project's creator) and the point's marks follow the records left;
 * - the invite code of a project (createInviteCode {projectId, projectType 3 XTCS or 2 construction
 *   acceptance} -> data code; only the creator or owner may ask, 107) and the XTCS members
 *   (getRoleList {projectId} -> data[{userId, staffName, phoneNumber, email, role creator|member}];
 *   deleteRole {projectId, userId}: the creator takes a member out);
 * - multi-point survey results: lvzhouwuwei/app/upload {shopId, addrName, projectName, record[]}
 *   keeps a location's records (table "multiPointUploads" {owner, shopId, projectName, addrName,
 *   uploadTime, record[]}; the shop is the account's own or that of an XTCS project it takes part
 *   in) and answers {code 0, message "success"}; oasis-rest-summary/export/pdf {projectName,
 *   shopId, shopName, reportName, startTime, endTime (UTC), reportConfig} writes the report of the
 *   locations uploaded for that shop and project in that time (table "summaryReports") and answers
 *   the key of a finished long-time task (AccountRoutes' "tasks") whose value is the report's
 *   address, /summary_pdf/ID, which gives the PDF (the ID is the secret, as a download link);
 *   longtimetask/getstatus {key} -> data{status, value}.
 * A request without a session gets the login page, as the platform answers it.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class FieldTestRoutes {
    public static final String STANDARDS = "xtcsStandards";
    public static final String CRITERIA = "xtcsCriteria";
    public static final String POINT_TESTS = "xtcsPointTests";
    public static final String UPLOADS = "multiPointUploads";
    public static final String REPORTS = "summaryReports";
    public static final int NO_CRITERIA = 104;
    public static final int CRITERIA_NAME_TAKEN = 108;
    private static final String TOGETHER = "/v3/lvzhoujingling/togetherTestWifi/";

    private FieldTestRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", TOGETHER + "getAcceptanceCriteriaList", FieldTestRoutes::criteriaList)
                .route("POST", TOGETHER + "getAcceptanceCriteriaDetail", FieldTestRoutes::criteriaDetail)
                .route("POST", TOGETHER + "createAcceptanceCriteria", FieldTestRoutes::criteriaCreate)
                .route("POST", TOGETHER + "editAcceptanceCriteria", FieldTestRoutes::criteriaEdit)
                .route("POST", TOGETHER + "deleteAcceptanceCriteria", FieldTestRoutes::criteriaDelete)
                .route("POST", TOGETHER + "uploadPointTestResult", FieldTestRoutes::pointTestUpload)
                .route("POST", TOGETHER + "getPointTestInfo", FieldTestRoutes::pointTests)
                .route("POST", TOGETHER + "deletePointTestResult", FieldTestRoutes::pointTestDelete)
                .route("POST", TOGETHER + "createInviteCode", FieldTestRoutes::inviteCode)
                .route("POST", TOGETHER + "getRoleList", FieldTestRoutes::roles)
                .route("POST", TOGETHER + "deleteRole", FieldTestRoutes::roleDelete)
                .route("POST", "/v3/lvzhouwuwei/app/upload", FieldTestRoutes::multiPointUpload)
                .route("POST", "/v3/ace/oasis/oasis-rest-summary/export/pdf", FieldTestRoutes::summaryExport)
                .route("POST", "/v3/longtimetask/getstatus", ProjectRoutes::taskStatus)
                .route("GET", "/summary_pdf/*", FieldTestRoutes::summaryPdf);
    }

    /**
     * A built-in acceptance standard of the platform: its name, description and the values of
     * its checks (AcceptanceCriteria's fields, such as dhcpOpen=true or signalIntensity=-70).
     */
    public static JsonObject addStandard(CloudStore store, String name, String describe, Map<String, String> values) {
        JsonObject c = new JsonObject();
        c.addProperty("acceptanceCriteriaId", "std" + store.nextId());
        c.addProperty("acceptanceCriteriaName", name);
        c.addProperty("acceptanceCriteriaDescribe", describe);
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, String> e : values.entrySet()) {
            String v = e.getValue();
            if ("true".equals(v) || "false".equals(v)) {
                c.addProperty(e.getKey(), Boolean.parseBoolean(v));
            } else if (v.matches("-?\\d+")) {
                c.addProperty(e.getKey(), Integer.parseInt(v));
            } else {
                c.addProperty(e.getKey(), v);
            }
        }
        store.table(STANDARDS).add(c);
        return c;
    }

    // ---- acceptance standards ----

    /** The project's standards: the platform's built-in ones, then its own. */
    private static List<JsonObject> criteriaOf(CloudExchange ex, JsonObject project) {
        String id = project.get("projectId").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : AccountRoutes.snapshot(ex.store.table(STANDARDS))) {
            JsonObject o = c.deepCopy();
            o.addProperty("projectId", id);
            out.add(o);
        }
        for (JsonObject c : AccountRoutes.snapshot(ex.store.table(CRITERIA))) {
            if (id.equals(str(c, "projectId"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject criteriaById(List<JsonObject> list, String id) {
        for (JsonObject c : list) {
            if (str(c, "acceptanceCriteriaId").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static boolean builtIn(CloudExchange ex, String id) {
        return criteriaById(AccountRoutes.snapshot(ex.store.table(STANDARDS)), id) != null;
    }

    /** Another standard of the project with this name. */
    private static boolean nameTaken(CloudExchange ex, JsonObject project, String name, String exceptId) {
        for (JsonObject c : criteriaOf(ex, project)) {
            if (name.equals(str(c, "acceptanceCriteriaName")) && !str(c, "acceptanceCriteriaId").equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    static void criteriaList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p != null) {
            answer(ex, FieldRoutes.XTCS_OK, CloudExchange.GSON.toJsonTree(criteriaOf(ex, p)));
        }
    }

    static void criteriaDetail(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        JsonObject c = criteriaById(criteriaOf(ex, p), str(body, "acceptanceCriteriaId"));
        answer(ex, c == null ? NO_CRITERIA : FieldRoutes.XTCS_OK, c);
    }

    static void criteriaCreate(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        if (nameTaken(ex, p, str(body, "acceptanceCriteriaName"), "")) {
            answer(ex, CRITERIA_NAME_TAKEN, null);
            return;
        }
        JsonObject c = body.deepCopy();
        c.addProperty("acceptanceCriteriaId", String.valueOf(ex.store.nextId()));
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        c.addProperty("userId", a.id);
        c.addProperty("userName", a.name);
        ex.store.table(CRITERIA).add(c);
        answer(ex, FieldRoutes.XTCS_OK, null);
    }

    static void criteriaEdit(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        String id = str(body, "acceptanceCriteriaId");
        JsonObject c = criteriaById(criteriaOf(ex, p), id);
        if (c == null) {
            answer(ex, NO_CRITERIA, null);
        } else if (builtIn(ex, id)) {
            answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
        } else if (nameTaken(ex, p, str(body, "acceptanceCriteriaName"), id)) {
            answer(ex, CRITERIA_NAME_TAKEN, null);
        } else {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("acceptanceCriteriaId") && !e.getKey().equals("createTime")) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            answer(ex, FieldRoutes.XTCS_OK, null);
        }
    }

    static void criteriaDelete(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        String id = str(body, "acceptanceCriteriaId");
        JsonObject c = criteriaById(criteriaOf(ex, p), id);
        if (c == null) {
            answer(ex, NO_CRITERIA, null);
        } else if (builtIn(ex, id)) {
            answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
        } else {
            ex.store.table(CRITERIA).remove(c);
            answer(ex, FieldRoutes.XTCS_OK, null);
        }
    }

    // ---- point tests ----

    /** The point of the body's regionId and pointId in the project, or null after 103 or 102 was answered. */
    private static JsonObject point(CloudExchange ex, JsonObject p, JsonObject body) throws IOException {
        for (JsonElement r : p.getAsJsonArray("regions")) {
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("pointList")) {
                if (str(e.getAsJsonObject(), "pointId").equals(str(body, "pointId"))
                        && (str(body, "regionId").isEmpty() || str(r.getAsJsonObject(), "regionId").equals(str(body, "regionId")))) {
                    return e.getAsJsonObject();
                }
            }
        }
        answer(ex, FieldRoutes.XTCS_NO_POINT, null);
        return null;
    }

    private static List<JsonObject> testsOf(CloudExchange ex, String projectId, String pointId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : AccountRoutes.snapshot(ex.store.table(POINT_TESTS))) {
            if (projectId.equals(str(t, "projectId")) && pointId.equals(str(t, "pointId"))) {
                out.add(0, t);
            }
        }
        return out;
    }

    /** Sets the point's marks from its records: tested, the newest one's verdict, their count and tester. */
    private static void markPoint(CloudExchange ex, String projectId, JsonObject pt) {
        List<JsonObject> tests = testsOf(ex, projectId, str(pt, "pointId"));
        pt.addProperty("isTest", !tests.isEmpty());
        pt.addProperty("isTestPassed", !tests.isEmpty() && tests.get(0).has("isTestPassed")
                && tests.get(0).get("isTestPassed").getAsBoolean());
        pt.addProperty("count", tests.size());
        if (!tests.isEmpty()) {
            pt.add("userId", tests.get(0).get("userId"));
            pt.add("userName", tests.get(0).get("userName"));
        } else {
            pt.remove("userId");
            pt.remove("userName");
        }
    }

    static void pointTestUpload(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        JsonObject pt = p == null ? null : point(ex, p, body);
        if (pt == null) {
            return;
        }
        JsonObject t = body.deepCopy();
        t.addProperty("historyId", String.valueOf(ex.store.nextId()));
        t.addProperty("userId", a.id);
        t.addProperty("userName", a.name);
        t.addProperty("uploadTime", System.currentTimeMillis());
        ex.store.table(POINT_TESTS).add(t);
        markPoint(ex, str(body, "projectId"), pt);
        answer(ex, FieldRoutes.XTCS_OK, null);
    }

    static void pointTests(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        String user = str(body, "userId");
        JsonArray out = new JsonArray();
        for (JsonObject t : testsOf(ex, str(body, "projectId"), str(body, "pointId"))) {
            if (user.isEmpty() || "0".equals(user) || user.equals(str(t, "userId"))) {
                out.add(t);
            }
        }
        answer(ex, FieldRoutes.XTCS_OK, out);
    }

    static void pointTestDelete(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        JsonObject pt = p == null ? null : point(ex, p, body);
        if (pt == null) {
            return;
        }
        JsonObject t = null;
        for (JsonObject o : testsOf(ex, str(body, "projectId"), str(body, "pointId"))) {
            t = str(o, "historyId").equals(str(body, "historyId")) ? o : t;
        }
        if (t == null) {
            answer(ex, FieldRoutes.XTCS_NO_POINT, null);
        } else if (t.get("userId").getAsLong() != a.id && p.get("creatorId").getAsLong() != a.id) {
            answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
        } else {
            ex.store.table(POINT_TESTS).remove(t);
            markPoint(ex, str(body, "projectId"), pt);
            answer(ex, FieldRoutes.XTCS_OK, null);
        }
    }

    // ---- invite codes and members ----

    static void inviteCode(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String id = str(body, "projectId");
        if ("2".equals(str(body, "projectType"))) {
            JsonObject p = FieldRoutes.find(ex.store.table(FieldRoutes.CA_PROJECTS), "projectId", id);
            if (p == null) {
                answer(ex, FieldRoutes.XTCS_NO_PROJECT, null);
            } else if (!a.name.equals(str(p, "userName"))) {
                answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
            } else {
                if (str(p, "inviteCode").isEmpty()) {
                    p.addProperty("inviteCode", "INV" + ex.store.nextId());
                }
                answer(ex, FieldRoutes.XTCS_OK, p.get("inviteCode"));
            }
            return;
        }
        JsonObject p = FieldRoutes.find(ex.store.table(FieldRoutes.XTCS_PROJECTS), "projectId", id);
        if (p == null) {
            answer(ex, FieldRoutes.XTCS_NO_PROJECT, null);
        } else if (p.get("creatorId").getAsLong() != a.id) {
            answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
        } else {
            answer(ex, FieldRoutes.XTCS_OK, p.get("inviteCode"));
        }
    }

    private static JsonObject staff(CloudStore.Account who, String role) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(who.id));
        o.addProperty("staffName", who.name);
        o.addProperty("phoneNumber", who.phone == null ? "" : who.phone);
        o.addProperty("email", who.email == null ? "" : who.email);
        o.addProperty("role", role);
        return o;
    }

    private static CloudStore.Account accountById(CloudStore store, long id) {
        for (CloudStore.Account o : store.accounts()) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    static void roles(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        JsonArray out = new JsonArray();
        CloudStore.Account creator = accountById(ex.store, p.get("creatorId").getAsLong());
        if (creator != null) {
            out.add(staff(creator, "creator"));
        }
        for (JsonElement m : p.getAsJsonArray("members")) {
            CloudStore.Account member = accountById(ex.store, m.getAsLong());
            if (member != null) {
                out.add(staff(member, "member"));
            }
        }
        answer(ex, FieldRoutes.XTCS_OK, out);
    }

    static void roleDelete(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        JsonObject body = ex.json();
        JsonObject p = project(ex, a, body);
        if (p == null) {
            return;
        }
        if (p.get("creatorId").getAsLong() != a.id) {
            answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
            return;
        }
        JsonArray members = p.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsString().equals(str(body, "userId"))) {
                members.remove(i);
                answer(ex, FieldRoutes.XTCS_OK, null);
                return;
            }
        }
        answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
    }

    // ---- multi-point survey results and their report ----

    /** The shop of this id that the account owns or whose XTCS project it takes part in, or null. */
    private static JsonObject fieldShop(CloudExchange ex, CloudStore.Account a, String shopId) {
        JsonObject own = ProjectRoutes.ownShop(ex, a, shopId);
        if (own != null) {
            return own;
        }
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(FieldRoutes.XTCS_PROJECTS))) {
            if (shopId.equals(str(p, "shopId")) && FieldRoutes.xtcsSees(p, a)) {
                for (JsonObject shop : AccountRoutes.snapshot(ex.store.table(ProjectRoutes.SHOPS))) {
                    if (shopId.equals(str(shop, "shopId"))) {
                        return shop;
                    }
                }
            }
        }
        return null;
    }

    private static void uploadAnswer(CloudExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        ex.json(200, o);
    }

    static void multiPointUpload(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonArray records = body.has("record") && body.get("record").isJsonArray() ? body.getAsJsonArray("record") : new JsonArray();
        if (fieldShop(ex, a, str(body, "shopId")) == null) {
            uploadAnswer(ex, 1, "shop does not exist");
        } else if (str(body, "projectName").isEmpty() || str(body, "addrName").isEmpty() || records.size() == 0) {
            uploadAnswer(ex, 1, "projectName, addrName and record are required");
        } else {
            JsonObject u = new JsonObject();
            u.addProperty("owner", a.name);
            u.addProperty("shopId", str(body, "shopId"));
            u.addProperty("projectName", str(body, "projectName"));
            u.addProperty("addrName", str(body, "addrName"));
            u.addProperty("uploadTime", System.currentTimeMillis());
            u.add("record", records);
            ex.store.table(UPLOADS).add(u);
            uploadAnswer(ex, 0, "success");
        }
    }

    private static long utc(String text, long otherwise) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    static void summaryExport(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String shopId = str(body, "shopId");
        String projectName = str(body, "projectName");
        JsonObject shop = fieldShop(ex, a, shopId);
        if (shop == null) {
            ex.fail(1, "shop does not exist");
            return;
        }
        long from = utc(str(body, "startTime"), 0);
        long to = utc(str(body, "endTime"), Long.MAX_VALUE);
        JsonArray locations = new JsonArray();
        for (JsonObject u : AccountRoutes.snapshot(ex.store.table(UPLOADS))) {
            long at = u.get("uploadTime").getAsLong();
            if (shopId.equals(str(u, "shopId")) && projectName.equals(str(u, "projectName")) && at >= from && at <= to) {
                locations.add(u);
            }
        }
        if (locations.size() == 0) {
            ex.fail(1, "no test results of this project in this period");
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", UUID.randomUUID().toString());
        r.addProperty("owner", a.name);
        r.addProperty("shopId", shopId);
        r.addProperty("shopName", str(shop, "shopName"));
        r.addProperty("projectName", projectName);
        r.addProperty("reportName", str(body, "reportName"));
        r.add("locations", locations);
        ex.store.table(REPORTS).add(r);
        JsonObject task = new JsonObject();
        task.addProperty("key", "LongTimeTask:summaryPdf:" + ex.store.nextId());
        task.addProperty("status", 0);
        task.addProperty("value", "https://" + ex.header("Host") + "/summary_pdf/" + r.get("id").getAsString());
        ex.store.table(AccountRoutes.TASKS).add(task);
        ex.ok(task.get("key").getAsString());
    }

    /** PDF text: brackets and backslashes escaped, other characters than printable ASCII as '?'. */
    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    static void summaryPdf(CloudExchange ex) throws IOException {
        JsonObject r = FieldRoutes.find(ex.store.table(REPORTS), "id", ex.rest);
        if (r == null) {
            ex.text(404, "no such report");
            return;
        }
        StringBuilder lines = new StringBuilder("(" + pdfText(str(r, "reportName")) + ") Tj");
        lines.append(" 0 -20 Td (").append(pdfText(str(r, "shopName"))).append(") Tj");
        for (JsonElement e : r.getAsJsonArray("locations")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement rec : u.getAsJsonArray("record")) {
                JsonObject o = rec.getAsJsonObject();
                lines.append(" 0 -20 Td (").append(pdfText(str(u, "addrName") + "  " + str(o, "SSID") + "  "
                        + str(o, "TIME") + "  pass " + str(o, "percent") + "%  signal " + str(o, "aveSignal"))).append(") Tj");
            }
        }
        ex.send(200, "application/pdf", ProjectServiceRoutes.pdf("BT /F1 12 Tf 40 800 Td " + lines + " ET"));
    }

    // ---- helpers ----

    /**
     * The XTCS project of the body's projectId that the account takes part in, or null after the
     * login page or a refusal (101 unknown, 107 not a participant) has been answered.
     */
    private static JsonObject project(CloudExchange ex, CloudStore.Account a, JsonObject body) throws IOException {
        if (a == null) {
            ex.loginPage();
            return null;
        }
        JsonObject p = FieldRoutes.find(ex.store.table(FieldRoutes.XTCS_PROJECTS), "projectId", str(body, "projectId"));
        if (p == null) {
            answer(ex, FieldRoutes.XTCS_NO_PROJECT, null);
            return null;
        }
        if (!FieldRoutes.xtcsSees(p, a)) {
            answer(ex, FieldRoutes.XTCS_NOT_MEMBER, null);
            return null;
        }
        return p;
    }

    private static void answer(CloudExchange ex, int code, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", code == FieldRoutes.XTCS_OK ? "success" : "failure");
        if (data != null) {
            o.add("data", data);
        }
        ex.json(200, o);
    }

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }
}
