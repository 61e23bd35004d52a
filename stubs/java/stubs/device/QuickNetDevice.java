/*
 * Stand-in for a new network device's local quick-net HTTP interface, the one that the quick-net
 * opening and the restore-factory flows talk to on the device's Wi-Fi (QNUtil, QuickNetModel,
 * RFDeviceListModel): a plain HTTP server on 127.0.0.1 at a free port that answers from its own
 * state. POST /api/v1/tokens logs in with HTTP Basic against its accounts and hands out a token;
 * POST /api/management/v1/smartmc takes the JSON {"method": ...} with the token as the cookie
 * sessionid and answers project info, device discovery and its status, the device list (its
 * projects and the devices in none) and resets of projects and devices, which it carries out on
 * that state. POST /web/winet/costtime/ is the login-free interface for a user who has the
 * device's label: the JSON {"method": ..., "param": {"flag": ...}} carries "MAC:SN" in the
 * protocol's AES encoding (QNUtil.encryptCBC2), and the stand-in answers the role, the devices of
 * its project and the reset of its network only when they match its own label. GET
 * /web/frame/login.html is the device's web console: a plain page with its model, serial number
 * and a login form. Any other path is answered as a device without that interface answers (404
 * with "The request URL ... was not found on this server"). The app reaches it through the
 * setting that replaces the device address the code names (system property "quicknet.url",
 * baseUrl()), or, while the phone is on the device's Wi-Fi (the one whose BSSID is its label's
 * MAC, portOnWifi), by the names that the device's network gives (stubs.cloud.CloudTunnel). It
 * also keeps what its network holds for the platform's local page: the clients on its APs, the
 * bytes a second that its WAN carries (its counters count from its last start), its devices'
 * versions, load and ports, and their restarts.
 */
