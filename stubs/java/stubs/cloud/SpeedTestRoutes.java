/*
 * Stand-in routes of the cloud platform for its speed-test paths, which the Wi-Fi check and the
 * Wi-Fi test's retry reach at the service address: GET /testspeed/download sends bytes and POST
 * /testspeed/upload takes them. Both are served by the speed-test stand-in that a test hands over
 * in `speed` (stubs.speedtest.SpeedServer, which counts the bytes); without one they answer 404.
 */
package stubs.cloud;

import java.io.IOException;

import stubs.speedtest.SpeedServer;

public final class SpeedTestRoutes {
    public static volatile SpeedServer speed;

    private SpeedTestRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", "/testspeed/download", SpeedTestRoutes::serve)
                .route("POST", "/testspeed/upload", SpeedTestRoutes::serve);
    }

    private static void serve(CloudExchange ex) throws IOException {
        SpeedServer sp = speed;
        if (sp == null) {
            ex.fail(404, "no speed-test server");
            return;
        }
        sp.handle(ex.http);
    }
}
