/*
 * Stand-in for a network device (router, switch, security board) whose command-line console is
 * reached over Bluetooth LE through its "other" service: the app writes raw console text and the
 * device answers with raw text (type() is the same console on a line that echoes what is typed,
 * as the message service's TransAux relays it). It plays the console's login (an Enter brings
 * "login:", then the user name and "Password:"; a device out of the box, firstLogin, then has the
 * user change the password: old, new, confirmed; the session ends when the BLE link closes,
 * hangUp), the user, system and line views with their
 * prompts (<name>, [name], [name-line-aux0]) and the few display, save, restore, reboot and
 * setting commands it knows (restore and reboot ask [Y/N] first; display commands and save work
 * in any view, as on the console); its interfaces (interfaces: the short name that "display
 * interface brief" prints, such as GE1/0/1, XGE1/0/49, Eth0/1 or Vlan10, to its configuration
 * lines; "interface" takes the short or the full name, GigabitEthernet1/0/1, and "display this"
 * shows the full one), its VLANs (vlans: "display vlan", "display vlan N" with the VLAN's tagged
 * and untagged ports, "vlan N" in the system view, "undo vlan N", "interface vlan N" making the
 * VLAN's interface) and its global configuration lines (config) are shown by "display interface
 * brief" (the ports with "port link-mode bridge" in its bridge-mode part), "interface NAME" then
 * "display this", "display current-configuration interface" and "display current-configuration |
 * include TEXT"; a port's link type and VLANs (portSetting) decide the VLANs it carries, tagged
 * or not; in the system view and below it keeps the few settings a
 * device is given (DNS server, default route, cloud domain, an interface's address and mode,
 * address object groups, security-policy rules and zones; an interface's description and NAT and a
 * local user's password, routerSetting; PPPoE: "dialer-group N rule ip permit", "[undo] interface
 * Dialer N" and, in an interface, its dialer, dialer-group, ppp, mtu and pppoe-client lines and "ip
 * address ppp-negotiate"), falling back to the upper views for a
 * command the current view lacks, as the console does; "display interface NAME" shows the
 * interface's address (none negotiated without a PPPoE server), "display dns server" the static DNS
 * servers, and "| include TEXT" keeps the lines of a display that hold TEXT; anything else is
 * refused as an unrecognized command. Every line the app sent is kept in lines() for the test to read.
 * The settings that the cloud-net WAN guide sends are wanSetting's.
 */
