/*
 * Stand-in routes of the cloud platform for the client monitor of shops: the clients
 * online now in the shops of body {shops:[id..] (none: all the account's), startTime, endTime}
 * counted (new and old), their average stay and stay ranges, their vendors and SSIDs, and the
 * client-count history by hour or by day. Clients are the records of ShopDeviceRoutes' table
 * "clients" {shopId, apSN, mac, clientName, ssid, vendor, ip, channel, isNew, onlineSince (ms)};
 * the history is the table "clientHistory" {shopId, time (ms), clientCount, newCount, oldCount},
 * one sample per hour; the history routes give every step of the range up to now (today when the
 * body has no start), the one in progress counting the clients online now unless it has a sample. A client that the app logs out (merge_online_auth_data {shopId, clientMAC}) leaves
 * "clients" for "clientsLeft" with "offlineAt"; the client history list (get_history_list) holds the
 * clients of both tables online within {startTime, endTime}; url_update_client_notes keeps a
 * client's note ("note", answered as Note1).
 * What an AP reports of one of its clients is kept on the client record when known: "score"
 * (health 0-100), "rssi" (dBm), "lossRate" and "retryRate" (%), "latency" (ms), "upRate",
 * "downRate" and "rate" (Kbps), "negoRate" (negotiated, Mbps), "flow" and "flow5m" (KB, today and
 * the last five minutes). get_client_detail_info {shopId} counts the shop's clients online now
 * into ranges of each of these eleven values (the dashboard's client-distribution cards, in that
 * order); a client that has not reported a value is left out of its ranges.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public final class ShopClientRoutes {
    public static final String HISTORY = "clientHistory";
    /** Clients that left their shop: the client record with "offlineAt" (ms). */
    public static final String LEFT = "clientsLeft";
    private static final long HOUR = 3600_000L;

    private ShopClientRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_current_client_count", ShopClientRoutes::count)
                .route("POST", "/get_current_client_stay_avg_duration", ShopClientRoutes::avgStay)
                .route("POST", "/get_current_client_stay_duration_ratio", ShopClientRoutes::stayRatio)
                .route("POST", "/get_current_vendor_data", ex -> groups(ex, "vendor"))
                .route("POST", "/get_current_ssid_data", ex -> groups(ex, "ssid"))
                .route("POST", "/get_history_hour_client_count_detail", ex -> history(ex, HOUR))
                .route("POST", "/get_history_day_client_count_detail", ex -> history(ex, 24 * HOUR))
                .route("POST", "/get_history_list", ShopClientRoutes::historyList)
                .route("POST", "/url_update_client_notes", ShopClientRoutes::updateNote)
                .route("POST", "/merge_online_auth_data", ShopClientRoutes::logout)
                .route("POST", "/get_client_detail_info", ShopClientRoutes::detail);
    }

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }

    /**
     * A client as the client lists and its detail page read it (ClientInfoBean): what the AP
     * reported of it, its band from its channel, and its AP, a cloud AP and so its own AC (acSN).
     */
    static JsonObject info(CloudStore store, JsonObject c, long now) {
        JsonObject ap = ShopDeviceRoutes.deviceBySn(store, str(c, "apSN"));
        long since = c.has("onlineSince") ? c.get("onlineSince").getAsLong() : now;
        long until = c.has("offlineAt") ? c.get("offlineAt").getAsLong() : now;
        JsonObject o = new JsonObject();
        o.addProperty("clientMAC", str(c, "mac"));
        o.addProperty("clientName", str(c, "clientName"));
        o.addProperty("clientVendor", str(c, "vendor"));
        o.addProperty("clientSSID", str(c, "ssid"));
        o.addProperty("clientIP", str(c, "ip"));
        o.addProperty("apSN", str(c, "apSN"));
        o.addProperty("ApName", ap == null ? "" : str(ap, "devAlias"));
        o.addProperty("shopId", str(c, "shopId"));
        o.addProperty("onlineTime", Math.max(0, until - since));
        o.addProperty("Note1", str(c, "note"));
        o.addProperty("acSN", str(c, "apSN"));
        o.addProperty("clientVendorEn", str(c, "vendor"));
        o.addProperty("clientChannel", str(c, "channel"));
        o.addProperty("radioType", c.has("channel") ? (c.get("channel").getAsInt() > 14 ? "5GHz" : "2.4GHz") : "");
        o.addProperty("rssi", str(c, "rssi"));
        o.addProperty("NegoMaxRate", str(c, "negoRate"));
        o.addProperty("clientTxRate", c.has("upRate") ? c.get("upRate").getAsFloat() : 0);
        o.addProperty("clientRxRate", c.has("downRate") ? c.get("downRate").getAsFloat() : 0);
        return o;
    }

    /** Whether the client meets the search of body {findoption{clientMAC}}: its MAC holds that text, in any case. */
    static boolean searched(JsonObject req, JsonObject c) {
        JsonObject find = req.has("findoption") && req.get("findoption").isJsonObject() ? req.getAsJsonObject("findoption") : new JsonObject();
        return str(c, "mac").toLowerCase().contains(str(find, "clientMAC").toLowerCase());
    }

    /**
     * ClientListRequest {active (firstPage|nextPage), shops, limit, local, startTime, endTime,
     * findoption?}: data{totalPage (the number of rows, as the app reads it), info[..]}, the
     * clients of the shops, online now or gone, whose time online meets the window and that meet
     * the search, by MAC; nextPage starts after local.clientMAC.
     */
    private static void historyList(CloudExchange ex) throws IOException {
        List<JsonObject> online = clients(ex);
        if (online == null) {
            return;
        }
        CloudStore.Account a = ex.account();
        List<Long> ids = shops(ex, a);
        JsonObject req = ex.json();
        long now = System.currentTimeMillis();
        long from = req.has("startTime") ? req.get("startTime").getAsLong() : 0;
        long to = req.has("endTime") && req.get("endTime").getAsLong() > 0 ? req.get("endTime").getAsLong() : now;
        List<JsonObject> all = new ArrayList<>(online);
        for (JsonObject c : new ArrayList<>(ex.store.table(LEFT))) {
            if (ids.contains(c.get("shopId").getAsLong())) {
                all.add(c);
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : all) {
            long since = c.has("onlineSince") ? c.get("onlineSince").getAsLong() : now;
            long until = c.has("offlineAt") ? c.get("offlineAt").getAsLong() : now;
            if (since <= to && until >= from && searched(req, c)) {
                hits.add(c);
            }
        }
        hits.sort((x, y) -> str(x, "mac").compareTo(str(y, "mac")));
        String after = "nextPage".equals(str(req, "active")) && req.has("local") && req.get("local").isJsonObject()
                ? str(req.getAsJsonObject("local"), "clientMAC") : null;
        int limit = req.has("limit") ? Math.max(1, req.get("limit").getAsInt()) : 10;
        JsonArray list = new JsonArray();
        for (JsonObject c : hits) {
            if ((after == null || str(c, "mac").compareTo(after) > 0) && list.size() < limit) {
                list.add(info(ex.store, c, now));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", hits.size());
        data.add("info", list);
        ex.ok(data);
    }

    /** The client of the account's shop with this MAC, online or gone, or null. */
    private static JsonObject client(CloudExchange ex, CloudStore.Account a, String shopId, String mac) {
        if (ShopRoutes.shopOf(ex, a, shopId) == null) {
            return null;
        }
        List<JsonObject> all = new ArrayList<>(ex.store.table(ShopDeviceRoutes.CLIENTS));
        all.addAll(ex.store.table(LEFT));
        for (JsonObject c : all) {
            if (str(c, "shopId").equals(shopId) && str(c, "mac").equalsIgnoreCase(mac)) {
                return c;
            }
        }
        return null;
    }

    /** Body {userName, shopId, clientMAC, clientInfos{Note1}}: the client with its note. */
    private static void updateNote(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject c = client(ex, a, str(req, "shopId"), str(req, "clientMAC"));
        if (c == null) {
            ex.fail(1, "no such client");
            return;
        }
        JsonObject infos = req.has("clientInfos") && req.get("clientInfos").isJsonObject() ? req.getAsJsonObject("clientInfos") : new JsonObject();
        c.addProperty("note", str(infos, "Note1"));
        ex.ok(info(ex.store, c, System.currentTimeMillis()));
    }

    /** Body {shopId, acSN[], clientMAC}: the client logged out leaves the shop's online clients. */
    private static void logout(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonObject c = client(ex, a, str(req, "shopId"), str(req, "clientMAC"));
        if (c == null || !ex.store.table(ShopDeviceRoutes.CLIENTS).remove(c)) {
            ex.fail(1, "no such online client");
            return;
        }
        c.addProperty("offlineAt", System.currentTimeMillis());
        ex.store.table(LEFT).add(c);
        ex.ok(null);
    }

    /** Fills in a client's SSID, vendor, whether it is new today and since when it is online. */
    public static JsonObject describe(JsonObject client, String ssid, String vendor, boolean isNew, long onlineSince) {
        client.addProperty("ssid", ssid);
        client.addProperty("vendor", vendor);
        client.addProperty("isNew", isNew);
        client.addProperty("onlineSince", onlineSince);
        return client;
    }

    /** An hourly sample of a shop's client count. */
    public static void addSample(CloudStore store, JsonObject shop, long time, int newCount, int oldCount) {
        JsonObject o = new JsonObject();
        o.add("shopId", shop.get("shopId"));
        o.addProperty("time", time);
        o.addProperty("newCount", newCount);
        o.addProperty("oldCount", oldCount);
        o.addProperty("clientCount", newCount + oldCount);
        store.table(HISTORY).add(o);
    }

    /** The account's shop ids in body {shops} (all its shops for none); null for one not its own. */
    private static List<Long> shops(CloudExchange ex, CloudStore.Account a) throws IOException {
        JsonObject req = ex.json();
        List<Long> ids = new ArrayList<>();
        if (req.has("shops") && req.get("shops").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("shops")) {
                JsonObject shop = ShopRoutes.shopOf(ex, a, e.getAsString());
                if (shop == null) {
                    return null;
                }
                ids.add(shop.get("shopId").getAsLong());
            }
        }
        if (ids.isEmpty()) {
            // no shops named (the home page's totals): all the account's shops
            for (JsonObject shop : ShopRoutes.own(ex.store, a)) {
                ids.add(shop.get("shopId").getAsLong());
            }
        }
        return ids;
    }

    /** The clients of the request's shops; null (answered) when the request is refused. */
    private static List<JsonObject> clients(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return null;
        }
        List<Long> ids = shops(ex, a);
        if (ids == null) {
            ex.fail(1, "no such shop");
            return null;
        }
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            out.addAll(ShopDeviceRoutes.clientsOf(ex.store, id));
        }
        return out;
    }

    private static void count(CloudExchange ex) throws IOException {
        List<JsonObject> clients = clients(ex);
        if (clients == null) {
            return;
        }
        int fresh = 0;
        for (JsonObject c : clients) {
            fresh += c.has("isNew") && c.get("isNew").getAsBoolean() ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("new", fresh);
        data.addProperty("old", clients.size() - fresh);
        data.addProperty("total", clients.size());
        ex.ok(data);
    }

    private static long staySeconds(JsonObject c, long now) {
        return c.has("onlineSince") ? Math.max(0, (now - c.get("onlineSince").getAsLong()) / 1000) : 0;
    }

    /** data{time}: the clients' average stay so far, in seconds. */
    private static void avgStay(CloudExchange ex) throws IOException {
        List<JsonObject> clients = clients(ex);
        if (clients == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long sum = 0;
        for (JsonObject c : clients) {
            sum += staySeconds(c, now);
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", clients.isEmpty() ? 0 : sum / clients.size());
        ex.ok(data);
    }

    /** data{lt5Minutes, lt30Minutes, lt120Minutes, gte120Minutes}. */
    private static void stayRatio(CloudExchange ex) throws IOException {
        List<JsonObject> clients = clients(ex);
        if (clients == null) {
            return;
        }
        long now = System.currentTimeMillis();
        int[] n = new int[4];
        for (JsonObject c : clients) {
            long min = staySeconds(c, now) / 60;
            n[min < 5 ? 0 : min < 30 ? 1 : min < 120 ? 2 : 3]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("lt5Minutes", n[0]);
        data.addProperty("lt30Minutes", n[1]);
        data.addProperty("lt120Minutes", n[2]);
        data.addProperty("gte120Minutes", n[3]);
        ex.ok(data);
    }

    /** data[{clientVendor, clientVendorEn, count}] or data[{SSID, count}], most clients first. */
    private static void groups(CloudExchange ex, String key) throws IOException {
        List<JsonObject> clients = clients(ex);
        if (clients == null) {
            return;
        }
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject c : clients) {
            counts.merge(c.has(key) ? c.get(key).getAsString() : "", 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(counts.entrySet());
        rows.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : rows) {
            JsonObject o = new JsonObject();
            if ("vendor".equals(key)) {
                o.addProperty("clientVendor", e.getKey());
                o.addProperty("clientVendorEn", e.getKey());
            } else {
                o.addProperty("SSID", e.getKey());
            }
            o.addProperty("count", e.getValue());
            out.add(o);
        }
        ex.ok(out);
    }

    /** Body {shops, startTime, endTime}: data[{time (UTC), clientCount, newCount, oldCount}] per step. */
    private static void history(CloudExchange ex, long step) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<Long> ids = shops(ex, a);
        if (ids == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonObject req = ex.json();
        long start = req.has("startTime") ? req.get("startTime").getAsLong() : 0;
        long end = req.has("endTime") && req.get("endTime").getAsLong() > 0 ? req.get("endTime").getAsLong() : Long.MAX_VALUE;
        Map<Long, int[]> buckets = new TreeMap<>();
        for (JsonObject h : new ArrayList<>(ex.store.table(HISTORY))) {
            long t = h.get("time").getAsLong();
            if (ids.contains(h.get("shopId").getAsLong()) && t >= start && t <= end) {
                int[] b = buckets.computeIfAbsent(t - Math.floorMod(t, step), k -> new int[2]);
                b[0] += h.get("newCount").getAsInt();
                b[1] += h.get("oldCount").getAsInt();
            }
        }
        // the step in progress, unless a sample holds it, counts the clients online now; the steps
        // of the range (today when it gives no start) up to now that have no sample count none
        long now = System.currentTimeMillis();
        if (now >= start && now <= end && !buckets.containsKey(now - Math.floorMod(now, step))) {
            int[] b = buckets.computeIfAbsent(now - Math.floorMod(now, step), k -> new int[2]);
            for (long id : ids) {
                for (JsonObject c : ShopDeviceRoutes.clientsOf(ex.store, id)) {
                    b[c.has("isNew") && c.get("isNew").getAsBoolean() ? 0 : 1]++;
                }
            }
        }
        long from = start > 0 ? start : now - Math.floorMod(now, 24 * HOUR);
        for (long t = from - Math.floorMod(from, step); t <= Math.min(end, now); t += step) {
            buckets.putIfAbsent(t, new int[2]);
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, int[]> e : buckets.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", utc.format(new Date(e.getKey())));
            o.addProperty("newCount", e.getValue()[0]);
            o.addProperty("oldCount", e.getValue()[1]);
            o.addProperty("clientCount", e.getValue()[0] + e.getValue()[1]);
            out.add(o);
        }
        ex.ok(out);
    }

    /** The eleven client values of get_client_detail_info, in the dashboard cards' order. */
    private static final String[] DETAIL_KEYS = {"score", "rssi", "lossRate", "retryRate", "latency",
            "upRate", "downRate", "negoRate", "rate", "flow", "flow5m"};
    /** The range bounds of each value; the last range is open ("infinity") but for score and rssi, whose values fall in the first or last range past their ends. */
    private static final double[][] DETAIL_BOUNDS = {
            {0, 20, 40, 60, 80, 100},
            {-100, -85, -75, -65, -55, 0},
            {0, 1, 5, 10, 20},
            {0, 10, 20, 40},
            {0, 10, 50, 100, 200},
            {0, 128, 512, 1000, 5000},
            {0, 128, 512, 1000, 5000},
            {0, 54, 144, 300, 866},
            {0, 128, 512, 1000, 5000},
            {0, 1000, 10000, 100000},
            {0, 100, 1000, 10000}};
    /** Whether a higher value is the better one (then the first range is drawn red). */
    private static final boolean[] DETAIL_HIGH_GOOD = {true, true, false, false, false, true, true, true, true, true, true};
    private static final String[] GOOD_TO_BAD = {"#4CAF50", "#8BC34A", "#FFC107", "#FF9800", "#F44336"};

    /** get_client_detail_info {shopId}: data{All:[{datail:[{min, max, count, color}]}] x 11}. */
    private static void detail(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ShopRoutes.shopOf(ex, a, str(ex.json(), "shopId"));
        if (shop == null) {
            ex.fail(1, "no such shop");
            return;
        }
        List<JsonObject> clients = ShopDeviceRoutes.clientsOf(ex.store, shop.get("shopId").getAsLong());
        JsonArray all = new JsonArray();
        for (int k = 0; k < DETAIL_KEYS.length; k++) {
            double[] b = DETAIL_BOUNDS[k];
            boolean closed = k < 2;
            int ranges = closed ? b.length - 1 : b.length;
            JsonArray datail = new JsonArray();
            for (int r = 0; r < ranges; r++) {
                double lo = b[r];
                double hi = r + 1 < b.length ? b[r + 1] : Double.POSITIVE_INFINITY;
                int count = 0;
                for (JsonObject c : clients) {
                    if (c.has(DETAIL_KEYS[k]) && !c.get(DETAIL_KEYS[k]).isJsonNull()) {
                        double v = c.get(DETAIL_KEYS[k]).getAsDouble();
                        if (closed) {
                            v = Math.max(b[0], Math.min(b[b.length - 1], v));
                        }
                        boolean last = r == ranges - 1;
                        if (v >= lo && (v < hi || (last && v <= hi))) {
                            count++;
                        }
                    }
                }
                int shade = ranges == 1 ? 0 : r * (GOOD_TO_BAD.length - 1) / (ranges - 1);
                JsonObject range = new JsonObject();
                range.addProperty("min", num(lo));
                range.addProperty("max", Double.isInfinite(hi) ? "infinity" : num(hi));
                range.addProperty("count", count);
                range.addProperty("color", GOOD_TO_BAD[DETAIL_HIGH_GOOD[k] ? GOOD_TO_BAD.length - 1 - shade : shade]);
                datail.add(range);
            }
            JsonObject histogram = new JsonObject();
            histogram.add("datail", datail);
            all.add(histogram);
        }
        JsonObject data = new JsonObject();
        data.add("All", all);
        ex.ok(data);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
