/*
 * Stand-in routes of the cloud platform for the home dashboard and the loose requests of running
 * screens, all answered from the store:
 * - the account's device counts (get_device_count_of_user?user_name=&region_id= -> data{allCount,
 *   allRouterCount, onlineRouterCount, allSwitchCount, onlineSwitchCount, allACCount,
 *   onlineACCount}; a device is a router when its customTypeStr is "router" or "gateway", a switch
 *   for "switch", an AC for "ac");
 * - its shops by device state (get_shop_info_by_is_device_online?user_name= -> data{allCnt,
 *   greenCnt all devices online, yellowCnt some, redCnt none, grayCnt no devices});
 * - the health-check panel: url_get_enable_switch_shop {userName} -> data.count of its shops whose
 *   healthSwitch is 1; url_get_health_manage_problem {userName, problemType...} -> data.count of
 *   the weak-signal APs ("weakSignal" true) in its shops;
 * - the push set-up of the main screen (url_create_push_strategy?user_name=): kept in
 *   "pushStrategies" {userName}, code 0;
 * - device trends (get_trend {devSN, startTime, endTime, filterFields} -> data.dataStat[{TM (UTC),
 *   CR, MinCR, MaxCR, MR, MinMR, MaxMR, US, DS}], one per 5-minute step from startTime up to
 *   endTime or now, the steps without samples 0) from "deviceTrend" {devSn, time (ms), cpu, mem,
 *   up, down}, added by addTrendSample (the newest also the device's run info: cpuRatio, memoryRatio,
 *   upSpeed, downSpeed);
 * - the check list of a construction acceptance project (feedback/healthTreasure/getCheckList
 *   {projectId} -> data{projectId, status, feedback, checkList}) from its FieldRoutes record
 *   (its "checkList", empty when none); an unknown project is refused with code 1.
 * A request without a session gets the login page.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

public final class HomeRoutes {
    public static final String PUSH_STRATEGIES = "pushStrategies";
    public static final String TRENDS = "deviceTrend";
    /** The platform's trend step: 5 minutes, 288 a day. */
    static final long TREND_STEP = 300000L;

    private HomeRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("*", "/get_device_count_of_user", HomeRoutes::deviceCount)
                .route("*", "/get_shop_info_by_is_device_online", HomeRoutes::shopStates)
                .route("POST", "/url_get_enable_switch_shop", HomeRoutes::healthShops)
                .route("POST", "/url_get_health_manage_problem", HomeRoutes::healthProblems)
                .route("*", "/url_create_push_strategy", HomeRoutes::pushStrategy)
                .route("POST", "/get_trend", HomeRoutes::trend)
                .route("POST", "/feedback/healthTreasure/getCheckList", HomeRoutes::checkList);
    }

    /** A trend sample of a device: cpu and memory in percent, up and down rates in kbps. */
    public static JsonObject addTrendSample(CloudStore store, JsonObject device, long time, int cpu, int mem,
                                            double up, double down) {
        JsonObject o = new JsonObject();
        o.add("devSn", device.get("devSn"));
        o.addProperty("time", time);
        o.addProperty("cpu", cpu);
        o.addProperty("mem", mem);
        o.addProperty("up", up);
        o.addProperty("down", down);
        store.table(TRENDS).add(o);
        // the newest sample is also the load that the device last reported (its run info)
        if (!device.has("loadTime") || time >= device.get("loadTime").getAsLong()) {
            device.addProperty("loadTime", time);
            device.addProperty("cpuRatio", cpu);
            device.addProperty("memoryRatio", mem);
            device.addProperty("upSpeed", up);
            device.addProperty("downSpeed", down);
        }
        return o;
    }

    private static List<JsonObject> devicesOf(CloudStore store, CloudStore.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : ShopRoutes.own(store, a)) {
            out.addAll(ShopDeviceRoutes.devicesOf(store, shop.get("shopId").getAsLong()));
        }
        return out;
    }

    private static boolean online(JsonObject d) {
        return DeviceSettingRoutes.online(d);
    }

    private static void deviceCount(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int[] all = new int[3];
        int[] on = new int[3];
        List<JsonObject> devices = devicesOf(ex.store, a);
        for (JsonObject d : devices) {
            String t = d.has("customTypeStr") ? d.get("customTypeStr").getAsString().toLowerCase() : "";
            int k = "router".equals(t) || "gateway".equals(t) ? 0 : "switch".equals(t) ? 1 : "ac".equals(t) ? 2 : -1;
            if (k >= 0) {
                all[k]++;
                on[k] += online(d) ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("allCount", devices.size());
        data.addProperty("allRouterCount", all[0]);
        data.addProperty("onlineRouterCount", on[0]);
        data.addProperty("allSwitchCount", all[1]);
        data.addProperty("onlineSwitchCount", on[1]);
        data.addProperty("allACCount", all[2]);
        data.addProperty("onlineACCount", on[2]);
        ex.ok(data);
    }

    private static void shopStates(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int[] n = new int[4];
        List<JsonObject> shops = ShopRoutes.own(ex.store, a);
        for (JsonObject shop : shops) {
            List<JsonObject> devices = ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong());
            int up = 0;
            for (JsonObject d : devices) {
                up += online(d) ? 1 : 0;
            }
            n[devices.isEmpty() ? 3 : up == devices.size() ? 0 : up == 0 ? 2 : 1]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("allCnt", shops.size());
        data.addProperty("greenCnt", n[0]);
        data.addProperty("yellowCnt", n[1]);
        data.addProperty("redCnt", n[2]);
        data.addProperty("grayCnt", n[3]);
        ex.ok(data);
    }

    private static void healthShops(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int count = 0;
        for (JsonObject shop : ShopRoutes.own(ex.store, a)) {
            count += shop.has("healthSwitch") && shop.get("healthSwitch").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        ex.ok(data);
    }

    private static void healthProblems(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        int count = 0;
        for (JsonObject shop : ShopRoutes.own(ex.store, a)) {
            for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shop.get("shopId").getAsLong())) {
                count += ap.has("weakSignal") && ap.get("weakSignal").getAsBoolean() ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        ex.ok(data);
    }

    private static void pushStrategy(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userName", String.valueOf(ex.query("user_name")));
        ex.store.table(PUSH_STRATEGIES).add(o);
        ex.ok(null);
    }

    /**
     * One entry per 5-minute step from startTime up to endTime or now, whichever comes first: a
     * step holds the mean, least and most of the samples reported in it, a step without samples 0.
     */
    private static void trend(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String sn = req.has("devSN") ? req.get("devSN").getAsString() : "";
        long start = req.has("startTime") ? req.get("startTime").getAsLong() : 0;
        long end = req.has("endTime") && req.get("endTime").getAsLong() > 0 ? req.get("endTime").getAsLong() : Long.MAX_VALUE;
        end = Math.min(end, System.currentTimeMillis());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<List<JsonObject>> steps = steps(ex.store.table(TRENDS), start, end, t -> t.get("devSn").getAsString().equalsIgnoreCase(sn));
        JsonArray stat = new JsonArray();
        for (int i = 0; i < steps.size(); i++) {
            List<JsonObject> in = steps.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("TM", utc.format(new Date(start + i * TREND_STEP)));
            double[] cpu = stats(in, "cpu"), mem = stats(in, "mem");
            o.addProperty("CR", Math.round(cpu[0]));
            o.addProperty("MinCR", Math.round(cpu[1]));
            o.addProperty("MaxCR", Math.round(cpu[2]));
            o.addProperty("MR", Math.round(mem[0]));
            o.addProperty("MinMR", Math.round(mem[1]));
            o.addProperty("MaxMR", Math.round(mem[2]));
            o.addProperty("US", stats(in, "up")[0]);
            o.addProperty("DS", stats(in, "down")[0]);
            stat.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("dataStat", stat);
        ex.ok(data);
    }

    /**
     * The samples of a table {time (ms), ...} that take picks, from start up to end, by their
     * 5-minute step from start: one list a step, empty for a step without samples.
     */
    static List<List<JsonObject>> steps(List<JsonObject> table, long start, long end, Predicate<JsonObject> take) {
        List<List<JsonObject>> steps = new ArrayList<>();
        for (long t = start; t <= end; t += TREND_STEP) {
            steps.add(new ArrayList<>());
        }
        for (JsonObject t : new ArrayList<>(table)) {
            long time = t.get("time").getAsLong();
            if (take.test(t) && time >= start && time <= end) {
                steps.get((int) ((time - start) / TREND_STEP)).add(t);
            }
        }
        return steps;
    }

    /** The mean, least and most of a field over the samples; all 0 without samples. */
    static double[] stats(List<JsonObject> samples, String key) {
        if (samples.isEmpty()) {
            return new double[3];
        }
        double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (JsonObject t : samples) {
            double v = t.get(key).getAsDouble();
            sum += v;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return new double[]{sum / samples.size(), min, max};
    }

    private static void checkList(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String id = req.has("projectId") ? req.get("projectId").getAsString() : "";
        for (JsonObject p : new ArrayList<>(ex.store.table(FieldRoutes.CA_PROJECTS))) {
            if (p.get("projectId").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                data.addProperty("projectId", id);
                data.add("status", p.get("status"));
                data.add("feedback", p.get("feedback"));
                data.add("checkList", p.has("checkList") ? p.get("checkList") : new JsonArray());
                ex.ok(data);
                return;
            }
        }
        ex.fail(1, "no such project");
    }
}
