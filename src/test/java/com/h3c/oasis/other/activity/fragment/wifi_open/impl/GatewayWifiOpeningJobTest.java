package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.WifiAir;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J78: the gateway Wi-Fi opening guide leads (Chinese edition) to the connect-gateway-Wi-Fi step. */
@RunWith(RobolectricTestRunner.class)
public class GatewayWifiOpeningJobTest {

    @Test
    public void guideLeadsToConnectingTheGatewayWifi() throws Exception {
        WifiAir.location(true);
        WifiAir.connect("Home", "00:11:22:33:44:55", -50, 2412);
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(null, false, 1));
        Activity a = AppDriver.open(WifiOpeningActivity.class, WifiGuideFragment.class, null).get();

        assertTrue(AppDriver.tap(a, "id:to_connect_gateway"));
        AppDriver.settle(500);
        Fragment top = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        assertTrue(String.valueOf(top), top instanceof ConnectWifiFragment);
    }
}