package stubs.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class QuickNetDevice {

    /** A device that the stand-in found on its network. */
    public static final class Dev {
        public final String sn, ip, mac, model;
        public final int type;
        /** What it runs and reports: its software version, CPU and memory use (percent), its ports; since when it runs. */
        public volatile String softVer = "";
        public volatile int cpu, mem, ports;
        public volatile long startedAt = System.currentTimeMillis();

        public Dev(String sn, String ip, String mac, String model, int type) {
            this.sn = sn;
            this.ip = ip;
            this.mac = mac;
            this.model = model;
            this.type = type;
        }
    }

    /** A client on the device's network: its MAC, name and SSID, the AP it joined and since when. */
    public static final class Client {
        public final String apSn, mac, name, ssid;
        public final int rssi, rate;
        public final long since = System.currentTimeMillis();

        public Client(String apSn, String mac, String name, String ssid, int rssi, int rate) {
            this.apSn = apSn;
            this.mac = mac;
            this.name = name;
            this.ssid = ssid;
            this.rssi = rssi;
            this.rate = rate;
        }
    }

    /** The serial number and MAC printed on this device's label. */
    public volatile String labelSn = "";
    public volatile String labelMac = "";
    /** user -> password. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** The project this device belongs to ("" for none) and the phone that owns it. */
    public volatile String projectName = "";
    public volatile String projectOwner = "";
    /** project name -> its devices; devices in no project. */
    public final Map<String, List<Dev>> projects = new LinkedHashMap<>();
    public final List<Dev> unadded = new CopyOnWriteArrayList<>();
    /** Every method name that reached smartmc, in order, and the users who logged in. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<String> logins = new CopyOnWriteArrayList<>();

    /** The clients on its network; bytes a second through its WAN, up and down. */
    public final List<Client> clients = new CopyOnWriteArrayList<>();
    public volatile long wanUp, wanDown;
    /** The serial numbers of the devices restarted, in order. */
    public final List<String> restarts = new CopyOnWriteArrayList<>();

    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private volatile boolean discovering;
    private HttpServer http;

    /** The protocol's key and IV (the app's QNUtil holds the same). */
    private static final String AES_KEY = "1111111111111111";
    private static final String AES_IV = "2222222222222222";
    private static QuickNetDevice shared;

    /** One stand-in for everything run in this class loader, as the app reads its setting once. */
    public static synchronized QuickNetDevice shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public static QuickNetDevice start() throws IOException {
        QuickNetDevice d = new QuickNetDevice();
        d.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        d.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "quicknet-device-stand-in");
            t.setDaemon(true);
            return t;
        }));
        d.http.createContext("/", d::handle);
        d.http.start();
        return d;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The port of the shared stand-in when the phone's Wi-Fi with this BSSID is its own (its
     * label's MAC), else 0.
     */
    public static synchronized int portOnWifi(String bssid) {
        String own = shared == null ? "" : shared.labelMac.replaceAll("[^0-9A-Fa-f]", "");
        return !own.isEmpty() && own.equalsIgnoreCase(bssid.replaceAll("[^0-9A-Fa-f]", "")) ? shared.http.getAddress().getPort() : 0;
    }

    /** Every device that it knows on its network, in a project or in none. */
    public synchronized List<Dev> devices() {
        List<Dev> all = new CopyOnWriteArrayList<>(unadded);
        for (List<Dev> devs : projects.values()) {
            all.addAll(devs);
        }
        return all;
    }

    /** Restarts one of its devices, which runs (and counts its WAN bytes) again from now. */
    public void restart(Dev d) {
        restarts.add(d.sn);
        d.startedAt = System.currentTimeMillis();
    }

    /** Forgets what was sent and known, keeping the server. */
    public synchronized void reset() {
        accounts.clear();
        projects.clear();
        unadded.clear();
        calls.clear();
        logins.clear();
        tokens.clear();
        projectName = "";
        projectOwner = "";
        labelSn = "";
        labelMac = "";
        discovering = false;
        clients.clear();
        wanUp = 0;
        wanDown = 0;
        restarts.clear();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod()) && "/api/v1/tokens".equals(path)) {
            login(ex);
        } else if ("POST".equals(ex.getRequestMethod()) && "/api/management/v1/smartmc".equals(path)) {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String token = cookie == null ? "" : cookie.replace("sessionid=", "").trim();
            JsonObject req = parse(body);
            if (!tokens.contains(token)) {
                send(ex, 401, "");
            } else if (req == null) {
                send(ex, 400, "");
            } else {
                send(ex, 200, smartmc(req).toString());
            }
        } else if ("POST".equals(ex.getRequestMethod()) && "/web/winet/costtime/".equals(path)) {
            JsonObject req = parse(body);
            send(ex, req == null ? 400 : 200, req == null ? "" : byLabel(req).toString());
        } else if ("GET".equals(ex.getRequestMethod()) && "/web/frame/login.html".equals(path)) {
            String model = "";
            for (Dev d : devices()) {
                model = d.sn.equals(labelSn) ? d.model : model;
            }
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            byte[] b = ("<!DOCTYPE html><html><head><title>" + model + " Web console</title></head><body><h1>" + model
                    + "</h1><p>SN " + labelSn + "</p><form method=\"post\"><input name=\"username\">"
                    + "<input name=\"password\" type=\"password\"><button>Log in</button></form></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } else {
            send(ex, 404, "The request URL " + path + " was not found on this server.");
        }
    }

    private void login(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String pair = auth == null || !auth.startsWith("Basic ") ? ""
                : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        String user = colon < 0 ? "" : pair.substring(0, colon);
        String psw = colon < 0 ? "" : pair.substring(colon + 1);
        if (!psw.equals(accounts.get(user))) {
            send(ex, 401, "");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        logins.add(user);
        JsonObject o = new JsonObject();
        o.addProperty("token-id", token);
        o.addProperty("link", "/api/v1/tokens/" + token);
        o.addProperty("expiry-time", "");
        send(ex, 200, o.toString());
    }

    private synchronized JsonObject smartmc(JsonObject req) {
        String method = str(req, "method");
        calls.add(method);
        JsonObject param = req.has("param") && req.get("param").isJsonObject() ? req.getAsJsonObject("param") : new JsonObject();
        JsonObject data = new JsonObject();
        switch (method) {
            case "smartmc_get_projectinfo":
                data.addProperty("project_owner", projectOwner);
                data.addProperty("project_name", projectName);
                data.addProperty("version", "1");
                break;
            case "smartmc_open_service":
                discovering = true;
                break;
            case "smartmc_query_topostatus":
                data.addProperty("status", discovering ? "finished" : "idle");
                break;
            case "smartmc_get_devicelist":
                JsonArray list = new JsonArray();
                for (Map.Entry<String, List<Dev>> p : projects.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("project_name", p.getKey());
                    o.addProperty("project_name_type", 0);
                    o.addProperty("pass_auth", true);
                    o.add("dev_list", devs(p.getValue()));
                    list.add(o);
                }
                data.add("project", list);
                data.add("unadd_list", devs(unadded));
                data.addProperty("total_other_devs", 0);
                break;
            case "smartmc_reset_project":
                JsonArray done = new JsonArray();
                for (JsonElement e : array(param, "projects")) {
                    String name = str(e.getAsJsonObject(), "project_name");
                    boolean known = projects.remove(name) != null;
                    if (known && name.equals(projectName)) {
                        projectName = "";
                        projectOwner = "";
                    }
                    done.add(result("project_name", name, known));
                }
                data.add("result_list", done);
                break;
            case "smartmc_reset_device":
                JsonArray reset = new JsonArray();
                for (JsonElement e : array(param, "unadd_device_list")) {
                    String ip = str(e.getAsJsonObject(), "ip_address");
                    reset.add(result("ip_address", ip, unadded.removeIf(d -> d.ip.equals(ip))));
                }
                data.add("result_list", reset);
                break;
            default:
                JsonObject refused = new JsonObject();
                refused.addProperty("error_code", 1);
                return refused;
        }
        JsonObject out = new JsonObject();
        out.addProperty("error_code", 0);
        out.add("data", data);
        return out;
    }

    /** The login-free methods: only a flag that carries this device's own label is let through. */
    private synchronized JsonObject byLabel(JsonObject req) {
        String method = str(req, "method");
        calls.add(method);
        JsonObject param = req.has("param") && req.get("param").isJsonObject() ? req.getAsJsonObject("param") : new JsonObject();
        JsonObject out = new JsonObject();
        if (labelSn.isEmpty() || !(labelMac + ":" + labelSn).equalsIgnoreCase(decode(str(param, "flag")))) {
            out.addProperty("error_code", 210);
            return out;
        }
        JsonObject data = new JsonObject();
        switch (method) {
            case "smartmc_get_role_wa":
                data.addProperty("role", "manager");
                break;
            case "smartmc_get_devicelist_wa":
                data.addProperty("project_name", projectName);
                List<Dev> devs = projects.get(projectName);
                data.add("dev_list", devs(devs == null ? new CopyOnWriteArrayList<>() : devs));
                break;
            case "smartmc_reset_network_wa":
                projects.remove(projectName);
                projectName = "";
                projectOwner = "";
                break;
            default:
                out.addProperty("error_code", 1);
                return out;
        }
        out.addProperty("error_code", 0);
        out.add("data", data);
        return out;
    }

    /** Undoes the protocol's encoding of a flag (AES/CBC, zero bytes as padding, Base64). */
    private static String decode(String flag) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            byte[] b = c.doFinal(Base64.getMimeDecoder().decode(flag));
            int n = b.length;
            while (n > 0 && b[n - 1] == 0) {
                n--;
            }
            return new String(b, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One entry of a reset's result_list; 4 is the code the app reads as "not found". */
    private static JsonObject result(String key, String value, boolean done) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("error_code", done ? 0 : 4);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray devs(List<Dev> devs) {
        JsonArray out = new JsonArray();
        for (Dev d : devs) {
            JsonObject o = new JsonObject();
            o.addProperty("serial_number", d.sn);
            o.addProperty("ip_address", d.ip);
            o.addProperty("mac_address", d.mac);
            o.addProperty("model", d.model);
            o.addProperty("hostname", d.model);
            o.addProperty("sys_name", d.model);
            o.addProperty("device_type", d.type);
            o.addProperty("status", "normal");
            o.addProperty("role", "member");
            o.addProperty("pass_auth", true);
            o.addProperty("member_id", 0);
            out.add(o);
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
