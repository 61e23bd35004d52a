/*
 * Walks the add-shop wizard against a cloud server seeded with one shop type, holding the
 * scenarios `"Cafe"` and `"Office"`, and one industry, then checks the shop the platform stores.
 * `open()` waits for the catalogue to show its first scenario. `fillAndFinish` moves through both
 * steps and only types the name, leaving the first scenario, the first industry and the account's
 * first branch as chosen. Each test therefore varies only the name and what the server already
 * holds, and reads the outcome from the store and the latest toast.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Add a shop (type and scenario, name, branch, industry) and see it kept by the platform. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class AddShopJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private CloudStore.Account account;
    /**
     * The first scenario of the seeded type's first device-type entry. The wizard shows it first
     * and should send its id as `scenarioId`.
     */
    private JsonObject scenario;
    /**
     * The seeded industry, whose id the stored shop must carry as `industryId`.
     */
    private JsonObject industry;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        JsonObject type = ShopRoutes.addShopType(cloud.store(), "Wired", "Switching", 12, "Cafe", "Office");
        scenario = type.getAsJsonArray("sceDetailDevTypeList").get(0).getAsJsonObject()
                .getAsJsonArray("scenarioList").get(0).getAsJsonObject();
        industry = ShopRoutes.addIndustry(cloud.store(), "Catering");
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity open() {
        opened = AppDriver.openInStacks(AddShopFragment.class, null);
        OtherStacksActivity a = opened.get();
        // step one shows the first scenario once the catalogue has loaded
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cafe"), 10000);
        return a;
    }

    /** Steps one and two, with this name; step two is the last one without custom columns. */
    private static void fillAndFinish(OtherStacksActivity a, String name) {
        // Pauses before each next-step tap so that the tap is not dropped as a repeat.
        AppDriver.settle(350);
        AppDriver.tap(a, "id:next_step");
        // step two shows the first industry
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Catering"), 5000);
        AppDriver.type(a, "id:shop_name", name);
        AppDriver.settle(350);
        AppDriver.tap(a, "id:next_step");
    }

    @Test
    public void addsTheShopWithTheChosenScenarioBranchAndIndustry() {
        OtherStacksActivity a = open();
        fillAndFinish(a, "Corner Cafe");
        AppDriver.waitUntil(() -> ShopRoutes.shopByName(cloud.store(), account, "Corner Cafe") != null, 10000);
        JsonObject shop = ShopRoutes.shopByName(cloud.store(), account, "Corner Cafe");
        assertEquals(scenario.get("id").getAsLong(), shop.get("scenarioId").getAsLong());
        assertEquals(industry.get("id").getAsLong(), shop.get("industryId").getAsLong());
        // With no branch picked, the shop is expected in the account's first branch.
        assertEquals(cloud.store().branches(account).get(0).id, shop.get("regionId").getAsLong());
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_add_success).equals(ToastText.latest()), 5000);
    }

    @Test
    public void aNameStartingWithADigitIsNotSent() {
        OtherStacksActivity a = open();
        // A name starting with a digit is refused in the app with the illegal-name toast. The
        // store must hold no shop of that name.
        fillAndFinish(a, "9 Cafe");
        // Gives any request time to go out before the absence is checked.
        AppDriver.settle(500);
        assertEquals(a.getString(R.string.add_shop_toast_shop_name_illegal), ToastText.latest());
        assertNull(ShopRoutes.shopByName(cloud.store(), account, "9 Cafe"));
    }

    @Test
    public void aNameTheAccountUsesIsRefusedByThePlatform() {
        // The account already uses this name. The platform's error text must reach the toast
        // unchanged, and the shop table stays at one row.
        ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        OtherStacksActivity a = open();
        fillAndFinish(a, "Corner Cafe");
        AppDriver.waitUntil(() -> "shop name exists".equals(ToastText.latest()), 10000);
        assertEquals(1, cloud.store().table(ShopRoutes.SHOPS).size());
        assertNotNull(ShopRoutes.shopByName(cloud.store(), account, "Corner Cafe"));
    }
}
