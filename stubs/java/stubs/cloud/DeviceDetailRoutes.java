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
                .route("GET", CG_RADIOS, DeviceDetailRoutes::cgRadios);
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

    private static void readConfig(CloudExchange ex, JsonObject d) throws IOException {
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
}
