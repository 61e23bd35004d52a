package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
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
import static org.junit.Assert.assertTrue;

/**
 * J63: the project hub (MinModeShopManageFragment), opened with the project as the home tab
 * passes it, shows the project and rebuilds its topology on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectHubJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("hugo", "Good-pass6", "13800000063");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot North");
        ProjectRoutes.addDevice(cloud.store(), shop, "219801A0CNC000000063", "AP", true);
        CloudLogin.login("hugo", "Good-pass6");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void showsTheProjectAndRebuildsItsTopology() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot North");
        EventBus.getDefault().postSticky(new MinModeShopManageMessage(bean));
        opened = AppDriver.openInStacks(MinModeShopManageFragment.class, null);
        OtherStacksActivity a = opened.get();
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Depot North"));
        AppDriver.settle(1500);

        assertTrue(AppDriver.tap(a, "id:rebuild_topo_view"));
        AppDriver.waitUntil(() -> !cloud.store().table(ProjectRoutes.REBUILDS).isEmpty(), 10000);
        assertEquals(1, cloud.store().table(ProjectRoutes.REBUILDS).size());
        assertEquals(shop.get("shopId").getAsLong(),
                cloud.store().table(ProjectRoutes.REBUILDS).get(0).get("shopId").getAsLong());
    }
}
