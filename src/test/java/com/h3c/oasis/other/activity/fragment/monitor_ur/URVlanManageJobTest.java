package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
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
 * J52: a router's VLANs are listed and the selected ones deleted, the confirmation naming runs of
 * consecutive IDs as ranges; VLAN 1 cannot be selected. A device the platform cannot configure
 * shows no list.
 */
@RunWith(RobolectricTestRunner.class)
public class URVlanManageJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("ur_owner", "Ur-pass1111", "13800000052"), "Shop 52");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN052", "Gate UR", "ER3200", DeviceCustomType.UR_ROUTER.getCustomType(), true);
        for (int id : new int[]{1, 2, 3, 4, 7}) {
            JsonObject v = new JsonObject();
            v.addProperty("DevSN", "SN052");
            v.addProperty("VLANID", id);
            v.addProperty("Description", "vlan " + id);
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
        bean.setSoftVer("R0805P10");
        bean.setCustomType(DeviceCustomType.UR_ROUTER.getCustomType());
        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, bean));
        controller = AppDriver.openInStacks(URVlanManageFragment.class, null);
        return (Activity) controller.get();
    }

    private String vlan(Activity activity, int id) {
        return activity.getString(R.string.vlan_manage_VLAN) + id;
    }

    @Test
    public void selectedVlansAreDeleted() {
        Activity activity = open();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(vlan(activity, 7)), 10000);
        AppDriver.tap(activity, "id:operate_text_view");
        for (int id : new int[]{1, 2, 3, 4, 7}) {
            AppDriver.tap(activity, "text:" + vlan(activity, id));
        }
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:delete_view");
        String confirm = String.format(activity.getString(R.string.oasis_if_delete_vlan_s), "2-4,7");
        assertTrue(AppDriver.texts(activity).contains(confirm));
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> cloud.store().table(DeviceConfigRoutes.VLANS).size() == 1, 10000);
        assertEquals(1, cloud.store().table(DeviceConfigRoutes.VLANS).get(0).get("VLANID").getAsInt());
    }

    @Test
    public void unsupportedDeviceShowsNoList() {
        device.addProperty("configSupported", false);
        Activity activity = open();
        String refused = "The device version does not support this configuration";
        AppDriver.waitUntil(() -> refused.equals(LastToast.text()), 10000);
        assertFalse(AppDriver.texts(activity).contains(vlan(activity, 7)));
    }
}
