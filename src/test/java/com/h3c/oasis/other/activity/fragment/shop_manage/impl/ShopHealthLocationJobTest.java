/*
 * Checks that the positioning assistant lists heard Wi-Fi networks and maps a heard BSSID to the
 * shop AP that sends it. setUp gives the shop one online AP that sends two BSSIDs, turns location
 * on, and makes the scan hear both BSSIDs under "Cafe-WiFi" plus one unrelated "Neighbour"
 * network. scan() opens ShopHealthLocationFragment and waits until both network names are listed.
 * Each test then taps a row and checks which fragment sits at index 0 of the activity's fragment
 * list.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopHealthRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The positioning assistant scans Wi-Fi and finds the shop AP that sends a network. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ShopHealthLocationJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        JsonObject shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        // The two BSSIDs the Hall AP sends; both are also heard in the scan below, so the
        // Cafe-WiFi row groups two entries.
        ShopHealthRoutes.sends(hall, "aa:bb:cc:00:00:01");
        ShopHealthRoutes.sends(hall, "aa:bb:cc:00:00:02");
        CloudLogin.login(USER, PASSWORD);
        WifiAir.location(true);
        // Arguments are SSID, BSSID, signal in dBm and frequency in MHz; -40 dBm at 2437 MHz is
        // stronger than -48 dBm at 5180 MHz.
        WifiAir.hear(WifiAir.ap("Cafe-WiFi", "aa:bb:cc:00:00:02", -48, 5180),
                WifiAir.ap("Cafe-WiFi", "aa:bb:cc:00:00:01", -40, 2437),
                WifiAir.ap("Neighbour", "11:22:33:44:55:66", -70, 2412));
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity scan() {
        opened = AppDriver.openInStacks(ShopHealthLocationFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Both names must appear before a test taps, since rows only exist once the scan results
        // are shown.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cafe-WiFi") && AppDriver.texts(a).contains("Neighbour"), 10000);
        return a;
    }

    @Test
    public void findsTheShopApOfAHeardNetwork() {
        OtherStacksActivity a = scan();
        // "2个" is the count shown for the two heard Cafe-WiFi BSSIDs.
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("2个"));
        // the network's strongest AP (2.4 GHz, -40 dBm) leads the row
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("AA:BB:CC:00:00:01  -40dBm"));

        assertTrue(AppDriver.tap(a, "text:Cafe-WiFi"));
        // Index 0 of mFragmentList is read as the page now shown, so a CAPDetailFragment there
        // means the AP detail page opened.
        AppDriver.waitUntil(() -> a.mFragmentList.get(0) instanceof CAPDetailFragment, 10000);
    }

    @Test
    public void anApOfNoOwnShopIsNotLocated() {
        OtherStacksActivity a = scan();
        // Neighbour's BSSID is sent by no AP of the account's shop.
        assertTrue(AppDriver.tap(a, "text:Neighbour"));
        String notice = a.getString(R.string.unable_to_get_ap_information);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(notice), 10000);
        // The location page is still at index 0, so no detail page was pushed.
        assertEquals(ShopHealthLocationFragment.class, a.mFragmentList.get(0).getClass());
    }
}
