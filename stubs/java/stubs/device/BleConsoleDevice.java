/*
 * Stand-in for a network device (router, switch, security board) whose command-line console is
 * reached over Bluetooth LE through its "other" service: the app writes raw console text and the
 * device answers with raw text. It plays the console's login (an Enter brings "login:", then the
 * user name and "Password:"), the user, system and line views with their prompts (<name>, [name],
 * [name-line-aux0]) and the few display, save, restore, reboot and setting commands it knows
 * (restore and reboot ask [Y/N] first); anything else is refused
 * as an unrecognized command. Every line the app sent is kept in lines() for the test to read.
 */
package stubs.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BleConsoleDevice {
    public final String sysname;
    public final String serialNumber;
    public volatile String user = "admin";
    public volatile String password;

    private final StringBuilder input = new StringBuilder();
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    /** Login step: 0 idle (an Enter asks for the name), 1 name asked, 2 password asked, 3 logged in. */
    private int step;
    private String typedUser;
    /** "" user view, "system" system view, or the line being configured, such as "aux0". */
    private String view = "";
    public volatile int screenLength = 24;
    /** The configuration file the device starts from; null until the configuration is saved. */
    public volatile String startupFile;
    /** The question a command asked ("restore" or "reboot") until it is answered. */
    private String question;
    public volatile boolean factoryRestored;
    public volatile boolean rebooting;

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

    /** Takes one written packet; answers the complete lines in it (or "" while a line is open). */
    public synchronized String receive(byte[] packet) {
        input.append(new String(packet));
        StringBuilder out = new StringBuilder();
        int nl;
        while ((nl = input.indexOf("\n")) >= 0) {
            String line = input.substring(0, nl).replace("\r", "");
            input.delete(0, nl + 1);
            lines.add(line);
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
                if (user.equals(typedUser) && line.equals(password)) {
                    step = 3;
                    view = "";
                    return "\r\n" + prompt();
                }
                step = 1;
                return "\r\nLogin failed\r\nlogin:";
            default:
                if (question != null) {
                    return "\r\n" + confirm(line);
                }
                String out = command(line);
                return "\r\n" + out + (question != null || rebooting ? "" : prompt());
        }
    }

    private String command(String line) {
        String[] w = line.toLowerCase().split("\\s+");
        if (line.isEmpty()) {
            return "";
        }
        if ("return".equals(w[0])) {
            view = "";
            return "";
        }
        if ("quit".equals(w[0])) {
            view = view.isEmpty() || "system".equals(view) ? "" : "system";
            return "";
        }
        if (w[0].startsWith("dis") && w.length > 1 && w[1].startsWith("dev") && line.toUpperCase().contains("NUM")) {
            return " DEVICE_SERIAL_NUMBER : " + serialNumber + "\r\n";
        }
        if (w[0].startsWith("dis") && w.length > 1 && w[1].startsWith("user")) {
            return "  Idx  Line    Idle       Time              Pid  Type\r\n"
                    + "+ 0    AUX 0   00:00:00   Dec 16 10:00:00   1    BLE\r\n"
                    + "Following are more details.\r\nAUX 0   :\r\n        User name: " + user + "\r\n";
        }
        if ("save".equals(w[0]) && view.isEmpty()) {
            startupFile = "flash:/startup.cfg";
            return " Validating file. Please wait...\r\n"
                    + " Saved the current configuration to mainboard device successfully.\r\n";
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
        if (w[0].startsWith("screen-len") && !view.isEmpty() && !"system".equals(view) && w.length > 1
                && w[1].matches("[0-9]+")) {
            screenLength = Integer.parseInt(w[1]);
            return "";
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

    private String prompt() {
        if (view.isEmpty()) {
            return "<" + sysname + ">";
        }
        return "system".equals(view) ? "[" + sysname + "]" : "[" + sysname + "-line-" + view + "]";
    }
}