package stubs.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class BleConsoleDevice {
    public final String sysname;
    public final String serialNumber;
    public volatile String user = "admin";
    public volatile String password;

    private final StringBuilder input = new StringBuilder();
    /** Answers of a written text whose last line is still open. */
    private final StringBuilder held = new StringBuilder();
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    /**
     * Login step: 0 idle (an Enter asks for the name), 1 name asked, 2 password asked, 3 logged in;
     * at a first login 4 old password asked, 5 new password asked, 6 its confirmation asked.
     */
    private int step;
    private String typedUser;
    private String typedNew;
    /** A device out of the box: the first login has the user set a new password before the prompt. */
    public volatile boolean firstLogin;
    /** "" user view, "system" system view, or the line being configured, such as "aux0". */
    private String view = "";
    public volatile int screenLength = 24;
    /** The configuration file the device starts from; null until the configuration is saved. */
    public volatile String startupFile;
    /** The question a command asked ("restore" or "reboot") until it is answered. */
    private String question;
    public volatile boolean factoryRestored;
    public volatile boolean rebooting;
    /** Interfaces in order by short name (GE1/0/1), each with its configuration lines, such as "ip address A M". */
    public final Map<String, List<String>> interfaces = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Global configuration lines, such as "dns server A" or "ip route-static 0.0.0.0 0 A". */
    public final List<String> config = Collections.synchronizedList(new ArrayList<>());
    /** Lines of the views below the system view, by path ("security-policy ip/rule 0 name x"). */
    public final Map<String, List<String>> sections = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The VLANs the device holds; VLAN 1, the default one, always. */
    public final Set<Integer> vlans = Collections.synchronizedSet(new TreeSet<>(Collections.singleton(1)));
    /** The views entered below the system view, innermost last. */
    private final List<String> path = new ArrayList<>();
    /** What a configuration command printed (an error it refused with), or "". */
    private String printed = "";

    public BleConsoleDevice(String sysname, String serialNumber, String password) {
        this.sysname = sysname;
        this.serialNumber = serialNumber;
        this.password = password;
    }

    /** The complete lines the app has sent so far. */
    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /**
     * Takes one written packet; answers the complete lines in it, or "" while a line is open: the
     * answers of a text written across packets come together once its last line has ended.
     */
    public synchronized String receive(byte[] packet) {
        held.append(take(new String(packet), false));
        if (input.length() > 0) {
            return "";
        }
        String out = held.toString();
        held.setLength(0);
        return out;
    }

    /** The BLE link closed: the console's session ends, and the next one starts with the login. */
    public synchronized void hangUp() {
        input.setLength(0);
        held.setLength(0);
        step = 0;
        view = "";
        path.clear();
        question = null;
    }

    /** Takes text typed on a line that echoes it: each complete line is echoed (a password not) before its answer. */
    public synchronized String type(String text) {
        return take(text, true);
    }

    private String take(String text, boolean echo) {
        input.append(text);
        StringBuilder out = new StringBuilder();
        int nl;
        while ((nl = input.indexOf("\n")) >= 0) {
            String line = input.substring(0, nl).replace("\r", "");
            input.delete(0, nl + 1);
            lines.add(line);
            if (echo && step != 2 && step < 4) {
                out.append(line);
            }
            out.append(answer(line.trim()));
        }
        return out.toString();
    }

    private String answer(String line) {
        switch (step) {
            case 0:
                step = 1;
                return "\r\nlogin:";
            case 1:
                typedUser = line;
                step = 2;
                return "\r\nPassword:";
            case 2:
                if (user.equals(typedUser) && line.equals(password) && firstLogin) {
                    step = 4;
                    return "\r\nFirst login or password reset. For security reason, you need to change your password."
                            + "\r\nEnter old password:";
                }
                if (user.equals(typedUser) && line.equals(password)) {
                    step = 3;
                    view = "";
                    return "\r\n" + prompt();
                }
                step = 1;
                return "\r\nLogin failed\r\nlogin:";
            case 4:
            case 5:
            case 6:
                return changePassword(line);
            default:
                if (question != null) {
                    return "\r\n" + confirm(line);
                }
                String out = command(line);
                return "\r\n" + out + (question != null || rebooting ? "" : prompt());
        }
    }

    /** The first login's password change; a refusal asks for the old password again. */
    private String changePassword(String line) {
        if (step == 4 && !line.equals(password)) {
            return "\r\nOld password is incorrect.\r\nEnter old password:";
        }
        if (step == 4 || step == 5) {
            typedNew = step == 5 ? line : null;
            step++;
            return step == 5 ? "\r\nEnter new password:" : "\r\nConfirm:";
        }
        step = 4;
        if (!line.equals(typedNew)) {
            return "\r\nThe passwords do not match.\r\nEnter old password:";
        }
        if (line.toLowerCase().contains(user.toLowerCase())) {
            return "\r\nThe password can't contain the username.\r\nEnter old password:";
        }
        password = line;
        firstLogin = false;
        step = 3;
        view = "";
        return "\r\nUpdating user information. Please wait ... ...\r\n" + prompt();
    }

    private String command(String line) {
        String[] w = line.toLowerCase().split("\\s+");
        if (line.isEmpty()) {
            return "";
        }
        if ("return".equals(w[0])) {
            view = "";
            path.clear();
            return "";
        }
        if ("quit".equals(w[0]) && !path.isEmpty()) {
            path.remove(path.size() - 1);
            return "";
        }
        if ("quit".equals(w[0])) {
            view = view.isEmpty() || "system".equals(view) ? "" : "system";
            return "";
        }
        if (w[0].startsWith("dis") && w.length > 1 && w[1].startsWith("dev") && line.toUpperCase().contains("NUM")) {
            return " DEVICE_SERIAL_NUMBER : " + serialNumber + "\r\n";
        }
        if (w[0].startsWith("dis") && line.contains("|") && !w[1].startsWith("cur")) {
            String text = line.substring(line.indexOf('|') + 1).trim().replaceFirst("^\\S+", "").trim().replace("\"", "");
            String out = command(line.substring(0, line.indexOf('|')).trim());
            StringBuilder b = new StringBuilder();
            for (String l : out.split("\r\n")) {
                b.append(l.contains(text) ? l + "\r\n" : "");
            }
            return out.contains("Unrecognized command") ? out : b.toString();
        }
        if (w[0].startsWith("dis") && w.length > 1 && w[1].startsWith("user")) {
            return "  Idx  Line    Idle       Time              Pid  Type\r\n"
                    + "+ 0    AUX 0   00:00:00   Dec 16 10:00:00   1    BLE\r\n"
                    + "Following are more details.\r\nAUX 0   :\r\n        User name: " + user + "\r\n";
        }
        if ("save".equals(w[0])) {
            startupFile = "flash:/startup.cfg";
            return " Validating file. Please wait...\r\n"
                    + " Saved the current configuration to mainboard device successfully.\r\n";
        }
        if (w[0].startsWith("dis") && w.length == 2 && w[1].startsWith("vl")) {
            return displayVlans();
        }
        if (w[0].startsWith("dis") && w.length == 3 && w[1].startsWith("vl") && w[2].matches("[0-9]+")) {
            return displayVlan(Integer.parseInt(w[2]));
        }
        if (w[0].startsWith("dis") && w.length > 1 && w[1].startsWith("start")) {
            return " Current startup saved-configuration file: " + (startupFile == null ? "NULL" : startupFile) + "\r\n"
                    + " Next main startup saved-configuration file: " + (startupFile == null ? "NULL" : startupFile) + "\r\n";
        }
        if ("restore".equals(w[0]) && w.length > 1 && w[1].startsWith("factory") && view.isEmpty()) {
            question = "restore";
            return "This command will restore the system to the factory default configuration and clear"
                    + " the operation data. Continue [Y/N]:";
        }
        if ("reboot".equals(w[0]) && view.isEmpty()) {
            question = "reboot";
            return " This command will reboot the device. Continue? [Y/N]:";
        }
        if (w[0].startsWith("sys") && view.isEmpty()) {
            view = "system";
            return "";
        }
        if (w[0].startsWith("user-inter") && "system".equals(view) && w.length > 2) {
            view = w[1] + w[2];
            return "";
        }
        if (w[0].startsWith("dis") && w.length > 2 && w[1].startsWith("int") && w[2].startsWith("br")) {
            StringBuilder b = new StringBuilder("Brief information on interfaces in route mode:\r\n"
                    + "Link: ADM - administratively down; Stby - standby\r\nProtocol: (s) - spoofing\r\n"
                    + "Interface            Link Protocol Primary IP      Description\r\n");
            StringBuilder bridge = new StringBuilder();
            synchronized (interfaces) {
                for (Map.Entry<String, List<String>> e : interfaces.entrySet()) {
                    if (e.getValue().contains("port link-mode bridge")) {
                        String type = linkType(e.getValue());
                        bridge.append(String.format("%-21s%-5s%-8s%-7s%-5s%-5s\r\n", e.getKey(), "UP", "1G(a)", "F(a)",
                                type.substring(0, 1).toUpperCase(), vlanOf(e.getValue())));
                        continue;
                    }
                    String ip = "--";
                    for (String c : e.getValue()) {
                        if (c.matches("ip address [0-9.]+ [0-9.]+")) {
                            ip = c.split(" ")[2];
                        }
                    }
                    b.append(String.format("%-21s%-5s%-9s%-16s\r\n", e.getKey(), "UP", "UP", ip));
                }
            }
            if (bridge.length() > 0) {
                b.append("\r\nBrief information on interfaces in bridge mode:\r\n"
                        + "Link: ADM - administratively down; Stby - standby\r\nSpeed: (a) - auto\r\n"
                        + "Duplex: (a)/A - auto; H - half; F - full\r\nType: A - access; T - trunk; H - hybrid\r\n"
                        + "Interface            Link Speed   Duplex Type PVID Description\r\n").append(bridge);
            }
            return b.toString();
        }
        if (w[0].startsWith("dis") && w.length > 2 && w[1].startsWith("int")
                && interfaces.containsKey(iface(line.replaceFirst("^\\S+\\s+", ""), false))) {
            String name = iface(line.replaceFirst("^\\S+\\s+", ""), false);
            String ip = "Internet protocol processing: Disabled";
            for (String c : interfaces.get(name)) {
                if (c.matches("ip address [0-9.]+ [0-9.]+")) {
                    ip = "Internet address: " + c.split(" ")[2] + "/" + Arrays.stream(c.split(" ")[3].split("\\."))
                            .mapToInt(o -> Integer.bitCount(Integer.parseInt(o))).sum() + " (primary)";
                }
            }
            return fullName(name) + "\r\nCurrent state: UP\r\nLine protocol state: UP\r\n" + ip + "\r\n";
        }
        if (w[0].startsWith("dis") && w.length == 3 && w[1].startsWith("dns") && w[2].startsWith("serv")) {
            StringBuilder b = new StringBuilder("Type:\r\n D:Dynamic    S:Static\r\n\r\nNo.  Type  IP address\r\n");
            int n = 0;
            for (String c : new ArrayList<>(config)) {
                b.append(c.startsWith("dns server ") ? String.format("%-5d%-6s%s\r\n", ++n, "S", c.substring(11)) : "");
            }
            return b.toString();
        }
        if (w[0].startsWith("int") && "system".equals(view) && w.length >= 2) {
            String name = iface(line);
            if (name == null) {
                return "                ^\r\n % Wrong parameter found at '^' position.\r\n";
            }
            view = name;
            path.clear();
            return "";
        }
        if (w[0].startsWith("dis") && w.length == 2 && w[1].startsWith("th") && interfaces.containsKey(view)) {
            StringBuilder b = new StringBuilder("#\r\ninterface " + fullName(view) + "\r\n");
            for (String c : interfaces.get(view)) {
                b.append(" ").append(c).append("\r\n");
            }
            return b.append("#\r\nreturn\r\n").toString();
        }
        if (w[0].startsWith("dis") && w.length == 3 && w[1].startsWith("cur") && "interface".startsWith(w[2])) {
            StringBuilder b = new StringBuilder();
            synchronized (interfaces) {
                for (Map.Entry<String, List<String>> e : interfaces.entrySet()) {
                    b.append("#\r\ninterface ").append(fullName(e.getKey())).append("\r\n");
                    for (String c : e.getValue()) {
                        b.append(" ").append(c).append("\r\n");
                    }
                }
            }
            return b.append("#\r\nreturn\r\n").toString();
        }
        if (w[0].startsWith("dis") && w.length > 3 && w[1].startsWith("cur") && "|".equals(w[2])
                && "include".startsWith(w[3])) {
            String text = line.substring(line.indexOf('|') + 1).trim().replaceFirst("^\\S+", "").trim().replace("\"", "");
            StringBuilder b = new StringBuilder();
            List<String> all = new ArrayList<>(config);
            synchronized (interfaces) {
                for (List<String> lines : interfaces.values()) {
                    all.addAll(lines);
                }
            }
            for (String c : all) {
                if (c.contains(text)) {
                    b.append(" ").append(c).append("\r\n");
                }
            }
            return b.toString();
        }
        if (w[0].startsWith("screen-len") && !view.isEmpty() && !"system".equals(view) && w.length > 1
                && w[1].matches("[0-9]+")) {
            screenLength = Integer.parseInt(w[1]);
            return "";
        }
        if ("system".equals(view) || interfaces.containsKey(view)) {
            String v = view;
            List<String> p = new ArrayList<>(path);
            while (true) {
                printed = "";
                if (configure(line.trim(), w)) {
                    return printed;
                }
                if (!path.isEmpty()) {
                    path.remove(path.size() - 1);
                } else if (!"system".equals(view)) {
                    view = "system";
                } else {
                    break;
                }
            }
            view = v;
            path.addAll(p);
        }
        return "         ^\r\n % Unrecognized command found at '^' position.\r\n";
    }

    /** Answers the pending [Y/N] question: y carries the restore or reboot out, anything else drops it. */
    private String confirm(String line) {
        String q = question;
        question = null;
        if (!"y".equalsIgnoreCase(line)) {
            return prompt();
        }
        if ("restore".equals(q)) {
            factoryRestored = true;
            startupFile = null;
            return "Restoring the factory default configuration. This process might take a few minutes."
                    + " Please wait......Done.\r\n" + prompt();
        }
        rebooting = true;
        return "Now rebooting, please wait...";
    }

    /** Carries out a configuration command of the current view; false when the view has no such command. */
    private boolean configure(String line, String[] w) {
        String in = path.isEmpty() ? (interfaces.containsKey(view) ? "interface" : "system")
                : path.get(path.size() - 1);
        List<String> lines = path.isEmpty() ? interfaces.containsKey(view) ? interfaces.get(view) : config
                : sections.computeIfAbsent(String.join("/", path),
                        k -> Collections.synchronizedList(new ArrayList<>()));
        if (routerSetting(in, line, w, lines)) {
            return true;
        }
        if ("system".equals(in)) {
            if (line.matches("dns server [0-9.]+") || line.matches("ip route-static 0\\.0\\.0\\.0 0 (\\S+ )?[0-9.]+")
                    || line.startsWith("cloud server domain ")) {
                if (line.startsWith("cloud server domain ")) {
                    lines.removeIf(c -> c.startsWith("cloud server domain "));
                }
                lines.add(line);
                return true;
            }
            if (line.matches("dialer-group [0-9]+ rule ip permit")) {
                lines.remove(line);
                return lines.add(line);
            }
            if (line.matches("(?i)undo int\\S* dialer ?[0-9]+")) {
                interfaces.remove(iface(line.substring(5), false));
                return true;
            }
            if ("undo dns server".equals(line) || "undo ip route-static 0.0.0.0 0".equals(line)) {
                lines.removeIf(c -> c.startsWith(line.substring(5)));
                return true;
            }
            if (line.startsWith("object-group ip address ") || "security-policy ip".equals(line)
                    || line.startsWith("security-zone name ")) {
                path.add(line);
                return true;
            }
            if (w[0].startsWith("int") && w.length >= 2 && iface(line) != null) {
                view = iface(line);
                return true;
            }
            if (line.matches("vlan [0-9]+") && Integer.parseInt(w[1]) >= 1 && Integer.parseInt(w[1]) <= 4094) {
                vlans.add(Integer.parseInt(w[1]));
                path.add("vlan " + w[1]);
                return true;
            }
            if (line.matches("undo vlan [0-9]+")) {
                if ("1".equals(w[2])) {
                    printed = " Cannot delete the default VLAN.\r\n";
                } else {
                    vlans.remove(Integer.parseInt(w[2]));
                }
                return true;
            }
            return wanSetting(in, line, w, lines);
        }
        if ("interface".equals(in)) {
            if ("port link-mode route".equals(line)) {
                lines.remove(line);
                lines.add(0, line);
                return true;
            }
            if ("undo pppoe-client dial-bundle-number 0".equals(line)) {
                lines.remove(line.substring(5));
                return true;
            }
            if (line.matches("(dialer|ppp) .+|dialer-group [0-9]+|mtu [0-9]+|pppoe-client dial-bundle-number [0-9]+")) {
                lines.remove(line);
                return lines.add(line);
            }
            if (line.matches("ip address [0-9.]+ [0-9.]+") || line.matches("ip address (dhcp-alloc|ppp-negotiate)")
                    || "undo ip address".equals(line)) {
                lines.removeIf(c -> c.startsWith("ip address"));
                if (!line.startsWith("undo")) {
                    lines.add(line);
                }
                return true;
            }
            return portSetting(line, w, lines) || wanSetting(in, line, w, lines);
        }
        if (in.startsWith("object-group")) {
            return line.startsWith("network host name ") && lines.add(line);
        }
        if (in.startsWith("security-policy")) {
            if (line.matches("undo rule [0-9]+")) {
                sections.keySet().removeIf(k -> k.startsWith(in + "/rule " + w[2] + " "));
                return true;
            }
            return line.matches("rule [0-9]+ name \\S+") && path.add(line);
        }
        if (in.startsWith("rule ")) {
            return ("action pass".equals(line) || line.startsWith("destination-ip ") || line.startsWith("source-ip ")
                    || line.startsWith("service ")) && lines.add(line);
        }
        if (in.startsWith("dhcp server ip-pool ")) {
            return line.matches("option [0-9]+ ascii \\S+") && wanSetting(in, line, w, lines);
        }
        return in.startsWith("security-zone") && line.startsWith("import interface ") && lines.add(line);
    }

    /**
     * What the router's interface and admin pages set: in an interface's view "description TEXT"
     * (or "desc TEXT"), "undo description" and "[undo] nat outbound", kept with the interface's lines;
     * in the system view the default route through an interface typed by its short name (GE0/0),
     * kept under the full name that the console shows; "local-user NAME class manage" enters the user's view (luser-manage NAME),
     * where "password simple X" gives the user that password, which the login then asks for.
     */
    private boolean routerSetting(String in, String line, String[] w, List<String> lines) {
        if ("interface".equals(in)) {
            boolean undo = "undo".equals(w[0]);
            String word = undo && w.length == 2 ? w[1] : w[0];
            if (w.length > 1 && word.length() >= 4 && "description".startsWith(word)) {
                lines.removeIf(c -> c.startsWith("description "));
                if (!undo) {
                    lines.add("description " + line.replaceFirst("^\\S+\\s+", ""));
                }
                return true;
            }
            if (line.equals("nat outbound") || line.equals("undo nat outbound")) {
                lines.remove("nat outbound");
                if (!undo) {
                    lines.add("nat outbound");
                }
                return true;
            }
            return false;
        }
        if ("system".equals(in) && line.matches("ip route-static 0\\.0\\.0\\.0 0 \\S+ [0-9.]+") && iface("interface " + w[4]) != null) {
            // the route through an interface shows its full name, however it was typed
            lines.add("ip route-static 0.0.0.0 0 " + fullName(iface("interface " + w[4])) + " " + w[5]);
            return true;
        }
        if ("system".equals(in) && "local-user".equals(w[0])
                && (w.length == 2 || w.length == 4 && "class".startsWith(w[2]) && "manage".startsWith(w[3]))) {
            path.add("luser-manage " + line.split("\\s+")[1]);
            return true;
        }
        if (in.startsWith("luser-manage ") && w.length == 3 && "password".equals(w[0]) && "simple".equals(w[1])) {
            if (in.substring("luser-manage ".length()).equals(user)) {
                password = line.split("\\s+")[2];
            }
            return true;
        }
        return false;
    }

    /** The keys of the settings that the cloud-net WAN guide gives the system view and an interface. */
    private static final String[] SYSTEM_SETTINGS = {"dhcp enable", "ip load-sharing mode", "bandwidth-based-sharing"};
    private static final String[] INTERFACE_SETTINGS = {"description", "nat outbound", "tcp mss", "bandwidth", "lldp enable"};

    /**
     * The settings that the cloud-net WAN guide (CloudNetGuideFragmentNew's stages) sends: in the
     * system view "dhcp enable", "ip load-sharing mode ... global", "bandwidth-based-sharing" and
     * "dhcp server ip-pool NAME", which enters the pool's view, where "option N ascii TEXT" is kept;
     * in an interface's view "description TEXT", "nat outbound", "tcp mss N", "bandwidth N" and
     * "lldp enable". A setting takes the place of its key's line and "undo KEY..." removes it; LLDP is
     * on unless undone, so its undo is the line kept.
     */
    private boolean wanSetting(String in, String line, String[] w, List<String> lines) {
        boolean undo = "undo".equals(w[0]);
        String setting = undo ? line.substring(4).trim() : line;
        String[] keys = "system".equals(in) ? SYSTEM_SETTINGS : "interface".equals(in) ? INTERFACE_SETTINGS
                : new String[]{"option " + w[1]};
        for (String key : keys) {
            if (setting.equals(key) || setting.startsWith(key + " ")) {
                lines.removeIf(c -> c.equals(key) || c.startsWith(key + " ") || c.equals("undo " + key));
                if ("lldp enable".equals(key) == undo) {
                    lines.add(line);
                }
                return true;
            }
        }
        if ("system".equals(in) && line.startsWith("dhcp server ip-pool ") && w.length == 4) {
            path.add(line);
            return true;
        }
        return false;
    }

    private String prompt() {
        if (!path.isEmpty()) {
            String p = path.get(path.size() - 1);
            return "[" + sysname + "-" + (p.startsWith("vlan ") ? p.replace(" ", "") : p.replace(' ', '-')) + "]";
        }
        if (view.isEmpty()) {
            return "<" + sysname + ">";
        }
        if (interfaces.containsKey(view)) {
            return "[" + sysname + "-" + fullName(view) + "]";
        }
        return "system".equals(view) ? "[" + sysname + "]" : "[" + sysname + "-line-" + view + "]";
    }

    /** Short and full interface names: GE1/0/1 is GigabitEthernet1/0/1. */
    private static final String[][] NAMES = {{"XGE", "Ten-GigabitEthernet"}, {"GE", "GigabitEthernet"},
            {"Eth", "Ethernet"}, {"Vlan", "Vlan-interface"}};

    /** The full name of an interface known by its short name. */
    public static String fullName(String name) {
        for (String[] n : NAMES) {
            if (name.startsWith(n[0]) && name.length() > n[0].length() && Character.isDigit(name.charAt(n[0].length()))) {
                return n[1] + name.substring(n[0].length());
            }
        }
        return name;
    }

    /** The interface an "interface NAME" line names (short, full or abbreviated), made when it is a VLAN's or a dialer's; null when none. */
    private String iface(String line) {
        return iface(line, true);
    }

    /** The same, made only when make is true. */
    private String iface(String line, boolean make) {
        String typed = line.trim().replaceFirst("^\\S+\\s+", "").replace(" ", "").toLowerCase();
        int d = 0;
        while (d < typed.length() && !Character.isDigit(typed.charAt(d))) {
            d++;
        }
        if (d == 0 || d == typed.length()) {
            return null;
        }
        String kind = typed.substring(0, d);
        String number = typed.substring(d);
        synchronized (interfaces) {
            for (String key : interfaces.keySet()) {
                String full = fullName(key).toLowerCase();
                int k = full.length() - key.replaceFirst("^[A-Za-z-]+", "").length();
                if (full.substring(k).equals(number) && (full.substring(0, k).startsWith(kind)
                        || key.toLowerCase().equals(typed))) {
                    return key;
                }
            }
        }
        if (make && ("vlan-interface".startsWith(kind) || "dialer".startsWith(kind)) && number.matches("[0-9]+")) {
            String name = ("dialer".startsWith(kind) ? "Dialer" : "Vlan") + number;
            interfaces.put(name, Collections.synchronizedList(new ArrayList<>()));
            return name;
        }
        return null;
    }

    /**
     * A port's link type and VLANs: "port link-type access|trunk|hybrid" (a new type drops the old
     * one's VLANs; a trunk then carries VLAN 1, a hybrid port VLAN 1 untagged), "[undo] port access
     * vlan N", "[undo] port trunk permit vlan N...", "[undo] port trunk pvid [vlan N]", "port hybrid
     * vlan N... tagged|untagged" and "undo port hybrid vlan N...", kept as the console shows them
     * ("port trunk permit vlan 1 10").
     */
    private boolean portSetting(String line, String[] w, List<String> lines) {
        if (line.matches("port link-type (access|trunk|hybrid)")) {
            if (!w[2].equals(linkType(lines))) {
                lines.removeIf(c -> c.startsWith("port link-type ") || c.startsWith("port access ")
                        || c.startsWith("port trunk ") || c.startsWith("port hybrid "));
                if (!"access".equals(w[2])) {
                    lines.add(line);
                    lines.add("trunk".equals(w[2]) ? "port trunk permit vlan 1" : "port hybrid vlan 1 untagged");
                }
            }
            return true;
        }
        if (line.matches("port access vlan [0-9]+") || line.matches("port trunk pvid vlan [0-9]+")
                || "undo port access vlan".equals(line) || "undo port trunk pvid".equals(line)) {
            String key = line.replaceFirst("^undo ", "").replaceFirst(" vlan [0-9]+$", "").replaceFirst(" vlan$", "");
            lines.removeIf(c -> c.startsWith(key + " "));
            if (!line.startsWith("undo ")) {
                lines.add(line);
            }
            return true;
        }
        boolean undo = "undo".equals(w[0]);
        String rest = undo ? line.substring(5) : line;
        if (rest.matches("port trunk permit vlan [0-9 to]+")) {
            Set<Integer> permit = vlanLine(lines, "port trunk permit vlan ", "");
            Set<Integer> typed = numbers(rest.substring("port trunk permit vlan ".length()));
            if (undo) {
                permit.removeAll(typed);
            } else {
                permit.addAll(typed);
            }
            setVlanLine(lines, "port trunk permit vlan ", "", permit);
            return true;
        }
        if (rest.matches("port hybrid vlan [0-9 to]+( tagged| untagged)?") && (undo != rest.matches(".*tagged"))) {
            Set<Integer> typed = numbers(rest.replaceFirst(" (un)?tagged$", "").substring("port hybrid vlan ".length()));
            for (String kind : new String[]{" tagged", " untagged"}) {
                Set<Integer> held = vlanLine(lines, "port hybrid vlan ", kind);
                held.removeAll(typed);
                if (rest.endsWith(kind)) {
                    held.addAll(typed);
                }
                setVlanLine(lines, "port hybrid vlan ", kind, held);
            }
            return true;
        }
        return false;
    }

    /** access, trunk or hybrid, as the port's lines set it. */
    private static String linkType(List<String> lines) {
        for (String c : lines) {
            if (c.startsWith("port link-type ")) {
                return c.substring("port link-type ".length());
            }
        }
        return "access";
    }

    /** The port's own VLAN: its access VLAN or its PVID, VLAN 1 unless set. */
    private static int vlanOf(List<String> lines) {
        for (String c : lines) {
            if (c.matches("port (access|trunk pvid|hybrid pvid) vlan [0-9]+")) {
                return Integer.parseInt(c.substring(c.lastIndexOf(' ') + 1));
            }
        }
        return 1;
    }

    /** The VLANs of the port's line "PREFIX N N...SUFFIX" (none when it has no such line). */
    private static Set<Integer> vlanLine(List<String> lines, String prefix, String suffix) {
        for (String c : lines) {
            if (c.startsWith(prefix) && c.endsWith(suffix) && c.substring(prefix.length(), c.length() - suffix.length())
                    .matches("[0-9 to]+")) {
                return numbers(c.substring(prefix.length(), c.length() - suffix.length()));
            }
        }
        return new TreeSet<>();
    }

    private static void setVlanLine(List<String> lines, String prefix, String suffix, Set<Integer> vids) {
        lines.removeIf(c -> c.startsWith(prefix) && c.endsWith(suffix) && c.substring(prefix.length(),
                c.length() - suffix.length()).matches("[0-9 to]+"));
        if (!vids.isEmpty()) {
            StringBuilder b = new StringBuilder(prefix);
            for (int v : vids) {
                b.append(b.length() == prefix.length() ? "" : " ").append(v);
            }
            lines.add(b.append(suffix).toString());
        }
    }

    /** VLAN numbers as typed: "1 10 20 to 22". */
    private static Set<Integer> numbers(String text) {
        Set<Integer> out = new TreeSet<>();
        String[] t = text.trim().split("\\s+");
        for (int i = 0; i < t.length; i++) {
            if (i + 2 < t.length && "to".equals(t[i + 1])) {
                for (int v = Integer.parseInt(t[i]); v <= Integer.parseInt(t[i + 2]); v++) {
                    out.add(v);
                }
                i += 2;
            } else if (t[i].matches("[0-9]+")) {
                out.add(Integer.parseInt(t[i]));
            }
        }
        return out;
    }

    /** Whether the port carries VLAN n: null when it does not, else whether tagged (the port's own VLAN goes untagged). */
    private static Boolean carries(List<String> lines, int n) {
        switch (linkType(lines)) {
            case "trunk":
                return vlanLine(lines, "port trunk permit vlan ", "").contains(n) ? n != vlanOf(lines) : null;
            case "hybrid":
                return vlanLine(lines, "port hybrid vlan ", " untagged").contains(n) ? Boolean.FALSE
                        : vlanLine(lines, "port hybrid vlan ", " tagged").contains(n) ? Boolean.TRUE : null;
            default:
                return vlanOf(lines) == n ? Boolean.FALSE : null;
        }
    }

    /** "display vlan N": the VLAN with the ports (not routed ones) that carry it, tagged and untagged. */
    private String displayVlan(int n) {
        if (!vlans.contains(n)) {
            return " Error: VLAN " + n + " does not exist.\r\n";
        }
        StringBuilder tagged = new StringBuilder();
        StringBuilder untagged = new StringBuilder();
        synchronized (interfaces) {
            for (Map.Entry<String, List<String>> e : interfaces.entrySet()) {
                Boolean t = e.getKey().startsWith("Vlan") || e.getValue().contains("port link-mode route") ? null
                        : carries(e.getValue(), n);
                if (t != null) {
                    (t ? tagged : untagged).append("    ").append(fullName(e.getKey())).append("\r\n");
                }
            }
        }
        String name = String.format("VLAN %04d", n);
        return " VLAN ID: " + n + "\r\n VLAN type: Static\r\n Route interface: "
                + (interfaces.containsKey("Vlan" + n) ? "Configured" : "Not configured") + "\r\n Description: " + name
                + "\r\n Name: " + name + "\r\n Tagged ports:" + (tagged.length() == 0 ? "   None\r\n" : "\r\n" + tagged)
                + " Untagged ports:" + (untagged.length() == 0 ? "   None\r\n" : "\r\n" + untagged);
    }

    /** "display vlan": the count, then the VLANs with runs of neighbours as ranges (1(default), 10, 20-22). */
    private String displayVlans() {
        List<Integer> all;
        synchronized (vlans) {
            all = new ArrayList<>(vlans);
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < all.size(); i++) {
            int j = i;
            while (j + 1 < all.size() && all.get(j + 1) == all.get(j) + 1) {
                j++;
            }
            b.append(b.length() == 0 ? "" : ", ").append(all.get(i)).append(all.get(i) == 1 ? "(default)" : "");
            if (j > i) {
                b.append("-").append(all.get(j));
                i = j;
            }
        }
        return " Total VLANs: " + all.size() + "\r\n The VLANs include:\r\n " + b + "\r\n";
    }
}
