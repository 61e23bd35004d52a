/*
 * Checks the edit-shop screen against a local cloud server that holds two shops of one account.
 * setUp gives the first shop a scenario and an industry taken from seeded catalogue rows. open()
 * posts that shop as a ShopBean in a sticky ModifyShopInfoMessage and waits until the form shows
 * its name and scenario, and rename() steps through the form. The tests then read the shop row in
 * the store: a free name is saved with the scenario unchanged and no shop added, while a name
 * another shop holds is refused with a toast.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ModifyShopInfoMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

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
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;

/** Edit a shop's info; the platform keeps the new name under the same shop. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ModifyShopJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private CloudStore.Account account;
    private JsonObject shop;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        // Takes the id of the second scenario in the first device-type entry of the new shop type.
        JsonObject type = ShopRoutes.addShopType(cloud.store(), "Wired", "Switching", 12, "Cafe", "Office");
        long scenarioId = type.getAsJsonArray("sceDetailDevTypeList").get(0).getAsJsonObject()
                .getAsJsonArray("scenarioList").get(1).getAsJsonObject().get("id").getAsLong();
        long industryId = ShopRoutes.addIndustry(cloud.store(), "Catering").get("id").getAsLong();
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        // Set on the row after addShop, so the shop that open() reads carries both ids.
        shop.addProperty("scenarioId", scenarioId);
        shop.addProperty("industryId", industryId);
        // The second shop, whose name the refusal test tries to take; it is also why the store
        // holds two shops.
        ShopRoutes.addShop(cloud.store(), account, "Book Store");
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
        // as the shop screen does: the shop as read from the shop list
        EventBus.getDefault().postSticky(new ModifyShopInfoMessage(new Gson().fromJson(shop, ShopBean.class)));
        opened = AppDriver.openInStacks(ModifyShopFragment.class, null);
        OtherStacksActivity a = opened.get();
        EditText name = a.findViewById(R.id.shop_name);
        // Both the name and the scenario label must be loaded before the form is driven.
        AppDriver.waitUntil(() -> "Corner Cafe".equals(name.getText().toString()) && AppDriver.texts(a).contains("Office"), 10000);
        return a;
    }

    /**
     * Taps next_step, types into shop_name, then taps next_step again; the results of tap and type
     * are not checked here, so a step that does nothing shows up only as a failed wait in the
     * caller.
     */
    private static void rename(OtherStacksActivity a, String name) {
        AppDriver.settle(350);
        AppDriver.tap(a, "id:next_step");
        AppDriver.type(a, "id:shop_name", name);
        AppDriver.settle(350);
        AppDriver.tap(a, "id:next_step");
    }

    @Test
    public void renamesTheShopKeepingItsScenario() {
        OtherStacksActivity a = open();
        // Read before renaming, to compare with the row after the save.
        long scenarioId = shop.get("scenarioId").getAsLong();
        rename(a, "Corner Cafe Two");
        AppDriver.waitUntil(() -> "Corner Cafe Two".equals(shop.get("shopName").getAsString()), 10000);
        assertEquals(scenarioId, shop.get("scenarioId").getAsLong());
        // Still two shops: the rename updated the existing row instead of adding one.
        assertEquals(2, cloud.store().table(ShopRoutes.SHOPS).size());
    }

    @Test
    public void takingAnotherShopsNameIsRefused() {
        OtherStacksActivity a = open();
        rename(a, "Book Store");
        // The refusal arrives as a toast with the server's message, and the row keeps its old
        // name.
        AppDriver.waitUntil(() -> "shop name exists".equals(ToastText.latest()), 10000);
        assertEquals("Corner Cafe", shop.get("shopName").getAsString());
    }
}
