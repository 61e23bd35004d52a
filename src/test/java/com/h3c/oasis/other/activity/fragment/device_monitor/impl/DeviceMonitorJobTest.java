package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceMonitorMessage;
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
import stubs.cloud.DeviceConfigRoutes;
import stubs.cloud.HomeRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A switch's monitor page charts its CPU load; from it the user opens VLAN management and
 * adds a range of VLANs, which the switch then lists. A switch whose version the platform cannot
 * manage offers neither interface nor VLAN management.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DeviceMonitorJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;
    private JsonObject device;
    /**
     * The time of the single trend sample, needed again to work out its index on the chart.
     */
    private long sampleAt;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("dm_owner", "Dm-pass1111", "13800000046"), "Shop 46");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN046", "Core 46", "S5130", "switch", true);
        device.addProperty("softVer", "R6126P20");
        JsonObject v = new JsonObject();
        v.addProperty("DevSN", "SN046");
        v.addProperty("VLANID", 1);
        cloud.store().table(DeviceConfigRoutes.VLANS).add(v);
        // One minute ago, but never before today's start, so the sample falls on today's chart
        // even just after midnight.
        sampleAt = Math.max(TimeUtil2.getTodayStartTimeMillisecond(), System.currentTimeMillis() - 60000);
        // 45 is the value the chart test looks for at the sample's step.
        HomeRoutes.addTrendSample(cloud.store(), device, sampleAt, 45, 55, 900, 1800);
        CloudLogin.login("dm_owner", "Dm-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** Opens the switch's page as the device list does and scrolls to the actions at its end. */
    private Activity open() {
        DeviceBean bean = new DeviceBean();
        bean.setDevSn("SN046");
        bean.setDevAlias("Core 46");
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Shop 46");
        bean.setCustomType("switch");
        bean.setStatus(1);
        // The first argument, 2, is passed through as it stands.
        EventBus.getDefault().postSticky(new DeviceMonitorMessage(2, bean));
        controller = AppDriver.openInStacks(DeviceMonitorFragment.class, null);
        Activity activity = (Activity) controller.get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Core 46")
                && !AppDriver.find(activity, "id:loading_view").isShown(), 10000);
        RecyclerView list = (RecyclerView) AppDriver.find(activity, "id:recycler_view");
        // Scrolls to the adapter's last position.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(300);
        return activity;
    }

    private String vlan(Activity activity, int id) {
        // The expected label is the vlan_manage_VLAN string followed directly by the id.
        return activity.getString(R.string.vlan_manage_VLAN) + id;
    }

    @Test
    public void vlanRangeAdded() {
        Activity activity = open();
        // the page charts the switch's CPU load of today
        LineChart chart = (LineChart) AppDriver.find(activity, "id:line_chart");
        // at the 5-minute step of the day when the load was reported
        int step = (int) ((sampleAt - TimeUtil2.getTodayStartTimeMillisecond()) / 300000);
        // Waits until the chart has an entry at that step whose value is 45.
        AppDriver.waitUntil(() -> chart.getData() != null && chart.getData().getEntryCount() > step
                && chart.getData().getDataSetByIndex(0).getEntryForIndex(step).getY() == 45f, 10000);
        AppDriver.tap(activity, "text:" + activity.getString(R.string.vlan_manage_title));
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(vlan(activity, 1)), 10000);
        AppDriver.tap(activity, "id:operate_text_view");
        // The range 20-21 adds two VLANs: with VLAN 1 already stored, the table ends up holding 3.
        AppDriver.type(activity, "id:add_vlan_id_edit_view", "20-21");
        AppDriver.tap(activity, "id:add_vlan_sure_view");
        String added = activity.getString(R.string.oasis_add_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(added), 10000);
        // The success dialog is dismissed before the list shows the new VLANs.
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(vlan(activity, 21)), 10000);
        assertTrue(AppDriver.texts(activity).contains(vlan(activity, 20)));
        assertEquals(3, cloud.store().table(DeviceConfigRoutes.VLANS).size());
    }

    /** A backup made on the monitor page is the one the restore page then lists. */
    @Test
    public void backupIsListedForRestore() {
        // The running config is 22 characters: "sysname Core46\n" is 15 and "vlan 1\n" is 7,
        // matching the fileSize asserted below.
        device.addProperty("runningConfig", "sysname Core46\nvlan 1\n");
        Activity activity = open();
        AppDriver.tap(activity, "id:common_operation_lauout");
        // the page ignores a second tap within 500 ms
        AppDriver.settle(300);
        AppDriver.tap(activity, "id:operation_config_backup_layout");
        // The reason is typed with padding and must be stored trimmed.
        AppDriver.type(activity, "id:edit_text_view", " before upgrade ");
        AppDriver.tap(activity, "id:sure_view");
        AppDriver.waitUntil(() -> cloud.store().table(DeviceConfigRoutes.BACKUPS).size() == 1, 10000);
        JsonObject b = cloud.store().table(DeviceConfigRoutes.BACKUPS).get(0);
        assertEquals("SN046", b.get("devSN").getAsString());
        assertEquals("before upgrade", b.get("reason").getAsString());
        assertEquals(22, b.get("fileSize").getAsInt());
        // The loading view must be gone and the page settled before the restore entry is tapped.
        AppDriver.waitUntil(() -> !AppDriver.find(activity, "id:loading_view").isShown(), 10000);
        AppDriver.settle(300);
        AppDriver.tap(activity, "id:operation_config_restore_layout");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("before upgrade"), 10000);
    }

    @Test
    public void unsupportedVersionOffersNoVlans() {
        // With versionSupported false, interface status is still shown, but the titles for VLAN
        // and interface management are both absent.
        device.addProperty("versionSupported", false);
        Activity activity = open();
        assertTrue(AppDriver.texts(activity).contains(activity.getString(R.string.device_monitor_interface_status)));
        assertFalse(AppDriver.texts(activity).contains(activity.getString(R.string.vlan_manage_title)));
        assertFalse(AppDriver.texts(activity).contains(activity.getString(R.string.interface_manage_title)));
    }
}
