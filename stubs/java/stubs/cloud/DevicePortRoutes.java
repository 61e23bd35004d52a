/*
 * Stand-in for the cloud platform's requests about a switch's ports and VLANs (device monitor,
 * interface management and configuration, VLAN management and configuration, the simple switch's
 * port pages and PoE). What the switch reports and what the platform configures on it is kept in
 * these tables, and each write changes what the matching read answers:
 * - the switch's ports are those it reports on its device record (ShopDeviceRoutes' "devices":
 *   ports {name: ifIndex}, fiberPorts [names], poe [{IfIndex, PseId, IfEnable, ...}]);
 * - INTERFACES holds one row per port with the port's configuration and state: {DevSN, IfIndex,
 *   Name, AbbreviatedName, AdminStatus (1 up, 2 shut down), linkUp, ConfigSpeed, ConfigDuplex,
 *   ConfigBandwidth, Description, FlowControl, LinkType (1 access, 2 trunk, 3 hybrid), PVID,
 *   PermitVlanList, TaggedVlanList, UntaggedVlanList ("1,3-5"), BPDUDrop, the three storm
 *   suppressions, Speed[] and Duplex[] offered, speedUp, speedDown (kbps now), Looped}. A row is
 *   made with a fresh port's settings the first time a reported port is read; OperStatus is 1
 *   when the switch is online, the port enabled and its link up, else 2;
 * - a VLAN is a row of DeviceConfigRoutes.VLANS {DevSN, VLANID, Name, Description, IPv4{...},
 *   EnableIP, IPStrategy}; its member ports are read from the port rows (an access port is an
 *   untagged member of its PVID, a trunk port an untagged member of its PVID and a tagged member
 *   of the other permitted VLANs, a hybrid port a member of its untagged and tagged lists);
 * - each PoE restart adds the port to the switch's poeRestarts [ifIndex], each read of the
 *   configuration from the switch adds one to configReads (DeviceDetailRoutes).
 * Paths: get_dev_info_by_sn, get_loop_backed, get_phy_interface_status, get_phy_interface_page,
 * get_phy_if_status_from_device, refresh_ports, get_phy_if_info, update_phy_if, set_phy_if_default
 * (a long-time task of AccountRoutes.TASKS, done at once), get_vlan_config, get_vlan_ports,
 * update_vlan, and for the simple switch get_phy_interface_page_2, get_poe_ports_2,
 * refresh_ports_2, restart_poe_ports_2, update_phy_if_2, url_lanInfo, read_config_from_device_2,
 * get_vlan_list_2, create_vlan_2, delete_vlan_2. A change to an offline switch is refused
 * (DeviceConfigRoutes.DEVICE_OFFLINE), as is a port or VLAN it does not have.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class DevicePortRoutes {
    public static final String INTERFACES = "interfaces";
    /** The settings that update_phy_if takes from its body. */
    static final String[] PORT_FIELDS = {"AdminStatus", "BPDUDrop", "ConfigBandwidth", "ConfigDuplex", "ConfigSpeed",
            "Description", "FlowControl", "LinkType", "PVID", "PermitVlanList", "TaggedVlanList", "UntaggedVlanList",
            "BroadcastSuppression", "MulticastSuppression", "UnknownUnicastSuppression"};

    private DevicePortRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", "/get_dev_info_by_sn", DevicePortRoutes::physicalEntities)
                .route("POST", "/get_loop_backed", DevicePortRoutes::loopBacked)
                .route("GET", DeviceSettingRoutes.PHY_STATUS, ex -> status(ex, false))
                .route("GET", "/get_phy_if_status_from_device", ex -> status(ex, true))
                .route("GET", DeviceSettingRoutes.PHY_PAGE, DevicePortRoutes::page)
                .route("GET", "/refresh_ports", ex -> poe(ex, true))
                .route("GET", "/get_phy_if_info", DevicePortRoutes::portInfo)
                .route("POST", "/update_phy_if", DevicePortRoutes::updatePorts)
                .route("POST", "/set_phy_if_default", DevicePortRoutes::portsToDefault)
                .route("POST", "/get_vlan_config", DevicePortRoutes::vlanConfig)
                .route("POST", "/get_vlan_ports", DevicePortRoutes::vlanPorts)
                .route("POST", "/update_vlan", DevicePortRoutes::updateVlan)
                .route("GET", "/get_phy_interface_page_2", DevicePortRoutes::page2)
                .route("GET", "/get_poe_ports_2", ex -> poe2(ex, false))
                .route("GET", "/refresh_ports_2", ex -> poe2(ex, true))
                .route("POST", "/restart_poe_ports_2", DevicePortRoutes::restartPoe2)
                .route("POST", "/update_phy_if_2", DevicePortRoutes::updatePort2)
                .route("GET", "/url_lanInfo", DevicePortRoutes::lanInfo)
                .route("POST", "/read_config_from_device_2", DevicePortRoutes::readConfig2)
                .route("GET", "/get_vlan_list_2", DevicePortRoutes::vlanList2)
                .route("POST", "/create_vlan_2", ex -> DeviceSettingRoutes.vlanChange(ex, true))
                .route("POST", "/delete_vlan_2", ex -> DeviceSettingRoutes.vlanChange(ex, false));
    }

    static String str(JsonObject o, String key) {
        return DeviceConfigRoutes.str(o, key);
    }

    /**
     * The switch reports ports GE1/0/1..GE1/0/count (ifIndex 1..count), and VLAN 1 when it has no
     * VLAN yet; what a newly added switch tells the platform. A router or a cloud gateway reports
     * WAN1 and LAN1..LAN(count-1) instead, as its ports, WAN ports and a DHCP WAN on WAN1.
     */
    public static void reportPorts(CloudStore store, JsonObject device, int count) {
        String kind = str(device, "customTypeStr").toLowerCase();
        if (kind.endsWith("router") || kind.endsWith("gateway")) {
            reportRouterPorts(device, count);
            return;
        }
        JsonObject ports = new JsonObject();
        for (int i = 1; i <= count; i++) {
            ports.addProperty("GE1/0/" + i, i);
        }
        device.add("ports", ports);
        String sn = str(device, "devSn");
        if (DeviceConfigRoutes.find(store, DeviceConfigRoutes.VLANS, "DevSN", sn) == null) {
            JsonObject v = new JsonObject();
            v.addProperty("DevSN", sn);
            v.addProperty("VLANID", 1);
            v.addProperty("Name", "VLAN 0001");
            v.addProperty("Description", "VLAN 0001");
            store.table(DeviceConfigRoutes.VLANS).add(v);
        }
    }

    private static void reportRouterPorts(JsonObject device, int count) {
        JsonArray other = new JsonArray();
        JsonArray wanPorts = new JsonArray();
        for (int i = 1; i <= count; i++) {
            String name = i == 1 ? "WAN1" : "LAN" + (i - 1);
            JsonObject p = new JsonObject();
            p.addProperty("Name", name);
            p.addProperty("AbbreviatedName", name);
            p.addProperty("IfIndex", i);
            p.addProperty("PortLayer", i == 1 ? 2 : 1);
            p.addProperty("OperStatus", 1);
            other.add(p);
            JsonObject w = new JsonObject();
            w.addProperty("abbrNm", name);
            w.addProperty("name", name);
            w.addProperty("ifIndex", i);
            w.addProperty("status", i == 1 ? 1 : 0);
            wanPorts.add(w);
        }
        JsonObject wan = new JsonObject();
        wan.addProperty("name", "WAN1");
        wan.addProperty("ifIndex", "1");
        wan.addProperty("linkmode", 2);
        wan.addProperty("mtu", 1500);
        JsonArray wans = new JsonArray();
        wans.add(wan);
        device.add("otherPorts", other);
        device.add("wanPorts", wanPorts);
        device.add("wans", wans);
    }

    /** A port of a switch with the settings it starts with. */
    static JsonObject freshPort(JsonObject d, String name, int ifIndex) {
        JsonArray fiber = d.has("fiberPorts") ? d.getAsJsonArray("fiberPorts") : new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("DevSN", str(d, "devSn"));
        p.addProperty("IfIndex", ifIndex);
        p.addProperty("Name", name);
        p.addProperty("AbbreviatedName", name);
        p.addProperty("PhysicalIndex", 100 + ifIndex);
        p.addProperty("ifTypeExt", fiber.contains(new com.google.gson.JsonPrimitive(name)) ? 2 : 1);
        p.addProperty("linkUp", true);
        p.addProperty("Looped", false);
        p.addProperty("speedUp", "0");
        p.addProperty("speedDown", "0");
        toDefault(p);
        return p;
    }

    /** The factory settings of a port: enabled, auto speed and duplex, access in VLAN 1. */
    static void toDefault(JsonObject p) {
        p.addProperty("AdminStatus", 1);
        p.addProperty("ConfigSpeed", 1);
        p.addProperty("ConfigDuplex", 3);
        p.addProperty("ConfigBandwidth", -1);
        p.addProperty("Description", "");
        p.addProperty("FlowControl", 2);
        p.addProperty("BPDUDrop", false);
        p.addProperty("LinkType", 1);
        p.addProperty("PVID", 1);
        p.addProperty("PermitVlanList", "1");
        p.addProperty("TaggedVlanList", "");
        p.addProperty("UntaggedVlanList", "1");
        p.add("BroadcastSuppression", suppression(false));
        p.add("MulticastSuppression", suppression(true));
        p.add("UnknownUnicastSuppression", suppression(false));
        JsonArray speed = new JsonArray();
        speed.add(1);
        speed.add(2);
        speed.add(4);
        speed.add(32);
        p.add("Speed", speed);
        JsonArray duplex = new JsonArray();
        duplex.add(1);
        duplex.add(2);
        duplex.add(4);
        p.add("Duplex", duplex);
        JsonObject caps = new JsonObject();
        caps.addProperty("Bandwidth", true);
        caps.add("Speed", speed.deepCopy());
        caps.add("Duplex", duplex.deepCopy());
        p.add("InterfaceCapabilities", caps);
        JsonObject eth = new JsonObject();
        eth.addProperty("BPDUDrop", true);
        eth.addProperty("Combo", false);
        eth.addProperty("FlowControl", true);
        eth.addProperty("StormConstrain", true);
        p.add("EthInterfaceCapabilities", eth);
    }

    private static JsonObject suppression(boolean flag) {
        JsonObject o = new JsonObject();
        o.addProperty("ActualValue", 100);
        o.addProperty("ConfigValue", 100);
        o.addProperty("Unit", 1);
        if (flag) {
            o.addProperty("Flag", 0);
        }
        return o;
    }

    /** The port rows of the switch's reported ports by ifIndex, made on first read; none when it reports no ports. */
    public static List<JsonObject> interfaces(CloudStore store, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        if (d == null || !d.has("ports")) {
            return out;
        }
        String sn = str(d, "devSn");
        List<JsonObject> table = store.table(INTERFACES);
        synchronized (table) {
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("ports").entrySet()) {
                int ifIndex = e.getValue().getAsInt();
                JsonObject row = null;
                for (JsonObject r : table) {
                    if (sn.equals(str(r, "DevSN")) && r.get("IfIndex").getAsInt() == ifIndex) {
                        row = r;
                    }
                }
                if (row == null) {
                    row = freshPort(d, e.getKey(), ifIndex);
                    table.add(row);
                }
                out.add(row);
            }
        }
        out.sort(Comparator.comparingInt(r -> r.get("IfIndex").getAsInt()));
        return out;
    }

    static JsonObject port(CloudStore store, JsonObject d, int ifIndex) {
        for (JsonObject r : interfaces(store, d)) {
            if (r.get("IfIndex").getAsInt() == ifIndex) {
                return r;
            }
        }
        return null;
    }

    static int operStatus(JsonObject d, JsonObject p) {
        return DeviceSettingRoutes.online(d) && p.get("AdminStatus").getAsInt() == 1
                && p.get("linkUp").getAsBoolean() ? 1 : 2;
    }

    /** A port row as the app reads it, with its OperStatus and actual speed. */
    static JsonObject view(JsonObject d, JsonObject p) {
        JsonObject o = p.deepCopy();
        int oper = operStatus(d, p);
        o.addProperty("OperStatus", oper);
        long speed = oper == 1 ? 1000000 : 0;
        o.addProperty("ActualSpeed", speed);
        o.addProperty("ActualBandwidth", speed);
        o.addProperty("Actual64Bandwidth", speed);
        o.addProperty("ActualDuplex", oper == 1 ? 1 : 0);
        o.addProperty("lowRate", false);
        o.remove("linkUp");
        return o;
    }

    /** The switch of ?devSN=&shopId= in a shop of the account, or null after answering the failure. */
    static JsonObject queried(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return null;
        }
        return known(ex, DeviceSettingRoutes.ownDevice(ex, ex.query("shopId"), ex.query("devSN")));
    }

    /** The switch of a JSON body {shopId, devSN}, or null after answering the failure. */
    static JsonObject posted(CloudExchange ex, JsonObject body) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return null;
        }
        return known(ex, DeviceSettingRoutes.ownDevice(ex, str(body, "shopId"), str(body, "devSN")));
    }

    private static JsonObject known(CloudExchange ex, JsonObject d) throws IOException {
        if (d == null) {
            ex.fail(1, "device not found");
        }
        return d;
    }

    /** The same device when it is online; else answers DEVICE_OFFLINE and gives null. */
    static JsonObject reachable(CloudExchange ex, JsonObject d) throws IOException {
        if (d != null && !DeviceSettingRoutes.online(d)) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "device offline");
            return null;
        }
        return d;
    }

    /** ?devSN=&shopId= -> data{PhysicalEntities[the switch's chassis]}. */
    static void physicalEntities(CloudExchange ex) throws IOException {
        JsonObject d = queried(ex);
        if (d == null) {
            return;
        }
        JsonObject chassis = new JsonObject();
        chassis.addProperty("PhysicalIndex", 1);
        chassis.addProperty("Class", 3);
        chassis.addProperty("ContainedIn", 0);
        chassis.addProperty("Chassis", 0);
        chassis.addProperty("Slot", 0);
        chassis.addProperty("SubSlot", 0);
        chassis.addProperty("ParentRelPos", 0);
        chassis.addProperty("IfIndex", 0);
        chassis.addProperty("Name", str(d, "devModel"));
        chassis.addProperty("Description", str(d, "devModel"));
        chassis.addProperty("VendorType", str(d, "devModel"));
        JsonArray entities = new JsonArray();
        entities.add(chassis);
        JsonObject data = new JsonObject();
        data.add("PhysicalEntities", entities);
        ex.ok(data);
    }

    /** {shopId, devSN} -> data[names of the ports where the switch found a loop]. */
    static void loopBacked(CloudExchange ex) throws IOException {
        JsonObject d = posted(ex, ex.json());
        if (d == null) {
            return;
        }
        JsonArray names = new JsonArray();
        for (JsonObject p : interfaces(ex.store, d)) {
            if (p.get("Looped").getAsBoolean()) {
                names.add(str(p, "AbbreviatedName"));
            }
        }
        ex.ok(names);
    }

    /** ?devSN=&shopId= -> data{list[each port's status]}; fromDevice reads it from the (online) switch itself. */
    static void status(CloudExchange ex, boolean fromDevice) throws IOException {
        JsonObject d = queried(ex);
        if (d == null || (fromDevice && reachable(ex, d) == null)) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : interfaces(ex.store, d)) {
            JsonObject v = view(d, p);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"AbbreviatedName", "Actual64Bandwidth", "ActualBandwidth", "ActualSpeed",
                    "AdminStatus", "ConfigSpeed", "IfIndex", "Name", "OperStatus", "PhysicalIndex", "ifTypeExt",
                    "lowRate", "PVID", "LinkType"}) {
                o.add(k, v.get(k));
            }
            list.add(o);
        }
        listData(ex, list);
    }

    private static void listData(CloudExchange ex, JsonArray list) throws IOException {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    /** ?devSN=&shopId=&pageIndex=&pageSize=... -> data{list[every port with its configuration], total}. */
    static void page(CloudExchange ex) throws IOException {
        JsonObject d = queried(ex);
        if (d == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : interfaces(ex.store, d)) {
            list.add(view(d, p));
        }
        listData(ex, list);
    }

    /** ?IfIndex=&devSN=&shopId= -> data{the port with its configuration and capabilities}. */
    static void portInfo(CloudExchange ex) throws IOException {
        JsonObject d = queried(ex);
        if (d == null) {
            return;
        }
        JsonObject p = null;
        try {
            p = port(ex.store, d, Integer.parseInt(String.valueOf(ex.query("IfIndex"))));
        } catch (NumberFormatException e) {
            // no such port
        }
        if (p == null) {
            ex.fail(1, "no such interface");
            return;
        }
        ex.ok(view(d, p));
    }

    /** The ports of IfIndexList of the body, or null after answering the failure for a port the switch lacks. */
    static List<JsonObject> listedPorts(CloudExchange ex, JsonObject d, JsonObject body) throws IOException {
        List<JsonObject> ports = new ArrayList<>();
        JsonArray ids = body.has("IfIndexList") && body.get("IfIndexList").isJsonArray() ? body.getAsJsonArray("IfIndexList") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject p = port(ex.store, d, id.getAsInt());
            if (p == null) {
                ex.fail(1, "no such interface");
                return null;
            }
            ports.add(p);
        }
        if (ports.isEmpty()) {
            ex.fail(1, "no interface");
            return null;
        }
        return ports;
    }

    /**
     * A port setting from the body checked as the switch would: link type 1..3, PVID and VLAN lists
     * naming VLANs the switch has. Null when it is fine, else the reason.
     */
    static String refused(CloudStore store, String sn, JsonObject body) {
        if (body.has("LinkType") && (body.get("LinkType").getAsInt() < 1 || body.get("LinkType").getAsInt() > 3)) {
            return "invalid link type";
        }
        TreeSet<Integer> have = vlanIds(store, sn);
        try {
            if (body.has("PVID") && !str(body, "PVID").isEmpty() && !have.contains(Integer.parseInt(str(body, "PVID").trim()))) {
                return "VLAN " + str(body, "PVID").trim() + " does not exist";
            }
            for (String k : new String[]{"PermitVlanList", "TaggedVlanList", "UntaggedVlanList"}) {
                if (body.has(k) && !body.get(k).isJsonNull() && !have.containsAll(parseVlans(str(body, k)))) {
                    return "VLAN does not exist";
                }
            }
        } catch (NumberFormatException e) {
            return "invalid VLAN";
        }
        return null;
    }

    private static void take(JsonObject p, JsonObject body, String[] fields) {
        for (String f : fields) {
            if (!body.has(f) || body.get(f).isJsonNull()) {
                continue;
            }
            JsonElement v = body.get(f);
            if ("PVID".equals(f) || "AdminStatus".equals(f) || "LinkType".equals(f) || "ConfigSpeed".equals(f)
                    || "ConfigDuplex".equals(f)) {
                p.addProperty(f, Integer.parseInt(v.getAsString().trim()));
            } else if (f.endsWith("VlanList")) {
                p.addProperty(f, formatVlans(parseVlans(v.getAsString())));
            } else if ("ConfigBandwidth".equals(f)) {
                p.addProperty(f, v.getAsString().isEmpty() ? -1 : v.getAsInt());
            } else {
                p.add(f, v.deepCopy());
            }
        }
    }

    /** {devSN, shopId, IfIndexList[...], AdminStatus, ConfigSpeed, ..., PVID, VLAN lists}: the ports take the settings. */
    static void updatePorts(CloudExchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonObject d = reachable(ex, posted(ex, body));
        if (d == null) {
            return;
        }
        List<JsonObject> ports = listedPorts(ex, d, body);
        if (ports == null) {
            return;
        }
        String reason = refused(ex.store, str(d, "devSn"), body);
        if (reason != null) {
            ex.fail(1, reason);
            return;
        }
        for (JsonObject p : ports) {
            take(p, body, PORT_FIELDS);
        }
        ex.ok(null);
    }

    /** {devSN, shopId, IfIndexList}: the ports go back to their factory settings; data is the key of the (done) task. */
    static void portsToDefault(CloudExchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonObject d = reachable(ex, posted(ex, body));
        if (d == null) {
            return;
        }
        List<JsonObject> ports = listedPorts(ex, d, body);
        if (ports == null) {
            return;
        }
        ports.forEach(DevicePortRoutes::toDefault);
        JsonObject task = new JsonObject();
        String key = "task-" + ex.store.nextId();
        task.addProperty("key", key);
        task.addProperty("status", 0);
        task.addProperty("value", String.valueOf(ports.size()));
        ex.store.table(AccountRoutes.TASKS).add(task);
        ex.ok(key);
    }

    // ---- VLAN membership ----

    /** "1,3-5" -> {1, 3, 4, 5}; throws NumberFormatException for other text. */
    static TreeSet<Integer> parseVlans(String list) {
        TreeSet<Integer> out = new TreeSet<>();
        if (list == null) {
            return out;
        }
        for (String part : list.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] r = part.trim().split("-");
            int from = Integer.parseInt(r[0].trim());
            int to = r.length > 1 ? Integer.parseInt(r[1].trim()) : from;
            for (int i = from; i <= to; i++) {
                out.add(i);
            }
        }
        return out;
    }

    /** {1, 3, 4, 5} -> "1,3-5". */
    static String formatVlans(TreeSet<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        Integer start = null;
        Integer last = null;
        for (int id : ids) {
            if (last != null && id == last + 1) {
                last = id;
                continue;
            }
            if (start != null) {
                sb.append(sb.length() > 0 ? "," : "").append(start.equals(last) ? "" + start : start + "-" + last);
            }
            start = id;
            last = id;
        }
        if (start != null) {
            sb.append(sb.length() > 0 ? "," : "").append(start.equals(last) ? "" + start : start + "-" + last);
        }
        return sb.toString();
    }

    static TreeSet<Integer> vlanIds(CloudStore store, String sn) {
        TreeSet<Integer> ids = new TreeSet<>();
        synchronized (store.table(DeviceConfigRoutes.VLANS)) {
            for (JsonObject v : store.table(DeviceConfigRoutes.VLANS)) {
                if (sn.equals(str(v, "DevSN"))) {
                    ids.add(v.get("VLANID").getAsInt());
                }
            }
        }
        return ids;
    }

    static boolean untaggedIn(JsonObject p, int vlan) {
        int type = p.get("LinkType").getAsInt();
        if (type == 3) {
            return parseVlans(str(p, "UntaggedVlanList")).contains(vlan);
        }
        return p.get("PVID").getAsInt() == vlan;
    }

    static boolean taggedIn(JsonObject p, int vlan) {
        int type = p.get("LinkType").getAsInt();
        if (type == 2) {
            return p.get("PVID").getAsInt() != vlan && parseVlans(str(p, "PermitVlanList")).contains(vlan);
        }
        return type == 3 && parseVlans(str(p, "TaggedVlanList")).contains(vlan);
    }

    private static JsonObject member(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("IfIndex"));
        o.add("Name", p.get("AbbreviatedName"));
        return o;
    }

    /** A VLAN row with its member ports (AccessPortList, TaggedPortList, UntaggedPortList) and devSN. */
    static JsonObject vlanView(CloudStore store, JsonObject d, JsonObject v) {
        int id = v.get("VLANID").getAsInt();
        JsonArray access = new JsonArray();
        JsonArray tagged = new JsonArray();
        JsonArray untagged = new JsonArray();
        for (JsonObject p : interfaces(store, d)) {
            if (p.get("LinkType").getAsInt() == 1 && untaggedIn(p, id)) {
                access.add(member(p));
            } else if (untaggedIn(p, id)) {
                untagged.add(member(p));
            } else if (taggedIn(p, id)) {
                tagged.add(member(p));
            }
        }
        JsonObject o = v.deepCopy();
        o.addProperty("devSN", str(d, "devSn"));
        o.add("AccessPortList", access);
        o.add("TaggedPortList", tagged);
        o.add("UntaggedPortList", untagged);
        return o;
    }

    static JsonObject vlan(CloudStore store, String sn, int id) {
        synchronized (store.table(DeviceConfigRoutes.VLANS)) {
            for (JsonObject v : store.table(DeviceConfigRoutes.VLANS)) {
                if (sn.equals(str(v, "DevSN")) && v.get("VLANID").getAsInt() == id) {
                    return v;
                }
            }
        }
        return null;
    }

    /** {devSN, shopId, VLANID} -> data{the VLAN with its member ports}. */
    static void vlanConfig(CloudExchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonObject d = posted(ex, body);
        if (d == null) {
            return;
        }
        JsonObject v = null;
        try {
            v = vlan(ex.store, str(d, "devSn"), Integer.parseInt(String.valueOf(str(body, "VLANID"))));
        } catch (NumberFormatException e) {
            // no such VLAN
        }
        if (v == null) {
            ex.fail(1, "no such VLAN");
            return;
        }
        ex.ok(vlanView(ex.store, d, v));
    }

    /** {devSN, shopId} -> data[{IfIndex, AbbreviatedName, LinkType, PVID, PermitVlanList, TaggedVlanList, UntaggedVlanList}]. */
    static void vlanPorts(CloudExchange ex) throws IOException {
        JsonObject d = posted(ex, ex.json());
        if (d == null) {
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : interfaces(ex.store, d)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"IfIndex", "AbbreviatedName", "LinkType", "PVID", "PermitVlanList",
                    "TaggedVlanList", "UntaggedVlanList"}) {
                o.add(k, p.get(k));
            }
            out.add(o);
        }
        ex.ok(out);
    }

    /** The ifIndex values of a body's port list [{IfIndex, LinkType, ...}]. */
    private static List<JsonObject> portList(JsonObject body, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean listed(List<JsonObject> ports, int ifIndex) {
        for (JsonObject p : ports) {
            if (p.get("IfIndex").getAsInt() == ifIndex) {
                return true;
            }
        }
        return false;
    }

    private static void edit(JsonObject p, String key, int vlan, boolean add) {
        TreeSet<Integer> ids = parseVlans(str(p, key));
        if (add) {
            ids.add(vlan);
        } else {
            ids.remove(vlan);
        }
        p.addProperty(key, formatVlans(ids));
    }

    /**
     * UpdateVlanBean {devSN, shopId, VLANID, Description, IPStrategy, IPv4Address, IPv4Mask, EnableIP,
     * PortChg[{IfIndex, LinkType}], TaggedPortList[...], UntaggedPortList[...]}: the VLAN takes its
     * description and address; the ports of PortChg take their link type first; then the listed ports
     * are the VLAN's tagged and untagged members and the other ports leave it.
     */
    static void updateVlan(CloudExchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonObject d = reachable(ex, posted(ex, body));
        if (d == null) {
            return;
        }
        int id = body.has("VLANID") ? body.get("VLANID").getAsInt() : -1;
        JsonObject v = vlan(ex.store, str(d, "devSn"), id);
        if (v == null) {
            ex.fail(1, "no such VLAN");
            return;
        }
        List<JsonObject> chg = portList(body, "PortChg");
        List<JsonObject> tagged = portList(body, "TaggedPortList");
        List<JsonObject> untagged = portList(body, "UntaggedPortList");
        List<JsonObject> all = new ArrayList<>(chg);
        all.addAll(tagged);
        all.addAll(untagged);
        for (JsonObject p : all) {
            if (port(ex.store, d, p.get("IfIndex").getAsInt()) == null) {
                ex.fail(1, "no such interface");
                return;
            }
        }
        for (JsonObject c : chg) {
            JsonObject p = port(ex.store, d, c.get("IfIndex").getAsInt());
            int type = c.get("LinkType").getAsInt();
            if (type == 3 && p.get("LinkType").getAsInt() != 3) {
                // a port turned hybrid keeps the VLANs it carried
                TreeSet<Integer> carried = new TreeSet<>();
                TreeSet<Integer> plain = new TreeSet<>();
                plain.add(p.get("PVID").getAsInt());
                if (p.get("LinkType").getAsInt() == 2) {
                    carried.addAll(parseVlans(str(p, "PermitVlanList")));
                    carried.removeAll(plain);
                }
                p.addProperty("UntaggedVlanList", formatVlans(plain));
                p.addProperty("TaggedVlanList", formatVlans(carried));
            }
            p.addProperty("LinkType", type);
        }
        for (JsonObject p : interfaces(ex.store, d)) {
            int ifIndex = p.get("IfIndex").getAsInt();
            int type = p.get("LinkType").getAsInt();
            boolean t = listed(tagged, ifIndex);
            boolean u = listed(untagged, ifIndex);
            if (type == 3) {
                edit(p, "TaggedVlanList", id, t);
                edit(p, "UntaggedVlanList", id, u);
            } else if (type == 2) {
                edit(p, "PermitVlanList", id, t || u || p.get("PVID").getAsInt() == id);
            } else if (u) {
                p.addProperty("PVID", id);
            } else if (p.get("PVID").getAsInt() == id && id != 1) {
                p.addProperty("PVID", 1);
            }
        }
        if (body.has("Description") && !body.get("Description").isJsonNull()) {
            v.addProperty("Description", str(body, "Description"));
        }
        if (body.has("EnableIP")) {
            v.addProperty("EnableIP", body.get("EnableIP").getAsBoolean() ? 1 : 0);
            v.addProperty("IPStrategy", str(body, "IPStrategy"));
            JsonObject ip = new JsonObject();
            ip.addProperty("IPv4Address", str(body, "IPv4Address"));
            ip.addProperty("IPv4Mask", str(body, "IPv4Mask"));
            v.add("IPv4", ip);
        }
        ex.ok(null);
    }

    /** After VLANs are deleted from a switch, its ports leave them (a port whose PVID is gone goes back to VLAN 1). */
    static void dropVlans(CloudStore store, JsonObject d, java.util.Set<Integer> ids) {
        for (JsonObject p : interfaces(store, d)) {
            for (int id : ids) {
                edit(p, "PermitVlanList", id, false);
                edit(p, "TaggedVlanList", id, false);
                edit(p, "UntaggedVlanList", id, false);
                if (p.get("PVID").getAsInt() == id) {
                    p.addProperty("PVID", 1);
                }
            }
        }
    }

    // ---- simple switch ----

    /** ?devSN=&shopId= -> data{list[{IfIndex, Name, AdminStatus, OperStatus, CapSpeed[], ConfigSpeed, ConfigDuplex, Description, LinkType, PVID, PermitVlanList}]}. */
    static void page2(CloudExchange ex) throws IOException {
        JsonObject d = queried(ex);
        if (d == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : interfaces(ex.store, d)) {
            JsonObject v = view(d, p);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"IfIndex", "Name", "AdminStatus", "OperStatus", "ConfigSpeed", "ConfigDuplex",
                    "Description", "LinkType", "PVID", "PermitVlanList"}) {
                o.add(k, v.get(k));
            }
            o.add("CapSpeed", v.get("Speed"));
            list.add(o);
        }
        listData(ex, list);
    }

    /** The switch's PoE ports [{ifIndex, portName, adminEnable, averagePower, currentPower, detectionStatus, peakPower, priority}]. */
    static JsonArray poeList(JsonObject d) {
        JsonArray out = new JsonArray();
        if (!d.has("poe")) {
            return out;
        }
        for (JsonElement e : d.getAsJsonArray("poe")) {
            JsonObject p = e.getAsJsonObject();
            int ifIndex = p.get("IfIndex").getAsInt();
            boolean enabled = !p.has("IfEnable") || p.get("IfEnable").getAsBoolean();
            int power = p.has("CurrentPower") ? p.get("CurrentPower").getAsInt() : 0;
            JsonObject o = new JsonObject();
            o.addProperty("ifIndex", ifIndex);
            o.addProperty("portName", DeviceSettingRoutes.portName(d, ifIndex));
            o.addProperty("adminEnable", enabled);
            o.addProperty("averagePower", power);
            o.addProperty("currentPower", power);
            o.addProperty("peakPower", power);
            o.addProperty("detectionStatus", power > 0 ? 2 : 1);
            o.addProperty("priority", p.has("Priority") ? p.get("Priority").getAsInt() : 3);
            out.add(o);
        }
        return out;
    }

    /** ?devSN=&shopId= -> {code 0, data[PoE ports]}; a refresh reads them from the (online) switch. */
    static void poe2(CloudExchange ex, boolean refresh) throws IOException {
        JsonObject d = queried(ex);
        if (d == null || (refresh && reachable(ex, d) == null)) {
            return;
        }
        ex.ok(poeList(d));
    }

    /** ?devSN=&shopId= -> data{ports[PoE ports as get_poe_ports]}, read from the (online) switch. */
    static void poe(CloudExchange ex, boolean refresh) throws IOException {
        JsonObject d = queried(ex);
        if (d == null || (refresh && reachable(ex, d) == null)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.add("ports", d.has("poe") ? d.get("poe").deepCopy() : new JsonArray());
        ex.ok(data);
    }

    /** {devSN, ifIndex}: the PoE port restarts (poeRestarts); an offline switch or another port is refused. */
    static void restartPoe2(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject body = ex.json();
        JsonObject d = DeviceConfigRoutes.device(ex.store, str(body, "devSN"));
        if (d == null || DeviceSettingRoutes.ownDevice(ex, str(d, "shopId"), str(d, "devSn")) == null) {
            ex.fail(1, "device not found");
            return;
        }
        if (reachable(ex, d) == null) {
            return;
        }
        int ifIndex = body.has("ifIndex") ? body.get("ifIndex").getAsInt() : -1;
        boolean known = false;
        for (JsonElement e : poeList(d)) {
            known |= e.getAsJsonObject().get("ifIndex").getAsInt() == ifIndex;
        }
        if (!known) {
            ex.fail(1, "not a PoE port");
            return;
        }
        JsonArray all = d.has("poeRestarts") ? d.getAsJsonArray("poeRestarts") : new JsonArray();
        all.add(ifIndex);
        d.add("poeRestarts", all);
        ex.ok(null);
    }

    /** {shopId, devSN, IfIndex, Description, AdminStatus, LinkType, PVID, ConfigSpeed, ConfigDuplex, PermitVlanList?}. */
    static void updatePort2(CloudExchange ex) throws IOException {
        JsonObject body = ex.json();
        JsonObject d = reachable(ex, posted(ex, body));
        if (d == null) {
            return;
        }
        JsonObject p = body.has("IfIndex") ? port(ex.store, d, body.get("IfIndex").getAsInt()) : null;
        if (p == null) {
            ex.fail(1, "no such interface");
            return;
        }
        String reason = refused(ex.store, str(d, "devSn"), body);
        if (reason != null) {
            ex.fail(1, reason);
            return;
        }
        take(p, body, new String[]{"Description", "AdminStatus", "LinkType", "PVID", "ConfigSpeed", "ConfigDuplex",
                "PermitVlanList"});
        ex.ok(null);
    }

    /** ?devSN= -> {code 0, lan_list[{interfaceName, speed_up, speed_down}]}: each port's rate now. */
    static void lanInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject d = DeviceConfigRoutes.device(ex.store, ex.query("devSN"));
        if (d == null || DeviceSettingRoutes.ownDevice(ex, str(d, "shopId"), str(d, "devSn")) == null) {
            ex.fail(1, "device not found");
            return;
        }
        JsonArray lans = new JsonArray();
        for (JsonObject p : interfaces(ex.store, d)) {
            boolean up = operStatus(d, p) == 1;
            JsonObject o = new JsonObject();
            o.add("interfaceName", p.get("AbbreviatedName"));
            o.addProperty("speed_up", up ? str(p, "speedUp") : "0");
            o.addProperty("speed_down", up ? str(p, "speedDown") : "0");
            lans.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("lan_list", lans);
        ex.json(200, o);
    }

    /** {shopId, devSN}: the simple switch's configuration is read again (configReads). */
    static void readConfig2(CloudExchange ex) throws IOException {
        JsonObject d = posted(ex, ex.json());
        if (d == null) {
            return;
        }
        DeviceDetailRoutes.readConfig(ex, d);
    }

    /** ?shopId=&devSN= -> data[{vlanId, description, devSN, port[names of its member ports]}]. */
    static void vlanList2(CloudExchange ex) throws IOException {
        JsonObject d = queried(ex);
        if (d == null) {
            return;
        }
        String sn = str(d, "devSn");
        JsonArray out = new JsonArray();
        for (int id : vlanIds(ex.store, sn)) {
            JsonArray ports = new JsonArray();
            for (JsonObject p : interfaces(ex.store, d)) {
                if (untaggedIn(p, id) || taggedIn(p, id)) {
                    ports.add(str(p, "AbbreviatedName"));
                }
            }
            JsonObject v = vlan(ex.store, sn, id);
            JsonObject o = new JsonObject();
            o.addProperty("vlanId", id);
            o.addProperty("description", str(v, "Description") != null ? str(v, "Description") : str(v, "Name"));
            o.addProperty("devSN", sn);
            o.add("port", ports);
            out.add(o);
        }
        ex.ok(out);
    }
}
