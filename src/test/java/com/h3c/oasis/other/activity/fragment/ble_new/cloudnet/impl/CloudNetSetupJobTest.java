package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J86: the cloud-net setup starts with the operation type, then lists the user's own cloud-net
 * shops; a shop added in the setup wizard gets an address plan and the cloud-net type, and is
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudNetSetupJobTest {
    private CloudServer cloud;
    private ActivityController<CloudNetActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void openingWizardListsOnlyTheUsersShops() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account me = cloud.store().register("net_owner", "Net-pass86", "13800000086");
        CloudStore.Account other = cloud.store().register("net_other", "Net-pass87", "13800000087");
        // cloud-net projects are of custom type 45; the user's plain project is not one
        ShopRoutes.addShop(cloud.store(), me, "Cafe North").addProperty("customType", 45);
        ShopRoutes.addShop(cloud.store(), me, "Office Plain");
        ShopRoutes.addShop(cloud.store(), other, "Bakery South").addProperty("customType", 45);
        CloudLogin.login("net_owner", "Net-pass86");

        controller = AppDriver.open(CloudNetActivity.class, OperationTypeFragment.class, null);
        Activity a = controller.get();
        assertTrue(AppDriver.tap(a, "id:kaiju_xiangdao_layout"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cafe North"), 10000);
        assertFalse(AppDriver.texts(a).contains("Office Plain"));
        assertFalse(AppDriver.texts(a).contains("Bakery South"));
    }

    @Test
    public void aShopAddedInTheWizardIsListed() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account me = cloud.store().register("net_owner", "Net-pass86", "13800000086");
        ShopRoutes.addShopType(cloud.store(), "Cloud network", "Gateway", 45, "Cloud shop");
        ShopRoutes.addIndustry(cloud.store(), "Retail");
        CloudLogin.login("net_owner", "Net-pass86");

        controller = AppDriver.open(CloudNetActivity.class, OperationTypeFragment.class, null);
        Activity a = controller.get();
        assertTrue(AppDriver.tap(a, "id:kaiju_xiangdao_layout"));
        AppDriver.settle(1500);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cloud_net_add_shop_title)));
        AppDriver.settle(1500);
        assertTrue(AppDriver.type(a, "id:cloud_net_shop_name", "Lake Store"));
        assertTrue(AppDriver.tap(a, "id:cloud_net_industry_type"));
        AppDriver.settle(1000);
        assertTrue(AppDriver.tap(a, "id:sure"));
        assertTrue(AppDriver.type(a, "id:cloud_net_ssid_name", "LakeWiFi"));
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cloud_net_add_shop_submit)));
        // the shop is made; the setup is not taken further here
        String made = a.getString(R.string.cloud_net_add_shop_dialog_create_shop_success_if_continue_opening);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(made), 10000);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cancel)));

        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Lake Store"), 10000);
        JsonObject shop = null;
        for (JsonObject s : cloud.store().table(ShopRoutes.SHOPS)) {
            if ("Lake Store".equals(s.get("shopName").getAsString())) {
                shop = s;
            }
        }
        assertEquals(45, shop.get("customType").getAsInt());
        assertEquals("LakeWiFi", shop.get("ssid").getAsString());
        assertEquals("172.16.0.0", shop.getAsJsonObject("addressPlan").get("manageAddress").getAsString());
    }
}
