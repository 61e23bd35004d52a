/*
 * Robolectric tests of the router's VLAN page and of the switch VLAN pages reached from a project
 * topology, all checked against the VLANS table of the local cloud server's store. setUp seeds a
 * router SN052 with VLANs 1, 2, 3, 4 and 7. open() shows the router page directly through a sticky
 * DeviceOperateMessage, while openSwitchVlans() adds a switch and an AC and walks the AC's
 * topology to the switch's detail page and its VLAN entry. Router and switch rows share the one
 * table and are told apart by DevSN.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanConfigSwitchFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.SWDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceConfigRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A router's VLANs are listed and the selected ones deleted, the confirmation naming runs of
 * consecutive IDs as ranges; VLAN 1 cannot be selected. A device the platform cannot configure
 * shows no list. A switch opened from the project's topology takes a range of new VLANs, not an
 * ID past 4094, and the description typed for one of its VLANs.
 */
@RunWith(RobolectricTestRunner.class)
public class URVlanManageJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;
    /**
     * The router record; a test may change it before calling open(), as the unsupported-device
     * test does with configSupported.
     */
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("ur_owner", "Ur-pass1111", "13800000052"), "Shop 52");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN052", "Gate UR", "ER3200", DeviceCustomType.UR_ROUTER.getCustomType(), true);
        // 7 leaves a gap after 4, so deleting 2, 3, 4 and 7 makes the confirmation name both a
        // range and a single ID.
        for (int id : new int[]{1, 2, 3, 4, 7}) {
            JsonObject v = new JsonObject();
            v.addProperty("DevSN", "SN052");
            v.addProperty("VLANID", id);
            v.addProperty("Description", "vlan " + id);
            // Rows go straight into the shared VLANS table, keyed by DevSN, which is the data the
            // page lists.
            cloud.store().table(DeviceConfigRoutes.VLANS).add(v);
        }
        CloudLogin.login("ur_owner", "Ur-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private Activity open() {
        ShopInfoBean shopBean = new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 52", 1, 0);
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.setDevSn("SN052");
        bean.setDevAlias("Gate UR");
        bean.setShopId(shopBean.getShopId());
        bean.setShopName("Shop 52");
        // The software version is set on the bean itself here, so the page has it without waiting
        // for the detail data.
        bean.setSoftVer("R0805P10");
        bean.setCustomType(DeviceCustomType.UR_ROUTER.getCustomType());
        // Sticky so the VLAN fragment, created after this call, receives the device when it
        // registers.
        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, bean));
        controller = AppDriver.openInStacks(URVlanManageFragment.class, null);
        return (Activity) controller.get();
    }

    private String vlan(Activity activity, int id) {
        // Matches a list row's text, for example the label followed by 7, so it serves for both
        // waiting and tapping.
        return activity.getString(R.string.vlan_manage_VLAN) + id;
    }

    @Test
    public void selectedVlansAreDeleted() {
        Activity activity = open();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(vlan(activity, 7)), 10000);
        // Switches the list into selection mode before the rows are tapped.
        AppDriver.tap(activity, "id:operate_text_view");
        // All five rows are tapped, including VLAN 1. The confirmation below lists only 2 to 7, so
        // the tap on 1 selects nothing.
        for (int id : new int[]{1, 2, 3, 4, 7}) {
            AppDriver.tap(activity, "text:" + vlan(activity, id));
        }
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:delete_view");
        // Selected IDs 2, 3, 4, 7 collapse into "2-4" for the consecutive run and "7" on its own,
        // joined by a comma.
        String confirm = String.format(activity.getString(R.string.oasis_if_delete_vlan_s), "2-4,7");
        assertTrue(AppDriver.texts(activity).contains(confirm));
        AppDriver.tap(activity, "id:btn_pos");
        // The table holds only router rows in this test, so a size of 1 means all four selected
        // VLANs were deleted.
        AppDriver.waitUntil(() -> cloud.store().table(DeviceConfigRoutes.VLANS).size() == 1, 10000);
        // The surviving row is VLAN 1, the one that cannot be selected.
        assertEquals(1, cloud.store().table(DeviceConfigRoutes.VLANS).get(0).get("VLANID").getAsInt());
    }

    @Test
    public void unsupportedDeviceShowsNoList() {
        // With this flag false, the server refuses to configure the router.
        device.addProperty("configSupported", false);
        Activity activity = open();
        String refused = "The device version does not support this configuration";
        AppDriver.waitUntil(() -> refused.equals(LastToast.text()), 10000);
        // The page shows the refusal toast instead of the list, so VLAN 7 never appears.
        assertFalse(AppDriver.texts(activity).contains(vlan(activity, 7)));
    }

    @Test
    public void switchVlansCreatedFromTheTopology() {
        Activity activity = openSwitchVlans();
        AppDriver.waitUntil(() -> ApTopology.top((OtherStacksActivity) activity) instanceof MinModeVlanManageFragment, 10000);
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:create_vlan_view");
        // 5000 is beyond the highest allowed ID of 4094, so the page shows an error toast and
        // sends nothing.
        AppDriver.type(activity, "id:vlan_id_edit_view", "5000");
        AppDriver.tap(activity, "id:add_vlan_sure_view");
        // an ID past 4094 is not sent
        assertEquals(activity.getString(R.string.vlan_manage_toast_input_vlan_id_error), LastToast.text());
        // Typed into the same field, now as a range; two rows, 20 and 21, are expected from it.
        AppDriver.type(activity, "id:vlan_id_edit_view", "20-21");
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:add_vlan_sure_view");
        List<Integer> ids = new ArrayList<>();
        AppDriver.waitUntil(() -> {
            ids.clear();
            // Walks a copy of the live table, which the page's requests can change while this
            // check runs.
            for (JsonObject v : new ArrayList<>(cloud.store().table(DeviceConfigRoutes.VLANS))) {
                // Only rows for SW052 count, which leaves out the router's five seeded rows.
                if ("SW052".equals(v.get("DevSN").getAsString())) {
                    ids.add(v.get("VLANID").getAsInt());
                }
            }
            return ids.size() == 2;
        }, 10000);
        // The rows are expected in ascending order, 20 then 21.
        assertEquals("[20, 21]", ids.toString());
    }

    @Test
    public void switchVlanTakesTheEditedDescription() {
        JsonObject v1 = new JsonObject();
        v1.addProperty("DevSN", "SW052");
        v1.addProperty("VLANID", 1);
        v1.addProperty("Description", "vlan 1");
        // The switch's VLAN 1 row is added before the page opens, so it appears in the list.
        cloud.store().table(DeviceConfigRoutes.VLANS).add(v1);
        Activity activity = openSwitchVlans();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(vlan(activity, 1)), 10000);
        AppDriver.tap(activity, "text:" + vlan(activity, 1));
        // Tapping the row opens the switch VLAN configuration fragment, which the wait confirms
        // before any typing.
        AppDriver.waitUntil(() -> ApTopology.top((OtherStacksActivity) activity) instanceof MinModeVlanConfigSwitchFragment, 10000);
        AppDriver.settle(400);
        AppDriver.type(activity, "id:vlan_description_edit_view", "Office");
        AppDriver.tap(activity, "id:sure_view");
        // Confirms the dialog that the save brings up; the description is sent only after this.
        AppDriver.tap(activity, "id:btn_pos");
        // v1 is the row object in the table, so the server's update shows on it directly.
        AppDriver.waitUntil(() -> "Office".equals(v1.get("Description").getAsString()), 10000);
    }

    /** Opens the floor switch's VLAN page from the project topology, through its detail page. */
    private Activity openSwitchVlans() {
        // The switch and the AC are added only when a test calls this helper, so the router-only
        // tests keep a table of five rows.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "SW052", "Floor SW", "S5130", DeviceCustomType.SWITCH.getCustomType(), true);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "AC052", "Hall AC", "WX2510H", DeviceCustomType.AC.getCustomType(), true);
        // ApTopology.open starts from AC052's topology, finds the node named Floor SW in the UPPER
        // position and opens SWDetailFragment for it.
        controller = ApTopology.open(cloud.store(), shop, "AC052", "Floor SW", ApTopology.UPPER, SWDetailFragment.class);
        Activity activity = (Activity) controller.get();
        String vlans = activity.getString(R.string.dev_mnt_cfg_vlan);
        // The VLAN entry appears only once the detail page has loaded; it is tapped right after.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(vlans), 10000);
        AppDriver.tap(activity, "text:" + vlans);
        return activity;
    }
}
