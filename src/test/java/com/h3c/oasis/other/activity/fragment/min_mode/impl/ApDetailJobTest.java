package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.ACDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.OtherDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.SWDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.ApTopology;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;
import stubs.cloud.ProjectServiceRoutes;
import stubs.cloud.ShopDeviceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The task center opens MinModeApDetailFragment for an AP that an AC of the project
 * manages; the page shows the AP from the cloud and restarts it through the AC, deletes it, or
 * flashes its LED. Its topology draws the gateway and the switch (or else the AC) above the AP,
 * and a tap on one opens the page that the device's type has; without a gateway the AC still
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ApDetailJobTest {
    private static final String AC = "219801A1NM0000000670";
    private static final String AP = "219801A0CNC000000671";
    private CloudServer cloud;
    /**
     * The last host opened, set by openFromTaskCenter or directly by the topology test; tearDown
     * destroys it if set.
     */
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;
    private JsonObject ap;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("jonas", "Good-pass6", "13800000067");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot West");
        ShopDeviceRoutes.addDevice(cloud.store(), shop, AC, "Depot AC", "WX2510H", "ac", true);
        ap = ProjectServiceRoutes.addAcAp(cloud.store(), shop, AC, AP, "hall-ap", true);
        CloudLogin.login("jonas", "Good-pass6");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the AP's page with the message that the task center posts. */
    private OtherStacksActivity openFromTaskCenter() {
        ShopInfoBean shopInfo = new ShopInfoBean();
        // The shop id goes in as a number here and as a string for the AP bean below, both read
        // from the same shop record.
        shopInfo.setShopId(shop.get("shopId").getAsLong());
        shopInfo.setShopName("Depot West");
        ApInfoBean bean = new ApInfoBean();
        bean.setApSN(AP);
        bean.setCustomType("ac");
        bean.setShopId(shop.get("shopId").getAsString());
        bean.setAcSN(AC);
        bean.setApName("hall-ap");
        bean.setAcName("Depot AC");
        MinModeApDetailMessage message = new MinModeApDetailMessage();
        message.setShopInfoBean(shopInfo);
        message.setApInfoBean(bean);
        // Posted sticky before opening, because the page reads it as it starts.
        EventBus.getDefault().postSticky(message);
        opened = AppDriver.openInStacks(MinModeApDetailFragment.class, null);
        OtherStacksActivity a = opened.get();
        // The serial appears only after the cloud detail has been applied, so tests can act
        // without further waits.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(AP), 10000);
        return a;
    }

    @Test
    public void showsTheApAndRestartsItThroughItsAc() {
        // One client attached to the AP gives the client count of 1 checked below.
        ShopDeviceRoutes.addClient(cloud.store(), ShopDeviceRoutes.apBySn(cloud.store(), AP), "aa:bb:cc:00:06:70", "Phone");
        OtherStacksActivity a = openFromTaskCenter();
        assertTrue(AppDriver.texts(a).contains("hall-ap"));
        // its client, the traffic it reports (none yet) and its AC by the AC's name
        assertEquals("1", ((TextView) a.findViewById(R.id.ap_info_detail_text_ap_relevance_client_count)).getText().toString());
        assertEquals("0KB", ((TextView) a.findViewById(R.id.ap_info_detail_text_ap_send_flow)).getText().toString());
        assertTrue(AppDriver.texts(a).contains("Depot AC"));

        // Each action first raises a confirm dialog; only btn_pos sends the request.
        assertTrue(AppDriver.tap(a, "id:device_monitor_operation_restart_device"));
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains(text(R.string.ap_info_detail_dialog_if_restart_ap)));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(text(R.string.oasis_restart_success)), 10000);
        // The restart counter on the stored record shows the request reached the AP's entry
        // through the AC route.
        assertEquals(1, ap.get("restarts").getAsInt());
    }

    @Test
    public void deletesTheApFromItsAcAndClosesThePage() {
        OtherStacksActivity a = openFromTaskCenter();

        assertTrue(AppDriver.tap(a, "id:loading_delete_ap"));
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains(text(R.string.ap_info_detail_dialog_if_delete_ap)));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(text(R.string.oasis_delete_success)), 10000);
        // The AP is gone from the AC's list, and a delete-sync record carries its name.
        assertTrue(cloud.store().table(ProjectServiceRoutes.AC_APS).isEmpty());
        assertEquals("hall-ap", cloud.store().table(ProjectServiceRoutes.AP_DELETE_SYNCS).get(0).get("apName").getAsString());
        // The second btn_pos dismisses the success dialog, which finishes the page.
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineApStillShowsItsDetails() {
        // Set before opening, so the first load already reports the AP as offline.
        ap.addProperty("status", 0);
        // the page waits for the AP's serial in its detail rows
        OtherStacksActivity a = openFromTaskCenter();
        assertTrue(AppDriver.texts(a).contains(text(R.string.oasis_status_offline)));
    }

    @Test
    public void topologyOpensTheSwitchAndTheGatewayPages() {
        // With a router and a switch in the project, the topology draws both above the AP, and the
        // test waits for both names.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "210235A1ER000000067", "Edge router", "ER3200G3", "router", true);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A1SW000000067", "Floor switch", "S5130", "switch", true);
        OtherStacksActivity a = openFromTaskCenter();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Edge router") && AppDriver.texts(a).contains("Floor switch"), 10000);
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, ApTopology.UPPER));
        AppDriver.waitUntil(() -> ApTopology.top(a) instanceof SWDetailFragment, 10000);
        // Back returns to the AP page, so the gateway tap happens on the topology again.
        a.onBackPressed();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, ApTopology.GATEWAY));
        AppDriver.waitUntil(() -> ApTopology.top(a) instanceof OtherDetailFragment, 10000);
    }

    @Test
    public void topologyWithoutAGatewayOpensTheAcPage() {
        // Kept in opened so tearDown destroys the host that ApTopology.open leaves behind.
        opened = ApTopology.open(cloud.store(), shop, AC, "Depot AC", ApTopology.UPPER, ACDetailFragment.class);
    }

    @Test
    public void flashesTheApLedAndKeepsItFlashing() {
        OtherStacksActivity a = openFromTaskCenter();

        assertTrue(AppDriver.tap(a, "id:ap_detail_info_open_light"));
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains(text(R.string.ap_detail_info_dialog_if_open_light)));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        // Waiting for heartbeats shows the page keeps sending after the first request, not just
        // once.
        AppDriver.waitUntil(() -> ap.get("ledHeartbeats").getAsInt() > 0, 15000);
        assertEquals(2, ap.get("ledMode").getAsInt());
        assertEquals(text(R.string.ap_detail_info_toast_open_light_success), LastToast.text());
    }
}
