/*
 * Tests the construction and maintenance record page of one shop, opened the way the shop
 * dashboard opens it. project() stores an acceptance project tied to a shop with a checker,
 * auditor Carol, a status and the current time. open() posts the sticky
 * ShopHealthTrafficMaintenanceRecordMessage with the shop's id, name and region, then opens the
 * fragment. Each test also gives a second shop a project checked by Dave, so finding "Dave" on
 * screen would mean another shop's project leaked in.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopHealthTrafficMaintenanceRecordMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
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
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The construction/maintenance record of a shop, as the shop dashboard opens it. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ShopHealthTrafficMaintenanceRecordJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private CloudStore.Account account;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Builds on addCaProject and then overwrites or adds the fields the record card shows or
     * filters on.
     */
    private static JsonObject project(CloudStore store, CloudStore.Account a, String name, JsonObject shop, String checker, String status) {
        JsonObject p = FieldRoutes.addCaProject(store, a, name, "");
        // The shopId is stored as a string, the same way the workbench test links a project to a
        // shop.
        p.addProperty("shopId", shop.get("shopId").getAsString());
        p.addProperty("checker", checker);
        p.addProperty("auditor", "Carol");
        p.addProperty("status", status);
        // The creation time is the current epoch milliseconds written as a string.
        p.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        return p;
    }

    private OtherStacksActivity open(JsonObject shop) {
        EventBus.getDefault().postSticky(new ShopHealthTrafficMaintenanceRecordMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), shop.get("shopName").getAsString(), shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(ShopHealthTrafficMaintenanceRecordFragment.class, null);
        return opened.get();
    }

    @Test
    public void showsTheShopsProjectAndOpensItsReview() {
        JsonObject cafe = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject store = ShopRoutes.addShop(cloud.store(), account, "Book Store");
        // A project on the other shop; it must not show on the cafe's page.
        project(cloud.store(), account, "Store cabling", store, "Dave", "unpass");
        JsonObject mine = project(cloud.store(), account, "Cafe cabling", cafe, "Bob", "pass");
        // One check type, "Cabling", with a single passed item, so the examine page can be
        // recognised by that type name.
        mine.add("checkList", JsonParser.parseString("[{\"type\":\"Cabling\",\"items\":[{\"name\":\"Cable labels\","
                + "\"checkStatus\":\"pass\",\"status\":\"pass\"}],\"attachedFiles\":[]}]"));

        OtherStacksActivity a = open(cafe);
        // The checker name marks that the cafe's card has loaded.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Bob"), 10000);
        List<String> texts = AppDriver.texts(a);
        // "已通过" is the text expected for status "pass".
        assertTrue(texts.toString(), texts.contains("已通过"));
        assertTrue(texts.toString(), texts.contains("Carol"));
        assertFalse(texts.toString(), texts.contains("Dave"));
        // The empty-state layout stays hidden once a project is found.
        assertEquals(View.GONE, a.findViewById(R.id.nothing_layout).getVisibility());

        // the master account reviews the project on the examine page
        assertTrue(AppDriver.tap(a, "id:cae"));
        // The examine page must reach index 0, the page now shown, within 5 s.
        AppDriver.waitUntil(() -> a.mFragmentList.get(0)
                instanceof ConstructionAcceptanceExamineDetailFragment, 5000);
        // with the project's check list
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cabling"), 10000);
    }

    @Test
    public void aShopWithoutProjectShowsNothing() {
        JsonObject cafe = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject store = ShopRoutes.addShop(cloud.store(), account, "Book Store");
        project(cloud.store(), account, "Store cabling", store, "Dave", "unpass");

        OtherStacksActivity a = open(cafe);
        // A fixed wait is used because an empty page gives no text to wait for.
        AppDriver.settle(1500);
        assertFalse(AppDriver.texts(a).contains("Dave"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nothing_layout).getVisibility());
        // the empty card opens nothing
        int depth = a.mFragmentList.size();
        assertTrue(AppDriver.tap(a, "id:cae"));
        // An unchanged fragment count shows the tap pushed no page.
        assertEquals(depth, a.mFragmentList.size());
    }
}
