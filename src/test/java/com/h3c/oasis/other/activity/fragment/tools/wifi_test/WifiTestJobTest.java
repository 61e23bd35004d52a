package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * J92: the one-tap Wi-Fi test runs its stages in order; on this machine the gateway and DNS
 * (127.0.0.1) answer the pings, so both get a latency rather than the failure mark "-1".
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTestJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        WifiAir.location(true);
        WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
        WifiAir.hear(ap("Office", "aa:bb:cc:00:00:01", -50, 5180), ap("Guest", "aa:bb:cc:00:00:09", -70, 5180));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void startRunsTheStagesUpToGatewayAndDnsPings() {
        NewWifiTestActivity a = Robolectric.buildActivity(NewWifiTestActivity.class).setup().get();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:start_test"));
        AppDriver.waitUntil(() -> a.wifiCheckInfo != null && a.wifiCheckInfo.getDnsConnect() != null, 60000);
        assertNotEquals("-1", a.wifiCheckInfo.getGateWayConnect());
        assertNotEquals("-1", a.wifiCheckInfo.getDnsConnect());
    }
}
