/*
 * Stand-in for the phone's network path to the cloud platform's official host names (the fixed
 * default domains of the app, which no setting in the code points elsewhere): an HTTP proxy on
 * 127.0.0.1 at a free port. useInThisJvm() points the JVM's standard proxy properties
 * (https.proxyHost/https.proxyPort, which OkHttp follows through the default ProxySelector) at it.
 * A CONNECT to one of the names that it was opened for is joined to the cloud stand-in's port, so
 * that TLS runs end to end between the app and the stand-in, whose certificate also names those
 * hosts (CloudTls). A plain-http request for one of those names ("GET http://NAME/path", as an
 * HTTP client sends it to a proxy) is handed to the stand-in over TLS, one request a connection.
 * While the phone is on a device's Wi-Fi (devicePort, which the phone's radio sets), the names
 * that the device's own network gives (its console portal.example, its web address router.example,
 * its quick-net interface quicknet.example) lead to that device's stand-in, as plain http.
 * Any other name is answered 502, as a network that leads nowhere for it. A plain socket (the
 * speed tests' JSpeedTest) takes the JVM's socksProxyHost instead: a SOCKS5 CONNECT to a name that
 * it was opened for is joined the same way, any other is refused.
 * Addresses of this machine bypass the proxy (the JDK's default nonProxyHosts), so the
 * service address 127.0.0.1 still reaches the stand-in directly.
 */
package stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudTunnel {
    private final ServerSocket listener;
    private final int targetPort;
    private final Set<String> hosts = ConcurrentHashMap.newKeySet();
    private static final Set<String> DEVICE_NAMES = Set.of("portal.example", "router.example", "quicknet.example");
    /** The port of the device stand-in whose Wi-Fi the phone is on; 0 while it is on none. */
    public static volatile int devicePort;

    private CloudTunnel(int targetPort, Collection<String> hosts) throws IOException {
        this.targetPort = targetPort;
        for (String h : hosts) {
            this.hosts.add(h.toLowerCase(Locale.ROOT));
        }
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "cloud-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** Opens a tunnel that leads these host names to the stand-in listening at targetPort. */
    static CloudTunnel open(int targetPort, Collection<String> hosts) throws IOException {
        return new CloudTunnel(targetPort, hosts);
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** Makes this JVM's HTTPS (and HTTP) requests and plain sockets to other hosts go through the tunnel. */
    public void useInThisJvm() {
        for (String proxy : new String[]{"https.proxy", "http.proxy", "socksProxy"}) {
            System.setProperty(proxy + "Host", "127.0.0.1");
            System.setProperty(proxy + "Port", String.valueOf(port()));
        }
    }

    void close() {
        for (String proxy : new String[]{"https.proxy", "http.proxy", "socksProxy"}) {
            if (String.valueOf(port()).equals(System.getProperty(proxy + "Port"))) {
                System.clearProperty(proxy + "Host");
                System.clearProperty(proxy + "Port");
            }
        }
        try {
            listener.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                Thread t = new Thread(() -> serve(client), "cloud-tunnel-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads the proxy request's head; joins a CONNECT for a known name, hands a plain-http request
     * for a known name on, refuses the rest.
     */
    private void serve(Socket client) {
        try (Socket c = client) {
            int first = c.getInputStream().read();
            if (first == 5) {
                socks(c);
                return;
            }
            String head = (char) first + readHead(c.getInputStream());
            String[] line = head.split("\r\n", 2)[0].split(" ");
            boolean connect = line.length > 1 && "CONNECT".equalsIgnoreCase(line[0]);
            URI plain = !connect && line.length > 2 && line[1].startsWith("http://") ? URI.create(line[1]) : null;
            String host = connect ? line[1].replaceFirst(":\\d+$", "") : plain != null ? String.valueOf(plain.getHost()) : "";
            OutputStream out = c.getOutputStream();
            int device = devicePort;
            if (plain != null && device != 0 && DEVICE_NAMES.contains(host.toLowerCase(Locale.ROOT))) {
                forward(c, line, plain, head, new Socket(InetAddress.getByName("127.0.0.1"), device));
                return;
            }
            if (!hosts.contains(host.toLowerCase(Locale.ROOT))) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            if (plain != null) {
                forward(c, line, plain, head, CloudTls.clientContext().getSocketFactory().createSocket("127.0.0.1", targetPort));
                return;
            }
            join(c, "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            // the connection ends with the exchange
        }
    }

    /**
     * The rest of a SOCKS5 greeting (no authentication) and its request: a CONNECT to a known name
     * is joined to the stand-in, anything else is refused ("not allowed").
     */
    private void socks(Socket c) throws Exception {
        DataInputStream in = new DataInputStream(c.getInputStream());
        in.readFully(new byte[in.readUnsignedByte()]);
        c.getOutputStream().write(new byte[]{5, 0});
        byte[] req = new byte[4];
        in.readFully(req);
        byte[] name = new byte[req[3] == 3 ? in.readUnsignedByte() : req[3] == 4 ? 16 : 4];
        in.readFully(name);
        in.readUnsignedShort();
        byte[] answer = {5, 0, 0, 1, 0, 0, 0, 0, 0, 0};
        if (req[1] != 1 || req[3] != 3 || !hosts.contains(new String(name, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT))) {
            answer[1] = 2;
            c.getOutputStream().write(answer);
            return;
        }
        join(c, answer);
    }

    /** Tells the client that its way is open, then joins it to the stand-in's port both ways. */
    private void join(Socket c, byte[] answer) throws Exception {
        try (Socket server = new Socket(InetAddress.getByName("127.0.0.1"), targetPort)) {
            c.getOutputStream().write(answer);
            c.getOutputStream().flush();
            Thread up = new Thread(() -> pipe(c, server), "cloud-tunnel-up");
            up.setDaemon(true);
            up.start();
            pipe(server, c);
            up.join();
        }
    }

    /**
     * Sends a plain-http request to the stand-in (over TLS to the cloud's) with its path only and
     * "Connection: close", then the rest of the request, and hands the answer back.
     */
    private void forward(Socket c, String[] line, URI uri, String head, Socket to) throws Exception {
        StringBuilder h = new StringBuilder(line[0]).append(' ')
                .append(uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                .append(uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()).append(' ').append(line[2]).append("\r\n");
        String[] fields = head.split("\r\n");
        for (String field : Arrays.copyOfRange(fields, 1, fields.length)) {
            String name = field.contains(":") ? field.substring(0, field.indexOf(':')).trim() : "";
            if (!name.isEmpty() && !name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection")) {
                h.append(field).append("\r\n");
            }
        }
        h.append("Connection: close\r\n\r\n");
        try (Socket server = to) {
            server.getOutputStream().write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> pipe(c, server), "cloud-tunnel-up");
            up.setDaemon(true);
            up.start();
            pipe(server, c);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                break;
            }
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            // one side closed
        }
    }
}
