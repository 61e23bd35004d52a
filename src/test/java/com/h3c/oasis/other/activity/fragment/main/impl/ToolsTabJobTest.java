package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.WifiToolRoutes;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J87: the tools tab shows the connected Wi-Fi and, for a logged-in user, the AP and shop the
 * platform knows for its BSSID; its tools open their screens (J95: an external tool whose class is
 * not in this build opens nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        WifiToolRoutes.addAp(cloud.store(), WifiToolRoutes.addShop(cloud.store(),
                cloud.store().register("alice", "Good-pass1", "13800000001"), "Harbour shop"), "aabb-cc00-0001", "AP-Lobby");
        CloudLogin.login("alice", "Good-pass1");
        WifiAir.location(true);
        WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
        WifiAir.hear(ap("Office", "aa:bb:cc:00:00:01", -50, 5180), ap("Guest", "aa:bb:cc:00:00:09", -70, 2412));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void showsTheWifiCardWithItsApAndShopAndOpensTools() {
        FragmentActivity a = AppDriver.openInStacks(NewToolsFragment.class, null).get();
        NewToolsFragment tab = tab(a);
        AppDriver.waitUntil(() -> "AP-Lobby".contentEquals(tab.apNameView.getText())
                && "Harbour shop".contentEquals(tab.shopNameView.getText()), 20000);
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("AA:BB:CC:00:00:01"));
        assertEquals("127.0.0.1", tab.gatewayAddressView.getText().toString());

        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:new_common_tool_channel_interfere"));
        Intent next = AppDriver.nextStarted();
        assertEquals(ChannelAnalysisActivity.class.getName(), next.getComponent().getClassName());

        // the grid's tap on the external ping tool (com.h3c.wlan.wifi.activity.*, not in this build)
        AppDriver.settle(400);
        tab.onItemClickListener(R.mipmap.new_common_tool_ping, null);
        assertNull(AppDriver.nextStarted());
    }

    private static NewToolsFragment tab(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewToolsFragment) {
                return (NewToolsFragment) f;
            }
        }
        throw new AssertionError("no tools tab");
    }
}
