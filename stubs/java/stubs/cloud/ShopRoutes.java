/*
 * Stand-in routes of the cloud platform for shops: the catalogue that the add-shop
 * form offers (shop types with their scenarios, industries, the account's custom columns), the
 * account's shops (added, modified, listed page by page and searched by name, deleted one by one
 * or several at once, switched on or off, checked by name) and their health scores. Shops live in
 * the store's table "shops" that WifiToolRoutes also reads ({shopId, shopName, owner}); the add
 * and modify requests add the posted fields (regionId, scenarioId, industryId, address...,
 * columns). The catalogue lives in "shopTypes" {devType, sceDetailDevTypeList[{devTypeDetail,
 * scenarioList[{id, customType, name}]}]}, "industries" {id, industryName} and "userColumns" {owner, id, name, type, nullable,
 * options, length}; health scores in "shopHealth" {shopId, scenaroScore, status}, set as the
 * platform's analysis gives them; a shop without one is scored from its devices online, its
 * alarms of the last day and its clients on weak-signal APs. A shop's apNum, clientCount and
 * deviceCount are counted from DeviceRoutes' tables.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShopRoutes {
    public static final String SHOPS = WifiToolRoutes.SHOPS;
    public static final String SHOP_TYPES = "shopTypes";
    public static final String INDUSTRIES = "industries";
    public static final String USER_COLUMNS = "userColumns";
    public static final String SHOP_HEALTH = "shopHealth";
    /** Code the platform answers for a shop name the account already uses. */
    public static final int NAME_TAKEN = 1;

    private ShopRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", "/get_shop_type", ShopRoutes::shopTypes)
                .route("GET", "/get_all_industry", ex -> catalogue(ex, INDUSTRIES))
                .route("GET", "/get_user_column", ShopRoutes::userColumns)
                .route("POST", "/add_shop_url", ShopRoutes::addShop)
                .route("POST", "/modify_shop", ShopRoutes::modifyShop)
                .route("GET", "/check_shop_name_exist", ShopRoutes::nameExists)
                .route("POST", "/set_enable_switch", ShopRoutes::setEnableSwitch)
                .route("POST", "/get_shop_health", ShopRoutes::shopHealth)
                .route("DELETE", "/delete_shop/*", ShopRoutes::deleteShop)
                .route("POST", "/url_restshop_batchdelete", ShopRoutes::deleteShops)
                .route("POST", "/check_shop_support_wlan", ShopRoutes::supportWlan);
    }

    /** A shop type of the catalogue with one detail type holding the scenarios {id, name}. */
    public static JsonObject addShopType(CloudStore store, String devType, String detail, int customType, String... scenarios) {
        JsonArray list = new JsonArray();
        for (String name : scenarios) {
            JsonObject sc = new JsonObject();
            sc.addProperty("id", store.nextId());
            sc.addProperty("customType", customType);
            sc.addProperty("name", name);
            list.add(sc);
        }
        JsonObject d = new JsonObject();
        d.addProperty("devTypeDetail", detail);
        d.add("scenarioList", list);
        JsonArray details = new JsonArray();
        details.add(d);
        JsonObject t = new JsonObject();
        t.addProperty("devType", devType);
        t.add("sceDetailDevTypeList", details);
        store.table(SHOP_TYPES).add(t);
        return t;
    }

    public static JsonObject addIndustry(CloudStore store, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextId());
        o.addProperty("industryName", name);
        store.table(INDUSTRIES).add(o);
        return o;
    }

    /** A custom text column of the account's shops; min/max bound its length. */
    public static JsonObject addUserColumn(CloudStore store, CloudStore.Account a, String name, boolean nullable, int min, int max) {
        JsonObject o = new JsonObject();
        o.addProperty("owner", a.name);
        o.addProperty("id", store.nextId());
        o.addProperty("name", name);
        o.addProperty("type", "text");
        o.addProperty("nullable", nullable);
        o.addProperty("length", "{\"min\":" + min + ",\"max\":" + max + "}");
        store.table(USER_COLUMNS).add(o);
        return o;
    }

    /** A shop of the account in its root region, as a project of ProjectRoutes; returns it. */
    public static JsonObject addShop(CloudStore store, CloudStore.Account owner, String name) {
        JsonObject shop = ProjectRoutes.addProject(store, owner, name);
        shop.add("id", shop.get("shopId"));
        return shop;
    }

    /** The account's shop with this id, or null. */
    public static JsonObject shop(CloudStore store, CloudStore.Account a, long shopId) {
        synchronized (store.table(SHOPS)) {
            for (JsonObject s : store.table(SHOPS)) {
                if (a.name.equals(s.get("owner").getAsString()) && s.get("shopId").getAsLong() == shopId) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The account's shop with this name, or null. */
    public static JsonObject shopByName(CloudStore store, CloudStore.Account a, String name) {
        for (JsonObject s : own(store, a)) {
            if (s.get("shopName").getAsString().equals(name)) {
                return s;
            }
        }
        return null;
    }

    static List<JsonObject> own(CloudStore store, CloudStore.Account a) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table(SHOPS)) {
            for (JsonObject s : store.table(SHOPS)) {
                if (a.name.equals(s.get("owner").getAsString())) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static void shopTypes(CloudExchange ex) throws IOException {
        catalogue(ex, SHOP_TYPES);
    }

    private static void catalogue(CloudExchange ex, String table) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        ex.ok(new ArrayList<>(ex.store.table(table)));
    }

    private static void userColumns(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(ex.store.table(USER_COLUMNS))) {
            if (a.name.equals(c.get("owner").getAsString())) {
                JsonObject o = c.deepCopy();
                o.remove("owner");
                out.add(o);
            }
        }
        ex.ok(out);
    }

    /** The scenario of the catalogue with this id: {id, name, customType} plus its devType; or null. */
    private static JsonObject scenario(CloudStore store, long id) {
        for (JsonObject t : new ArrayList<>(store.table(SHOP_TYPES))) {
            for (JsonElement d : t.getAsJsonArray("sceDetailDevTypeList")) {
                for (JsonElement sc : d.getAsJsonObject().getAsJsonArray("scenarioList")) {
                    if (sc.getAsJsonObject().get("id").getAsLong() == id) {
                        JsonObject o = sc.getAsJsonObject().deepCopy();
                        o.add("devType", t.get("devType"));
                        return o;
                    }
                }
            }
        }
        return null;
    }

    /** Checks and copies the posted shop fields; returns a refusal message or null. */
    private static String fill(CloudExchange ex, CloudStore.Account a, JsonObject shop, JsonObject req) {
        String name = req.has("shopName") && !req.get("shopName").isJsonNull() ? req.get("shopName").getAsString().trim() : "";
        if (name.isEmpty()) {
            return "shop name is required";
        }
        JsonObject same = shopByName(ex.store, a, name);
        if (same != null && same != shop) {
            return "shop name exists";
        }
        JsonObject scenario = null;
        if (req.has("scenarioId")) {
            scenario = scenario(ex.store, req.get("scenarioId").getAsLong());
            if (scenario == null) {
                return "unknown scenario";
            }
        } else if (!shop.has("scenarioId")) {
            return "scenario is required";
        }
        boolean regionOk = false;
        long regionId = req.has("regionId") ? req.get("regionId").getAsLong() : shop.has("regionId") ? shop.get("regionId").getAsLong() : -1;
        for (CloudStore.Branch b : ex.store.branches(a)) {
            regionOk |= b.id == regionId;
        }
        if (!regionOk) {
            return "unknown region";
        }
        Set<Long> columnIds = new HashSet<>();
        for (JsonObject c : new ArrayList<>(ex.store.table(USER_COLUMNS))) {
            if (a.name.equals(c.get("owner").getAsString())) {
                columnIds.add(c.get("id").getAsLong());
            }
        }
        if (req.has("columns") && req.get("columns").isJsonArray()) {
            for (JsonElement c : req.getAsJsonArray("columns")) {
                if (!columnIds.contains(c.getAsJsonObject().get("id").getAsLong())) {
                    return "unknown column";
                }
            }
        }
        for (String k : req.keySet()) {
            if (!k.equals("id") && !k.equals("shopId") && !k.equals("owner")) {
                shop.add(k, req.get(k));
            }
        }
        shop.addProperty("shopName", name);
        shop.addProperty("regionId", regionId);
        if (scenario != null) {
            shop.addProperty("customType", scenario.get("customType").getAsInt());
            shop.addProperty("scenarioName", scenario.get("name").getAsString() + "(" + scenario.get("devType").getAsString() + ")");
        }
        for (CloudStore.Branch b : ex.store.branches(a)) {
            if (b.id == regionId) {
                shop.addProperty("regionName", b.name);
            }
        }
        return null;
    }

    /** Body AddShopRequest (+trailProjectType): data = the new shop's id. */
    private static void addShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = new JsonObject();
        long id = ex.store.nextId();
        shop.addProperty("shopId", id);
        shop.addProperty("id", id);
        shop.addProperty("owner", a.name);
        shop.addProperty("healthSwitch", 0);
        shop.addProperty("createdTime", System.currentTimeMillis());
        synchronized (ex.store.table(SHOPS)) {
            String refused = fill(ex, a, shop, ex.json());
            if (refused != null) {
                ex.fail(1, refused);
                return;
            }
            ex.store.table(SHOPS).add(shop);
        }
        MessageRoutes.logOperation(ex, a, "Shops", "Added the shop " + AccountRoutes.str(shop, "shopName"));
        ex.ok(id);
    }

    /** Body ModifyShopRequest (the add fields with id). */
    private static void modifyShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = req.has("id") ? shop(ex.store, a, req.get("id").getAsLong()) : null;
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        synchronized (ex.store.table(SHOPS)) {
            JsonObject edited = shop.deepCopy();
            String refused = fill(ex, a, edited, req);
            if (refused != null) {
                ex.fail(1, refused);
                return;
            }
            for (String k : edited.keySet()) {
                shop.add(k, edited.get(k));
            }
        }
        MessageRoutes.logOperation(ex, a, "Shops", "Modified the shop " + AccountRoutes.str(shop, "shopName"));
        ex.ok(null);
    }

    /** ?shopName=: code 0 when the name is free, NAME_TAKEN when the account has such a shop. */
    private static void nameExists(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        if (shopByName(ex.store, a, String.valueOf(ex.query("shopName")).trim()) != null) {
            ex.fail(NAME_TAKEN, "shop name exists");
        } else {
            ex.ok(null);
        }
    }


    static JsonObject shopOf(CloudExchange ex, CloudStore.Account a, String id) {
        try {
            return id == null ? null : shop(ex.store, a, Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }


    /** Body {shops:[id], shopName:[n], switch:s}. */
    private static void setEnableSwitch(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        List<JsonObject> shops = new ArrayList<>();
        if (req.has("shops") && req.get("shops").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("shops")) {
                JsonObject s = shopOf(ex, a, e.getAsString());
                if (s == null) {
                    ex.fail(1, "no such shop");
                    return;
                }
                shops.add(s);
            }
        }
        if (shops.isEmpty() || !req.has("switch")) {
            ex.fail(1, "shops and switch are required");
            return;
        }
        for (JsonObject s : shops) {
            s.addProperty("healthSwitch", req.get("switch").getAsInt());
        }
        ex.ok(null);
    }



    static int intOr(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Sets a shop's health score (0..100) and status as the platform's analysis would. */
    public static void setHealth(CloudStore store, JsonObject shop, int score, int status) {
        store.table(SHOP_HEALTH).removeIf(h -> h.get("shopId").getAsLong() == shop.get("shopId").getAsLong());
        JsonObject h = new JsonObject();
        h.add("shopId", shop.get("shopId"));
        h.addProperty("scenaroScore", score);
        h.addProperty("status", status);
        store.table(SHOP_HEALTH).add(h);
    }

    /**
     * Raw body {method, type, scenarioId:[ids]}: {"message":"success","Info":[..]}, one row per
     * shop of the account {shopId, scenaroScore, status, apNum, clientCount, info{score}}. A score
     * set by setHealth stands as the platform's analysis gave it; otherwise the score is counted
     * from what the stand-in holds of the shop (see score()).
     */
    private static void shopHealth(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray info = new JsonArray();
        if (req.has("scenarioId") && req.get("scenarioId").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("scenarioId")) {
                JsonObject s = shopOf(ex, a, e.getAsString());
                if (s == null) {
                    continue;
                }
                long id = s.get("shopId").getAsLong();
                JsonObject o = null;
                for (JsonObject h : new ArrayList<>(ex.store.table(SHOP_HEALTH))) {
                    if (h.get("shopId").getAsLong() == id) {
                        o = h.deepCopy();
                    }
                }
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("shopId", id);
                    int score = score(ex.store, a, id);
                    o.addProperty("scenaroScore", score);
                    o.addProperty("status", score >= 60 ? 1 : 0);
                }
                JsonObject scoreInfo = new JsonObject();
                scoreInfo.add("score", o.get("scenaroScore"));
                o.add("info", scoreInfo);
                o.addProperty("apNum", ShopDeviceRoutes.apsOf(ex.store, id).size());
                o.addProperty("clientCount", ShopDeviceRoutes.clientsOf(ex.store, id).size());
                info.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", "success");
        o.add("Info", info);
        ex.json(200, o);
    }

    /**
     * A shop's health (0..100) from what the stand-in holds of it: the share of its devices that
     * are online (a shop without devices counts as all online), less 5 for each of the account's
     * alarms of the shop raised in the last day that are not cleared (at most 30), less 2 for each
     * client on an AP that reports a weak signal (at most 20).
     */
    static int score(CloudStore store, CloudStore.Account a, long shopId) {
        List<JsonObject> devices = ShopDeviceRoutes.devicesOf(store, shopId);
        int online = 0;
        for (JsonObject d : devices) {
            online += d.has("status") && d.get("status").getAsInt() == 1 ? 1 : 0;
        }
        int score = devices.isEmpty() ? 100 : Math.round(100f * online / devices.size());
        long since = System.currentTimeMillis() - 24 * 3600_000L;
        int alarms = 0;
        for (JsonObject m : new ArrayList<>(store.table(MessageRoutes.ALARMS))) {
            if (a.name.equals(m.get("userName").getAsString()) && m.get("shopId").getAsLong() == shopId
                    && m.get("alarmTime").getAsLong() >= since && (!m.has("status") || m.get("status").getAsInt() != 2)) {
                alarms++;
            }
        }
        int weakClients = 0;
        for (JsonObject ap : ShopDeviceRoutes.apsOf(store, shopId)) {
            if (ap.has("weakSignal") && ap.get("weakSignal").getAsBoolean()) {
                for (JsonObject c : ShopDeviceRoutes.clientsOf(store, shopId)) {
                    weakClients += c.has("apSN") && c.get("apSN").getAsString().equals(ap.get("devSn").getAsString()) ? 1 : 0;
                }
            }
        }
        return Math.max(0, score - Math.min(30, 5 * alarms) - Math.min(20, 2 * weakClients));
    }

    /** DELETE /delete_shop/{id}: the shop goes with its devices. */
    private static void deleteShop(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = shopOf(ex, a, ex.rest);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        long id = shop.get("shopId").getAsLong();
        ex.store.table(SHOPS).remove(shop);
        ShopDeviceRoutes.dropShop(ex.store, id);
        MessageRoutes.logOperation(ex, a, "Shops", "Deleted the shop " + AccountRoutes.str(shop, "shopName"));
        ex.ok(null);
    }

    /** ?user_name=, body ["shopId", ...]: the shops go with their devices; refused whole for one not the account's. */
    private static void deleteShops(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> shops = new ArrayList<>();
        JsonElement body;
        try {
            body = com.google.gson.JsonParser.parseString(ex.body());
        } catch (RuntimeException e) {
            body = null;
        }
        for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            JsonObject shop = shopOf(ex, a, e.getAsString());
            if (shop == null) {
                ex.fail(1, "no such shop");
                return;
            }
            shops.add(shop);
        }
        if (shops.isEmpty()) {
            ex.fail(1, "no shop given");
            return;
        }
        for (JsonObject shop : shops) {
            ex.store.table(SHOPS).remove(shop);
            ShopDeviceRoutes.dropShop(ex.store, shop.get("shopId").getAsLong());
            MessageRoutes.logOperation(ex, a, "Shops", "Deleted the shop " + AccountRoutes.str(shop, "shopName"));
        }
        ex.ok("success");
    }

    /** Body {shopId}: data.shopSupportWlan, 1 when the shop's scenario is of a wireless type. */
    private static void supportWlan(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject shop = shopOf(ex, a, req.has("shopId") ? req.get("shopId").getAsString() : null);
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonObject sc = shop.has("scenarioId") ? scenario(ex.store, shop.get("scenarioId").getAsLong()) : null;
        JsonObject data = new JsonObject();
        data.addProperty("shopSupportWlan", sc == null || ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong()).size() > 0
                || sc.get("devType").getAsString().toLowerCase().contains("wlan") || sc.get("devType").getAsString().toLowerCase().contains("wireless") ? 1 : 0);
        ex.ok(data);
    }
}
