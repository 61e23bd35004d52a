package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.client_monitor.ClientListMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientMonitorMessage;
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

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopClientRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The client dashboard of a shop: its clients counted and their average stay, not other
 * shops'; the client list, where a note is kept by the platform, and the history of clients that left.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewClientMonitorJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    /**
     * The cafe's record, whose shopId and regionId go into every ShopInfoBean the tests post.
     */
    private JsonObject shop;
    /**
     * Set only once a test opens a page; while it is null, tearDown has nothing to close.
     */
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        // One timestamp serves all connection times, so the stays are exact: 10 minutes for
        // phone-1 and 3 hours for laptop-1.
        long now = System.currentTimeMillis();
        ShopClientRoutes.describe(ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "phone-1"),
                "Cafe-Guest", "Acme Phones", true, now - 10 * 60000);
        ShopClientRoutes.describe(ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:02", "laptop-1"),
                "Cafe-Staff", "Acme Phones", false, now - 3 * 3600000);
        // The second shop's client, aa:bb:cc:00:00:09, lets the tests check that another shop's
        // data stays out of the cafe's pages.
        JsonObject other = ShopRoutes.addShop(cloud.store(), account, "Book Store");
        JsonObject store = ShopDeviceRoutes.addDevice(cloud.store(), other, "219801A0009", "Store AP", "WA6320", "cloudap", true);
        ShopClientRoutes.describe(ShopDeviceRoutes.addClient(cloud.store(), store, "aa:bb:cc:00:00:09", "tablet"),
                "Books-WiFi", "Other Vendor", true, now);
        // Adds cafe samples at 3, 2 and 1 hours before now, oldest first, each passing 1 and the
        // hour count h.
        for (int h = 3; h >= 1; h--) {
            ShopClientRoutes.addSample(cloud.store(), shop, now - h * 3600000L, 1, h);
        }
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void countsTheShopsClientsAndTheirStay() {
        // The message is posted sticky before the fragment opens, so the fragment still receives
        // it when it registers later.
        EventBus.getDefault().postSticky(new ClientMonitorMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(NewClientMonitorFragment.class, null);
        OtherStacksActivity a = opened.get();
        // the average stay of this shop's two clients (10 min and 3 h), the other shop's client left out
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("1h35m"), 10000);
        // The awaited 1h35m is (10 min + 180 min) / 2 = 95 min.
        List<String> texts = AppDriver.texts(a);
        // The count is 2: phone-1 and laptop-1. The bookstore's tablet is not counted.
        assertEquals(texts.toString(), "2", ((TextView) AppDriver.find(a, "id:client_amount")).getText().toString());
    }

    /**
     * The type argument is the id of a list tab, such as client_online or client_history. The
     * method returns only after laptop-1's MAC appears, because that row is expected in both the
     * online and the history lists.
     */
    private OtherStacksActivity openClientList(int type) {
        // as the client count card of the client monitor does
        EventBus.getDefault().postSticky(new ClientListMessage(type, new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(ClientListFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("aa:bb:cc:00:00:02"), 10000);
        return a;
    }

    @Test
    public void aNoteWrittenOnAnOnlineClientIsKeptByThePlatform() {
        OtherStacksActivity a = openClientList(R.id.client_online);
        // the first row, by MAC: aa:bb:cc:00:00:01
        assertTrue(AppDriver.tap(a, "id:edit_note_view"));
        // The note dialog's text field. The 200 ms settle comes between typing and confirming.
        assertTrue(AppDriver.type(a, "id:edit_text_view", "Front desk"));
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // First the store is polled until the note is saved on phone-1's record; only then must
        // the list show it as well.
        AppDriver.waitUntil(() -> "Front desk".equals(clientNote("aa:bb:cc:00:00:01")), 10000);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Front desk"), 10000);
    }

    @Test
    public void searchFindsAClientByPartOfItsMacAndShowsWhatItsApReported() {
        JsonObject laptop = client("aa:bb:cc:00:00:02");
        // The channel is set on the stored client before the list opens, so the detail page has a
        // channel to show.
        laptop.addProperty("channel", 6);
        OtherStacksActivity a = openClientList(R.id.client_online);
        // the count above the list is the number of clients
        assertEquals("2", ((TextView) AppDriver.find(a, "id:client_count")).getText().toString());
        assertTrue(AppDriver.tap(a, "id:operate_image_view"));
        // nothing typed: nothing is asked
        assertTrue(AppDriver.key(a, "id:condition_edit_text", "search"));
        assertEquals(a.getString(R.string.client_search_toast_input_search_condition), ToastText.latest());
        // Part of a MAC is enough: "00:02" matches only laptop-1, so phone-1's row must disappear.
        assertTrue(AppDriver.type(a, "id:condition_edit_text", "00:02"));
        assertTrue(AppDriver.key(a, "id:condition_edit_text", "search"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "text:aa:bb:cc:00:00:02") != null, 10000);
        assertNull(AppDriver.find(a, "text:aa:bb:cc:00:00:01"));
        // Tapping the found row opens its details, which must show the SSID Cafe-Staff from setUp
        // and the channel 6 set above.
        assertTrue(AppDriver.tap(a, "text:aa:bb:cc:00:00:02"));
        // its channel and the band of it
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("2.4GHz"), 10000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("Cafe-Staff") && texts.contains("6"));
    }

    @Test
    public void theHistoryListHoldsTheClientsThatLeftToday() {
        // A third cafe client, tablet-1, connected two hours ago, is added here and then moved
        // from the clients table to the left table with offlineAt one hour ago.
        JsonObject gone = ShopDeviceRoutes.addClient(cloud.store(), ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0001"),
                "aa:bb:cc:00:00:03", "tablet-1");
        ShopClientRoutes.describe(gone, "Cafe-Guest", "Acme Phones", false, System.currentTimeMillis() - 2 * 3600000);
        cloud.store().table(ShopDeviceRoutes.CLIENTS).remove(gone);
        gone.addProperty("offlineAt", System.currentTimeMillis() - 3600000);
        cloud.store().table(ShopClientRoutes.LEFT).add(gone);
        OtherStacksActivity a = openClientList(R.id.client_history);
        List<String> texts = AppDriver.texts(a);
        // The history list must show both tablet-1 and phone-1, but not the bookstore's client.
        assertTrue(texts.toString(), texts.contains("aa:bb:cc:00:00:03") && texts.contains("aa:bb:cc:00:00:01"));
        assertFalse(texts.contains("aa:bb:cc:00:00:09"));
    }

    /**
     * Returns null when the MAC is unknown or the client has no note, so the wait in the note test
     * keeps polling until the note arrives.
     */
    private String clientNote(String mac) {
        JsonObject c = client(mac);
        return c != null && c.has("note") ? c.get("note").getAsString() : null;
    }

    /**
     * Scans the clients table in order, comparing each mac field with exact, case-sensitive
     * equality. It returns the first match, or null when none matches.
     */
    private JsonObject client(String mac) {
        for (JsonObject c : cloud.store().table(ShopDeviceRoutes.CLIENTS)) {
            if (mac.equals(c.get("mac").getAsString())) {
                return c;
            }
        }
        return null;
    }
}
