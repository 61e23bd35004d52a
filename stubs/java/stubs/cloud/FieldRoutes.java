/*
 * Stand-in routes of the cloud platform for the fieldwork tools:
 * - network handover: a shop's owner asks for a migration link for another account
 *   (get_shop_migration_link {shopName, shopId, desUserName} -> data.migrateUrl); the receiver
 *   redeems it (get_shop_migration_dispose {migrateUrl} -> data = the migration's uuid), which
 *   moves the shop in "shops" to the receiver; the receiver lists its migrations
 *   (get_shop_migration_list?user_name= -> data[{flag, shopId, shopName, uuid}]), reads one's
 *   services (get_shop_migration_status?user_name=&uuid= -> data[{status, svcName..., uuid}]) and
 *   retries a failed one (get_shop_migration_retry {uuid}). Records: "shopMigrations".
 * - collaborative acceptance (XTCS, success code 1): projects of their creator or of a member
 *   joined by invite code (url_xtcs_getProjectList {userId[, projectId]}, url_xtcs_createProject,
 *   url_xtcs_editProject, url_xtcs_deleteProject {projectId, creatorId}, url_xtcs_joinProject
 *   {inviteCode, participantId, participantName}). Records: "xtcsProjects" {projectId,
 *   projectName, projectDesc, creatorId, creatorName, shopId, createTime, inviteCode, members[],
 *   regions[{regionId, regionName, pointList[{pointId, pointName, isTest, isTestPassed, count,
 *   userId, userName, createTime}]}]}. The project asked by id also carries its regionList and the
 *   point counts (pointCount, testedPointCount, passPointCount, unpassPointCount). Its creator and
 *   members create regions with their points (url_xtcs_createRegion {projectId, regionList[{
 *   regionName}], pointList[{pointName}]}: every region gets the same points; 110 a region name
 *   the project has, 105 more than MAX_REGIONS regions, 106 more than MAX_POINTS points), rename a
 *   region and set its whole point list (url_xtcs_editRegion {projectId, regionId, regionName,
 *   pointList[{pointId?, pointName...}]}: a point without id is new, one left out is deleted; 102
 *   a point that no longer exists, 109 a point name twice), delete a region (url_xtcs_deleteRegion
 *   {projectId, regionId}), add points (url_xtcs_batchCreatePoint {projectId, regionId,
 *   pointList[{pointName}]}), rename one (url_xtcs_editPoint {projectId, regionId, pointId,
 *   pointName}) and delete one (url_xtcs_deletePoint {projectId, regionId, pointId}); 101 an
 *   unknown project, 107 an account outside it, 103 an unknown region.
 * - construction acceptance (code 0): an account's projects
 *   (construction_acceptance_get_project_list and healthTreasure/getProjectList {userName,
 *   userType} -> data[{name, projectList[...]}]: the account's own projects under its name, and
 *   for a master account one group more per sub-account (an account whose master it is) with the
 *   projects that the sub-account submitted), created (with the check list of the platform's
 *   acceptance standard, table "caStandard" {type, items[names], attachedFiles[]}), modified and
 *   deleted. The owner reads a project's check list (healthTreasure/getSubCheckList {projectId}
 *   -> data{feedback, checkItemBeanList, operateCheckItemBeanList[{type, items, attachedFiles,
 *   desc, files, pictures, needDesc, needFile, needImage, enclosureBean{enclosureType (kinds of
 *   attachment asked), status (kinds still missing)}}]}) and submits it (submitCheckList
 *   {projectId, checkList[{type, items[{status, checkStatus}], desc, files, pictures}]}: the items'
 *   states and the attachments are kept, the project waits for review, its checker is the
 *   owner); the owner's master reviews it (auditCheckList {projectId, status pass|unpass,
 *   feedback, checkList[{items[{checkStatus}]...}]}: "project not exist" for an unknown project,
 *   "the userName is null" for one that no sub-account of the reviewer submitted; its auditor is
 *   the reviewer). Records: "caProjects" {projectId, name, desc, shopId, userName, auditor,
 *   checker, status, feedback, submitted, createTime, checkList[{type, items[{index (from 1), name,
 *   status, checkStatus}], attachedFiles, desc, files, pictures}]}.
 * A request without a session gets the login page, as the platform answers it.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FieldRoutes {
    public static final String MIGRATIONS = "shopMigrations";
    public static final String XTCS_PROJECTS = "xtcsProjects";
    public static final String CA_PROJECTS = "caProjects";
    public static final String CA_STANDARD = "caStandard";
    /** Migration flags as the receiver's list shows them: 2 waiting, 4 failed, 1 done. */
    public static final int MIGRATION_DONE = 1;
    public static final int MIGRATION_WAITING = 2;
    public static final int MIGRATION_FAILED = 4;
    /** Refusals the app maps (NetWorkHttpCode): receiver is the sender, link unknown, no receiver. */
    public static final int RECEIVER_IS_SELF = 5;
    public static final int LINK_EXPIRED = 12;
    public static final int SHOP_MISSING = 14;
    public static final int NO_RECEIVER = 15;
    /** XTCS answers: 1 is success; 101 a project that does not exist. */
    public static final int XTCS_OK = 1;
    public static final int XTCS_NO_PROJECT = 101;
    public static final int XTCS_JOIN_REFUSED = 111;
    public static final int XTCS_NO_POINT = 102;
    public static final int XTCS_NO_REGION = 103;
    public static final int XTCS_TOO_MANY_REGIONS = 105;
    public static final int XTCS_TOO_MANY_POINTS = 106;
    public static final int XTCS_NOT_MEMBER = 107;
    public static final int XTCS_POINT_NAME_TAKEN = 109;
    public static final int XTCS_REGION_NAME_TAKEN = 110;
    public static final int MAX_REGIONS = 50;
    public static final int MAX_POINTS = 10;

    private FieldRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_shop_migration_link", FieldRoutes::migrationLink)
                .route("POST", "/get_shop_migration_dispose", FieldRoutes::migrationDispose)
                .route("GET", "/get_shop_migration_list", FieldRoutes::migrationList)
                .route("GET", "/get_shop_migration_status", FieldRoutes::migrationStatus)
                .route("POST", "/get_shop_migration_retry", FieldRoutes::migrationRetry)
                .route("POST", "/url_xtcs_getProjectList", FieldRoutes::xtcsList)
                .route("POST", "/url_xtcs_createProject", FieldRoutes::xtcsCreate)
                .route("POST", "/url_xtcs_editProject", FieldRoutes::xtcsEdit)
                .route("POST", "/url_xtcs_deleteProject", FieldRoutes::xtcsDelete)
                .route("POST", "/url_xtcs_joinProject", FieldRoutes::xtcsJoin)
                .route("POST", "/url_xtcs_createRegion", FieldRoutes::xtcsCreateRegion)
                .route("POST", "/url_xtcs_editRegion", FieldRoutes::xtcsEditRegion)
                .route("POST", "/url_xtcs_deleteRegion", FieldRoutes::xtcsDeleteRegion)
                .route("POST", "/url_xtcs_batchCreatePoint", FieldRoutes::xtcsAddPoints)
                .route("POST", "/url_xtcs_editPoint", FieldRoutes::xtcsEditPoint)
                .route("POST", "/url_xtcs_deletePoint", FieldRoutes::xtcsDeletePoint)
                .route("POST", "/construction_acceptance_get_project_list", FieldRoutes::caList)
                .route("POST", "/construction_acceptance_create_project", FieldRoutes::caCreate)
                .route("POST", "/construction_acceptance_modify_project", FieldRoutes::caModify)
                .route("POST", "/construction_acceptance_delete_project", FieldRoutes::caDelete)
                .route("POST", "/feedback/healthTreasure/getSubCheckList", FieldRoutes::caSubCheckList)
                .route("POST", "/feedback/healthTreasure/submitCheckList", FieldRoutes::caSubmit)
                .route("POST", "/feedback/healthTreasure/auditCheckList", FieldRoutes::caAudit);
    }

    // ---- network handover ----

    /** Adds a migration link from the shop's owner to another account; returns the record. */
    public static JsonObject addMigrationLink(CloudStore store, CloudStore.Account from, long shopId, String shopName, String to) {
        JsonObject m = new JsonObject();
        m.addProperty("uuid", UUID.randomUUID().toString());
        m.addProperty("migrateUrl", "MIG" + store.nextId());
        m.addProperty("fromUserName", from.name);
        m.addProperty("desUserName", to);
        m.addProperty("shopId", shopId);
        m.addProperty("shopName", shopName);
        m.addProperty("redeemed", false);
        m.addProperty("flag", MIGRATION_WAITING);
        store.table(MIGRATIONS).add(m);
        return m;
    }

    static void migrationLink(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String to = str(body, "desUserName");
        CloudStore.Account receiver = ex.store.account(to);
        if (receiver == null) {
            receiver = ex.store.accountByContact(to);
        }
        long shopId = body.has("shopId") ? body.get("shopId").getAsLong() : -1;
        if (receiver == null) {
            ex.fail(NO_RECEIVER, "no such receiver");
        } else if (receiver == a) {
            ex.fail(RECEIVER_IS_SELF, "receiver is the sender");
        } else if (ShopRoutes.shop(ex.store, a, shopId) == null) {
            ex.fail(SHOP_MISSING, "no such shop");
        } else {
            JsonObject m = addMigrationLink(ex.store, a, shopId, str(body, "shopName"), receiver.name);
            JsonObject data = new JsonObject();
            data.addProperty("migrateUrl", m.get("migrateUrl").getAsString());
            ex.ok(data);
        }
    }

    static void migrationDispose(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String code = str(ex.json(), "migrateUrl");
        JsonObject m = find(ex.store.table(MIGRATIONS), "migrateUrl", code);
        if (m == null || m.get("redeemed").getAsBoolean()) {
            ex.fail(LINK_EXPIRED, "link unknown or used");
            return;
        }
        if (!a.name.equals(m.get("desUserName").getAsString())) {
            ex.fail(NO_RECEIVER, "link is for another account");
            return;
        }
        m.addProperty("redeemed", true);
        CloudStore.Account from = ex.store.account(m.get("fromUserName").getAsString());
        JsonObject shop = from == null ? null : ShopRoutes.shop(ex.store, from, m.get("shopId").getAsLong());
        if (shop != null) {
            shop.addProperty("owner", a.name);
            m.addProperty("flag", MIGRATION_DONE);
        } else {
            m.addProperty("flag", MIGRATION_FAILED);
        }
        ex.ok(m.get("uuid").getAsString());
    }

    static void migrationList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : AccountRoutes.snapshot(ex.store.table(MIGRATIONS))) {
            if (m.get("redeemed").getAsBoolean() && a.name.equals(m.get("desUserName").getAsString())) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"flag", "shopId", "shopName", "uuid"}) {
                    o.add(k, m.get(k));
                }
                out.add(o);
            }
        }
        ex.ok(out);
    }

    static void migrationStatus(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject m = find(ex.store.table(MIGRATIONS), "uuid", ex.query("uuid"));
        if (m == null) {
            ex.fail(LINK_EXPIRED, "no such migration");
            return;
        }
        int status = m.get("flag").getAsInt() == MIGRATION_DONE ? 1 : m.get("flag").getAsInt() == MIGRATION_FAILED ? 2 : 0;
        JsonArray out = new JsonArray();
        for (String svc : new String[]{"shop", "device", "config"}) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("svcName", svc);
            o.addProperty("svcName_cn", svc);
            o.addProperty("svcName_en", svc);
            o.addProperty("uuid", m.get("uuid").getAsString());
            o.addProperty("ignorance", false);
            out.add(o);
        }
        ex.ok(out);
    }

    static void migrationRetry(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject m = find(ex.store.table(MIGRATIONS), "uuid", str(ex.json(), "uuid"));
        if (m == null || !a.name.equals(m.get("desUserName").getAsString())) {
            ex.fail(LINK_EXPIRED, "no such migration");
            return;
        }
        CloudStore.Account from = ex.store.account(m.get("fromUserName").getAsString());
        JsonObject shop = from == null ? null : ShopRoutes.shop(ex.store, from, m.get("shopId").getAsLong());
        if (shop != null) {
            shop.addProperty("owner", a.name);
            m.addProperty("flag", MIGRATION_DONE);
        }
        ex.ok(null);
    }

    // ---- collaborative acceptance (XTCS) ----

    /** Adds a project created by the account; returns it. */
    public static JsonObject addXtcsProject(CloudStore store, CloudStore.Account creator, String name, long shopId) {
        JsonObject p = new JsonObject();
        p.addProperty("projectId", String.valueOf(store.nextId()));
        p.addProperty("projectName", name);
        p.addProperty("projectDesc", "");
        p.addProperty("creatorId", creator.id);
        p.addProperty("creatorName", creator.name);
        p.addProperty("shopId", shopId);
        p.addProperty("shopName", "");
        p.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        p.addProperty("inviteCode", "INV" + store.nextId());
        p.add("members", new JsonArray());
        p.add("regions", new JsonArray());
        store.table(XTCS_PROJECTS).add(p);
        return p;
    }

    /** Adds a region with these points to an XTCS project; returns it. */
    public static JsonObject addXtcsRegion(CloudStore store, JsonObject project, String name, String... points) {
        JsonObject r = new JsonObject();
        r.addProperty("regionId", String.valueOf(store.nextId()));
        r.addProperty("regionName", name);
        r.add("pointList", new JsonArray());
        for (String point : points) {
            r.getAsJsonArray("pointList").add(newPoint(store, point));
        }
        project.getAsJsonArray("regions").add(r);
        return r;
    }

    private static JsonObject newPoint(CloudStore store, String name) {
        JsonObject pt = new JsonObject();
        pt.addProperty("pointId", String.valueOf(store.nextId()));
        pt.addProperty("pointName", name);
        pt.addProperty("isTest", false);
        pt.addProperty("isTestPassed", false);
        pt.addProperty("count", 0);
        pt.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        return pt;
    }

    /** Puts the project's regions and its point counts into the answer o. */
    private static void xtcsDetail(JsonObject p, JsonObject o) {
        int points = 0;
        int tested = 0;
        int passed = 0;
        for (JsonElement r : p.getAsJsonArray("regions")) {
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("pointList")) {
                JsonObject pt = e.getAsJsonObject();
                points++;
                if (pt.get("isTest").getAsBoolean()) {
                    tested++;
                    passed += pt.get("isTestPassed").getAsBoolean() ? 1 : 0;
                }
            }
        }
        o.add("regionList", p.getAsJsonArray("regions").deepCopy());
        o.addProperty("pointCount", points);
        o.addProperty("testedPointCount", tested);
        o.addProperty("passPointCount", passed);
        o.addProperty("unpassPointCount", tested - passed);
    }

    static boolean xtcsSees(JsonObject p, CloudStore.Account a) {
        if (p.get("creatorId").getAsLong() == a.id) {
            return true;
        }
        for (JsonElement m : p.getAsJsonArray("members")) {
            if (m.getAsLong() == a.id) {
                return true;
            }
        }
        return false;
    }

    private static void xtcsAnswer(CloudExchange ex, int code, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", code == XTCS_OK ? "success" : "failure");
        if (data != null) {
            o.add("data", data);
        }
        ex.json(200, o);
    }

    /** A refusal that the join screen tells apart by its message. */
    private static void xtcsRefuse(CloudExchange ex, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", XTCS_JOIN_REFUSED);
        o.addProperty("message", message);
        ex.json(200, o);
    }

    static void xtcsList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        String projectId = str(ex.json(), "projectId");
        JsonArray out = new JsonArray();
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(XTCS_PROJECTS))) {
            if (xtcsSees(p, a) && (projectId.isEmpty() || projectId.equals(p.get("projectId").getAsString()))) {
                JsonObject o = p.deepCopy();
                o.remove("members");
                o.remove("regions");
                if (!projectId.isEmpty()) {
                    xtcsDetail(p, o);
                }
                out.add(o);
            }
        }
        xtcsAnswer(ex, XTCS_OK, out);
    }

    static void xtcsCreate(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = addXtcsProject(ex.store, a, str(body, "projectName"), body.has("shopId") ? body.get("shopId").getAsLong() : 0);
        p.addProperty("projectDesc", str(body, "projectDesc"));
        xtcsAnswer(ex, XTCS_OK, null);
    }

    static void xtcsEdit(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = find(ex.store.table(XTCS_PROJECTS), "projectId", str(body, "projectId"));
        if (p == null || p.get("creatorId").getAsLong() != a.id) {
            xtcsAnswer(ex, XTCS_NO_PROJECT, null);
            return;
        }
        p.addProperty("projectName", str(body, "projectName"));
        p.addProperty("projectDesc", str(body, "projectDesc"));
        xtcsAnswer(ex, XTCS_OK, null);
    }

    static void xtcsDelete(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject p = find(ex.store.table(XTCS_PROJECTS), "projectId", str(ex.json(), "projectId"));
        if (p == null || p.get("creatorId").getAsLong() != a.id) {
            xtcsAnswer(ex, XTCS_NO_PROJECT, null);
            return;
        }
        ex.store.table(XTCS_PROJECTS).remove(p);
        xtcsAnswer(ex, XTCS_OK, null);
    }

    static void xtcsJoin(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject p = find(ex.store.table(XTCS_PROJECTS), "inviteCode", str(ex.json(), "inviteCode"));
        if (p == null) {
            xtcsRefuse(ex, "invite code invalid");
        } else if (p.get("creatorId").getAsLong() == a.id) {
            xtcsRefuse(ex, "The project creator could not join the project");
        } else if (xtcsSees(p, a)) {
            xtcsRefuse(ex, "user has joined the project");
        } else {
            p.getAsJsonArray("members").add(a.id);
            xtcsAnswer(ex, XTCS_OK, null);
        }
    }

    /**
     * The project of the body's projectId that the account takes part in, or null after a refusal
     * (101 unknown, 107 not a participant) has been answered.
     */
    private static JsonObject xtcsProjectOf(CloudExchange ex, CloudStore.Account a, JsonObject body) throws IOException {
        JsonObject p = find(ex.store.table(XTCS_PROJECTS), "projectId", str(body, "projectId"));
        if (p == null) {
            xtcsAnswer(ex, XTCS_NO_PROJECT, null);
            return null;
        }
        if (!xtcsSees(p, a)) {
            xtcsAnswer(ex, XTCS_NOT_MEMBER, null);
            return null;
        }
        return p;
    }

    /** The project's region of the body's regionId, or null after the 103 refusal was answered. */
    private static JsonObject xtcsRegionOf(CloudExchange ex, JsonObject p, JsonObject body) throws IOException {
        String id = str(body, "regionId");
        for (JsonElement r : p.getAsJsonArray("regions")) {
            if (id.equals(r.getAsJsonObject().get("regionId").getAsString())) {
                return r.getAsJsonObject();
            }
        }
        xtcsAnswer(ex, XTCS_NO_REGION, null);
        return null;
    }

    private static List<String> names(JsonArray list, String key) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (JsonElement e : list) {
                out.add(str(e.getAsJsonObject(), key));
            }
        }
        return out;
    }

    private static boolean hasRepeats(List<String> names) {
        return new java.util.HashSet<>(names).size() < names.size();
    }

    static void xtcsCreateRegion(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = xtcsProjectOf(ex, a, body);
        if (p == null) {
            return;
        }
        List<String> regions = names(body.getAsJsonArray("regionList"), "regionName");
        List<String> points = names(body.getAsJsonArray("pointList"), "pointName");
        List<String> all = names(p.getAsJsonArray("regions"), "regionName");
        all.addAll(regions);
        if (regions.isEmpty() || hasRepeats(all)) {
            xtcsAnswer(ex, XTCS_REGION_NAME_TAKEN, null);
        } else if (all.size() > MAX_REGIONS) {
            xtcsAnswer(ex, XTCS_TOO_MANY_REGIONS, null);
        } else if (points.size() > MAX_POINTS) {
            xtcsAnswer(ex, XTCS_TOO_MANY_POINTS, null);
        } else if (hasRepeats(points)) {
            xtcsAnswer(ex, XTCS_POINT_NAME_TAKEN, null);
        } else {
            for (String region : regions) {
                addXtcsRegion(ex.store, p, region, points.toArray(new String[0]));
            }
            xtcsAnswer(ex, XTCS_OK, null);
        }
    }

    static void xtcsEditRegion(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = xtcsProjectOf(ex, a, body);
        JsonObject r = p == null ? null : xtcsRegionOf(ex, p, body);
        if (r == null) {
            return;
        }
        String name = str(body, "regionName");
        for (JsonElement other : p.getAsJsonArray("regions")) {
            if (other != r && name.equals(str(other.getAsJsonObject(), "regionName"))) {
                xtcsAnswer(ex, XTCS_REGION_NAME_TAKEN, null);
                return;
            }
        }
        JsonArray sent = body.has("pointList") ? body.getAsJsonArray("pointList") : new JsonArray();
        if (sent.size() > MAX_POINTS) {
            xtcsAnswer(ex, XTCS_TOO_MANY_POINTS, null);
            return;
        }
        if (hasRepeats(names(sent, "pointName"))) {
            xtcsAnswer(ex, XTCS_POINT_NAME_TAKEN, null);
            return;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject s = e.getAsJsonObject();
            JsonObject pt;
            if (str(s, "pointId").isEmpty()) {
                pt = newPoint(ex.store, str(s, "pointName"));
            } else {
                pt = find(points(r), "pointId", str(s, "pointId"));
                if (pt == null) {
                    xtcsAnswer(ex, XTCS_NO_POINT, null);
                    return;
                }
                pt = pt.deepCopy();
                pt.addProperty("pointName", str(s, "pointName"));
            }
            kept.add(pt);
        }
        r.addProperty("regionName", name);
        r.add("pointList", kept);
        xtcsAnswer(ex, XTCS_OK, null);
    }

    private static List<JsonObject> points(JsonObject region) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : region.getAsJsonArray("pointList")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static void xtcsDeleteRegion(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = xtcsProjectOf(ex, a, body);
        JsonObject r = p == null ? null : xtcsRegionOf(ex, p, body);
        if (r == null) {
            return;
        }
        p.getAsJsonArray("regions").remove(r);
        xtcsAnswer(ex, XTCS_OK, null);
    }

    static void xtcsAddPoints(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = xtcsProjectOf(ex, a, body);
        JsonObject r = p == null ? null : xtcsRegionOf(ex, p, body);
        if (r == null) {
            return;
        }
        List<String> all = names(r.getAsJsonArray("pointList"), "pointName");
        List<String> added = names(body.getAsJsonArray("pointList"), "pointName");
        all.addAll(added);
        if (all.size() > MAX_POINTS) {
            xtcsAnswer(ex, XTCS_TOO_MANY_POINTS, null);
        } else if (hasRepeats(all)) {
            xtcsAnswer(ex, XTCS_POINT_NAME_TAKEN, null);
        } else {
            for (String name : added) {
                r.getAsJsonArray("pointList").add(newPoint(ex.store, name));
            }
            xtcsAnswer(ex, XTCS_OK, null);
        }
    }

    static void xtcsEditPoint(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = xtcsProjectOf(ex, a, body);
        JsonObject r = p == null ? null : xtcsRegionOf(ex, p, body);
        if (r == null) {
            return;
        }
        JsonObject pt = find(points(r), "pointId", str(body, "pointId"));
        String name = str(body, "pointName");
        if (pt == null) {
            xtcsAnswer(ex, XTCS_NO_POINT, null);
        } else if (find(points(r), "pointName", name) != null) {
            xtcsAnswer(ex, XTCS_POINT_NAME_TAKEN, null);
        } else {
            pt.addProperty("pointName", name);
            xtcsAnswer(ex, XTCS_OK, null);
        }
    }

    static void xtcsDeletePoint(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = xtcsProjectOf(ex, a, body);
        JsonObject r = p == null ? null : xtcsRegionOf(ex, p, body);
        if (r == null) {
            return;
        }
        JsonObject pt = find(points(r), "pointId", str(body, "pointId"));
        if (pt == null) {
            xtcsAnswer(ex, XTCS_NO_POINT, null);
            return;
        }
        r.getAsJsonArray("pointList").remove(pt);
        xtcsAnswer(ex, XTCS_OK, null);
    }

    // ---- construction acceptance ----

    /** Adds a construction-acceptance project of the account, with the standard's check list; returns it. */
    public static JsonObject addCaProject(CloudStore store, CloudStore.Account a, String name, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("projectId", String.valueOf(store.nextId()));
        p.addProperty("name", name);
        p.addProperty("desc", desc);
        p.addProperty("userName", a.name);
        p.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonArray checks = new JsonArray();
        for (JsonObject standard : AccountRoutes.snapshot(store.table(CA_STANDARD))) {
            JsonObject check = new JsonObject();
            check.add("type", standard.get("type"));
            JsonArray items = new JsonArray();
            for (JsonElement itemName : standard.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                // the platform numbers a check's items from 1, as the check list shows them
                item.addProperty("index", items.size() + 1);
                item.add("name", itemName);
                item.addProperty("status", "");
                item.addProperty("checkStatus", "");
                items.add(item);
            }
            check.add("items", items);
            check.add("attachedFiles", standard.get("attachedFiles").deepCopy());
            check.addProperty("desc", "");
            check.add("files", new JsonArray());
            check.add("pictures", new JsonArray());
            checks.add(check);
        }
        p.add("checkList", checks);
        store.table(CA_PROJECTS).add(p);
        return p;
    }

    /** A check of the platform's acceptance standard: its items and the attachments it asks ("desc", "pictures", "files"). */
    public static JsonObject addCaStandard(CloudStore store, String type, List<String> items, List<String> attachedFiles) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("items", CloudExchange.GSON.toJsonTree(items));
        o.add("attachedFiles", CloudExchange.GSON.toJsonTree(attachedFiles));
        store.table(CA_STANDARD).add(o);
        return o;
    }

    private static JsonObject caGroup(String name, JsonArray projects) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.add("projectList", projects);
        return group;
    }

    /** The account's own projects; for a master account also its sub-accounts' submitted ones, a group each. */
    static void caList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> all = AccountRoutes.snapshot(ex.store.table(CA_PROJECTS));
        JsonArray own = new JsonArray();
        for (JsonObject p : all) {
            if (a.name.equals(p.get("userName").getAsString())) {
                own.add(p);
            }
        }
        JsonArray data = new JsonArray();
        data.add(caGroup(a.name, own));
        Map<String, JsonArray> subs = new LinkedHashMap<>();
        for (JsonObject p : all) {
            CloudStore.Account owner = ex.store.account(p.get("userName").getAsString());
            if (owner != null && a.name.equals(owner.master) && p.has("submitted") && p.get("submitted").getAsBoolean()) {
                subs.computeIfAbsent(owner.name, k -> new JsonArray()).add(p);
            }
        }
        for (Map.Entry<String, JsonArray> e : subs.entrySet()) {
            data.add(caGroup(e.getKey(), e.getValue()));
        }
        ex.ok(data);
    }

    static void caCreate(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = addCaProject(ex.store, a, str(body, "name"), str(body, "desc"));
        if (!str(body, "shopId").isEmpty()) {
            p.addProperty("shopId", str(body, "shopId"));
        }
        ex.ok(null);
    }

    static void caModify(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = find(ex.store.table(CA_PROJECTS), "projectId", str(body, "projectId"));
        if (p == null || !a.name.equals(p.get("userName").getAsString())) {
            ex.fail(1, "no such project");
            return;
        }
        p.addProperty("name", str(body, "name"));
        p.addProperty("desc", str(body, "desc"));
        ex.ok(null);
    }

    static void caDelete(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject p = find(ex.store.table(CA_PROJECTS), "projectId", str(ex.json(), "projectId"));
        if (p == null || !a.name.equals(p.get("userName").getAsString())) {
            ex.fail(1, "no such project");
            return;
        }
        ex.store.table(CA_PROJECTS).remove(p);
        ex.ok(null);
    }

    /** The project of the body's projectId that the account owns or reviews (as its owner's master), or null. */
    private static JsonObject caProjectOf(CloudExchange ex, CloudStore.Account a, JsonObject body) {
        JsonObject p = find(ex.store.table(CA_PROJECTS), "projectId", str(body, "projectId"));
        if (p == null) {
            return null;
        }
        CloudStore.Account owner = ex.store.account(p.get("userName").getAsString());
        return owner == a || (owner != null && a.name.equals(owner.master)) ? p : null;
    }

    /** The check list as the owner's detail page reads it (SubGetCheckListBean). */
    static void caSubCheckList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject p = caProjectOf(ex, a, ex.json());
        if (p == null) {
            ex.fail(1, "project not exist");
            return;
        }
        JsonArray plain = new JsonArray();
        JsonArray operate = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("checkList")) {
            JsonObject check = e.getAsJsonObject();
            plain.add(check.deepCopy());
            JsonObject o = check.deepCopy();
            List<String> asked = new ArrayList<>();
            for (JsonElement kind : check.getAsJsonArray("attachedFiles")) {
                asked.add(kind.getAsString());
            }
            o.addProperty("needDesc", asked.contains("desc"));
            o.addProperty("needImage", asked.contains("pictures"));
            o.addProperty("needFile", asked.contains("files"));
            if (!asked.isEmpty()) {
                int missing = 0;
                missing += asked.contains("desc") && str(check, "desc").isEmpty() ? 1 : 0;
                missing += asked.contains("pictures") && check.getAsJsonArray("pictures").size() == 0 ? 1 : 0;
                missing += asked.contains("files") && check.getAsJsonArray("files").size() == 0 ? 1 : 0;
                JsonObject enclosure = new JsonObject();
                enclosure.addProperty("enclosureType", asked.size());
                enclosure.addProperty("status", missing);
                o.add("enclosureBean", enclosure);
            }
            operate.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("feedback", str(p, "feedback"));
        data.add("checkItemBeanList", plain);
        data.add("operateCheckItemBeanList", operate);
        ex.ok(data);
    }

    /**
     * Copies what a check list request sends into the project's checks, check by check and item by
     * item in order: the items' keys named here, and the attachments when withAttachments.
     */
    private static void caMerge(JsonObject p, JsonArray sent, boolean withAttachments, String... itemKeys) {
        JsonArray checks = p.getAsJsonArray("checkList");
        for (int i = 0; sent != null && i < sent.size() && i < checks.size(); i++) {
            JsonObject from = sent.get(i).getAsJsonObject();
            JsonObject to = checks.get(i).getAsJsonObject();
            if (withAttachments) {
                to.addProperty("desc", str(from, "desc"));
                to.add("files", from.has("files") && from.get("files").isJsonArray() ? from.get("files") : new JsonArray());
                to.add("pictures", from.has("pictures") && from.get("pictures").isJsonArray() ? from.get("pictures") : new JsonArray());
            }
            JsonArray items = to.getAsJsonArray("items");
            JsonArray sentItems = from.has("items") ? from.getAsJsonArray("items") : new JsonArray();
            for (int k = 0; k < sentItems.size() && k < items.size(); k++) {
                for (String key : itemKeys) {
                    items.get(k).getAsJsonObject().addProperty(key, str(sentItems.get(k).getAsJsonObject(), key));
                }
            }
        }
    }

    /** The owner submits the check list: it waits for review, the owner being its checker. */
    static void caSubmit(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = caProjectOf(ex, a, body);
        if (p == null || !a.name.equals(p.get("userName").getAsString())) {
            ex.fail(1, "project not exist");
            return;
        }
        caMerge(p, body.getAsJsonArray("checkList"), true, "status");
        p.addProperty("submitted", true);
        p.addProperty("status", "");
        p.addProperty("checker", a.name);
        ex.ok(null);
    }

    /** The owner's master reviews a submitted project: pass or unpass, with feedback and the items' results. */
    static void caAudit(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject p = find(ex.store.table(CA_PROJECTS), "projectId", str(body, "projectId"));
        if (p == null) {
            ex.fail(1, "project not exist");
            return;
        }
        CloudStore.Account owner = ex.store.account(p.get("userName").getAsString());
        if (owner == null || !a.name.equals(owner.master) || !p.has("submitted")) {
            ex.fail(1, "the userName is null");
            return;
        }
        String status = str(body, "status");
        if (!"pass".equals(status) && !"unpass".equals(status)) {
            ex.fail(1, "status is wrong");
            return;
        }
        caMerge(p, body.getAsJsonArray("checkList"), false, "checkStatus");
        p.addProperty("status", status);
        p.addProperty("feedback", str(body, "feedback"));
        p.addProperty("auditor", a.name);
        ex.ok(null);
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }

    static JsonObject find(List<JsonObject> table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : new ArrayList<>(table)) {
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
