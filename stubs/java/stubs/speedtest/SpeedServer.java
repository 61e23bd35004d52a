/*
 * Stand-in for a speed-test server (the app's speed test and Wi-Fi test download from and upload to
 * one): a plain HTTP server on 127.0.0.1 at a free port that really sends and takes bytes. A GET
 * is answered with the number of bytes asked for by ?speed=N (1 MiB when not given); any other
 * request has its body read to the end and is answered "ok". It counts the bytes both ways and the
 * requests, so a test can see that the app used it. The app reaches it only through an address
 * that the test hands over as a user or a server list would (baseUrl()).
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
    private static final int DEFAULT_BYTES = 1 << 20;

    public final AtomicLong bytesSent = new AtomicLong();
    public final AtomicLong bytesReceived = new AtomicLong();
    public final AtomicInteger downloads = new AtomicInteger();
    public final AtomicInteger uploads = new AtomicInteger();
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

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                downloads.incrementAndGet();
                long size = requested(ex.getRequestURI().getRawQuery());
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, size);
                byte[] chunk = new byte[64 * 1024];
                try (OutputStream os = ex.getResponseBody()) {
                    for (long left = size; left > 0; left -= chunk.length) {
                        int n = (int) Math.min(chunk.length, left);
                        os.write(chunk, 0, n);
                        bytesSent.addAndGet(n);
                    }
                }
            } else {
                uploads.incrementAndGet();
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = ex.getRequestBody()) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytesReceived.addAndGet(n);
                    }
                }
                byte[] ok = "ok".getBytes();
                ex.sendResponseHeaders(200, ok.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(ok);
                }
            }
        } catch (IOException e) {
            // the app dropped the connection at the end of a phase
        } finally {
            ex.close();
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
