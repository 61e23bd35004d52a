/*
 * Drives the AP monitor, AP list and AP detail screens under Robolectric, against a CloudServer
 * seeded in setUp. The shop Corner Cafe holds an online and an offline cloud AP, a switch and one
 * client on the online AP. A second shop holds another AP, so each test can check that only this
 * shop's APs show. Each test posts a sticky EventBus message naming the shop, opens a fragment in
 * OtherStacksActivity through AppDriver, and polls the visible texts with waitUntil. tearDown
 * shuts down any opened activity and then stops the server.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ap_monitor.ApMonitorMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApListMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectServiceRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The AP dashboard of a shop: its AP counts and its APs with the most traffic and clients. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewApMonitorJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        // The last argument matches online state: Hall AP (true) and Kitchen AP (false) give the
        // one-online, one-offline counts asserted later. The 'switch' device is left out of the AP
        // total of 2.
        JsonObject hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6638", "cloudap", false);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0003", "Core Switch", "S5130", "switch", true);
        // Hall AP's single client is why its bar on the clients card is full (100) and Kitchen
        // AP's is empty (0).
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "phone-1");
        JsonObject other = ShopRoutes.addShop(cloud.store(), account, "Book Store");
        ShopDeviceRoutes.addDevice(cloud.store(), other, "219801A0009", "Store AP", "WA6122", "cloudap", true);
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            // The activity is taken through pause, stop and destroy before the server stops. It
            // runs only when a test actually opened one.
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Native graphics mode is set because middle draws a bar into a Bitmap and reads a pixel,
     * which needs real rendering.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheShopsApCountsAndTopAps() {
        // A sticky post is kept for a subscriber that registers later, so the shop reaches the
        // fragment even though it is posted before openInStacks.
        EventBus.getDefault().postSticky(new ApMonitorMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(NewApMonitorFragment.class, null);
        OtherStacksActivity a = opened.get();
        // the top-5 cards list the shop's APs (traffic, then clients), not its switch nor other shops' APs
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Kitchen AP") && AppDriver.texts(a).contains("Hall AP"), 10000);
        List<String> texts = AppDriver.texts(a);
        assertFalse(texts.toString(), texts.contains("Core Switch"));
        assertFalse(texts.toString(), texts.contains("Store AP"));
        // the dashboard takes the page's width
        assertTrue(AppDriver.find(a, "id:recycler_view").getWidth() > 0);
        // total, online and offline APs of this shop
        assertEquals("2", ((TextView) AppDriver.find(a, "id:ap_total_count")).getText().toString());
        assertEquals("1", ((TextView) AppDriver.find(a, "id:ap_online_count")).getText().toString());
        assertEquals("1", ((TextView) AppDriver.find(a, "id:ap_offline_count")).getText().toString());
        // the clients card's bars: Hall AP has all the clients, Kitchen AP none
        View card = AppDriver.find(a, "text:" + a.getString(R.string.ap_monitor_ap_relevance_client_top_5));
        // Climbs from the card's title text up to the view that sits directly in the RecyclerView.
        // That keeps the findViewById calls below inside this one card.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        ProgressBar hall = card.findViewById(R.id.progress_bar_1);
        ProgressBar kitchen = card.findViewById(R.id.progress_bar_2);
        assertEquals(100, hall.getProgress());
        assertEquals(0, kitchen.getProgress());
        // The bars' progress values alone would not show how they are drawn, so the colours at the
        // middle of the two tracks are compared as well.
        assertNotEquals(middle(hall), middle(kitchen));
    }

    /** The colour that the bar shows at the middle of its track. */
    private static int middle(View bar) {
        // The Bitmap takes the bar's laid-out size, so the bar must have a non-zero width and
        // height, or createBitmap throws.
        Bitmap b = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void theApListShowsTheShopsApsAndTheOfflineOnes() {
        ShopInfoBean cafe = new ShopInfoBean(shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0);
        // as the AP count card of the AP monitor does
        EventBus.getDefault().postSticky(new ToApListMessage(cafe));
        opened = AppDriver.openInStacks(ApListFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Waits for Kitchen AP, the offline one, since the unfiltered list shows both of the
        // shop's APs.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Kitchen AP"), 10000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("Hall AP"));
        assertFalse(texts.contains("Core Switch"));
        assertFalse(texts.contains("Store AP"));

        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:ap_offline"));
        // After the offline filter is tapped, the online Hall AP has to disappear while the
        // offline Kitchen AP stays.
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("Hall AP"), 10000);
        assertTrue(AppDriver.texts(a).contains("Kitchen AP"));

        // a cloud AP's details: the platform finds it by its own serial as its AC's
        // the list takes one tap in half a second
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(a, "text:Kitchen AP"));
        // The detail page shows the serial 219801A0002 and model WA6638 that Kitchen AP was given
        // in setUp.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("219801A0002"), 10000);
        assertTrue(AppDriver.texts(a).contains("WA6638"));
    }

    /**
     * A fit AP of the shop's AC: listed with its client, then renamed, restarted, lit and deleted
     * through its AC.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void aFitApOfTheShopsAcIsListedAndManagedThroughItsAc() {
        // The AC is added as a shop device of type 'ac'. addAcAp then attaches the fit AP
        // 219801A0FA01 to it by the AC's serial, and apBySn finds that AP so that a client can be
        // placed on it.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0AC01", "Main AC", "WX3010H", "ac", true);
        JsonObject fit = ProjectServiceRoutes.addAcAp(cloud.store(), shop, "219801A0AC01", "219801A0FA01", "hall-fit", true);
        ShopDeviceRoutes.addClient(cloud.store(), ShopDeviceRoutes.apBySn(cloud.store(), "219801A0FA01"), "aa:bb:cc:00:00:09", "phone-9");
        EventBus.getDefault().postSticky(new ToApListMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(ApListFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("hall-fit"), 10000);
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(a, "text:hall-fit"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("219801A0FA01"), 10000);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.ap_info_detail_text_ap_relevance_client)), 10000);
        List<String> texts = AppDriver.texts(a);
        // The client count is read as the visible text right after the client label, and it is 1
        // for the one client added above.
        assertEquals("1", texts.get(texts.indexOf(a.getString(R.string.ap_info_detail_text_ap_relevance_client)) + 1));

        assertTrue(AppDriver.tap(a, "id:modify"));
        assertTrue(AppDriver.type(a, "id:edit_text_view", "lobby-fit"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // Waits for both the server side, the fit object's apName field, and the new name on
        // screen. A rename that only showed locally would not pass.
        AppDriver.waitUntil(() -> "lobby-fit".equals(fit.get("apName").getAsString()) && AppDriver.texts(a).contains("lobby-fit"), 10000);
        done(a, "text:" + a.getString(R.string.oasis_app_restart), R.string.oasis_restart_success);
        // Each operation is checked on the same fit object returned by addAcAp: restarts reaches 1
        // after the restart, and ledMode is 2 after the light is switched on.
        assertEquals(1, fit.get("restarts").getAsInt());
        done(a, "text:" + a.getString(R.string.ap_detail_info_open_light), R.string.ap_detail_info_toast_open_light_success);
        assertEquals(2, fit.get("ledMode").getAsInt());
        done(a, "text:" + a.getString(R.string.oasis_app_delete), R.string.oasis_delete_success);
        // Deleting leaves the AC_APS table empty, so the fit AP is gone from the store and not
        // merely hidden.
        assertTrue(cloud.store().table(ProjectServiceRoutes.AC_APS).isEmpty());
        // back on the AP list, which drops the deleted AP without a pull
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hall AP") && !AppDriver.texts(a).contains("hall-fit"), 10000);
        // The renamed entry must also be gone, so the list kept neither name of the deleted AP.
        assertFalse(AppDriver.texts(a).contains("lobby-fit"));
    }

    /** Taps the operation, confirms it and waits for its toast. */
    private static void done(OtherStacksActivity a, String operation, int toast) {
        AppDriver.settle(500);
        // Tapping an operation opens a confirmation whose positive button has id btn_pos. The wait
        // then compares the latest toast text with the expected string resource.
        assertTrue(AppDriver.tap(a, operation));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        AppDriver.waitUntil(() -> a.getString(toast).equals(ToastText.latest()), 10000);
    }
}
