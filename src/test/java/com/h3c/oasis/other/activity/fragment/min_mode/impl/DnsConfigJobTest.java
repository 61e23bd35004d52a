package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDnsConfigMessage;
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

import stubs.cloud.CloudServer;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A device's DNS server list (MinModeDnsConfigFragment) is read from and saved to the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DnsConfigJobTest {
    /**
     * Started in setUp and stopped in tearDown; the router record lives in its store.
     */
    private CloudServer cloud;
    /**
     * Null until the test opens the screen, which tearDown checks before winding it down.
     */
    private ActivityController<OtherStacksActivity> opened;
    /**
     * The router's record in the store; the test seeds its dns array here and later polls the
     * array the save writes back into it.
     */
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        JsonObject shop = ShopRoutes.addShop(cloud.store(),
                cloud.store().register("jane", "Good-pass59", "13800000059"), "Tea House");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0RT0059", "Edge Router", "ER3200G3",
                DeviceCustomType.ROUTER.getCustomType(), true);
        // One seeded server means the screen starts with a single row, so the add below makes two.
        JsonArray dns = new JsonArray();
        dns.add("114.114.114.114");
        device.add("dns", dns);
        CloudLogin.login("jane", "Good-pass59");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void addsADnsServerAndSavesTheList() {
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.setDevSn("219801A0RT0059");
        bean.setDevAlias("Edge Router");
        // Taken from the stored record so that the bean names the project the router was added to.
        bean.setShopId(device.get("shopId").getAsLong());
        bean.setShopName("Tea House");
        bean.setSoftVer("R0102");
        bean.setCustomType(DeviceCustomType.ROUTER.getCustomType());
        EventBus.getDefault().postSticky(new MinModeDnsConfigMessage(bean));
        opened = AppDriver.openInStacks(MinModeDnsConfigFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Waiting for the seeded address means the list has loaded before the add button is
        // pressed.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("114.114.114.114"), 10000);

        assertTrue(AppDriver.tap(a, "id:add_dns_view"));
        // The settle lets the RecyclerView lay out the new row before its children are counted.
        AppDriver.settle(200);
        ViewGroup rows = a.findViewById(R.id.recycler_view);
        // The loaded server is child 0 and the empty row just added is child 1, which is where the
        // address is typed.
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.dns_address_edit_view)).setText("8.8.8.8");
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // Polls the stored array's size because the save reaches the store asynchronously.
        AppDriver.waitUntil(() -> device.getAsJsonArray("dns").size() == 2, 10000);
        assertEquals("8.8.8.8", device.getAsJsonArray("dns").get(1).getAsString());
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.oasis_config_success)), 5000);
    }
}
