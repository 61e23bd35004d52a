/*
 * Stand-in routes of the cloud platform for the client monitor of shops (part P04): the clients
 * online now in the shops of body {shops:[id..] (none: all the account's), startTime, endTime}
 * counted (new and old), their average stay and stay ranges, their vendors and SSIDs, and the
 * client-count history by hour or by day. Clients are the records of ShopDeviceRoutes' table
 * "clients" {shopId, apSN, mac, clientName, ssid, vendor, isNew, onlineSince (ms)}; the history is
 * the table "clientHistory" {shopId, time (ms), clientCount, newCount, oldCount}, one sample per
 * hour.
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
                .route("POST", "/get_history_day_client_count_detail", ex -> history(ex, 24 * HOUR));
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
}
