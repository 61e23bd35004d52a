/*
 * Runs the whole one-tap Wi-Fi test on NewWifiTestActivity against a local cloud server and a
 * local speed server. setUp points the speed-test server list at the speed server through a system
 * property and a static route field. It also wires PhoneTraffic's counters to the speed server's
 * byte counts and sets up the simulated radio. tearDown clears the property and the static field
 * so later tests do not see them. The test waits for each stage, plays the two WebView page loads
 * by hand, and checks the score and the detail screen.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.PhoneTraffic;
import com.h3c.oasis.testing.RealTime;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.SpeedTestRoutes;
import stubs.speedtest.SpeedServer;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-tap Wi-Fi test runs its stages in order (the gateway and DNS, 127.0.0.1 here,
 * answer the pings; the web pages load as the test plays them; the speed stage uses the server
 * that the speed-test site's list names, the stand-in) up to the score, and a row opens the
 * details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneTraffic.class, qualifiers = "h1200dp")
public class WifiTestJobTest {
    private CloudServer cloud;
    private SpeedServer speed;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        speed = SpeedServer.start();
        // 512 << 10 is 524288, the link rate for the speed server.
        speed.linkRate = 512 << 10;
        SpeedTestRoutes.speed = speed;
        System.setProperty("speedtest.servers.url", speed.baseUrl() + "/api/js/servers?engine=js&limit=100");
        // The directions cross: the bytes the server sends are the bytes the phone receives, and
        // the reverse.
        PhoneTraffic.received = speed.bytesSent::get;
        PhoneTraffic.sent = speed.bytesReceived::get;
        WifiAir.location(true);
        WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
        // The phone hears its own AP and a second SSID, "Guest".
        WifiAir.hear(ap("Office", "aa:bb:cc:00:00:01", -50, 5180), ap("Guest", "aa:bb:cc:00:00:09", -70, 5180));
    }

    @After
    public void tearDown() {
        System.clearProperty("speedtest.servers.url");
        SpeedTestRoutes.speed = null;
        speed.stop();
        cloud.stop();
    }

    @Test
    public void startRunsEveryStageToTheScoreAndTheDetails() {
        NewWifiTestActivity a = Robolectric.buildActivity(NewWifiTestActivity.class).setup().get();
        // "Local" is the server named in the list that the speed server returns, and it must be
        // chosen before start is tapped.
        AppDriver.waitUntil(() -> a.currentServer != null, 30000);
        assertEquals("Local", a.currentServer.getName());
        assertTrue(AppDriver.tap(a, "id:start_test"));
        AppDriver.waitUntil(() -> a.wifiCheckInfo.getDnsConnect() != null, 60000);
        assertNotEquals("-1", a.wifiCheckInfo.getGateWayConnect());
        assertNotEquals("-1", a.wifiCheckInfo.getDnsConnect());

        // The pages do not load here on their own, so each load is played once its URL is set; the
        // second WebView is played only after its client has been set.
        loadPage(a.firstWebView);
        AppDriver.waitUntil(() -> shadowOf(a.secondWebView).getWebViewClient() != null, 10000);
        loadPage(a.secondWebView);
        // A RealTime wait with up to two minutes covers the speed stage until the finish layout
        // shows.
        RealTime.waitUntil(() -> a.finishLayout.getVisibility() == View.VISIBLE, 120000);
        assertTrue(speed.downloads.get() > 0 && speed.uploads.get() > 0);
        assertNotEquals("-1", a.wifiCheckInfo.getWebAssociation());
        assertNotEquals("-1", a.wifiCheckInfo.getDownSpeed());
        assertEquals(a.wifiCheckInfo.getFraction(), a.scoreView.getText().toString());

        AppDriver.settle(400);
        // The last row of the list is the finish row, whose view_details opens the details.
        View finishRow = a.recyclerView.getLayoutManager().findViewByPosition(a.recyclerView.getAdapter().getItemCount() - 1);
        finishRow.findViewById(R.id.view_details).performClick();
        Intent des = shadowOf(a).getNextStartedActivity();
        assertNotNull(des);
        NewWifiTestDesActivity d = Robolectric.buildActivity(NewWifiTestDesActivity.class, des).setup().get();
        // The details screen must show the same download speed followed by "Mbps".
        assertTrue(AppDriver.texts(d).toString(), AppDriver.texts(d).contains(a.wifiCheckInfo.getDownSpeed() + "Mbps"));
    }

    /** Plays a page load in the hidden WebView as the phone's WebView would report it. */
    private static void loadPage(WebView web) {
        // Calls the WebViewClient's start and finish callbacks with the last loaded URL, in that
        // order; the WebView must already have a client.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }
}
