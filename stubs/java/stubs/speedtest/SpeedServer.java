/*
 * Stand-in for a speed-test server (the app's speed test and Wi-Fi test download from and upload to
 * one): a plain HTTP server on 127.0.0.1 at a free port that really sends and takes bytes. A GET
 * is answered with the number of bytes asked for by ?speed=N (32 MiB, about a test image of a
 * speed-test site, when not given); any other request has its body read to the end and is
 * answered "ok". It counts the bytes both ways and the
 * requests, so a test can see that the app used it, holds all its transfers together to a phone's
 * Wi-Fi rate (linkRate, each way) and gives each answer the round trip of that link (roundTrip).
 * The app reaches it only through an address
 * that the test hands over as a user or a server list would (baseUrl()). GET /api/js/servers
 * answers the site's server list (JSON), which names several servers (the app's speed test takes
 * the second): two entries, both this server, for the speedtest.servers.url setting
 * (ApiMethods.getSpeedTestUrl).
 */
package stubs.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedServer {
    private static final int DEFAULT_BYTES = 32 << 20;

    public final AtomicLong bytesSent = new AtomicLong();
    public final AtomicLong bytesReceived = new AtomicLong();
    public final AtomicInteger downloads = new AtomicInteger();
    public final AtomicInteger uploads = new AtomicInteger();
    /**
     * Bytes a second that the link moves each way, shared by all transfers that run at once, 0
     * for as fast as the sockets go: by default 4 MiB/s, a phone's Wi-Fi link. On this machine an
     * unheld transfer fills the sockets within milliseconds; an app that samples the phone's
     * traffic once a second (the Wi-Fi test) sees it only on a link as slow as a phone's.
     */
    public volatile long linkRate = 4L << 20;
    /** Per direction (down, up), the nanoTime at which the link has carried all bytes given it. */
    private final long[] linkFree = {System.nanoTime(), System.nanoTime()};
    /** Per direction, held by the one transfer that waits for the link to be free. */
    private final Object[] linkTurn = {new Object(), new Object()};
    /**
     * Milliseconds before each answer, 0 for none: by default 50, the round trip of a phone's
     * Wi-Fi to a speed-test server. On this machine an answer comes at once; the speed test's
     * download loops ask again as soon as an answer's headers arrive, which a phone's round trip
     * bounds.
     */
    public volatile long roundTrip = 50;
    /** How many servers GET /api/js/servers names: 2 by default, 1 for a list of a single one. */
    public volatile int listed = 2;
    private HttpServer http;
    private ExecutorService executor;

    public static SpeedServer start() throws IOException {
        SpeedServer s = new SpeedServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "speed-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Serves one request; also used by the cloud stand-in's /testspeed routes (SpeedTestRoutes). */
    public void handle(HttpExchange ex) throws IOException {
        try {
            Thread.sleep(roundTrip);
            if (ex.getRequestURI().getPath().equals("/api/js/servers")) {
                // the server list of the speed-test site, nearest first; as the site lists many,
                // this one lists two, both served here
                byte[] list = ("[" + serverEntry("1", "Local") + (listed > 1 ? "," + serverEntry("2", "Local 2") : "")
                        + "]").getBytes();
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(200, list.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(list);
                }
            } else if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                downloads.incrementAndGet();
                long size = requested(ex.getRequestURI().getRawQuery());
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, size);
                byte[] chunk = new byte[64 * 1024];
                try (OutputStream os = ex.getResponseBody()) {
                    for (long left = size; left > 0; left -= chunk.length) {
                        int n = (int) Math.min(chunk.length, left);
                        pace(0, n);
                        try {
                            os.write(chunk, 0, n);
                        } catch (IOException e) {
                            giveBack(0, n);
                            throw e;
                        }
                        bytesSent.addAndGet(n);
                    }
                }
            } else {
                uploads.incrementAndGet();
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = ex.getRequestBody()) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        pace(1, n);
                        bytesReceived.addAndGet(n);
                    }
                }
                byte[] ok = "ok".getBytes();
                ex.sendResponseHeaders(200, ok.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(ok);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app dropped the connection at the end of a phase, or the server stops
        } finally {
            ex.close();
        }
    }

    private String serverEntry(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"sponsor\":\"Stand-in\",\"host\":\"127.0.0.1:" + port()
                + "\",\"url\":\"" + baseUrl() + "/speedtest/upload\"}";
    }

    /**
     * Waits until the link of the given direction (0 down, 1 up) is free, then gives it n bytes,
     * which keep it busy for n / linkRate: transfers take turns, so that all of them together move
     * linkRate, as a phone's one link carries all its transfers.
     */
    private void pace(int way, int n) throws IOException {
        long rate = linkRate;
        if (rate <= 0) {
            return;
        }
        synchronized (linkTurn[way]) {
            synchronized (linkFree) {
                try {
                    for (long ahead; (ahead = linkFree[way] - System.nanoTime()) > 0; ) {
                        linkFree.wait(ahead / 1_000_000, (int) (ahead % 1_000_000));
                    }
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                // a turn taken a little late still follows on from the one before
                long busy = n * 1_000_000_000L / rate;
                linkFree[way] = Math.max(linkFree[way], System.nanoTime() - busy) + busy;
            }
        }
    }

    /** Gives the link back the time of n bytes that did not go (the app had closed the connection). */
    private void giveBack(int way, int n) {
        long rate = linkRate;
        synchronized (linkFree) {
            linkFree[way] -= rate > 0 ? n * 1_000_000_000L / rate : 0;
            linkFree.notifyAll();
        }
    }

    private static long requested(String query) {
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("speed=")) {
                    try {
                        return Long.parseLong(p.substring(6));
                    } catch (NumberFormatException e) {
                        return DEFAULT_BYTES;
                    }
                }
            }
        }
        return DEFAULT_BYTES;
    }
}
