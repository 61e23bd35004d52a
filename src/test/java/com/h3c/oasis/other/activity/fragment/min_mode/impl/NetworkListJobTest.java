/*
 * Seeds one account with two projects and three wireless networks, opens the network list for the
 * first project, and checks what the page shows. setUp writes the server data and logs in. open()
 * posts the project's message and waits until the fetched list appears. The seventh-network case
 * adds its networks before open(), so the page's first fetch already sees all seven.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeNetMessage;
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

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A project's wireless networks (MinModeNetListFragment, opened from the hub's "create
 * wireless network" tile): the project's SSIDs are listed, and a seventh one closes adding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NetworkListJobTest {
    /**
     * Started anew in each setUp and stopped in tearDown, so no server data carries over between
     * tests.
     */
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("nina", "Good-pass2", "13800000072");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Mall East");
        // A second project of the same owner; its network West-Guest must not appear in the first
        // project's list.
        JsonObject other = ProjectRoutes.addProject(cloud.store(), owner, "Mall West");
        // Two networks on the listed project, so it starts with two of the seven that close
        // adding.
        ProjectRoutes.addWirelessNetwork(cloud.store(), shop, "East-Guest", "");
        ProjectRoutes.addWirelessNetwork(cloud.store(), shop, "East-Staff", "staff-pass");
        ProjectRoutes.addWirelessNetwork(cloud.store(), other, "West-Guest", "");
        CloudLogin.login("nina", "Good-pass2");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity open() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Mall East");
        // as the hub's tile does
        MinModeNetMessage message = new MinModeNetMessage();
        message.setShopBean(bean);
        message.setNetworkType(R.id.wireless_recycler_view);
        // Posted sticky before the page is created, so EventBus still holds it when the page
        // starts; a later sticky post of the same class replaces it.
        EventBus.getDefault().postSticky(message);
        opened = AppDriver.openInStacks(MinModeNetListFragment.class, null);
        OtherStacksActivity a = opened.get();
        // East-Staff is the second seeded network, so seeing it means the fetched list is on
        // screen before any assertion.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("East-Staff"), 10000);
        return a;
    }

    @Test
    public void listsTheProjectsWirelessNetworks() {
        OtherStacksActivity a = open();
        assertTrue(AppDriver.texts(a).contains("East-Guest"));
        assertFalse(AppDriver.texts(a).contains("West-Guest"));
        assertEquals(View.GONE, AppDriver.find(a, "id:network_cant_add_layout").getVisibility());
    }

    @Test
    public void seventhNetworkClosesAdding() {
        // i runs from 3 to 7 and adds East-3 to East-7: five networks on top of the two from
        // setUp, seven in all.
        for (int i = 3; i <= 7; i++) {
            ProjectRoutes.addWirelessNetwork(cloud.store(), shop, "East-" + i, "");
        }
        OtherStacksActivity a = open();
        assertEquals(View.VISIBLE, AppDriver.find(a, "id:network_cant_add_layout").getVisibility());
        // With seven networks the cant-add notice is visible and the save control no longer takes
        // clicks.
        assertFalse(AppDriver.find(a, "id:save").isClickable());
    }
}
