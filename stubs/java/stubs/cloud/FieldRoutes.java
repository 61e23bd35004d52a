/*
 * Stand-in routes of the cloud platform for the fieldwork tools (part P11):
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
 *   projectName, projectDesc, creatorId, creatorName, shopId, createTime, inviteCode, members[]}.
 * - construction acceptance (code 0): the account's projects
 *   (construction_acceptance_get_project_list {userName, userType} -> data[{projectList[...]}]),
 *   created, modified and deleted. Records: "caProjects" {projectId, name, desc, shopId,
 *   userName, auditor, checker}.
 * A request without a session gets the login page, as the platform answers it.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FieldRoutes {
    public static final String MIGRATIONS = "shopMigrations";
    public static final String XTCS_PROJECTS = "xtcsProjects";
    public static final String CA_PROJECTS = "caProjects";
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
                .route("POST", "/construction_acceptance_get_project_list", FieldRoutes::caList)
                .route("POST", "/construction_acceptance_create_project", FieldRoutes::caCreate)
                .route("POST", "/construction_acceptance_modify_project", FieldRoutes::caModify)
                .route("POST", "/construction_acceptance_delete_project", FieldRoutes::caDelete);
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
        store.table(XTCS_PROJECTS).add(p);
        return p;
    }

    private static boolean xtcsSees(JsonObject p, CloudStore.Account a) {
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

    // ---- construction acceptance ----

    /** Adds a construction-acceptance project of the account; returns it. */
    public static JsonObject addCaProject(CloudStore store, CloudStore.Account a, String name, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("projectId", String.valueOf(store.nextId()));
        p.addProperty("name", name);
        p.addProperty("desc", desc);
        p.addProperty("userName", a.name);
        store.table(CA_PROJECTS).add(p);
        return p;
    }

    static void caList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(CA_PROJECTS))) {
            if (a.name.equals(p.get("userName").getAsString())) {
                list.add(p);
            }
        }
        JsonObject group = new JsonObject();
        group.add("projectList", list);
        JsonArray data = new JsonArray();
        data.add(group);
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

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }

    private static JsonObject find(List<JsonObject> table, String key, String value) {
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
