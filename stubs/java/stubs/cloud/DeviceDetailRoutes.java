/*
 * Stand-in for the cloud platform's requests of the per-type device detail pages. Devices are the
 * records of ShopDeviceRoutes; what a request changes is kept on the device's record.
 * - read_config_from_device: a switch reads its configuration; each read adds one to configReads.
 * - v3_device_reset {devSN[sn], saveConfig}: the devices restart; each adds one to restarts (and
 *   to configSaves when saveConfig is 1). An offline device is refused (retCode DEVICE_OFFLINE).
 * - url_ac_getDevicePanel ?devSN=: the front panel of a router or AC drawn from its platform ports
 *   otherPorts [{Name, AbbreviatedName, IfIndex, PortLayer (2 WAN), OperStatus}] in one row;
 *   panelSupport false for a device without them.
 * - get_client_count_of_device ?devSN=: {clientList[{totalCount}]} with the clients of
 *   ShopDeviceRoutes.CLIENTS associated to the device.
 * - url_get_ap_client_type_count {shopId, devSN}: {code 0, data[{title "all", totalCount}, {title
 *   "5G"/"2.4G", totalCount}]} counting the device's clients (by their "band", default 2.4G).
 * - getnetplanconfig {shopId}: {code 0, data{data[{devSN, radioInfo, type}]}} for each device of
 *   the shop that has "radios" [{RadioID, Status, CfgChannel?, Bandwidth, CfgMaxPower, radioType}].
 * - url_cg_synchroConfigFromDevice {devSN, shopId}: a cloud gateway reads its configuration, as
 *   read_config_from_device does.
 * - url_cg_GetRadios ?devSN=&shopId=: {code 0, data{Radios}} with the gateway's cgRadios [{Status,
 *   DefaultRadioMode, Bandwidth, CfgChannel, CfgPrecentage}] (none when it has no such list).
 * - url_router_GetRadioInfo {shopId, devSN}: data{radioInfo, type} from the device's radios, as
 *   getnetplanconfig; url_getSupportRadioModels {shopId}: data[the models of the shop's devices
 *   that report radios].
 * - url_router_devcapability {devSN, filter[keys]}: data{key: value} from the device's
 *   capabilities {bootMode, WLAN...} (0 for one it does not report); url_switchVerbose
 *   {devList[sn]}: data[{devSN, WLAN}] from the same capabilities.
 * - get_all_interfaces?devSN=: {code 0, InterfaceList[{interfaceName, interfaceType (0 LAN, 1 WAN),
 *   isset}]} of the ports the device reports (a switch's ports, a router's wanPorts, a gateway's
 *   cgPorts, another device's otherPorts).
 * - get_device_interface_trend {devSN, interfaceName, startTime, endTime}: data{dataStat[{TM, US,
 *   DS}]}, one per 5-minute step from startTime up to endTime or now (HomeRoutes.steps), the mean
 *   of the step's samples of INTERFACE_TRENDS {devSn, ifName, time (ms), up, down}
 *   (addInterfaceSample), 0 without samples;
 *   url_get_history_ap_info {shopId, apSN, startTime, endTime (UTC text)}: data{detail[{time, CPU,
 *   MEM, ARB, ATB}]}, one per 5-minute step that holds samples of the AP in HomeRoutes.TRENDS
 *   (their mean), timed at the step's middle; the app pads the steps between.
 * - device_reset_connection {devSN}: the device reconnects to the cloud (cloudReconnects counts
 *   them); retCode 7 for an offline device.
 * - get_ap_count_of_device {devSN, shops, user}: data{total, online, offline, clientCount} of the
 *   APs in the device's shop; get_bandwidth?devSN=: {errCode 0, downBandwidth, upBandwidth} from
 *   the device's bandwidth {down, up} in kbps (0 when none is set).
 * - get_device_of_user DeviceListOfUserRequest {regionId, shopName, shopId, devSn, devAlias}:
 *   data{data[the account's devices that match, by shop], rowCount}.
 * - url_ac_getWifiList {shopId, shopName, devName, devSN}: data{Template[{name, SSID}]}, the Wi-Fi
 *   services of the device's shop (DeviceConfigRoutes.WLANS).
 * - url_cg_findLans, url_cg_findWans ?devSN=&shopId=: data{list[...]} of the gateway's cgPorts
 *   [{name, abbrName, ifIdx, layer (2 WAN), opStat, linkType, vlanId, permitVlan, poeStat, desp}].
 * - url_portal_query ?storeId=&acSn=: {errorcode 0, data[portal templates of that shop and device]}
 *   from PORTALS {storeId, acSn, stName, ssid, id, ...}.
 * - the platform's web pages of a device (interface_status, router_liuliang_paihang, file_manage
 *   ?devSN=): HTML with its interfaces, its clients by traffic (their "traffic" in bytes) and the
 *   files it reports (files [{name, size}]).
 * - timing_restart ?devSN=: the page of the device's scheduled restart (its "timingRestart"
 *   {enable, time HH:mm}) with a form; the form's POST (devSN, enable, time) sets it and answers
 *   the page again.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class DeviceDetailRoutes {
    public static final String READ_CONFIG = "/read_config_from_device";
    public static final String RESTART = "/v3_device_reset";
    public static final String AC_PANEL = "/url_ac_getDevicePanel";
    public static final String CLIENT_COUNT = "/get_client_count_of_device";
    public static final String CLIENT_TYPE_COUNT = "/url_get_ap_client_type_count";
    public static final String NET_PLAN = "/getnetplanconfig";
    public static final String CG_READ_CONFIG = "/url_cg_synchroConfigFromDevice";
    public static final String CG_RADIOS = "/url_cg_GetRadios";
    /** Rate samples of a device's interfaces: {devSn, ifName, time (ms), up, down} in kbps. */
    public static final String INTERFACE_TRENDS = "interfaceTrend";
    /** Portal templates of a shop's gateway: {storeId, acSn, stName, ssid, id, ...}. */
    public static final String PORTALS = "portalTemplates";

    private DeviceDetailRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", READ_CONFIG, DeviceDetailRoutes::readConfig)
                .route("POST", RESTART, DeviceDetailRoutes::restart)
                .route("GET", AC_PANEL, DeviceDetailRoutes::acPanel)
                .route("GET", CLIENT_COUNT, DeviceDetailRoutes::clientCount)
                .route("POST", CLIENT_TYPE_COUNT, DeviceDetailRoutes::clientTypeCount)
                .route("POST", NET_PLAN, DeviceDetailRoutes::netPlan)
                .route("POST", CG_READ_CONFIG, DeviceDetailRoutes::cgReadConfig)
                .route("GET", CG_RADIOS, DeviceDetailRoutes::cgRadios)
                .route("POST", "/url_router_GetRadioInfo", DeviceDetailRoutes::radioInfo)
                .route("POST", "/url_getSupportRadioModels", DeviceDetailRoutes::radioModels)
                .route("POST", "/url_router_devcapability", DeviceDetailRoutes::capability)
                .route("POST", "/url_switchVerbose", DeviceDetailRoutes::switchVerbose)
                .route("GET", "/get_all_interfaces", DeviceDetailRoutes::allInterfaces)
                .route("POST", "/get_device_interface_trend", DeviceDetailRoutes::interfaceTrend)
                .route("POST", "/url_get_history_ap_info", DeviceDetailRoutes::apHistory)
                .route("POST", "/device_reset_connection", DeviceDetailRoutes::resetConnection)
                .route("POST", "/get_ap_count_of_device", DeviceDetailRoutes::apCount)
                .route("GET", "/get_bandwidth", DeviceDetailRoutes::bandwidth)
                .route("POST", "/get_device_of_user", DeviceDetailRoutes::devicesOfUser)
                .route("POST", "/url_ac_getWifiList", DeviceDetailRoutes::wifiList)
                .route("GET", "/url_cg_findLans", ex -> cgPorts(ex, false))
                .route("GET", "/url_cg_findWans", ex -> cgPorts(ex, true))
                .route("GET", "/url_portal_query", DeviceDetailRoutes::portals)
                .route("GET", "/interface_status", ex -> page(ex, "interfaces"))
                .route("GET", "/router_liuliang_paihang", ex -> page(ex, "traffic"))
                .route("GET", "/file_manage", ex -> page(ex, "files"))
                .route("GET", "/timing_restart", DeviceDetailRoutes::timingRestartPage)
                .route("POST", "/timing_restart", DeviceDetailRoutes::timingRestartSet);
    }

    /** A rate sample of one of the device's interfaces, as get_device_interface_trend reads it. */
    public static JsonObject addInterfaceSample(CloudStore store, JsonObject device, String ifName, long time,
                                                double up, double down) {
        JsonObject o = new JsonObject();
        o.add("devSn", device.get("devSn"));
        o.addProperty("ifName", ifName);
        o.addProperty("time", time);
        o.addProperty("up", up);
        o.addProperty("down", down);
        store.table(INTERFACE_TRENDS).add(o);
        return o;
    }

    private static void count(JsonObject d, String key) {
        d.addProperty(key, d.has(key) ? d.get(key).getAsInt() + 1 : 1);
    }

    /** ?devSN=&shopId=: an online device reads its configuration; an offline one is refused. */
    static void readConfig(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        readConfig(ex, DeviceSettingRoutes.ownDevice(ex, ex.query("shopId"), ex.query("devSN")));
    }

    /** {devSN, shopId}: as readConfig, for a cloud gateway. */
    static void cgReadConfig(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        readConfig(ex, DeviceSettingRoutes.ownDevice(ex, DeviceSettingRoutes.str(body, "shopId"), DeviceSettingRoutes.str(body, "devSN")));
    }

    static void readConfig(CloudExchange ex, JsonObject d) throws IOException {
        if (d == null) {
            ex.fail(1, "device not found");
        } else if (!DeviceSettingRoutes.online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
        } else {
            count(d, "configReads");
            ex.ok(null);
        }
    }

    /** {devSN[sn...], saveConfig} -> {retCode}: the account's online devices restart. */
    static void restart(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonArray sns = body.has("devSN") && body.get("devSN").isJsonArray() ? body.getAsJsonArray("devSN") : new JsonArray();
        java.util.List<JsonObject> devices = new java.util.ArrayList<>();
        for (JsonElement sn : sns) {
            JsonObject d = DeviceConfigRoutes.device(ex.store, sn.getAsString());
            if (d == null || DeviceSettingRoutes.ownDevice(ex, DeviceSettingRoutes.str(d, "shopId"), sn.getAsString()) == null) {
                retCode(ex, 1, "device not found");
                return;
            }
            if (!DeviceSettingRoutes.online(d)) {
                retCode(ex, DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
                return;
            }
            devices.add(d);
        }
        if (devices.isEmpty()) {
            retCode(ex, 1, "no device");
            return;
        }
        devices.forEach(d -> count(d, "restarts"));
        if (body.has("saveConfig") && body.get("saveConfig").getAsInt() == 1) {
            devices.forEach(d -> count(d, "configSaves"));
        }
        retCode(ex, 0, "success");
    }

    private static void retCode(CloudExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("message", message);
        ex.json(200, o);
    }

    /** ?devSN= -> data{panelSupport, devices[{panel[{portRowNum 1, ..., ports[...]}]}]}. */
    static void acPanel(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceConfigRoutes.device(ex.store, ex.query("devSN"));
        if (d == null || DeviceSettingRoutes.ownDevice(ex, DeviceSettingRoutes.str(d, "shopId"), DeviceSettingRoutes.str(d, "devSn")) == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("panelSupport", d.has("otherPorts"));
        if (d.has("otherPorts")) {
            JsonArray ports = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("otherPorts")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject port = new JsonObject();
                port.add("interfaceName", p.get("Name"));
                port.add("AbbreviatedName", p.get("AbbreviatedName"));
                port.addProperty("laggId", 0);
                port.addProperty("type", p.get("PortLayer").getAsInt() == 2 ? 1 : 2);
                port.addProperty("ifType", 6);
                port.add("ifIndex", p.get("IfIndex"));
                port.addProperty("status", p.has("OperStatus") ? p.get("OperStatus").getAsInt() : 2);
                port.addProperty("speed", "1000");
                port.addProperty("speedIn", "0");
                port.addProperty("speedOut", "0");
                ports.add(port);
            }
            JsonArray range = new JsonArray();
            range.add(1);
            range.add(ports.size());
            JsonObject row = new JsonObject();
            row.addProperty("portRowNum", 1);
            row.addProperty("portNameSort", 0);
            row.addProperty("portIcon", "electricPort");
            row.add("portNameRange", range);
            row.add("ports", ports);
            JsonArray panel = new JsonArray();
            panel.add(row);
            JsonObject device = new JsonObject();
            device.add("panel", panel);
            JsonArray devices = new JsonArray();
            devices.add(device);
            data.add("devices", devices);
        }
        ex.ok(data);
    }

    /** ?devSN= -> {code 0, clientList[{devSN, totalCount}]} of a device in a shop of the account. */
    static void clientCount(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String sn = ex.query("devSN");
        JsonObject d = DeviceConfigRoutes.device(ex.store, sn);
        if (d == null || DeviceSettingRoutes.ownDevice(ex, DeviceSettingRoutes.str(d, "shopId"), sn) == null) {
            ex.fail(1, "device not found");
            return;
        }
        int count = 0;
        synchronized (ex.store.table(ShopDeviceRoutes.CLIENTS)) {
            for (JsonObject c : ex.store.table(ShopDeviceRoutes.CLIENTS)) {
                count += sn.equals(DeviceSettingRoutes.str(c, "apSN")) ? 1 : 0;
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("devSN", sn);
        entry.addProperty("totalCount", count);
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("clientList", list);
        ex.json(200, o);
    }

    private static JsonObject band(String title, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("totalCount", count);
        return o;
    }

    /** {shopId, devSN} -> {code 0, data[all, 5G, 2.4G]} of a device in a shop of the account. */
    static void clientTypeCount(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = DeviceSettingRoutes.str(body, "devSN");
        if (DeviceSettingRoutes.ownDevice(ex, DeviceSettingRoutes.str(body, "shopId"), sn) == null) {
            ex.fail(1, "device not found");
            return;
        }
        int fast = 0;
        int slow = 0;
        synchronized (ex.store.table(ShopDeviceRoutes.CLIENTS)) {
            for (JsonObject c : ex.store.table(ShopDeviceRoutes.CLIENTS)) {
                if (sn.equals(DeviceSettingRoutes.str(c, "apSN"))) {
                    if ("5G".equals(DeviceSettingRoutes.str(c, "band"))) {
                        fast++;
                    } else {
                        slow++;
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        data.add(band("all", fast + slow));
        data.add(band("5G", fast));
        data.add(band("2.4G", slow));
        ex.ok(data);
    }

    /** {shopId} -> {code 0, data{data[{devSN, radioInfo[...], type{RadioID: {radioType}}}]}}. */
    static void netPlan(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonArray list = new JsonArray();
        String shopId = DeviceSettingRoutes.str(ex.json(), "shopId");
        if (ShopRoutes.shopOf(ex, ex.account(), shopId) == null) {
            ex.fail(1, "shop not found");
            return;
        }
        for (JsonObject d : ShopDeviceRoutes.devicesOf(ex.store, Long.parseLong(shopId))) {
            if (!d.has("radios")) {
                continue;
            }
            JsonObject type = new JsonObject();
            for (JsonElement r : d.getAsJsonArray("radios")) {
                JsonObject t = new JsonObject();
                t.add("radioType", r.getAsJsonObject().get("radioType"));
                type.add(r.getAsJsonObject().get("RadioID").getAsString(), t);
            }
            JsonObject entry = new JsonObject();
            entry.add("devSN", d.get("devSn"));
            entry.add("radioInfo", d.get("radios"));
            entry.add("type", type);
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        ex.ok(data);
    }

    /** ?devSN=&shopId= -> {code 0, data{Radios[...]}} of a gateway in a shop of the account. */
    static void cgRadios(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("Radios", d.has("cgRadios") ? d.get("cgRadios") : new JsonArray());
        ex.ok(data);
    }

    private static String str(JsonObject o, String key) {
        return DeviceSettingRoutes.str(o, key);
    }

    /** The account's device of that serial number (in any of its shops), or null. */
    static JsonObject ownDevice(CloudExchange ex, String sn) {
        JsonObject d = DeviceConfigRoutes.device(ex.store, sn);
        return d == null ? null : DeviceSettingRoutes.ownDevice(ex, str(d, "shopId"), str(d, "devSn"));
    }

    /** The radios of a device as the radio pages read them: {radioInfo[...], type{RadioID: {radioType}}}. */
    static JsonObject radios(JsonObject d) {
        JsonArray info = d.has("radios") ? d.getAsJsonArray("radios").deepCopy() : new JsonArray();
        JsonObject type = new JsonObject();
        for (JsonElement r : info) {
            JsonObject t = new JsonObject();
            t.add("radioType", r.getAsJsonObject().get("radioType"));
            type.add(r.getAsJsonObject().get("RadioID").getAsString(), t);
        }
        JsonObject o = new JsonObject();
        o.add("radioInfo", info);
        o.add("type", type);
        return o;
    }

    /** {shopId, devSN} -> data{radioInfo, type} of a device in a shop of the account. */
    static void radioInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        ex.ok(radios(d));
    }

    /** {shopId} -> data[the models of the shop's devices that report radios]. */
    static void radioModels(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject shop = ShopRoutes.shopOf(ex, ex.account(), str(ex.json(), "shopId"));
        if (shop == null) {
            ex.fail(1, "shop not found");
            return;
        }
        java.util.Set<String> models = new java.util.TreeSet<>();
        for (JsonObject d : ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong())) {
            if (d.has("radios") && str(d, "devModel") != null) {
                models.add(str(d, "devModel"));
            }
        }
        JsonArray data = new JsonArray();
        models.forEach(data::add);
        ex.ok(data);
    }

    private static JsonElement capability(JsonObject d, String key) {
        JsonObject caps = d.has("capabilities") ? d.getAsJsonObject("capabilities") : new JsonObject();
        return caps.has(key) ? caps.get(key) : new com.google.gson.JsonPrimitive(0);
    }

    /** {devSN, filter[keys]} -> data{key: the device's capability, 0 when it reports none}. */
    static void capability(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        JsonArray filter = body.has("filter") && body.get("filter").isJsonArray() ? body.getAsJsonArray("filter") : new JsonArray();
        for (JsonElement k : filter) {
            data.add(k.getAsString(), capability(d, k.getAsString()));
        }
        ex.ok(data);
    }

    /** {devList[sn]} -> data[{devSN, WLAN}] for the account's devices of the list. */
    static void switchVerbose(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonArray out = new JsonArray();
        JsonArray sns = body.has("devList") && body.get("devList").isJsonArray() ? body.getAsJsonArray("devList") : new JsonArray();
        for (JsonElement sn : sns) {
            JsonObject d = ownDevice(ex, sn.getAsString());
            if (d != null) {
                JsonElement wlan = capability(d, "WLAN");
                JsonObject o = new JsonObject();
                o.addProperty("devSN", str(d, "devSn"));
                o.addProperty("WLAN", wlan.getAsJsonPrimitive().isBoolean() ? wlan.getAsBoolean() : wlan.getAsInt() != 0);
                out.add(o);
            }
        }
        ex.ok(out);
    }

    /** The interfaces a device reports: [{name, type (0 LAN, 1 WAN), up}]. */
    static java.util.List<JsonObject> reportedInterfaces(CloudStore store, JsonObject d) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject p : DevicePortRoutes.interfaces(store, d)) {
            out.add(iface(str(p, "AbbreviatedName"), 0, DevicePortRoutes.operStatus(d, p) == 1));
        }
        if (d.has("wanPorts")) {
            for (JsonElement e : d.getAsJsonArray("wanPorts")) {
                JsonObject p = e.getAsJsonObject();
                boolean lan = str(p, "abbrNm") != null && str(p, "abbrNm").toUpperCase().contains("LAN");
                out.add(iface(str(p, "name"), lan ? 0 : 1, DeviceSettingRoutes.online(d)));
            }
        }
        if (d.has("cgPorts")) {
            for (JsonElement e : d.getAsJsonArray("cgPorts")) {
                JsonObject p = e.getAsJsonObject();
                out.add(iface(str(p, "name"), p.has("layer") && p.get("layer").getAsInt() == 2 ? 1 : 0,
                        p.has("opStat") && p.get("opStat").getAsInt() == 1));
            }
        }
        if (d.has("otherPorts")) {
            for (JsonElement e : d.getAsJsonArray("otherPorts")) {
                JsonObject p = e.getAsJsonObject();
                out.add(iface(str(p, "Name"), p.has("PortLayer") && p.get("PortLayer").getAsInt() == 2 ? 1 : 0,
                        !p.has("OperStatus") || p.get("OperStatus").getAsInt() == 1));
            }
        }
        return out;
    }

    private static JsonObject iface(String name, int type, boolean up) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("up", up);
        return o;
    }

    /** ?devSN= -> {code 0, InterfaceList[{interfaceName, interfaceType, isset 1}]}. */
    static void allInterfaces(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject i : reportedInterfaces(ex.store, d)) {
            JsonObject o = new JsonObject();
            o.add("interfaceName", i.get("name"));
            o.add("interfaceType", i.get("type"));
            o.addProperty("isset", 1);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("InterfaceList", list);
        ex.json(200, o);
    }

    private static java.text.SimpleDateFormat utc() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** {devSN, interfaceName, startTime, endTime} -> data{dataStat[{TM, US, DS}]} of that interface. */
    static void interfaceTrend(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        String ifName = String.valueOf(str(body, "interfaceName"));
        long start = body.has("startTime") ? body.get("startTime").getAsLong() : 0;
        long end = body.has("endTime") && body.get("endTime").getAsLong() > 0 ? body.get("endTime").getAsLong() : Long.MAX_VALUE;
        end = Math.min(end, System.currentTimeMillis());
        java.text.SimpleDateFormat utc = utc();
        String sn = str(d, "devSn");
        java.util.List<java.util.List<JsonObject>> steps = HomeRoutes.steps(ex.store.table(INTERFACE_TRENDS), start, end,
                t -> sn.equals(str(t, "devSn")) && ifName.equals(str(t, "ifName")));
        JsonArray stat = new JsonArray();
        for (int i = 0; i < steps.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("TM", utc.format(new java.util.Date(start + i * HomeRoutes.TREND_STEP)));
            o.addProperty("US", HomeRoutes.stats(steps.get(i), "up")[0]);
            o.addProperty("DS", HomeRoutes.stats(steps.get(i), "down")[0]);
            stat.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("dataStat", stat);
        ex.ok(data);
    }

    /** {shopId, apSN, startTime, endTime} -> data{detail[{time, CPU, MEM, ARB, ATB}]} of the AP. */
    static void apHistory(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "apSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        java.text.SimpleDateFormat utc = utc();
        long start;
        long end;
        try {
            start = utc.parse(str(body, "startTime")).getTime();
            end = utc.parse(str(body, "endTime")).getTime();
        } catch (Exception e) {
            ex.fail(1, "invalid time");
            return;
        }
        String sn = str(d, "devSn");
        java.util.List<java.util.List<JsonObject>> steps = HomeRoutes.steps(ex.store.table(HomeRoutes.TRENDS), start, end,
                t -> sn.equalsIgnoreCase(str(t, "devSn")));
        JsonArray detail = new JsonArray();
        for (int i = 0; i < steps.size(); i++) {
            java.util.List<JsonObject> in = steps.get(i);
            if (in.isEmpty()) {
                continue;
            }
            // stamped at the middle of its step: the app fills the time before and between the
            // entries with a point every 5 minutes, so each entry lands on its step of the day
            JsonObject o = new JsonObject();
            o.addProperty("time", utc.format(new java.util.Date(start + i * HomeRoutes.TREND_STEP + HomeRoutes.TREND_STEP / 2)));
            o.addProperty("CPU", Math.round(HomeRoutes.stats(in, "cpu")[0]));
            o.addProperty("MEM", Math.round(HomeRoutes.stats(in, "mem")[0]));
            o.addProperty("ARB", HomeRoutes.stats(in, "up")[0]);
            o.addProperty("ATB", HomeRoutes.stats(in, "down")[0]);
            detail.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        ex.ok(data);
    }

    /** {devSN} -> {retCode 0}: the device reconnects to the cloud; an offline one is refused (retCode 7). */
    static void resetConnection(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, str(ex.json(), "devSN"));
        if (d == null) {
            retCode(ex, 1, "device not found");
        } else if (!DeviceSettingRoutes.online(d)) {
            retCode(ex, DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
        } else {
            count(d, "cloudReconnects");
            retCode(ex, 0, "success");
        }
    }

    /** {devSN, shops, user} -> data{total, online, offline, clientCount} of the APs in the device's shop. */
    static void apCount(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, str(ex.json(), "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        long shopId = d.get("shopId").getAsLong();
        int online = 0;
        int total = 0;
        java.util.Set<String> aps = new java.util.HashSet<>();
        for (JsonObject ap : ShopDeviceRoutes.apsOf(ex.store, shopId)) {
            total++;
            online += DeviceSettingRoutes.online(ap) ? 1 : 0;
            aps.add(str(ap, "devSn"));
        }
        int clients = 0;
        for (JsonObject c : ShopDeviceRoutes.clientsOf(ex.store, shopId)) {
            clients += aps.contains(str(c, "apSN")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("online", online);
        data.addProperty("offline", total - online);
        data.addProperty("clientCount", clients);
        ex.ok(data);
    }

    /** ?devSN= -> {errCode 0, downBandwidth, upBandwidth} in kbps. */
    static void bandwidth(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("devSN"));
        JsonObject o = new JsonObject();
        if (d == null) {
            o.addProperty("errCode", 1);
            o.addProperty("message", "device not found");
        } else {
            JsonObject b = d.has("bandwidth") ? d.getAsJsonObject("bandwidth") : new JsonObject();
            o.addProperty("errCode", 0);
            o.addProperty("downBandwidth", b.has("down") ? b.get("down").getAsInt() : 0);
            o.addProperty("upBandwidth", b.has("up") ? b.get("up").getAsInt() : 0);
        }
        ex.json(200, o);
    }

    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || String.valueOf(str(o, key)).toLowerCase().contains(wanted.toLowerCase());
    }

    /** DeviceListOfUserRequest -> data{data[the account's devices that match, shop by shop], rowCount}. */
    static void devicesOfUser(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        JsonArray rows = new JsonArray();
        for (JsonObject shop : ShopRoutes.own(ex.store, a)) {
            String shopId = str(req, "shopId");
            if (shopId != null && !shopId.isEmpty() && !shopId.equals(str(shop, "shopId"))) {
                continue;
            }
            if (!matches(shop, "shopName", str(req, "shopName"))
                    || (str(req, "regionId") != null && !str(req, "regionId").isEmpty()
                    && !str(req, "regionId").equals(str(shop, "regionId")))) {
                continue;
            }
            java.util.List<JsonObject> devices = ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong());
            devices.sort(java.util.Comparator.comparing(x -> String.valueOf(str(x, "devAlias"))));
            for (JsonObject d : devices) {
                if (matches(d, "devSn", str(req, "devSn")) && matches(d, "devAlias", str(req, "devAlias"))) {
                    rows.add(d.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.addProperty("rowCount", rows.size());
        ex.ok(data);
    }

    /** {shopId, shopName, devName, devSN} -> data{Template[{name, SSID}]}: the Wi-Fi services of the device's shop. */
    static void wifiList(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray templates = new JsonArray();
        String shopId = str(d, "shopId");
        for (JsonObject w : new java.util.ArrayList<>(ex.store.table(DeviceConfigRoutes.WLANS))) {
            if (shopId.equals(str(w, "shopId"))) {
                JsonObject o = new JsonObject();
                o.add("name", w.get("Name"));
                o.add("SSID", w.get("SSID"));
                templates.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Template", templates);
        ex.ok(data);
    }

    /** ?devSN=&shopId= -> data{list[the gateway's WAN (layer 2) or LAN ports]}. */
    static void cgPorts(CloudExchange ex, boolean wan) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceSettingRoutes.ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray list = new JsonArray();
        if (d.has("cgPorts")) {
            for (JsonElement e : d.getAsJsonArray("cgPorts")) {
                JsonObject p = e.getAsJsonObject();
                if ((p.has("layer") && p.get("layer").getAsInt() == 2) == wan) {
                    list.add(p.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /** ?storeId=&acSn=&devType=&v3flag= -> {errorcode 0, data[the portal templates of that shop and device]}. */
    static void portals(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject o = new JsonObject();
        if (ShopRoutes.shopOf(ex, ex.account(), ex.query("storeId")) == null) {
            o.addProperty("errorcode", 1);
            o.addProperty("message", "shop not found");
            ex.json(200, o);
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : new java.util.ArrayList<>(ex.store.table(PORTALS))) {
            if (ex.query("storeId").trim().equals(str(p, "storeId")) && String.valueOf(ex.query("acSn")).equals(str(p, "acSn"))) {
                data.add(p.deepCopy());
            }
        }
        o.addProperty("errorcode", 0);
        o.add("data", data);
        ex.json(200, o);
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The device's web page ?devSN=: its interfaces, its clients by traffic or its files. */
    static void page(CloudExchange ex, String kind) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("devSN"));
        if (d == null) {
            ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>Device not found</p></body></html>");
            return;
        }
        StringBuilder rows = new StringBuilder();
        String title;
        if ("interfaces".equals(kind)) {
            title = "Interfaces";
            for (JsonObject i : reportedInterfaces(ex.store, d)) {
                rows.append("<tr><td>").append(esc(str(i, "name"))).append("</td><td>")
                        .append(i.get("type").getAsInt() == 1 ? "WAN" : "LAN").append("</td><td>")
                        .append(i.get("up").getAsBoolean() ? "Up" : "Down").append("</td></tr>\n");
            }
        } else if ("traffic".equals(kind)) {
            title = "Traffic ranking";
            java.util.List<JsonObject> clients = new java.util.ArrayList<>();
            for (JsonObject c : ShopDeviceRoutes.clientsOf(ex.store, d.get("shopId").getAsLong())) {
                if (str(d, "devSn").equals(str(c, "apSN"))) {
                    clients.add(c);
                }
            }
            clients.sort((x, y) -> Long.compare(traffic(y), traffic(x)));
            for (JsonObject c : clients) {
                rows.append("<tr><td>").append(esc(str(c, "clientName"))).append("</td><td>")
                        .append(esc(str(c, "mac"))).append("</td><td>").append(traffic(c)).append("</td></tr>\n");
            }
        } else {
            title = "Files";
            if (d.has("files")) {
                for (JsonElement e : d.getAsJsonArray("files")) {
                    JsonObject f = e.getAsJsonObject();
                    rows.append("<tr><td>").append(esc(str(f, "name"))).append("</td><td>")
                            .append(esc(str(f, "size"))).append("</td></tr>\n");
                }
            }
        }
        ex.send(200, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + esc(str(d, "devAlias")) + ": " + title + "</h1>\n<table>\n"
                + (rows.length() == 0 ? "<tr><td>None</td></tr>\n" : rows) + "</table></body></html>");
    }

    /** The scheduled-restart page of the device ?devSN=. */
    static void timingRestartPage(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        timingRestartAnswer(ex, ownDevice(ex, ex.query("devSN")));
    }

    /** Form devSN, enable (on when present), time HH:mm: the device's scheduled restart. */
    static void timingRestartSet(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.form("devSN"));
        String time = ex.form("time");
        if (d != null && (time == null || !time.matches("([01]\\d|2[0-3]):[0-5]\\d"))) {
            ex.send(400, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>Invalid time</p></body></html>");
            return;
        }
        if (d != null) {
            JsonObject t = new JsonObject();
            t.addProperty("enable", ex.form("enable") != null);
            t.addProperty("time", time);
            d.add("timingRestart", t);
        }
        timingRestartAnswer(ex, d);
    }

    private static void timingRestartAnswer(CloudExchange ex, JsonObject d) throws IOException {
        if (d == null) {
            ex.send(404, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><body><p>Device not found</p></body></html>");
            return;
        }
        JsonObject t = d.has("timingRestart") ? d.getAsJsonObject("timingRestart") : null;
        boolean on = t != null && t.get("enable").getAsBoolean();
        String time = t == null ? "03:00" : str(t, "time");
        ex.send(200, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Scheduled restart"
                + "</title></head><body><h1>" + esc(str(d, "devAlias")) + ": Scheduled restart</h1>\n<p>"
                + (on ? "Restarts every day at " + esc(time) : "Off") + "</p>\n<form method=\"post\" action=\"/timing_restart\">"
                + "<input type=\"hidden\" name=\"devSN\" value=\"" + esc(str(d, "devSn")) + "\">"
                + "<label><input type=\"checkbox\" name=\"enable\"" + (on ? " checked" : "") + "> Restart every day at</label> "
                + "<input type=\"time\" name=\"time\" value=\"" + esc(time) + "\"> <button type=\"submit\">Save</button>"
                + "</form></body></html>");
    }

    private static long traffic(JsonObject c) {
        return c.has("traffic") ? c.get("traffic").getAsLong() : 0;
    }
}
