/*
 * Stand-in for the bandwidth-test screen of the separate WLAN tools module (outside code, not in
 * this code base), which the tools tab's Bandwidth test tile opens by name (NewToolsFragment). The
 * user types how many megabytes to move each way; the page asks the app's own speed-test server
 * list (ApiMethods.getSpeedTestUrl, the speedtest.servers.url setting), downloads that many bytes
 * from the first server and uploads as many to it, and shows the rate of each way.
 */
package com.h3c.wlan.wifi.activity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BandWidthActivity extends WlanToolActivity {
    private int megabytes;

    @Override
    int title() {
        return R.string.new_common_tool_band_test;
    }

    @Override
    int firstHint() {
        return R.string.wlan_band_size_hint;
    }

    @Override
    int secondHint() {
        return 0;
    }

    @Override
    String check() {
        Integer n = number(text(first), 0);
        if (n == null || n < 1 || n > 100) {
            return getString(R.string.wlan_band_error_size);
        }
        megabytes = n;
        return null;
    }

    @Override
    String run() throws Exception {
        Server server = firstServer();
        long bytes = megabytes * (1L << 20);
        long begin = System.nanoTime();
        HttpURLConnection down = (HttpURLConnection) new URL("http://" + server.getHost() + "/?speed=" + bytes).openConnection();
        long got = 0;
        try (InputStream in = down.getInputStream()) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                got += n;
            }
        }
        double downSeconds = (System.nanoTime() - begin) / 1e9;

        begin = System.nanoTime();
        HttpURLConnection up = (HttpURLConnection) new URL(server.getUrl()).openConnection();
        up.setDoOutput(true);
        up.setRequestMethod("POST");
        up.setFixedLengthStreamingMode(bytes);
        try (OutputStream out = up.getOutputStream()) {
            byte[] buf = new byte[64 * 1024];
            for (long left = bytes; left > 0; left -= buf.length) {
                out.write(buf, 0, (int) Math.min(buf.length, left));
            }
        }
        up.getResponseCode();
        double upSeconds = (System.nanoTime() - begin) / 1e9;
        return getString(R.string.wlan_band_result, server.getName() + ", " + server.getHost(),
                got * 8 / 1e6 / downSeconds, got / (double) (1 << 20), downSeconds,
                bytes * 8 / 1e6 / upSeconds, megabytes, upSeconds);
    }

    /** The first server of the app's speed-test server list. */
    private Server firstServer() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] answer = new Object[1];
        ApiMethods.getSpeedTestUrl(new Observer<List<Server>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Server> servers) {
                answer[0] = servers.isEmpty() ? new Exception(getString(R.string.wlan_band_no_server)) : servers.get(0);
                done.countDown();
            }

            @Override
            public void onError(Throwable e) {
                answer[0] = e;
                done.countDown();
            }

            @Override
            public void onComplete() {
            }
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new Exception(getString(R.string.wlan_band_no_server));
        }
        if (answer[0] instanceof Throwable) {
            throw new Exception(getString(R.string.wlan_band_no_server) + " " + ((Throwable) answer[0]).getMessage());
        }
        return (Server) answer[0];
    }
}
