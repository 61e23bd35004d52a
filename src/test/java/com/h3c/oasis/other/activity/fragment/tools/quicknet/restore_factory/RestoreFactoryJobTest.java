package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.app.Activity;
import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.WifiAir;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J77: back from the Wi-Fi settings on the device's network, the app looks for the device at its
 * fixed local address; the code names that address (no setting points it elsewhere), so here no
 * device answers and after its retries the app shows the connection-error notice.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreFactoryJobTest {

    @Test
    public void unreachableDeviceEndsInTheConnectErrorNotice() throws Exception {
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:01", -40, 2437);
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(7));
        Activity a = AppDriver.open(WifiOpeningActivity.class, RFLinkWiFiTipFragment.class, null).get();

        assertTrue(AppDriver.tap(a, "id:connect_wifi_view"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        String title = a.getString(R.string.qn_RF_wifi_error_title);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(title), 40000);
    }
}
