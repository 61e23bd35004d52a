/*
 * Stand-in for the NETCONF-over-SOAP interface of the device that the phone joined over its Wi-Fi,
 * the gateway of that network: the gateway opening (GatewayConnectModel.loginGatewayDeviceSoap)
 * and the opening pages post a NETCONF hello to http://GATEWAY/soap/netconf/ with the account in
 * the SOAP header (auth:Authentication, auth:UserName, auth:Password). A plain HTTP server on the
 * gateway address of the phone's Wi-Fi (127.0.0.1 here, see WifiAir) at port 80, the port that the
 * code's address names; while another run holds that port it waits for it. It checks the account
 * against the device's own accounts (the map it is given, QuickNetDevice's for the device near the
 * phone): a known account gets a new session in auth:AuthInfo with the hello reply, anything else a
 * SOAP fault (400).
 */
package stubs.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetconfDevice {
    private static final String ENV = "<env:Envelope xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\">";
    private static final String AUTH = "<auth:Authentication env:mustUnderstand=\"1\" xmlns:auth=\"http://www.vendor.example/netconf/base:1.0\">";

    /** user -> password, shared with the device's other interfaces. */
    public final Map<String, String> accounts;
    /** The users who logged in, in order. */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    private HttpServer http;

    private NetconfDevice(Map<String, String> accounts) {
        this.accounts = accounts;
    }

    /** Listens on host:80 with these accounts, waiting up to a minute for the port. */
    public static NetconfDevice start(String host, Map<String, String> accounts) throws IOException {
        NetconfDevice d = new NetconfDevice(accounts);
        long end = System.currentTimeMillis() + 60000;
        while (d.http == null) {
            try {
                d.http = HttpServer.create(new InetSocketAddress(host, 80), 0);
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        d.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "netconf-device-stand-in");
            t.setDaemon(true);
            return t;
        }));
        d.http.createContext("/soap/netconf/", d::handle);
        d.http.start();
        return d;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String user = field(body, "UserName");
        String password = field(body, "Password");
        if (!"POST".equals(ex.getRequestMethod()) || !body.contains("<hello") || user == null
                || password == null || !password.equals(accounts.get(user))) {
            send(ex, 400, ENV + "<env:Body><env:Fault><env:Code><env:Value>env:Sender</env:Value></env:Code>"
                    + "<env:Reason><env:Text xml:lang=\"en\">Authentication failed.</env:Text></env:Reason>"
                    + "</env:Fault></env:Body></env:Envelope>");
            return;
        }
        logins.add(user);
        send(ex, 200, ENV + "<env:Header>" + AUTH + "<auth:AuthInfo>" + UUID.randomUUID() + "</auth:AuthInfo>"
                + "</auth:Authentication></env:Header><env:Body><hello xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">"
                + "<capabilities><capability>urn:ietf:params:netconf:base:1.0</capability></capabilities>"
                + "<session-id>" + logins.size() + "</session-id></hello></env:Body></env:Envelope>");
    }

    /** The text of auth:NAME, with the XML escapes undone; null when absent. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("<auth:" + name + ">(.*?)</auth:" + name + ">", Pattern.DOTALL).matcher(body);
        if (!m.find()) {
            return null;
        }
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    private static void send(HttpExchange ex, int code, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/soap+xml;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
