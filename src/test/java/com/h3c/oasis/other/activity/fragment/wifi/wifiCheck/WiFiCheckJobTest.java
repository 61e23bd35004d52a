package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.WifiAir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J93: the Wi-Fi check shows the connected network and starts a run only when location is on. */
@RunWith(RobolectricTestRunner.class)
public class WiFiCheckJobTest {

    @Before
    public void setUp() throws Exception {
        WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
        WifiAir.hear(ap("Office", "aa:bb:cc:00:00:01", -50, 5180));
    }

    @Test
    public void showsTheNetworkAndStartsARun() {
        WifiAir.location(true);
        WiFiCheckActivity a = Robolectric.buildActivity(WiFiCheckActivity.class).setup().get();
        AppDriver.settle(400);
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Office"));
        assertTrue(AppDriver.texts(a).contains("CH.36"));
        assertTrue(AppDriver.tap(a, "id:activity_wifi_check_start"));
        Intent run = shadowOf(a).getNextStartedActivity();
        assertNotNull(run);
        assertEquals(WifiCheckRunActivity.class.getName(), run.getComponent().getClassName());
    }

    @Test
    public void locationOffAsksForItInsteadOfRunning() {
        WifiAir.location(false);
        WiFiCheckActivity a = Robolectric.buildActivity(WiFiCheckActivity.class).setup().get();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:activity_wifi_check_start"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.open_gps_notify_msg)));
    }
}
