/*
 * Stand-in for the cloud platform that the app talks to (OkHttpUtil, BaseModel, the retrofit
 * EngineeringMethods and its web pages): a plain HTTPS server on 127.0.0.1 at a free port, which
 * keeps what the app posts in a CloudStore and answers from it. The app reaches it only through
 * its own service-address setting (SettingServiceFragment, CommonConstants.SP_KEY_SERVICE_ADDRESS)
 * set to baseUrl(). Each area adds its routes from its own class (see AccountRoutes) through
 * route(); a path ending in "/*" is a prefix route. An unknown route is answered 404 and logged.
 */
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CloudServer {

    /** What a route does with one request. */
    public interface Route {
        void handle(CloudExchange ex) throws IOException;
    }

    private final CloudStore store = new CloudStore();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpsServer http;
    private ExecutorService executor;
    private CloudTunnel tunnel;

    /**
     * Starts a server with every area's routes, on 127.0.0.1 at a free port, and makes this JVM
     * trust its certificate (CloudTls), so start it before the app makes its first request.
     */
    public static CloudServer start() throws IOException {
        CloudTls.trustInThisJvm();
        CloudServer s = new CloudServer();
        AccountRoutes.register(s);
        WifiToolRoutes.register(s);
        MessageRoutes.register(s);
        TmpUserRoutes.register(s);
        AppRoutes.register(s);
        DeviceRoutes.register(s);
        ProjectRoutes.register(s);
        DeviceConfigRoutes.register(s);
        ShopRoutes.register(s);
        ShopDeviceRoutes.register(s);
        ShopClientRoutes.register(s);
        FieldRoutes.register(s);
        FieldTestRoutes.register(s);
        ProblemRoutes.register(s);
        AccountManageRoutes.register(s);
        ShopHealthRoutes.register(s);
        ShopServiceRoutes.register(s);
        DeviceSettingRoutes.register(s);
        ProjectServiceRoutes.register(s);
        AssistRoutes.register(s);
        CloudNetRoutes.register(s);
        SurveyRoutes.register(s);
        LegacyRoutes.register(s);
        HomeRoutes.register(s);
        SpeedTestRoutes.register(s);
        DeviceDetailRoutes.register(s);
        DevicePortRoutes.register(s);
        ContentRoutes.register(s);
        WebPackageRoutes.register(s);
        s.listen();
        return s;
    }

    /** Adds a route for a method ("GET", "POST"... or "*" for any) and a path. */
    public CloudServer route(String method, String path, Route route) {
        routes.put(method.toUpperCase() + " " + path, route);
        return this;
    }

    public CloudStore store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to store as the app's service address, as SettingServiceFragment writes it. */
    public String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    /**
     * Leads the platform's official host names to this server through a CloudTunnel that stops
     * with it; its useInThisJvm() makes the JVM's requests take that way.
     */
    public synchronized CloudTunnel openTunnel(Collection<String> hosts) throws IOException {
        if (tunnel == null) {
            tunnel = CloudTunnel.open(port(), hosts);
        }
        return tunnel;
    }

    public void stop() {
        if (tunnel != null) {
            tunnel.close();
            tunnel = null;
        }
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    private void listen() throws IOException {
        try {
            http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(CloudTls.serverContext()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    private void dispatch(HttpExchange http) throws IOException {
        try {
            String method = http.getRequestMethod().toUpperCase();
            String path = http.getRequestURI().getPath();
            String[] rest = new String[1];
            Route r = find(method, path, rest);
            if (r == null) {
                r = find("*", path, rest);
            }
            if (r == null) {
                System.err.println("cloud stand-in: no route for " + method + " " + http.getRequestURI());
                new CloudExchange(http, this, "").fail(404, "no route " + method + " " + path);
                return;
            }
            r.handle(new CloudExchange(http, this, rest[0]));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                new CloudExchange(http, this, "").send(500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
                // the answer was already under way
            }
        } finally {
            http.close();
        }
    }

    /** The route for the path; for a prefix route rest[0] gets the path below the prefix. */
    private Route find(String method, String path, String[] rest) {
        rest[0] = "";
        Route r = routes.get(method + " " + path);
        if (r != null) {
            return r;
        }
        // The longest prefix route wins: "/a/b/*" before "/a/*".
        String p = path;
        while (p.lastIndexOf('/') >= 0) {
            p = p.substring(0, p.lastIndexOf('/'));
            r = routes.get(method + " " + p + "/*");
            if (r != null) {
                rest[0] = path.substring(p.length() + 1);
                return r;
            }
        }
        return null;
    }
}
