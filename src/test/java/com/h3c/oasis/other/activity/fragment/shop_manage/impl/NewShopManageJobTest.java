/*
 * Checks the shop dashboard screen against a local cloud server seeded with one shop with health
 * data, an online switch and an offline AP. openDashboard posts the shop in a sticky
 * ShopManageMessage, opens NewShopManageFragment and waits until its layout is visible. Each test
 * first adds store rows such as clients, signal readings or extra devices, then asserts on the
 * views the dashboard fills from them. Two tests add a card through the manage-card list and save
 * before checking it, using rowOf and contains to find a list row by its text.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.ui.topo.SummaryTopoLayout;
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
import stubs.cloud.ProjectServiceRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shop dashboard with its metrics, device card, card order and weak-signal banner. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewShopManageJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    /**
     * The offline AP's live row; tests add flags and clients to it before opening the dashboard.
     */
    private JsonObject hall;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        // Seeds a SHOP_HEALTH row for the shop; one test clears that table to see the score the
        // app works out itself.
        ShopRoutes.setHealth(cloud.store(), shop, 88, 1);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0003", "Core Switch", "S5130", "switch", true);
        hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", false);
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity openDashboard() {
        // as NewHomeFragment opens it from a shop page
        EventBus.getDefault().postSticky(new ShopManageMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(NewShopManageFragment.class, null);
        OtherStacksActivity a = opened.get();
        // A visible shop_manage_layout marks the first load as done; cards may still fill in
        // afterwards.
        AppDriver.waitUntil(() -> a.findViewById(R.id.shop_manage_layout).getVisibility() == View.VISIBLE, 10000);
        return a;
    }

    @Test
    public void showsMetricsAndDeviceCard() {
        // a fit AP of the shop's AC counts among its APs: one of two online
        ProjectServiceRoutes.addAcAp(cloud.store(), shop, "219801A0002", "219801A0004", "Bar AP", true);
        OtherStacksActivity a = openDashboard();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Core Switch"), 10000);
        assertEquals("1/2", ((TextView) a.findViewById(R.id.device_count_view)).getText().toString());
        assertEquals("50%", ((TextView) a.findViewById(R.id.ap_online_rate_view)).getText().toString());
        assertNull(ToastText.latest());
    }

    @Test
    public void aShopWithoutAnAnalysedScoreIsScoredFromItsDevices() {
        // a new shop: the platform's analysis has not scored it, one of its two devices is online
        cloud.store().table(ShopRoutes.SHOP_HEALTH).clear();
        OtherStacksActivity a = openDashboard();
        NewShopManageFragment f = null;
        // Keeps the last NewShopManageFragment in the manager's list; f is not null afterwards
        // only because openDashboard opened one.
        for (androidx.fragment.app.Fragment each : a.getSupportFragmentManager().getFragments()) {
            f = each instanceof NewShopManageFragment ? (NewShopManageFragment) each : f;
        }
        // With no analysed score the fragment's own score is 50, which matches one online device
        // out of two.
        assertEquals(50, f.shopHealthBean.getScenaroScore());
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Core Switch"), 10000);
        assertNull(ToastText.latest());
    }

    @Test
    public void addedTopologyCardCountsTheDevices() throws Exception {
        // A third device, online, so the topology card should count two online devices and one
        // offline.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0009", "Edge Gateway", "MSR810", "gateway", true);
        OtherStacksActivity a = openDashboard();
        // The topology card's views do not exist before the card is added.
        assertNull(a.findViewById(R.id.online_device_count));

        // Opens the card manager, adds the topology card through its row's add view, and saves.
        assertTrue(AppDriver.tap(a, "id:manage_card_layout"));
        View row = rowOf(a.findViewById(R.id.recycler_view), a.getString(R.string.shop_card_summary_topo));
        row.findViewById(R.id.card_add_view).performClick();
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_save)));

        AppDriver.waitUntil(() -> a.findViewById(R.id.online_device_count) != null
                && "2".contentEquals(((TextView) a.findViewById(R.id.online_device_count)).getText()), 10000);
        assertEquals("1", ((TextView) a.findViewById(R.id.offline_device_count)).getText().toString());
        // the topology draws its lines, and of its tiles keeps only those of the tree it shows
        SummaryTopoLayout topo = a.findViewById(R.id.summary_topo_view);
        assertFalse(topo.willNotDraw());
        // childViews is private, so reflection reads it; its size equal to the child count means
        // the layout keeps no tile that is not one of its children.
        java.lang.reflect.Field views = SummaryTopoLayout.class.getDeclaredField("childViews");
        views.setAccessible(true);
        assertEquals(topo.getChildCount(), ((java.util.Map<?, ?>) views.get(topo)).size());
    }

    @Test
    public void weakSignalBannerLeadsToTheWeakAps() {
        // Both flags are set before opening, so the first load sees them.
        shop.addProperty("healthSwitch", 1);
        hall.addProperty("weakSignal", true);
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "Phone");
        OtherStacksActivity a = openDashboard();
        AppDriver.waitUntil(() -> a.findViewById(R.id.weak_signal_layout).getVisibility() == View.VISIBLE, 10000);
        // One weak AP with one client gives this banner text.
        assertEquals("Weak signal: 1 APs, 1 clients", ((TextView) a.findViewById(R.id.problem_view)).getText().toString());

        // scan_view leads to a list that names the weak AP.
        assertTrue(AppDriver.tap(a, "id:scan_view"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hall AP"), 10000);
    }

    @Test
    public void clientTrendChartSitsBesideAShortPeak() {
        // One client only, so the peak the card shows stays short.
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "Phone");
        OtherStacksActivity a = openDashboard();
        // the card's placeholder peak of 100 gives way to the shop's own, which is two characters
        // or fewer, so the chart keeps no room for a longer label
        AppDriver.waitUntil(() -> a.findViewById(R.id.client_link_trend_max_value) != null
                && !"100".contentEquals(((TextView) a.findViewById(R.id.client_link_trend_max_value)).getText()), 10000);
        View chart = a.findViewById(R.id.client_link_trend_chart_layout);
        // A left margin of 0 shows the chart kept no extra room for the peak label.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) chart.getLayoutParams()).leftMargin);
    }

    @Test
    public void anAddedSignalCardCountsTheClientsBySignalStrength() {
        shop.addProperty("healthSwitch", 1);
        // -50 dBm falls in the top range and -80 dBm in the second, which gives the counts checked
        // below.
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "Phone").addProperty("rssi", -50);
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:02", "Laptop").addProperty("rssi", -80);
        // a client whose AP has not reported its signal is in no range
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:03", "Tablet");
        OtherStacksActivity a = openDashboard();

        assertTrue(AppDriver.tap(a, "id:manage_card_layout"));
        View row = rowOf(a.findViewById(R.id.recycler_view), a.getString(R.string.shop_card_client_rssi_trend));
        row.findViewById(R.id.card_add_view).performClick();
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_save)));

        // five ranges from -100 dBm to 0: one client in -85 to -75, one in -55 to 0
        AppDriver.waitUntil(() -> a.findViewById(R.id.client_detail_chart) != null
                && ((com.github.mikephil.charting.charts.BarChart) a.findViewById(R.id.client_detail_chart)).getData().getDataSetCount() == 5, 10000);
        com.github.mikephil.charting.data.BarData bars =
                ((com.github.mikephil.charting.charts.BarChart) a.findViewById(R.id.client_detail_chart)).getData();
        // Each of the five data sets holds one bar whose y value is the client count of its range,
        // read from the lowest range to the highest.
        float[] counts = new float[5];
        for (int i = 0; i < 5; i++) {
            counts[i] = bars.getDataSetByIndex(i).getEntryForIndex(0).getY();
        }
        // Tablet, with no rssi, falls in no range, so the bars add up to 2, not 3.
        assertEquals("[0.0, 1.0, 0.0, 0.0, 1.0]", java.util.Arrays.toString(counts));
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.oasis_distribution_client_rssi)));
    }

    /** The list row that shows the text. */
    private static View rowOf(View list, String text) {
        // Only direct children are scanned, so only rows the list has currently laid out can be
        // found.
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            View row = g.getChildAt(i);
            if (contains(row, text)) {
                return row;
            }
        }
        // Fails the test at once when no row shows the text, instead of returning null.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; unlike shown() it
     * ignores visibility.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
