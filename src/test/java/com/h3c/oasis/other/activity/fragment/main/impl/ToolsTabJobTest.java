/*
 * Exercises the tools tab and the tool pages it opens. setUp starts a local cloud server and
 * resets the user to logged out. It registers an account whose shop has one AP, logs in, and sets
 * the Wi-Fi state through WifiAir: location on, a connection whose BSSID matches that AP, and two
 * heard networks. The card test waits for the AP and shop the server returns for that BSSID. The
 * tool tests use openTool, which taps a tile and builds the activity it started, then run, which
 * types the inputs, taps start and waits for the result text.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestActivity;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestFragment;
import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.WifiToolRoutes;
import stubs.speedtest.SpeedServer;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tools tab shows the connected Wi-Fi and, for a logged-in user, the AP and shop the
 * platform knows for its BSSID; its tools open their screens (the WLAN tools module's ping,
 * telnet, traceroute, bandwidth, smart Wi-Fi and roaming tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabJobTest {
    private CloudServer cloud;
    /** The tools tab's host, closed after each test so that its timers end with it. */
    private static ActivityController<OtherStacksActivity> tools;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // Starts each test logged out, so the login below is the one the tab sees.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        // Registers the account, gives it a shop and adds an AP whose id holds the same hex digits
        // as the connected BSSID, written with dashes instead of colons.
        WifiToolRoutes.addAp(cloud.store(), WifiToolRoutes.addShop(cloud.store(),
                cloud.store().register("alice", "Good-pass1", "13800000001"), "Harbour shop"), "aabb-cc00-0001", "AP-Lobby");
        CloudLogin.login("alice", "Good-pass1");
        WifiAir.location(true);
        // Connected at -50 dBm on 5180 MHz, which the smart Wi-Fi test reports as channel 36.
        WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
        // The guest network sits on 2412 MHz, off the connected channel, so the smart test finds 0
        // others on channel 36.
        WifiAir.hear(ap("Office", "aa:bb:cc:00:00:01", -50, 5180), ap("Guest", "aa:bb:cc:00:00:09", -70, 2412));
    }

    @After
    public void tearDown() {
        if (tools != null) {
            tools.pause().stop().destroy();
            tools = null;
        }
        cloud.stop();
    }

    @Test
    public void showsTheWifiCardWithItsApAndShopAndOpensTools() {
        tools = AppDriver.openInStacks(NewToolsFragment.class, null);
        FragmentActivity a = tools.get();
        NewToolsFragment tab = tab(a);
        // The views are read from the fragment itself; the wait ends only once the BSSID lookup
        // has filled both of them.
        AppDriver.waitUntil(() -> "AP-Lobby".contentEquals(tab.apNameView.getText())
                && "Harbour shop".contentEquals(tab.shopNameView.getText()), 20000);
        // The BSSID appears upper-cased; on failure the message lists every text on screen.
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("AA:BB:CC:00:00:01"));
        // The gateway shown is the loopback address of the simulated connection.
        assertEquals("127.0.0.1", tab.gatewayAddressView.getText().toString());

        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:new_common_tool_channel_interfere"));
        Intent next = AppDriver.nextStarted();
        // The channel interference tile starts its own activity, named by the intent's component.
        assertEquals(ChannelAnalysisActivity.class.getName(), next.getComponent().getClassName());
    }

    // The WLAN tools module's screens (stand-ins): each tile opens its page, which checks what the
    // user typed and works on it.

    @Test
    public void pingCountsTheRepliesOfTheTypedHost() throws Exception {
        Activity ping = openTool(R.string.new_common_tool_ping);
        // An empty host returns the host error text instead of a run.
        assertEquals(ping.getString(R.string.wlan_tool_error_host), run(ping, "", "2"));
        String result = run(ping, "127.0.0.1", "2");
        // Both pings to loopback answer, giving 0% lost before the average line.
        assertTrue(result, result.startsWith("2 of 2 pings to 127.0.0.1 answered, 0% lost\nAverage round trip: "));
    }

    @Test
    public void telnetConnectsToTheTypedPort() throws Exception {
        Activity telnet = openTool(R.string.new_common_tool_telnet);
        // Port 70000 is above the TCP maximum of 65535, so the page refuses it.
        assertEquals(telnet.getString(R.string.wlan_telnet_error_port), run(telnet, "127.0.0.1", "70000"));
        // The local cloud server listens on this port, so the connection succeeds.
        assertTrue(run(telnet, "127.0.0.1", String.valueOf(cloud.port())).startsWith("Connected to 127.0.0.1 port " + cloud.port()));
    }

    @Test
    public void tracerouteReachesTheTypedHost() throws Exception {
        Activity tracert = openTool(R.string.new_common_tool_tracert);
        // Zero hops is refused before any trace starts.
        assertEquals(tracert.getString(R.string.wlan_tracert_error_hops), run(tracert, "127.0.0.1", "0"));
        String route = run(tracert, "127.0.0.1", "5");
        // Loopback is reached at the first hop, so the route has one line before the summary.
        assertTrue(route, route.startsWith("1: 127.0.0.1 ") && route.endsWith("Reached 127.0.0.1 in 1 hops."));
    }

    @Test
    public void bandwidthMovesTheTypedSizeThroughTheSpeedTestServer() throws Exception {
        SpeedServer speed = SpeedServer.start();
        // The speed test's server list points at the local speed server; the finally block clears
        // it and stops the server even when an assertion fails.
        System.setProperty("speedtest.servers.url", speed.baseUrl() + "/api/js/servers?engine=js&limit=100");
        try {
            Activity band = openTool(R.string.new_common_tool_band_test);
            // With second null, run fills only the first field; an empty size is refused.
            assertEquals(band.getString(R.string.wlan_band_error_size), run(band, "", null));
            String result = run(band, "2", null);
            assertTrue(result, result.contains("Download: ") && result.contains("(2.0 MB in ") && result.contains("(2 MB in "));
            // 2 << 20 is 2 * 1,048,576 = 2,097,152 bytes, the typed 2 MB, counted by the server in
            // each direction.
            assertEquals(2 << 20, speed.bytesSent.get());
            assertEquals(2 << 20, speed.bytesReceived.get());
        } finally {
            System.clearProperty("speedtest.servers.url");
            speed.stop();
        }
    }

    @Test
    public void smartWifiTestDiagnosesTheConnectedWifi() throws Exception {
        Activity diag = openTool(R.string.new_common_tool_wifi_intelligent_test);
        // A threshold of 5 is refused, while -45 below is accepted.
        assertEquals(diag.getString(R.string.wlan_diag_error_signal), run(diag, "5", null));
        // With -45 dBm as the threshold, the connected -50 dBm falls below it, so the signal is
        // called weak; 5180 MHz shows as channel 36 and the gateway ping answers 3 of 3.
        String result = run(diag, "-45", null);
        assertTrue(result, result.startsWith("Network Office (aa:bb:cc:00:00:01)\nSignal -50 dBm, channel 36 (5180 MHz)"));
        assertTrue(result, result.contains("Signal is weak: -50 dBm is below -45 dBm.")
                && result.contains("0 other heard networks share channel 36.") && result.contains("Gateway 127.0.0.1 answered 3 of 3"));
    }

    @Test
    public void roamingTestHandsOnToTheRoamingTest() throws Exception {
        Activity roam = openTool(R.string.new_common_tool_roam_test);
        // The roaming tile's page hands on at once: it starts RoamingTestActivity and finishes
        // itself.
        Intent next = AppDriver.nextStarted();
        assertEquals(RoamingTestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(roam.isFinishing());
        // Building the roaming screen from the started intent shows it hosts RoamingTestFragment.
        RoamingTestActivity test = Robolectric.buildActivity(RoamingTestActivity.class, next).setup().get();
        AppDriver.settle(400);
        assertTrue(test.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RoamingTestFragment));
    }

    /** Opens the tools tab, taps the tile and opens the page it starts. */
    private static Activity openTool(int name) throws Exception {
        // Reassigns the static tools field, so tearDown closes this host too.
        tools = AppDriver.openInStacks(NewToolsFragment.class, null);
        FragmentActivity a = tools.get();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(name)));
        Intent next = AppDriver.nextStarted();
        // The page is built from the started intent itself, so it receives the extras the tile
        // set.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** Types into the page's fields, taps start and waits for the result. */
    private static String run(Activity tool, String first, String second) {
        AppDriver.type(tool, "id:wlan_tool_input", first);
        if (second != null) {
            AppDriver.type(tool, "id:wlan_tool_input2", second);
        }
        assertTrue(AppDriver.tap(tool, "id:wlan_tool_start"));
        TextView result = tool.findViewById(R.id.wlan_tool_result);
        // The result text leaving the running text covers both an instant error and a finished
        // run, with up to 60 seconds for runs that use the network.
        AppDriver.waitUntil(() -> !result.getText().toString().equals(tool.getString(R.string.wlan_tool_running)), 60000);
        return result.getText().toString();
    }

    /**
     * Returns the host's NewToolsFragment so its views can be read directly, and fails the test
     * when the tab is not there.
     */
    private static NewToolsFragment tab(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewToolsFragment) {
                return (NewToolsFragment) f;
            }
        }
        throw new AssertionError("no tools tab");
    }
}
