package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.SSWDetailFragment;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.testing.ApTopology;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Opened from a project's topology, a simple switch's panel shows its mirrored port
 * selected; a port tapped is added and saved with it. A switch gone offline before saving is
 * reported as such and keeps its ports.
 */
@RunWith(RobolectricTestRunner.class)
public class FarTransJobTest {
    private CloudServer cloud;
    /**
     * Wildcard-typed because it comes from ApTopology.open; open() casts its activity to Activity.
     */
    private ActivityController<?> controller;
    private JsonObject shop;
    /**
     * The switch's record; one test sets its status and both read farTransPorts from it.
     */
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("ft_owner", "Ft-pass1111", "13800000056"), "Shop 56");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN056", "Edge 56", "S1850",
                DeviceCustomType.SIMPLE_SWITCH.getCustomTypeStr(), true);
        device.addProperty("customType", DeviceCustomType.SIMPLE_SWITCH.getCustomType());
        JsonObject ports = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            // Port names map to numbers 1 to 4, so GE1/0/2 is 2; that is how the mirrored "2"
            // shows as GE1/0/2 and the tapped "3" becomes GE1/0/3.
            ports.addProperty("GE1/0/" + i, i);
        }
        device.add("ports", ports);
        JsonArray mirrored = new JsonArray();
        // Held as a JSON string, the form in which the final assertions expect each entry.
        mirrored.add("2");
        device.add("farTransPorts", mirrored);
        // The AC is the topology node open() starts from, passing its serial and asking for the
        // device above it.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "AC056", "Hall AC", "WX2510H", DeviceCustomType.AC.getCustomType(), true);
        CloudLogin.login("ft_owner", "Ft-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** The switch's mirroring page, from the switch above the AP in the project's topology. */
    private Activity open() {
        // ApTopology.UPPER selects the switch above the AC, and SSWDetailFragment is the page
        // opened for it.
        controller = ApTopology.open(cloud.store(), shop, "AC056", "Edge 56", ApTopology.UPPER, SSWDetailFragment.class);
        Activity activity = (Activity) controller.get();
        String mirroring = activity.getString(R.string.dev_mnt_cfg_far_trans);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(mirroring), 10000);
        AppDriver.tap(activity, "text:" + mirroring);
        // oasis_select_d_port filled with 1 and GE1/0/2 is the summary for the one seeded port;
        // seeing it means the panel loaded the stored state.
        String one = String.format(activity.getString(R.string.oasis_select_d_port), 1, "GE1/0/2");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(one), 10000);
        return activity;
    }

    private void addPortThreeAndSave(Activity activity) {
        AppDriver.tap(activity, "text:3");
        AppDriver.tap(activity, "id:save_view");
        // The confirmation must list the existing port first, then the new one, separated by a
        // comma and a space.
        String confirm = String.format(activity.getString(R.string.oasis_config_s_far_trans_port), "GE1/0/2, GE1/0/3");
        assertTrue(AppDriver.texts(activity).contains(confirm));
        AppDriver.tap(activity, "id:btn_pos");
    }

    @Test
    public void tappedPortIsMirrored() {
        Activity activity = open();
        addPortThreeAndSave(activity);
        String done = activity.getString(R.string.oasis_operate_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 10000);
        // Compared as JSON text, so both the order and the string form of each entry matter.
        assertEquals("[\"2\",\"3\"]", device.get("farTransPorts").toString());
    }

    @Test
    public void offlineSwitchIsReported() {
        Activity activity = open();
        // Set after the panel is open, so the page loads online and only the save meets an offline
        // switch.
        device.addProperty("status", 0);
        addPortThreeAndSave(activity);
        String offline = String.format(activity.getString(R.string.oasis_operate_failure_s),
                activity.getString(R.string.oasis_device_offline));
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(offline), 10000);
        // Still only "2": the failed save leaves the stored ports as they were.
        assertEquals("[\"2\"]", device.get("farTransPorts").toString());
    }
}
