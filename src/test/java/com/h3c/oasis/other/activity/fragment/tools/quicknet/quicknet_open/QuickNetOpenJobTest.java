package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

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
 * J76: the quick-net guide leads to the join-Wi-Fi step; back from the Wi-Fi settings the app
 * logs in to the new device at its fixed local address (POST /api/v1/tokens). The code names that
 * address and no setting points it elsewhere, so the test goes up to that request: no device
 * answers and, after its retries, the app shows the open-connection error.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickNetOpenJobTest {

    @Test
    public void guideThenWifiThenUnreachableDeviceNotice() throws Exception {
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:02", -40, 2437);
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(6));
        Activity a = AppDriver.open(WifiOpeningActivity.class, QNOpenGuideFragment.class, null).get();

        assertTrue(AppDriver.tap(a, "id:ready_view"));
        AppDriver.settle(1500);
        assertTrue(AppDriver.tap(a, "id:connect_wifi_view"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        String notice = a.getString(R.string.connect_step_2_2);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(notice), 40000);
    }
}
