/*
 * Drives the main screen in common mode for a user, alice, whose account has three shops. Corner
 * Cafe has the health check on, a router and a weak-signal AP with two clients. Book Store has one
 * switch added with false, and Empty Lot has no devices. A shop and router belonging to bob are in
 * the same store, and the counts must leave them out. The test stores the mode and then builds
 * NewMainActivity. It waits for the dashboard figures, then taps the cafe's card and builds the
 * shop page from the intent that the tap started. tearDown closes the shop page, then the main
 * screen, then the server.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.NewShopManageFragment;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home dashboard (NewHomeFragment), the first tab that the main screen (NewMainActivity)
 * opens for a logged-in user in common mode, counts the account's shops, devices and clients and
 * shows a card for each shop that leads to the shop's page.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewHomeJobTest {
    private CloudServer cloud;
    private ActivityController<NewMainActivity> main;
    /**
     * Stays null unless the test reaches the card tap, hence the null check in tearDown.
     */
    private ActivityController<?> shopPage;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore store = cloud.store();
        CloudStore.Account alice = store.register("alice", "Good-pass1", "13800000001");
        JsonObject cafe = ShopRoutes.addShop(store, alice, "Corner Cafe");
        // The health data, together with healthSwitch 1, puts this shop under the health check, so
        // health_monitor_shop_count_view should read 1.
        ShopRoutes.setHealth(store, cafe, 88, 1);
        cafe.addProperty("healthSwitch", 1);
        ShopDeviceRoutes.addDevice(store, cafe, "SN-R1", "Cafe Router", "MSR810", "router", true);
        JsonObject ap = ShopDeviceRoutes.addDevice(store, cafe, "SN-A1", "Cafe AP", "WA6320", "cloudap", true);
        // The only weak-signal AP, which gives health_monitor_problem_count_view its expected 1.
        ap.addProperty("weakSignal", true);
        ShopDeviceRoutes.addClient(store, ap, "aa:bb:cc:00:00:01", "Phone");
        ShopDeviceRoutes.addClient(store, ap, "aa:bb:cc:00:00:02", "Laptop");
        JsonObject books = ShopRoutes.addShop(store, alice, "Book Store");
        ShopDeviceRoutes.addDevice(store, books, "SN-S1", "Book Switch", "S5130", "switch", false);
        ShopRoutes.addShop(store, alice, "Empty Lot");
        // Bob's shop and router must not be counted: with them the totals would be 4 shops and 4
        // devices instead of 3 and 3.
        JsonObject other = ShopRoutes.addShop(store, store.register("bob", "Good-pass1", "13800000002"), "Bob's Bar");
        ShopDeviceRoutes.addDevice(store, other, "SN-B1", "Bob Router", "MSR810", "router", true);
        CloudLogin.login("alice", "Good-pass1");
    }

    @After
    public void tearDown() {
        // The shop page was opened on top of the main screen, so it is torn down first.
        if (shopPage != null) {
            shopPage.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Reads a TextView's current text, so the polling lambdas see updates as they arrive.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsTheAccountAndOpensAShop() {
        // the user's chosen mode: 10 is the common mode (20, the default, opens the min-mode home)
        SpUtil.putValue(RuntimeEnvironment.getApplication(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);
        // The mode is written beforehand so it is in place when the main screen starts.
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity a = main.get();
        // Expected totals: 3 shops (alice's three), 2 clients (Phone and Laptop), 3 devices
        // (SN-R1, SN-A1, SN-S1). The text 2/2 is the cafe's card, whose two devices were both
        // added with true.
        AppDriver.waitUntil(() -> "3".equals(text(a, R.id.shop_count_text)) && "2".equals(text(a, R.id.client_count_text))
                && "3".equals(text(a, R.id.device_count_text)) && AppDriver.find(a, "text:Corner Cafe") != null && AppDriver.find(a, "text:2/2") != null, 10000);
        // Takes the last visible fragment in the manager's list, and the assertion message prints
        // whatever was found.
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof NewHomeFragment);
        // Expected one shop in each group: Corner Cafe with all devices online, Book Store with
        // its only device added as false, and Empty Lot with no devices.
        assertEquals("1", text(a, R.id.all_online_shop_count));
        assertEquals("1", text(a, R.id.all_offline_shop_count));
        assertEquals("1", text(a, R.id.empty_shop_count));
        // the health-check panel: shops under check and their weak-signal APs
        AppDriver.waitUntil(() -> "1".equals(text(a, R.id.health_monitor_problem_count_view)), 5000);
        assertEquals("1", text(a, R.id.health_monitor_shop_count_view));
        // today's client trend ends on the two clients online now
        LineChart trend = a.findViewById(R.id.client_line_chart);
        // Waits until the chart has data, then checks that the last entry of its first data set is
        // 2, the two clients online now.
        AppDriver.waitUntil(() -> trend.getData().getEntryCount() > 0 && trend.getData().getDataSetByIndex(0)
                .getEntryForIndex(trend.getData().getEntryCount() - 1).getY() == 2f, 5000);

        // the shop's card, then its page
        AppDriver.nextStarted();
        // The nextStarted() call just above discards any start already recorded, so the intent
        // read next comes from this tap.
        assertTrue(AppDriver.tap(a, "text:Corner Cafe"));
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(NewShopManageFragment.class.getName(), next.getStringExtra(a.getString(R.string.param_fragment_name)));
        // Robolectric records started activities without launching them, so the shop page is built
        // by hand from the captured intent.
        shopPage = Robolectric.buildActivity(OtherStacksActivity.class, next).setup();
        Activity page = (Activity) shopPage.get();
        // The page should show the cafe's name and the same 2/2 device figure as its card.
        AppDriver.waitUntil(() -> AppDriver.texts(page).contains("Corner Cafe")
                && "2/2".equals(text(page, R.id.device_count_view)), 10000);
    }
}
