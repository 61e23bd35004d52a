/*
 * Stand-in routes of the cloud platform for the health-check area of shops:
 * - workbench (success code 1): the account's staff profile (togetherTestWifi/getStaffInfo
 *   {userId} -> data[{userId, staffName, phoneNumber, email}], empty until one is saved;
 *   editStaffInfo saves it) and its workspace (getWorkspaceInfo -> data[{projectType 3,
 *   projectInfo[the XTCS projects it sees]}, {projectType 2, projectInfo[{projectList[its
 *   construction acceptance projects]}]}], both from FieldRoutes' tables);
 * - positioning assistant: the AP of the given shops that sends a BSSID (getApInfoByBSSID
 *   {BSSID "aabb-ccdd-eeff", shops[id]} -> data{apSN, apName, shopId, shopName, customType}); the
 *   BSSIDs an AP sends are its device record's "bssids" (see sends());
 * - maintenance record: healthTreasure/getProjectList answers the construction acceptance projects
 *   as FieldRoutes does;
 * - areas of a shop: "rooms" {id, shopId, roomName}, added by room/areaBatch (refused with
 *   "... is exited" for a name the shop has), listed by room/query and tag/assignedRoomInfo; an AP
 *   is in an area when its device record has "areaId", otherwise tag/unjoinedAPInfo lists it;
 *   tag/selectedAPInfo lists an area's APs; a floor plan is uploaded as a file
 *   (healthTreasure/uploadFile, multipart -> data = its address, /feedback/healthTreasure/files/ID_NAME,
 *   which serves it; it is kept in "healthFiles" {path, type, size, data (Base64)}) and
 *   set as the area's "areaMap" by tag/uploadAreaMap; tag/getApPointInfo answers the area's map
 *   and the points of its APs (an AP's "pointName", "pointId", "coord"), placed by
 *   tag/addApPointInfo (refused with code 3 for a point name the area has) and kept in the area by
 *   oasis-device-group/configaps;
 * - weak signal: the APs whose device record has "weakSignal" true, by getProblemAPDetail
 *   (data.detail[{apSN, devSN, devName, Area, AreaId ("-" for none), staCount, times}]); the
 *   same APs are counted by ShopServiceRoutes' getOneProblemDistribute.
 * A request without a session gets the login page.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShopHealthRoutes {
    public static final String STAFF = "staff";
    public static final String ROOMS = "rooms";
    public static final String FILES = "healthFiles";
    public static final int WORKBENCH_OK = 1;

    private ShopHealthRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/v3/lvzhoujingling/togetherTestWifi/getStaffInfo", ShopHealthRoutes::staffInfo)
                .route("POST", "/v3/lvzhoujingling/togetherTestWifi/editStaffInfo", ShopHealthRoutes::editStaff)
                .route("POST", "/v3/lvzhoujingling/togetherTestWifi/getWorkspaceInfo", ShopHealthRoutes::workspace)
                .route("POST", "/v3/apmonitor/version/1.0/maintain/method/getApInfoByBSSID", ShopHealthRoutes::apByBssid)
                .route("POST", "/feedback/healthTreasure/getProjectList", FieldRoutes::caList)
                .route("POST", "/v3/ace/oasis/oasis-device-group/room/areaBatch", ShopHealthRoutes::areaBatch)
                .route("POST", "/v3/ace/oasis/oasis-device-group/room/query", ShopHealthRoutes::queryRooms)
                .route("POST", "/v3/apmonitor/version/3.0/tag/assignedRoomInfo", ShopHealthRoutes::assignedRooms)
                .route("POST", "/v3/apmonitor/version/3.0/tag/unjoinedAPInfo", ShopHealthRoutes::unjoinedAps)
                .route("POST", "/v3/yw_problemanalysismonitor/version/1.0/web/getProblemAPDetail", ShopHealthRoutes::weakAps)
                .route("POST", "/v3/apmonitor/version/3.0/tag/selectedAPInfo", ShopHealthRoutes::areaAps)
                .route("POST", "/v3/apmonitor/version/3.0/tag/getApPointInfo", ShopHealthRoutes::areaMap)
                .route("POST", "/v3/apmonitor/version/3.0/tag/uploadAreaMap", ShopHealthRoutes::uploadAreaMap)
                .route("POST", "/feedback/healthTreasure/uploadFile", ShopHealthRoutes::uploadFile)
                .route("GET", "/feedback/healthTreasure/files/*", ShopHealthRoutes::file)
                .route("POST", "/v3/apmonitor/version/3.0/tag/addApPointInfo", ShopHealthRoutes::addPoint)
                .route("POST", "/v3/ace/oasis/oasis-device-group/configaps", ShopHealthRoutes::configAps);
    }

    /** Makes the AP send this BSSID ("aa:bb:cc:dd:ee:ff" as a scan hears it). */
    public static void sends(JsonObject ap, String bssid) {
        if (!ap.has("bssids")) {
            ap.add("bssids", new JsonArray());
        }
        ap.getAsJsonArray("bssids").add(dashed(bssid));
    }

    /** An area of the shop; returns it. */
    public static JsonObject addRoom(CloudStore store, JsonObject shop, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.add("shopId", shop.get("shopId"));
        r.addProperty("roomName", name);
        store.table(ROOMS).add(r);
        return r;
    }

    public static List<JsonObject> roomsOf(CloudStore store, long shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : AccountRoutes.snapshot(store.table(ROOMS))) {
            if (r.get("shopId").getAsLong() == shopId) {
                out.add(r);
            }
        }
        return out;
    }

    /** "AA:BB:CC:DD:EE:FF" or "aabbccddeeff" as the platform writes it: "aabb-ccdd-eeff". */
    static String dashed(String mac) {
        String m = mac.replace(":", "").replace("-", "").toLowerCase();
        return m.substring(0, 4) + "-" + m.substring(4, 8) + "-" + m.substring(8, 12);
    }

    private static void answer(CloudExchange ex, int code, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", code == WORKBENCH_OK ? "success" : "failed");
        if (data != null) {
            o.add("data", data);
        }
        ex.json(200, o);
    }

    private static JsonObject staffOf(CloudStore store, CloudStore.Account a) {
        for (JsonObject s : AccountRoutes.snapshot(store.table(STAFF))) {
            if (s.get("userId").getAsString().equals(String.valueOf(a.id))) {
                return s;
            }
        }
        return null;
    }

    /** {userId}: code 1, data[] or [the staff profile] of the session's account. */
    private static void staffInfo(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonArray data = new JsonArray();
        JsonObject s = staffOf(ex.store, a);
        if (s != null) {
            data.add(s.deepCopy());
        }
        answer(ex, WORKBENCH_OK, data);
    }

    /** {userId, staffName, phoneNumber, email}: saves the account's profile; a blank name is refused. */
    private static void editStaff(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        if (AccountRoutes.str(req, "staffName").trim().isEmpty()) {
            answer(ex, 0, null);
            return;
        }
        synchronized (ex.store.table(STAFF)) {
            JsonObject s = staffOf(ex.store, a);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("userId", String.valueOf(a.id));
                ex.store.table(STAFF).add(s);
            }
            for (String k : new String[]{"staffName", "phoneNumber", "email"}) {
                s.addProperty(k, AccountRoutes.str(req, k));
            }
        }
        answer(ex, WORKBENCH_OK, null);
    }

    /** {userName, userId, userType}: the XTCS projects (type 3) and construction acceptance projects (type 2). */
    private static void workspace(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonArray xtcs = new JsonArray();
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(FieldRoutes.XTCS_PROJECTS))) {
            boolean sees = p.get("creatorId").getAsLong() == a.id;
            for (JsonElement m : p.getAsJsonArray("members")) {
                sees |= m.getAsLong() == a.id;
            }
            if (sees) {
                xtcs.add(p);
            }
        }
        JsonArray ca = new JsonArray();
        for (JsonObject p : AccountRoutes.snapshot(ex.store.table(FieldRoutes.CA_PROJECTS))) {
            if (a.name.equals(p.get("userName").getAsString())) {
                ca.add(p);
            }
        }
        JsonObject group = new JsonObject();
        group.add("projectList", ca);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonArray data = new JsonArray();
        JsonObject survey = new JsonObject();
        survey.addProperty("projectType", 3);
        survey.add("projectInfo", xtcs);
        data.add(survey);
        JsonObject acceptance = new JsonObject();
        acceptance.addProperty("projectType", 2);
        acceptance.add("projectInfo", groups);
        data.add(acceptance);
        answer(ex, WORKBENCH_OK, data);
    }

    /** {BSSID, shops[id]}: data{apSN...} of the AP of one of these shops that sends it; no data when none does. */
    private static void apByBssid(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String bssid = AccountRoutes.str(req, "BSSID");
        if (req.has("shops") && req.get("shops").isJsonArray() && !bssid.isEmpty()) {
            for (JsonElement id : req.getAsJsonArray("shops")) {
                JsonObject shop = ShopRoutes.shopOf(ex, a, id.getAsString());
                if (shop == null) {
                    continue;
                }
                for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
                    if (ap.has("bssids") && ap.getAsJsonArray("bssids").toString().contains("\"" + dashed(bssid) + "\"")) {
                        JsonObject o = new JsonObject();
                        o.add("apSN", ap.get("devSn"));
                        o.add("apName", ap.get("devAlias"));
                        o.add("customType", ap.get("customTypeStr"));
                        o.addProperty("shopId", shop.get("shopId").getAsString());
                        o.add("shopName", shop.get("shopName"));
                        ex.ok(o);
                        return;
                    }
                }
            }
        }
        // the APs that the Wi-Fi tools' card looks up (WifiToolRoutes.addAp)
        WifiToolRoutes.apByBssid(ex);
    }

    /** The session account's shop named by the field, or null. */
    private static JsonObject shopOfField(CloudExchange ex, CloudStore.Account a, JsonObject req, String field) {
        return ShopRoutes.shopOf(ex, a, AccountRoutes.str(req, field));
    }

    /** {groupName, shopId, shopName, roomNameList}: adds the areas; a name the shop has is refused. */
    private static void areaBatch(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOfField(ex, a, req, "shopId");
        if (shop == null || !req.has("roomNameList") || !req.get("roomNameList").isJsonArray()) {
            ex.fail(1, "bad request");
            return;
        }
        synchronized (ex.store.table(ROOMS)) {
            List<JsonObject> rooms = roomsOf(ex.store, shop.get("shopId").getAsLong());
            for (JsonElement n : req.getAsJsonArray("roomNameList")) {
                for (JsonObject r : rooms) {
                    if (r.get("roomName").getAsString().equals(n.getAsString())) {
                        ex.fail(1, "room " + n.getAsString() + " is exited");
                        return;
                    }
                }
            }
            for (JsonElement n : req.getAsJsonArray("roomNameList")) {
                addRoom(ex.store, shop, n.getAsString());
            }
        }
        ex.ok(null);
    }

    private static int apCount(CloudStore store, JsonObject room) {
        int n = 0;
        for (JsonObject ap : ShopDeviceRoutes.apsOf(store, room.get("shopId").getAsLong())) {
            n += ap.has("areaId") && ap.get("areaId").getAsLong() == room.get("id").getAsLong() ? 1 : 0;
        }
        return n;
    }

    /** RequestQueryRoom {shopId, ...}: data{rowCount, data[{id, roomName, apCount}]}. */
    private static void queryRooms(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOfField(ex, a, ex.json(), "shopId");
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : roomsOf(ex.store, shop.get("shopId").getAsLong())) {
            JsonObject o = new JsonObject();
            o.add("id", r.get("id"));
            o.add("roomName", r.get("roomName"));
            o.addProperty("apCount", apCount(ex.store, r));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rowCount", list.size());
        data.add("data", list);
        ex.ok(data);
    }

    /** {AreaId "All", shopId}: data{totalCount, data[{AreaId, Area, apCount, health}]}. */
    private static void assignedRooms(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOfField(ex, a, ex.json(), "shopId");
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : roomsOf(ex.store, shop.get("shopId").getAsLong())) {
            JsonObject o = new JsonObject();
            o.add("AreaId", r.get("id"));
            o.add("Area", r.get("roomName"));
            o.addProperty("apCount", apCount(ex.store, r));
            o.addProperty("health", "good");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.add("data", list);
        ex.ok(data);
    }

    /** {AreaId, shopId}: data{totalCount, apList[{apSN, apName, MAC, shopId}]} of the APs in no area. */
    private static void unjoinedAps(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOfField(ex, a, ex.json(), "shopId");
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (!ap.has("areaId")) {
                JsonObject o = new JsonObject();
                o.add("apSN", ap.get("devSn"));
                o.add("apName", ap.get("devAlias"));
                o.addProperty("MAC", ap.has("bssids") ? ap.getAsJsonArray("bssids").get(0).getAsString() : "");
                o.addProperty("shopId", shop.get("shopId").getAsString());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.add("apList", list);
        ex.ok(data);
    }

    /** RequestWeakSignalAPBean {shopId, type rssi, subType rssiLow, ...}: data.detail of the weak APs. */
    private static void weakAps(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOfField(ex, a, ex.json(), "shopId");
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("detail", weakDetail(ex.store, shop.get("shopId").getAsLong()));
        ex.ok(data);
    }

    private static JsonArray weakDetail(CloudStore store, long shopId) {
        JsonArray detail = new JsonArray();
        for (JsonObject ap : ShopDeviceRoutes.apsOf(store, shopId)) {
            if (!ap.has("weakSignal") || !ap.get("weakSignal").getAsBoolean()) {
                continue;
            }
            String area = "-";
            String areaId = "-";
            for (JsonObject r : roomsOf(store, shopId)) {
                if (ap.has("areaId") && ap.get("areaId").getAsLong() == r.get("id").getAsLong()) {
                    area = r.get("roomName").getAsString();
                    areaId = r.get("id").getAsString();
                }
            }
            int clients = 0;
            for (JsonObject c : ShopDeviceRoutes.clientsOf(store, shopId)) {
                clients += AccountRoutes.str(c, "apSN").equals(ap.get("devSn").getAsString()) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.add("apSN", ap.get("devSn"));
            o.add("devSN", ap.get("devSn"));
            o.add("devName", ap.get("devAlias"));
            o.addProperty("Area", area);
            o.addProperty("AreaId", areaId);
            o.addProperty("staCount", clients);
            o.addProperty("times", 1);
            detail.add(o);
        }
        return detail;
    }

    /** The shop's area with this id, or null. */
    private static JsonObject room(CloudStore store, JsonObject shop, String areaId) {
        for (JsonObject r : roomsOf(store, shop.get("shopId").getAsLong())) {
            if (r.get("id").getAsString().equals(areaId)) {
                return r;
            }
        }
        return null;
    }

    /** {AreaId, groupId, shopId, isIncludeSubArea}: data{totalCount, apList[...]} of the area's APs. */
    private static void areaAps(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOfField(ex, a, req, "shopId");
        JsonObject room = shop == null ? null : room(ex.store, shop, AccountRoutes.str(req, "AreaId"));
        if (room == null) {
            ex.fail(1, "no such area");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (ap.has("areaId") && ap.get("areaId").getAsString().equals(room.get("id").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("apSN", ap.get("devSn"));
                o.add("apName", ap.get("devAlias"));
                o.add("AreaId", room.get("id"));
                o.addProperty("shopId", shop.get("shopId").getAsString());
                for (String k : new String[]{"pointId", "pointName", "coord"}) {
                    if (ap.has(k)) {
                        o.add(k, ap.get(k));
                    }
                }
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.add("apList", list);
        ex.ok(data);
    }

    /** RequestApInfo {AreaId, shopId, userName}: data{AreaMap, simulation, weakField, pointInfo[...]}. */
    private static void areaMap(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOfField(ex, a, req, "shopId");
        JsonObject room = shop == null ? null : room(ex.store, shop, AccountRoutes.str(req, "AreaId"));
        if (room == null) {
            ex.fail(1, "no such area");
            return;
        }
        JsonArray points = new JsonArray();
        for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (ap.has("pointName") && ap.has("areaId") && ap.get("areaId").getAsString().equals(room.get("id").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("apSN", ap.get("devSn"));
                o.add("apName", ap.get("devAlias"));
                o.add("pointId", ap.get("pointId"));
                o.add("pointName", ap.get("pointName"));
                o.add("coord", ap.get("coord"));
                points.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("AreaMap", room.get("areaMap"));
        data.add("simulation", room.get("simulation"));
        data.add("weakField", room.get("weakField"));
        data.add("pointInfo", points);
        ex.ok(data);
    }

    /** RequestUploadAreaMap {AreaId, AreaMap, simulation, weakField, shopId}: the area's maps; the map must be an uploaded file. */
    private static void uploadAreaMap(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOfField(ex, a, req, "shopId");
        JsonObject room = shop == null ? null : room(ex.store, shop, AccountRoutes.str(req, "AreaId"));
        String map = AccountRoutes.str(req, "AreaMap");
        boolean known = false;
        for (JsonObject f : AccountRoutes.snapshot(ex.store.table(FILES))) {
            known |= map.endsWith(f.get("path").getAsString());
        }
        if (room == null || !known) {
            ex.fail(1, room == null ? "no such area" : "no such file");
            return;
        }
        room.addProperty("areaMap", map);
        room.addProperty("simulation", AccountRoutes.str(req, "simulation"));
        room.addProperty("weakField", AccountRoutes.str(req, "weakField"));
        ex.ok(null);
    }

    /** Multipart {type, file}: keeps the file's name and size; data = its address. */
    private static void uploadFile(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        byte[] body = ex.http.getRequestBody().readAllBytes();
        // one byte a char, so that the offsets are those of the bytes
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"[\\s\\S]*?(?i:content-type):\\s*([^\\r]*)[\\s\\S]*?\r\n\r\n")
                .matcher(text);
        String type = String.valueOf(ex.header("Content-Type"));
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        int end = m.find() ? text.indexOf(boundary, m.end()) : -1;
        if (end < 0) {
            ex.fail(1, "no file");
            return;
        }
        JsonObject f = new JsonObject();
        f.addProperty("path", "/feedback/healthTreasure/files/" + ex.store.nextId() + "_" + m.group(1));
        f.addProperty("type", m.group(2).trim());
        f.addProperty("size", end - m.end());
        f.addProperty("data", java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(body, m.end(), end)));
        ex.store.table(FILES).add(f);
        ex.ok(AccountRoutes.origin(ex) + f.get("path").getAsString());
    }

    /** /feedback/healthTreasure/files/ID_NAME: an uploaded file. */
    private static void file(CloudExchange ex) throws IOException {
        for (JsonObject f : AccountRoutes.snapshot(ex.store.table(FILES))) {
            if (ex.path().equals(AccountRoutes.str(f, "path"))) {
                byte[] data = java.util.Base64.getDecoder().decode(AccountRoutes.str(f, "data"));
                ex.send(200, AccountRoutes.str(f, "type"), data);
                return;
            }
        }
        ex.text(404, "no such file");
    }

    /** CurrentApInfo {apSN, AreaId, coord, pointName, shopId, ...}: puts the AP at this point of the area. */
    private static void addPoint(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOfField(ex, a, req, "shopId");
        JsonObject room = shop == null ? null : room(ex.store, shop, AccountRoutes.str(req, "AreaId"));
        JsonObject ap = ShopDeviceRoutes.deviceBySn(ex.store, AccountRoutes.str(req, "apSN"));
        String name = AccountRoutes.str(req, "pointName").trim();
        if (room == null || ap == null || !ap.get("shopId").getAsString().equals(shop.get("shopId").getAsString()) || name.isEmpty()) {
            ex.fail(1, "bad request");
            return;
        }
        for (JsonObject other : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
            if (other != ap && name.equals(AccountRoutes.str(other, "pointName"))
                    && room.get("id").getAsString().equals(AccountRoutes.str(other, "areaId"))) {
                ex.fail(3, "point name exists");
                return;
            }
        }
        ap.add("areaId", room.get("id"));
        ap.addProperty("pointName", name);
        ap.addProperty("pointId", String.valueOf(ex.store.nextId()));
        ap.addProperty("coord", AccountRoutes.str(req, "coord"));
        ex.ok(null);
    }

    /** RequestConfigAps {roomId, shopId, apList[{apSN}], ...}: the listed APs of the shop are in this area. */
    private static void configAps(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOfField(ex, a, req, "shopId");
        JsonObject room = shop == null ? null : room(ex.store, shop, AccountRoutes.str(req, "roomId"));
        if (room == null || !req.has("apList") || !req.get("apList").isJsonArray()) {
            ex.fail(1, "bad request");
            return;
        }
        for (JsonElement e : req.getAsJsonArray("apList")) {
            JsonObject ap = ShopDeviceRoutes.deviceBySn(ex.store, AccountRoutes.str(e.getAsJsonObject(), "apSN"));
            if (ap != null && ap.get("shopId").getAsString().equals(shop.get("shopId").getAsString())) {
                ap.add("areaId", room.get("id"));
            }
        }
        ex.ok(null);
    }
}
