/*
 * Stand-in for the cloud platform's device setting requests. Devices are the records of
 * ShopDeviceRoutes; a change is kept on the device's record or in this class's table, and later
 * reads see it. An offline device refuses a change.
 * - Cloud gateway Wi-Fi service templates (url_getServiceTemplates, url_cg_deleteSsid): the table
 *   CG_WIFI.
 * - DHCP snooping of a shop's switches with the shop topology that gives their uplink ports
 *   (get_shop_common_topo_links, get_shop_common_topo_nodes, url_read_device_snooping,
 *   url_snooping_status, url_snooping_status2, url_setSnoopingAndTrustCfg,
 *   url_config_snooping_trust_port): a switch's record holds ports {portName: ifIndex},
 *   uplinkPort (the name of the port towards the gateway), dhcpSnooping and trustPorts [ifIndex].
 * - Remote port mirroring of a simple switch (get_phy_interface_status_2,
 *   url_switch_getPanelInfo_2, url_read_device_CYCS, url_get_for_trans, url_config_for_trans):
 *   the same ports, fiberPorts [optical port names] and farTransPorts [ifIndex]; its front panel
 *   has the odd ports above and the even ones below.
 * - Ports of another device such as an AC (url_other_getPortList, url_other_getDevicePanel,
 *   url_other_sync_device): the platform's otherPorts [{Name, AbbreviatedName, IfIndex, PortLayer
 *   (2 WAN)}]; a sync reads the ports the device itself has (runningOtherPorts) into it.
 * - A router's WAN settings (the app's retrofit calls url_syncdevice, url_getwanmode,
 *   url_getwanconfig, url_saveWanConfig, url_getwanpolicy, url_saveWanPolicy, url_saveWanMode):
 *   wanPorts [{abbrNm, ifIndex, name, status (1 chosen as WAN by url_saveWanMode)}], wans [{name, linkmode (1 dial, 2 DHCP, 3 static), account, password,
 *   ipv4, mask, ipv4Gateway, dns1, dns2, mtu, bandwidthUp, bandwidthDown}], wanDefaults {dns1,
 *   dns2}, wanPolicy {mode (1 by bandwidth, 2 by priority), rules [{ifName, weight, metric}]}, until
 *   saved the router's default (by bandwidth, a rule per WAN port);
 *   syncs counts the syncs asked for.
 * - A switch's monitor page and ports (get_support_version, refused when versionSupported is
 *   false; get_device_base_info: IP and MAC; get_vlan_list, create_vlan, delete_vlan: the VLANS
 *   table of DeviceConfigRoutes with the member ports of DevicePortRoutes, which answers the
 *   ports' own pages; get_poe_ports, url_switch_getPanelInfo, restart_poe_ports): its ports and
 *   poe [{IfIndex, PseId, IfEnable}];
 *   each PoE restart adds the port to poeRestarts [ifIndex]. Its front panel is drawn from its
 *   ports as the simple switch's is.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class DeviceSettingRoutes {
    public static final String CG_TEMPLATES = "/url_getServiceTemplates";
    public static final String CG_DELETE = "/url_cg_deleteSsid";
    /**
     * A cloud gateway's service templates: {devSN, Name, SSID, Display, Enable, HideSsid,
     * DefaultVlan, UserIsolation, Radio[], Portal{Enable, EscapeEnable, TemplateId},
     * STClientRateLimit{Enable, ...}, ServiceSecurity{Enable, PskPassPhraseKey}}.
     */
    public static final String CG_WIFI = "cgServiceTemplates";

    public static final String TOPO_LINKS = "/get_shop_common_topo_links";
    public static final String TOPO_NODES = "/get_shop_common_topo_nodes";
    public static final String SNOOPING_SYNC = "/url_read_device_snooping";
    public static final String SNOOPING_STATUS = "/url_snooping_status";
    public static final String SNOOPING_CONFIG = "/url_snooping_status2";

    public static final String PORT_STATUS = "/get_phy_interface_status_2";
    public static final String PANEL = "/url_switch_getPanelInfo_2";
    public static final String CYCS_SYNC = "/url_read_device_CYCS";
    public static final String FAR_TRANS = "/url_get_for_trans";
    public static final String FAR_TRANS_CONFIG = "/url_config_for_trans";
    /** Code of a far-trans port configuration naming a port the switch does not have. */
    public static final int PORT_NOT_SUPPORTED = 100;

    public static final String OTHER_PORTS = "/url_other_getPortList";
    public static final String OTHER_PANEL = "/url_other_getDevicePanel";
    public static final String OTHER_SYNC = "/url_other_sync_device";

    public static final String WAN_SYNC = "/url_syncdevice";
    public static final String WAN_MODE = "/url_getwanmode";
    public static final String WAN_CONFIG = "/url_getwanconfig";
    public static final String WAN_SAVE = "/url_saveWanConfig";
    public static final String WAN_MODE_SAVE = "/url_saveWanMode";
    /** The WAN fields a save changes. */
    static final String[] WAN_FIELDS = {"linkmode", "account", "password", "ipv4", "mask", "ipv4Gateway",
            "dns1", "dns2", "mtu", "bandwidthUp", "bandwidthDown"};

    public static final String SUPPORT_VERSION = "/get_support_version";
    public static final String VLAN_LIST = "/get_vlan_list";
    public static final String VLAN_CREATE = "/create_vlan";
    public static final String VLAN_DELETE = "/delete_vlan";

    public static final String BASE_INFO = "/get_device_base_info";

    public static final String WAN_POLICY = "/url_getwanpolicy";
    public static final String WAN_POLICY_SAVE = "/url_saveWanPolicy";

    public static final String PHY_STATUS = "/get_phy_interface_status";
    public static final String PHY_PAGE = "/get_phy_interface_page";
    public static final String POE_PORTS = "/get_poe_ports";
    public static final String SWITCH_PANEL = "/url_switch_getPanelInfo";
    public static final String POE_RESTART = "/restart_poe_ports";

    public static final String SNOOPING_TRUST_OPEN = "/url_setSnoopingAndTrustCfg";
    public static final String SNOOPING_TRUST = "/url_config_snooping_trust_port";

    private DeviceSettingRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", CG_TEMPLATES, DeviceSettingRoutes::cgTemplates)
                .route("POST", CG_DELETE, DeviceSettingRoutes::cgDelete)
                .route("GET", TOPO_LINKS, DeviceSettingRoutes::topoLinks)
                .route("GET", TOPO_NODES, DeviceSettingRoutes::topoNodes)
                .route("POST", SNOOPING_SYNC, DeviceConfigRoutes::antiLoopSync)
                .route("POST", SNOOPING_STATUS, DeviceSettingRoutes::snoopingStatus)
                .route("POST", SNOOPING_CONFIG, DeviceSettingRoutes::snoopingConfig)
                .route("POST", SNOOPING_TRUST_OPEN, ex -> snoopingTrust(ex, true))
                .route("POST", SNOOPING_TRUST, ex -> snoopingTrust(ex, false))
                .route("GET", PORT_STATUS, DeviceSettingRoutes::portStatus)
                .route("POST", PANEL, DeviceSettingRoutes::panel)
                .route("POST", CYCS_SYNC, DeviceConfigRoutes::antiLoopSync)
                .route("POST", FAR_TRANS, DeviceSettingRoutes::farTrans)
                .route("POST", FAR_TRANS_CONFIG, DeviceSettingRoutes::farTransConfig)
                .route("POST", OTHER_PORTS, ex -> otherPorts(ex, false))
                .route("POST", OTHER_PANEL, ex -> otherPorts(ex, true))
                .route("GET", OTHER_SYNC, DeviceSettingRoutes::otherSync)
                .route("POST", WAN_SYNC, DeviceSettingRoutes::wanSync)
                .route("GET", WAN_MODE, DeviceSettingRoutes::wanMode)
                .route("GET", WAN_CONFIG, DeviceSettingRoutes::wanConfig)
                .route("POST", WAN_SAVE, DeviceSettingRoutes::wanSave)
                .route("POST", WAN_MODE_SAVE, DeviceSettingRoutes::wanModeSave)
                .route("GET", WAN_POLICY, DeviceSettingRoutes::wanPolicy)
                .route("POST", WAN_POLICY_SAVE, DeviceSettingRoutes::wanPolicySave)
                .route("GET", SUPPORT_VERSION, DeviceSettingRoutes::supportVersion)
                .route("POST", VLAN_LIST, DeviceSettingRoutes::vlanList)
                .route("POST", VLAN_CREATE, ex -> vlanChange(ex, true))
                .route("POST", VLAN_DELETE, ex -> vlanChange(ex, false))
                .route("GET", BASE_INFO, DeviceSettingRoutes::baseInfo)
                .route("GET", POE_PORTS, DeviceSettingRoutes::poePorts)
                .route("POST", SWITCH_PANEL, DeviceSettingRoutes::switchPanel)
                .route("POST", POE_RESTART, DeviceSettingRoutes::poeRestart);
    }

    static String str(JsonObject o, String key) {
        return DeviceConfigRoutes.str(o, key);
    }

    /** The shop's device of that serial number when the account owns the shop, or null. */
    static JsonObject ownDevice(CloudExchange ex, String shopId, String sn) {
        if (ShopRoutes.shopOf(ex, ex.account(), shopId) == null) {
            return null;
        }
        return DeviceConfigRoutes.shopDevice(ex, shopId, sn);
    }

    /** A device is online when its record says status 1 (or, for a record without status, online true). */
    static boolean online(JsonObject d) {
        if (d.has("status")) {
            return d.get("status").getAsInt() == 1;
        }
        return d.has("online") && d.get("online").getAsBoolean();
    }

    /** ?shopId=&devSN=&pageSize=&pageIndex= -> data{ServiceTemplates{list[...], total}}. */
    static void cgTemplates(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        String sn = ex.query("devSN");
        if (ownDevice(ex, ex.query("shopId"), sn) == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray list = new JsonArray();
        synchronized (ex.store.table(CG_WIFI)) {
            for (JsonObject t : ex.store.table(CG_WIFI)) {
                if (sn.equals(str(t, "devSN"))) {
                    list.add(t.deepCopy());
                }
            }
        }
        JsonObject templates = new JsonObject();
        templates.add("list", list);
        templates.addProperty("total", list.size());
        JsonObject data = new JsonObject();
        data.add("ServiceTemplates", templates);
        ex.ok(data);
    }

    /** {shopId, devSn, names[...]}: deletes those templates; an offline gateway is refused (7). */
    static void cgDelete(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "devSn");
        JsonObject d = ownDevice(ex, str(body, "shopId"), sn);
        JsonArray names = body.has("names") && body.get("names").isJsonArray() ? body.getAsJsonArray("names") : new JsonArray();
        if (d == null || names.size() == 0) {
            ex.fail(1, "cannot delete");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        ex.store.table(CG_WIFI).removeIf(t -> sn.equals(str(t, "devSN")) && names.contains(t.get("Name")));
        ex.ok(null);
    }

    /** The devices of the shop ?shopId= that the account owns, or null. */
    static java.util.List<JsonObject> shopDevices(CloudExchange ex) {
        JsonObject shop = ShopRoutes.shopOf(ex, ex.account(), ex.query("shopId"));
        return shop == null ? null : ShopDeviceRoutes.devicesOf(ex.store, shop.get("shopId").getAsLong());
    }

    /** ?shopId= -> data{rootsUpPorts[{rootId, ifIndex, portName}], links[]}: each uplink of a switch. */
    static void topoLinks(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        java.util.List<JsonObject> devices = shopDevices(ex);
        if (devices == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray roots = new JsonArray();
        for (JsonObject d : devices) {
            String up = str(d, "uplinkPort");
            if (up != null && d.has("ports") && d.getAsJsonObject("ports").has(up)) {
                JsonObject r = new JsonObject();
                r.add("rootId", d.get("deviceId"));
                r.add("ifIndex", d.getAsJsonObject("ports").get(up));
                r.addProperty("portName", up);
                roots.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rootsUpPorts", roots);
        data.add("links", new JsonArray());
        ex.ok(data);
    }

    /** ?shopId= -> data[{identity, sn, hidden 0, portInfo{portName: {ifIndex}}}] of the devices with ports. */
    static void topoNodes(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        java.util.List<JsonObject> devices = shopDevices(ex);
        if (devices == null) {
            ex.fail(1, "no such shop");
            return;
        }
        JsonArray nodes = new JsonArray();
        for (JsonObject d : devices) {
            if (!d.has("ports")) {
                continue;
            }
            JsonObject info = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> p : d.getAsJsonObject("ports").entrySet()) {
                JsonObject port = new JsonObject();
                port.add("ifIndex", p.getValue());
                info.add(p.getKey(), port);
            }
            JsonObject n = new JsonObject();
            n.add("identity", d.get("deviceId"));
            n.addProperty("sn", str(d, "devSn"));
            n.addProperty("hidden", 0);
            n.add("portInfo", info);
            nodes.add(n);
        }
        ex.ok(nodes);
    }

    /** The name of a device's port by ifIndex, or null. */
    static String portName(JsonObject d, int ifIndex) {
        if (d.has("ports")) {
            for (java.util.Map.Entry<String, JsonElement> p : d.getAsJsonObject("ports").entrySet()) {
                if (p.getValue().getAsInt() == ifIndex) {
                    return p.getKey();
                }
            }
        }
        return null;
    }

    /** {shopId, devSNList} -> data[{devSN, DHCPSPEnable, interfaceList[{IfIndex, AbbreviatedName}]}]. */
    static void snoopingStatus(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : DeviceConfigRoutes.listed(ex, ex.json())) {
            JsonArray ports = new JsonArray();
            if (d.has("trustPorts")) {
                for (JsonElement e : d.getAsJsonArray("trustPorts")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("IfIndex", e.getAsString());
                    p.addProperty("AbbreviatedName", portName(d, e.getAsInt()));
                    ports.add(p);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("devSN", str(d, "devSn"));
            o.addProperty("DHCPSPEnable", d.has("dhcpSnooping") && d.get("dhcpSnooping").getAsBoolean());
            o.add("interfaceList", ports);
            out.add(o);
        }
        ex.ok(out);
    }

    /**
     * {shopId, operation open|close, devList[{devSN, interfaceList[ifIndex]}]} -> data[{devSN, code,
     * message}]: an online switch takes the setting and the listed ports as trusted (code 0); an
     * offline one is left as it was (DEVICE_OFFLINE); a port it does not have is refused (102).
     */
    static void snoopingConfig(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String operation = str(body, "operation");
        String shopId = str(body, "shopId");
        if (!"open".equals(operation) && !"close".equals(operation)) {
            ex.fail(1, "invalid operation");
            return;
        }
        JsonArray list = body.has("devList") && body.get("devList").isJsonArray() ? body.getAsJsonArray("devList") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject d = DeviceConfigRoutes.shopDevice(ex, shopId, str(item, "devSN"));
            if (d == null) {
                continue;
            }
            JsonArray ports = item.has("interfaceList") && item.get("interfaceList").isJsonArray() ? item.getAsJsonArray("interfaceList") : new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("devSN", str(d, "devSn"));
            o.addProperty("message", "");
            out.add(o);
            if (!online(d)) {
                o.addProperty("code", DeviceConfigRoutes.DEVICE_OFFLINE);
                continue;
            }
            JsonObject missing = null;
            for (JsonElement p : ports) {
                if (portName(d, p.getAsInt()) == null && missing == null) {
                    missing = new JsonObject();
                    missing.addProperty("IfIndex", p.getAsString());
                }
            }
            if (missing != null) {
                o.addProperty("code", 102);
                o.add("data", missing);
                continue;
            }
            d.addProperty("dhcpSnooping", "open".equals(operation));
            if ("open".equals(operation)) {
                d.add("trustPorts", ports.deepCopy());
            }
            o.addProperty("code", 0);
        }
        ex.ok(out);
    }

    /** ?devSN=&shopId= -> data{list[{IfIndex, Name, AdminStatus, OperStatus, type (1 optical), uplink}]}. */
    static void portStatus(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null || !d.has("ports")) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray fiber = d.has("fiberPorts") ? d.getAsJsonArray("fiberPorts") : new JsonArray();
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> p : d.getAsJsonObject("ports").entrySet()) {
            JsonObject o = new JsonObject();
            o.add("IfIndex", p.getValue());
            o.addProperty("Name", p.getKey());
            o.addProperty("AdminStatus", 1);
            o.addProperty("OperStatus", 1);
            o.addProperty("type", fiber.contains(new com.google.gson.JsonPrimitive(p.getKey())) ? 1 : 0);
            o.addProperty("uplink", p.getKey().equals(str(d, "uplinkPort")) ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        ex.ok(data);
    }

    /** {shopId, devSN} -> data{devModel, portCount, port[{up{ifcount, step, ifnum}, down{...}}]}. */
    static void panel(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null || !d.has("ports")) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("devModel", str(d, "devModel"));
        data.addProperty("portCount", portCount(d));
        data.add("port", panelPorts(d));
        ex.ok(data);
    }

    /** The highest ifIndex of the device's ports. */
    static int portCount(JsonObject d) {
        int count = 0;
        for (java.util.Map.Entry<String, JsonElement> p : d.getAsJsonObject("ports").entrySet()) {
            count = Math.max(count, p.getValue().getAsInt());
        }
        return count;
    }

    /** The front panel's one port group: the odd ports above, the even ones below. */
    static JsonArray panelPorts(JsonObject d) {
        int count = portCount(d);
        JsonObject up = new JsonObject();
        up.addProperty("ifcount", (count + 1) / 2);
        up.addProperty("step", 2);
        up.addProperty("ifnum", 0);
        JsonObject down = new JsonObject();
        down.addProperty("ifcount", count / 2);
        down.addProperty("step", 2);
        down.addProperty("ifnum", 1);
        JsonObject group = new JsonObject();
        group.add("up", up);
        group.add("down", down);
        JsonArray port = new JsonArray();
        port.add(group);
        return port;
    }

    /** {shopId, devSN} -> data[ifIndex of each mirrored port, as strings]. */
    static void farTrans(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray out = new JsonArray();
        if (d.has("farTransPorts")) {
            for (JsonElement e : d.getAsJsonArray("farTransPorts")) {
                out.add(e.getAsString());
            }
        }
        ex.ok(out);
    }

    /**
     * {shopId, devSN, interfaceList[ifIndex]}: the listed ports become the mirrored ones (code 0);
     * an offline switch answers DEVICE_OFFLINE, a port it does not have PORT_NOT_SUPPORTED with
     * data{IfIndex}.
     */
    static void farTransConfig(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        JsonArray ports = body.has("interfaceList") && body.get("interfaceList").isJsonArray() ? body.getAsJsonArray("interfaceList") : null;
        if (d == null || ports == null) {
            ex.fail(1, "invalid request");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        for (JsonElement p : ports) {
            if (portName(d, p.getAsInt()) == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", PORT_NOT_SUPPORTED);
                JsonObject data = new JsonObject();
                data.addProperty("IfIndex", p.getAsString());
                answer.add("data", data);
                ex.json(200, answer);
                return;
            }
        }
        d.add("farTransPorts", ports.deepCopy());
        ex.ok(null);
    }

    /**
     * {shopId, DevSN, ...}: the panel answers data[every port]; the port list data{list[the ports
     * that are not WAN (PortLayer 2)], total}.
     */
    static void otherPorts(CloudExchange ex, boolean panel) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "DevSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray list = new JsonArray();
        if (d.has("otherPorts")) {
            for (JsonElement e : d.getAsJsonArray("otherPorts")) {
                if (panel || e.getAsJsonObject().get("PortLayer").getAsInt() != 2) {
                    list.add(e.deepCopy());
                }
            }
        }
        if (panel) {
            ex.ok(list);
            return;
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /** ?shopId=&DevSN=&...: the ports the device has become the platform's; an offline device is refused (7). */
    static void otherSync(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("DevSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        if (d.has("runningOtherPorts")) {
            d.add("otherPorts", d.get("runningOtherPorts").deepCopy());
        }
        ex.ok(null);
    }

    /** {devSN, shopId, ...} (also in the query as DevSN): counts the sync; an offline router is refused (7). */
    static void wanSync(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("DevSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        d.addProperty("syncs", d.has("syncs") ? d.get("syncs").getAsInt() + 1 : 1);
        ex.ok(null);
    }

    /** ?devSN=&shopId= -> data{mode, min, max, ports[wanPorts]}. */
    static void wanMode(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null || !d.has("wanPorts")) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray ports = d.getAsJsonArray("wanPorts");
        int wans = 0;
        int chosen = 0;
        for (JsonElement e : ports) {
            wans += str(e.getAsJsonObject(), "abbrNm").toUpperCase().contains("LAN") ? 0 : 1;
            chosen += e.getAsJsonObject().has("status") && e.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
        }
        if (chosen > 0) {
            wans = chosen;
        }
        JsonObject data = new JsonObject();
        data.addProperty("mode", wans);
        data.addProperty("min", 1);
        data.addProperty("max", ports.size());
        data.add("ports", ports.deepCopy());
        ex.ok(data);
    }

    /**
     * A RequestWanMode {devSN, shopId, shopName, devName, wans[ifIndex]}: those ports of the router
     * become its WAN ports (status 1, the others 0), each new one with a DHCP WAN of its name; code 1
     * with a message for an offline router or a port it does not have.
     */
    static void wanModeSave(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        JsonArray chosen = body.has("wans") && body.get("wans").isJsonArray() ? body.getAsJsonArray("wans") : new JsonArray();
        if (d == null || !d.has("wanPorts") || chosen.size() == 0) {
            ex.fail(1, "invalid WAN mode");
            return;
        }
        if (!online(d)) {
            ex.fail(1, "device offline");
            return;
        }
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (JsonElement e : chosen) {
            ids.add(e.getAsInt());
        }
        java.util.Set<Integer> known = new java.util.HashSet<>();
        for (JsonElement e : d.getAsJsonArray("wanPorts")) {
            known.add(e.getAsJsonObject().get("ifIndex").getAsInt());
        }
        if (!known.containsAll(ids)) {
            ex.fail(1, "no such port");
            return;
        }
        JsonArray wans = d.has("wans") ? d.getAsJsonArray("wans") : new JsonArray();
        for (JsonElement e : d.getAsJsonArray("wanPorts")) {
            JsonObject port = e.getAsJsonObject();
            boolean wan = ids.contains(port.get("ifIndex").getAsInt());
            port.addProperty("status", wan ? 1 : 0);
            String name = str(port, "name");
            boolean has = false;
            for (JsonElement w : wans) {
                has |= name.equals(str(w.getAsJsonObject(), "name"));
            }
            if (wan && !has) {
                JsonObject w = new JsonObject();
                w.addProperty("name", name);
                w.addProperty("linkmode", 2);
                wans.add(w);
            }
        }
        d.add("wans", wans);
        ex.ok(null);
    }

    /** ?devSN=&shopId=&... -> data{wans[...], defaultParams{devSN, dns1, dns2}}. */
    static void wanConfig(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null || !d.has("wans")) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject defaults = d.has("wanDefaults") ? d.getAsJsonObject("wanDefaults").deepCopy() : new JsonObject();
        defaults.addProperty("devSN", str(d, "devSn"));
        JsonObject data = new JsonObject();
        data.add("wans", d.get("wans").deepCopy());
        data.add("defaultParams", defaults);
        ex.ok(data);
    }

    /**
     * A RequestURWanConfig {shopId, devSN, name, linkmode, account, password, ipv4, mask, ...}: the
     * WAN of that name takes the fields; code 1 with a message for an offline router or an unknown
     * WAN.
     */
    static void wanSave(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        JsonObject wan = null;
        if (d != null && d.has("wans")) {
            for (JsonElement e : d.getAsJsonArray("wans")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(str(body, "name"))) {
                    wan = e.getAsJsonObject();
                }
            }
        }
        if (wan == null) {
            ex.fail(1, "no such WAN");
            return;
        }
        if (!online(d)) {
            ex.fail(1, "device offline");
            return;
        }
        for (String f : WAN_FIELDS) {
            if (body.has(f)) {
                wan.add(f, body.get(f).deepCopy());
            }
        }
        ex.ok(null);
    }

    /** ?devSN=&model=&shopId=&version= -> code 0, or 1 with the reason when versionSupported is false. */
    static void supportVersion(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
        } else if (d.has("versionSupported") && !d.get("versionSupported").getAsBoolean()) {
            ex.fail(1, "The device version does not support this configuration");
        } else {
            ex.ok(null);
        }
    }

    /** {shopId, devSN, pageIndex, pageSize} -> data{list[the switch's VLANs by VLANID with their member ports], total}. */
    static void vlanList(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "devSN");
        JsonObject d = ownDevice(ex, str(body, "shopId"), sn);
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        java.util.List<JsonObject> vlans = new java.util.ArrayList<>();
        for (JsonObject v : new java.util.ArrayList<>(ex.store.table(DeviceConfigRoutes.VLANS))) {
            if (sn.equals(str(v, "DevSN"))) {
                vlans.add(DevicePortRoutes.vlanView(ex.store, d, v));
            }
        }
        vlans.sort(java.util.Comparator.comparingInt(v -> v.get("VLANID").getAsInt()));
        JsonArray list = new JsonArray();
        vlans.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /**
     * {shopId, devSN, IDList "10,20-30"} (idList for the simple switch): creates or deletes those
     * VLANs of an online switch (2 to 4094), the ports leaving a deleted one; VLAN 1 stays; an
     * offline switch answers DEVICE_OFFLINE.
     */
    static void vlanChange(CloudExchange ex, boolean create) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        String sn = str(body, "devSN");
        JsonObject d = ownDevice(ex, str(body, "shopId"), sn);
        java.util.Set<Integer> ids = new java.util.TreeSet<>();
        try {
            for (String part : String.valueOf(body.has("IDList") ? str(body, "IDList") : str(body, "idList")).split(",")) {
                String[] r = part.trim().split("-");
                int from = Integer.parseInt(r[0].trim());
                int to = r.length > 1 ? Integer.parseInt(r[1].trim()) : from;
                for (int i = from; i <= to && i >= 2 && to <= 4094; i++) {
                    ids.add(i);
                }
            }
        } catch (NumberFormatException e) {
            ids.clear();
        }
        if (d == null || ids.isEmpty()) {
            ex.fail(1, "invalid VLAN ID");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        java.util.List<JsonObject> table = ex.store.table(DeviceConfigRoutes.VLANS);
        synchronized (table) {
            table.removeIf(v -> sn.equals(str(v, "DevSN")) && ids.contains(v.get("VLANID").getAsInt()));
            if (!create) {
                DevicePortRoutes.dropVlans(ex.store, d, ids);
            }
            if (create) {
                for (int id : ids) {
                    JsonObject v = new JsonObject();
                    v.addProperty("DevSN", sn);
                    v.addProperty("VLANID", id);
                    v.addProperty("Name", String.format("VLAN %04d", id));
                    table.add(v);
                }
            }
        }
        ex.ok(null);
    }

    /** ?devSN= -> {code 0, IP, MAC} of a device in a shop of the account. */
    static void baseInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceConfigRoutes.device(ex.store, ex.query("devSN"));
        if (d == null || ownDevice(ex, str(d, "shopId"), str(d, "devSn")) == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("IP", str(d, "IP"));
        o.addProperty("MAC", str(d, "MAC"));
        ex.json(200, o);
    }

    /** ?devSN=&shopId=&... -> data{devSN, mode, rules[...]} of the router's wanPolicy or its default. */
    static void wanPolicy(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = d.has("wanPolicy") ? d.getAsJsonObject("wanPolicy").deepCopy() : defaultPolicy(d);
        data.addProperty("devSN", str(d, "devSn"));
        ex.ok(data);
    }

    /**
     * The router's own policy until one is saved: by bandwidth, one rule (weight 1, metrics from 2 on)
     * per WAN port: those chosen by url_saveWanMode, else those not named LAN.
     */
    private static JsonObject defaultPolicy(JsonObject d) {
        JsonArray ports = d.has("wanPorts") ? d.getAsJsonArray("wanPorts") : new JsonArray();
        boolean chosen = false;
        for (JsonElement e : ports) {
            chosen |= e.getAsJsonObject().has("status") && e.getAsJsonObject().get("status").getAsInt() == 1;
        }
        JsonArray rules = new JsonArray();
        for (JsonElement e : ports) {
            JsonObject p = e.getAsJsonObject();
            if (chosen ? p.has("status") && p.get("status").getAsInt() == 1 : !str(p, "abbrNm").toUpperCase().contains("LAN")) {
                JsonObject r = new JsonObject();
                r.addProperty("ifName", str(p, "name"));
                r.addProperty("weight", 1);
                r.addProperty("metric", rules.size() + 2);
                rules.add(r);
            }
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("mode", 1);
        policy.add("rules", rules);
        return policy;
    }

    /** A RequestWanPolicy {shopId, devSN, mode, rules[{ifName, weight, metric}]}; code 1 for an offline router. */
    static void wanPolicySave(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null || !body.has("mode") || !body.has("rules") || !body.get("rules").isJsonArray()) {
            ex.fail(1, "invalid policy");
            return;
        }
        if (!online(d)) {
            ex.fail(1, "device offline");
            return;
        }
        JsonArray rules = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("rules")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject kept = new JsonObject();
            kept.add("ifName", r.get("ifName"));
            kept.add("weight", r.get("weight"));
            kept.add("metric", r.get("metric"));
            rules.add(kept);
        }
        JsonObject policy = new JsonObject();
        policy.add("mode", body.get("mode"));
        policy.add("rules", rules);
        d.add("wanPolicy", policy);
        ex.ok(null);
    }

    /** ?devSN=&shopId= -> data{ports[the switch's PoE ports]}. */
    static void poePorts(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = ownDevice(ex, ex.query("shopId"), ex.query("devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("ports", d.has("poe") ? d.get("poe").deepCopy() : new JsonArray());
        ex.ok(data);
    }

    /**
     * {shopId, devSN} -> data{hierachy[{Name, VendorType, children[{Name, VendorType,
     * interfaceList[{Name, AbbreviatedName, IfIndex, VendorType, ParentRelPos}]}]}], vendorTypeInfo,
     * portInfo}: one member with one board that holds the switch's ports (optical ones of type
     * SFP), laid out as the _2 form's panel; data{} for a switch that reported no ports.
     */
    static void switchPanel(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        if (d == null) {
            ex.fail(1, "device not found");
            return;
        }
        if (!d.has("ports")) {
            // a switch that reported no ports has no panel
            ex.ok(new JsonObject());
            return;
        }
        JsonArray fiber = d.has("fiberPorts") ? d.getAsJsonArray("fiberPorts") : new JsonArray();
        JsonArray interfaces = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> p : d.getAsJsonObject("ports").entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", p.getKey());
            o.addProperty("AbbreviatedName", p.getKey());
            o.add("IfIndex", p.getValue());
            o.addProperty("VendorType", fiber.contains(new com.google.gson.JsonPrimitive(p.getKey())) ? "SFP" : "RJ45");
            o.addProperty("ParentRelPos", p.getValue().getAsString());
            interfaces.add(o);
        }
        JsonObject board = new JsonObject();
        board.addProperty("Name", "Slot 1");
        board.addProperty("VendorType", "BOARD");
        board.add("interfaceList", interfaces);
        JsonArray boards = new JsonArray();
        boards.add(board);
        JsonObject member = new JsonObject();
        member.addProperty("Name", str(d, "devModel"));
        member.addProperty("VendorType", "CHASSIS");
        member.add("children", boards);
        JsonArray hierachy = new JsonArray();
        hierachy.add(member);
        JsonObject vendorTypes = new JsonObject();
        JsonObject slot = new JsonObject();
        slot.addProperty("port", "PANEL");
        JsonArray slots = new JsonArray();
        slots.add(slot);
        JsonObject boardType = new JsonObject();
        boardType.add("subslot", slots);
        vendorTypes.add("BOARD", boardType);
        for (String t : new String[] {"SFP", "RJ45"}) {
            JsonArray accurate = new JsonArray();
            accurate.add(t + "-PORT");
            vendorTypes.add(t, accurate);
        }
        JsonObject portInfo = new JsonObject();
        portInfo.add("PANEL", panelPorts(d));
        JsonObject data = new JsonObject();
        data.add("hierachy", hierachy);
        data.add("vendorTypeInfo", vendorTypes);
        data.add("portInfo", portInfo);
        ex.ok(data);
    }

    /**
     * {shopId, devSN, poePorts[{PseId, ifEnable, ifIndex}]}: each port of the switch's PoE ports is
     * restarted (added to poeRestarts); an offline switch answers DEVICE_OFFLINE, another port 1.
     */
    static void poeRestart(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        JsonArray asked = body.has("poePorts") && body.get("poePorts").isJsonArray() ? body.getAsJsonArray("poePorts") : new JsonArray();
        if (d == null || asked.size() == 0) {
            ex.fail(1, "invalid request");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        JsonArray poe = d.has("poe") ? d.getAsJsonArray("poe") : new JsonArray();
        JsonArray restarted = new JsonArray();
        for (JsonElement e : asked) {
            JsonObject a = e.getAsJsonObject();
            boolean known = false;
            for (JsonElement p : poe) {
                JsonObject port = p.getAsJsonObject();
                known |= port.get("IfIndex").getAsInt() == a.get("ifIndex").getAsInt()
                        && port.get("PseId").getAsInt() == a.get("PseId").getAsInt();
            }
            if (!known) {
                ex.fail(1, "not a PoE port");
                return;
            }
            restarted.add(a.get("ifIndex").getAsInt());
        }
        JsonArray all = d.has("poeRestarts") ? d.getAsJsonArray("poeRestarts") : new JsonArray();
        all.addAll(restarted);
        d.add("poeRestarts", all);
        ex.ok(null);
    }

    /**
     * {shopId, devSN, interfaceList[ifIndex]}: the ports become the switch's trusted ports (and
     * snooping is turned on when open); code 102 with data{IfIndex} for a port it does not have,
     * DEVICE_OFFLINE for an offline switch.
     */
    static void snoopingTrust(CloudExchange ex, boolean open) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = ownDevice(ex, str(body, "shopId"), str(body, "devSN"));
        JsonArray ports = body.has("interfaceList") && body.get("interfaceList").isJsonArray() ? body.getAsJsonArray("interfaceList") : null;
        if (d == null || ports == null) {
            ex.fail(1, "invalid request");
            return;
        }
        if (!online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return;
        }
        for (JsonElement p : ports) {
            if (portName(d, p.getAsInt()) == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 102);
                JsonObject data = new JsonObject();
                data.addProperty("IfIndex", p.getAsString());
                answer.add("data", data);
                ex.json(200, answer);
                return;
            }
        }
        if (open) {
            d.addProperty("dhcpSnooping", true);
        }
        d.add("trustPorts", ports.deepCopy());
        ex.ok(null);
    }
}
