package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.ACDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.client_monitor.ClientListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeHealthMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.ProjectRoutes;
import stubs.cloud.ShopDeviceRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The legacy min-mode shop health (MinModeHealthFragment2) lists the project's non-AP devices
 * and opens one's detail page; the cluster's online client list (MinModeClientListFragment) lists
 * the project's clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LegacyShopHealthJobTest {
    private CloudServer cloud;
    /**
     * Stays null if a test fails before opening its fragment; tearDown checks for that.
     */
    private ActivityController<OtherStacksActivity> opened;
    private ShopBean bean;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        JsonObject shop = ProjectRoutes.addProject(cloud.store(),
                cloud.store().register("iris", "Good-pass68", "13800000068"), "Depot South");
        // Sets healthSwitch to 1 on the project record, before the fragment reads the project.
        shop.addProperty("healthSwitch", 1);
        JsonObject ac = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0AC0068", "Core AC", "WX3510",
                DeviceCustomType.AC.getCustomType(), false);
        JsonObject v = new JsonObject();
        v.addProperty("version", "R1120");
        JsonArray versions = new JsonArray();
        versions.add(v);
        // Gives the AC a versionList with a single entry.
        ac.add("versionList", versions);
        // The AP, under the "cloudap" type, must stay out of the health list (see the assertFalse
        // in the first test).
        JsonObject ap = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0AP0068", "Hall AP", "WA6320", "cloudap", true);
        ShopDeviceRoutes.addClient(cloud.store(), ap, "aa:bb:cc:00:00:01", "phone-1");
        ShopDeviceRoutes.addClient(cloud.store(), ap, "aa:bb:cc:00:00:02", "laptop-2");
        // Logs in only after the store holds the user, project and devices.
        CloudLogin.login("iris", "Good-pass68");
        // The bean carries only the project's id and name; the sticky messages pass it to the
        // fragments.
        bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot South");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            // Walks the activity down through pause, stop and destroy in lifecycle order.
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void listsTheProjectsDevicesAndOpensOnesDetail() {
        EventBus.getDefault().postSticky(new MinModeHealthMessage(bean));
        opened = AppDriver.openInStacks(MinModeHealthFragment2.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Core AC"), 10000);
        // Runs only after "Core AC" has appeared, so a loaded list is checked, not an empty one.
        assertFalse(AppDriver.texts(a).contains("Hall AP"));

        assertTrue(AppDriver.tap(a, "text:Core AC"));
        // The tap must push ACDetailFragment, which becomes the last fragment that top reports.
        AppDriver.waitUntil(() -> top(a) instanceof ACDetailFragment, 5000);
    }

    @Test
    public void clientListShowsTheProjectsOnlineClients() {
        EventBus.getDefault().postSticky(new ClientListMessage(bean));
        opened = AppDriver.openInStacks(MinModeClientListFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("aa:bb:cc:00:00:02"), 10000);
        // Both clients of the AP must show: the test waits for the second MAC, then checks the
        // first.
        assertTrue(AppDriver.texts(a).contains("aa:bb:cc:00:00:01"));
    }

    private static Fragment top(OtherStacksActivity a) {
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // Returns the manager's last fragment, hidden or not; null when there are none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
