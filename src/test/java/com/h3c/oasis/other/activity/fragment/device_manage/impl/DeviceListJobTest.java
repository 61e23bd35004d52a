package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewDeviceManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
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
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A shop's devices, all and by status; a device deleted from the list leaves the platform. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class DeviceListJobTest {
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
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        // Kitchen AP is the only offline device, which the status tab checks depend on.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6320", "cloudap", false);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0003", "Core Switch", "S5130", "switch", true);
        // Store AP must stay out of the cafe's list but appear in the all-shops list.
        JsonObject other = ShopRoutes.addShop(cloud.store(), account, "Book Store");
        ShopDeviceRoutes.addDevice(cloud.store(), other, "219801A0009", "Store AP", "WA6320", "cloudap", true);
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
     * Waiting for Core Switch means the list has loaded by the time this method returns.
     */
    private OtherStacksActivity open() {
        // as the shop dashboard does before opening the shop's devices (all types)
        EventBus.getDefault().postSticky(new DeviceManageMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0), DeviceCustomType.ALL));
        opened = AppDriver.openInStacks(DeviceListFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Core Switch"), 10000);
        return a;
    }

    @Test
    public void listsTheShopsDevicesAndFiltersByStatus() {
        OtherStacksActivity a = open();
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("Hall AP") && texts.contains("Kitchen AP"));
        // Store AP belongs to the other shop.
        assertFalse(texts.contains("Store AP"));

        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:device_offline"));
        // On the offline tab the switch goes away and Kitchen AP stays, while the online Hall AP
        // is dropped.
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("Core Switch"), 10000);
        assertTrue(AppDriver.texts(a).contains("Kitchen AP"));
        assertFalse(AppDriver.texts(a).contains("Hall AP"));
    }

    @Test
    public void theHomeTabsDeviceCountListsTheDevicesOfAllShops() {
        // Bob's shop and device share the platform but belong to another account.
        CloudStore.Account bob = cloud.store().register("bob", PASSWORD, "13800000002");
        ShopDeviceRoutes.addDevice(cloud.store(), ShopRoutes.addShop(cloud.store(), bob, "Bob Bar"), "219801A0010", "Bar AP", "WA6320", "cloudap", true);
        // as NewHomeFragment does from its device count: shop -1, all devices, all types
        ShopInfoBean all = new ShopInfoBean();
        all.setShopId(-1);
        all.setShopName("All devices");
        EventBus.getDefault().postSticky(new DeviceManageMessage(all, DeviceCustomType.ALL));
        opened = AppDriver.openInStacks(DeviceListFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Store AP"), 10000);
        List<String> texts = AppDriver.texts(a);
        // each shop's devices under the shop's name; another account's devices left out
        assertTrue(texts.toString(), texts.indexOf("Corner Cafe") < texts.indexOf("Core Switch")
                && texts.indexOf("Book Store") < texts.indexOf("Store AP"));
        assertFalse(texts.contains("Bar AP"));
        // The count is 4: the cafe's three devices plus the bookstore's AP, with Bar AP left out,
        // followed by the unit string.
        assertEquals("4" + a.getString(R.string.unit_tai), ((android.widget.TextView) a.findViewById(R.id.device_all_count)).getText().toString());

        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:device_offline"));
        // With all shops listed, the offline tab drops the online Store AP as well.
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("Store AP"), 10000);
        assertTrue(AppDriver.texts(a).contains("Kitchen AP"));
        assertFalse(AppDriver.texts(a).contains("Hall AP"));
    }

    @Test
    public void deletingADeviceRemovesItFromThePlatform() {
        OtherStacksActivity a = open();
        AppDriver.settle(350);
        // the first row of the list, sorted by alias: Core Switch
        // the row of Core Switch: its swipe menu's delete button
        android.view.View row = AppDriver.find(a, "text:Core Switch");
        // Climbs from the text view to the row that is a direct child of the recycler view. This
        // makes findViewById below search only Core Switch's row, not whichever row happens to
        // hold the first delete button.
        while (row.getParent() != a.findViewById(R.id.recycler_view)) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();
        // Confirms the deletion in the dialog.
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        AppDriver.waitUntil(() -> ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0003") == null, 10000);
        // Four devices before and three after: only the switch is removed, and the bookstore's AP
        // stays.
        assertEquals(3, cloud.store().table(ShopDeviceRoutes.DEVICES).size());
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("Core Switch"), 10000);
        assertNull(ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0003"));
    }

    @Test
    public void aRefreshThatFindsNoDevicesLeavesTheTabsUsable() {
        OtherStacksActivity a = open();
        // the shop's devices were all removed elsewhere; the user pulls to refresh
        cloud.store().table(ShopDeviceRoutes.DEVICES).removeAll(ShopDeviceRoutes.devicesOf(cloud.store(), shop.get("shopId").getAsLong()));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh();
        // The add-device prompt being shown means the refresh came back empty.
        AppDriver.waitUntil(() -> a.findViewById(R.id.click_add_device_layout).isShown(), 10000);
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:device_online"));
        // The tap must land, and the online tab then reports itself as not enabled.
        assertFalse(a.findViewById(R.id.device_online).isEnabled());
    }

    @Test
    public void theProjectHubsDeviceTileListsAllTypes() {
        // as the project hub's device-management tile does: the one-argument message, no type
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Corner Cafe");
        bean.setRegionId(shop.get("regionId").getAsLong());
        EventBus.getDefault().postSticky(new DeviceManageMessage(bean));
        opened = AppDriver.openInStacks(NewDeviceManageFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Core Switch"), 10000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("Hall AP") && texts.contains("Kitchen AP"));
        // The all-types tab is not enabled, and both APs are listed whatever their status.
        assertFalse(a.findViewById(R.id.device_type_all).isEnabled());
    }
}
