package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.manager.MyBleManager;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.RealTime;
import com.h3c.oasis.testing.ToastText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.DeviceRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;
import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cloud-net setup starts with the operation type, then lists the user's own cloud-net
 * shops; a shop added in the setup wizard gets an address plan and the cloud-net type, and is
 * listed; for a chosen shop the wizard scans for the gateway over BLE, logs in to its console
 * (a wrong password refused), and its WAN plan goes to the console and the device to the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudNetSetupJobTest {
    private CloudServer cloud;
    private ActivityController<CloudNetActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the screens share one BLE manager (a static) bound to the test's main looper
        MyBleManager.clearInstance();
        cloud.stop();
    }

    @Test
    public void openingWizardListsOnlyTheUsersShops() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account me = cloud.store().register("net_owner", "Net-pass86", "13800000086");
        CloudStore.Account other = cloud.store().register("net_other", "Net-pass87", "13800000087");
        // cloud-net projects are of custom type 45; the user's plain project is not one
        ShopRoutes.addShop(cloud.store(), me, "Cafe North").addProperty("customType", 45);
        ShopRoutes.addShop(cloud.store(), me, "Office Plain");
        ShopRoutes.addShop(cloud.store(), other, "Bakery South").addProperty("customType", 45);
        CloudLogin.login("net_owner", "Net-pass86");

        controller = AppDriver.open(CloudNetActivity.class, OperationTypeFragment.class, null);
        Activity a = controller.get();
        assertTrue(AppDriver.tap(a, "id:kaiju_xiangdao_layout"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cafe North"), 10000);
        assertFalse(AppDriver.texts(a).contains("Office Plain"));
        assertFalse(AppDriver.texts(a).contains("Bakery South"));
    }

    @Test
    public void aShopAddedInTheWizardIsListed() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account me = cloud.store().register("net_owner", "Net-pass86", "13800000086");
        ShopRoutes.addShopType(cloud.store(), "Cloud network", "Gateway", 45, "Cloud shop");
        ShopRoutes.addIndustry(cloud.store(), "Retail");
        CloudLogin.login("net_owner", "Net-pass86");

        controller = AppDriver.open(CloudNetActivity.class, OperationTypeFragment.class, null);
        Activity a = controller.get();
        assertTrue(AppDriver.tap(a, "id:kaiju_xiangdao_layout"));
        AppDriver.settle(1500);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cloud_net_add_shop_title)));
        AppDriver.settle(1500);
        assertTrue(AppDriver.type(a, "id:cloud_net_shop_name", "Lake Store"));
        assertTrue(AppDriver.tap(a, "id:cloud_net_industry_type"));
        AppDriver.settle(1000);
        assertTrue(AppDriver.tap(a, "id:sure"));
        assertTrue(AppDriver.type(a, "id:cloud_net_ssid_name", "LakeWiFi"));
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cloud_net_add_shop_submit)));
        // the shop is made; the setup is not taken further here
        String made = a.getString(R.string.cloud_net_add_shop_dialog_create_shop_success_if_continue_opening);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(made), 10000);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.cancel)));

        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Lake Store"), 10000);
        JsonObject shop = null;
        for (JsonObject s : cloud.store().table(ShopRoutes.SHOPS)) {
            if ("Lake Store".equals(s.get("shopName").getAsString())) {
                shop = s;
            }
        }
        assertEquals(45, shop.get("customType").getAsInt());
        assertEquals("LakeWiFi", shop.get("ssid").getAsString());
        assertEquals("172.16.0.0", shop.getAsJsonObject("addressPlan").get("manageAddress").getAsString());
    }

    @Test
    public void theWizardSetsUpTheGatewayFoundOverBle() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account me = cloud.store().register("net_owner", "Net-pass86", "13800000086");
        JsonObject shop = ShopRoutes.addShop(cloud.store(), me, "Cafe North");
        shop.addProperty("customType", 45);
        DeviceRoutes.addBom(cloud.store(), "0235A1AB", "Router");
        BleConsoleDevice router = new BleConsoleDevice("Router", "210235A1ABC1234567", "Admin-pass1");
        router.interfaces.put("GE0/0", new ArrayList<>(List.of("port link-mode route", "ip address 192.0.2.2 255.255.255.0")));
        router.interfaces.put("GE0/1", new ArrayList<>());
        router.config.add("ip route-static 0.0.0.0 0 GigabitEthernet0/0 192.0.2.1");
        BleAir.on();
        BluetoothDevice radio = BleAir.console("AA:BB:CC:00:00:01", "Router-A1", router);
        CloudLogin.login("net_owner", "Net-pass86");

        controller = AppDriver.open(CloudNetActivity.class, OperationTypeFragment.class, null);
        Activity a = controller.get();
        assertTrue(AppDriver.tap(a, "id:kaiju_xiangdao_layout"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Cafe North"), 10000);
        assertTrue(AppDriver.tap(a, "text:Cafe North"));
        // the scan spins while it runs; the router near the phone is listed
        assertTrue(AppDriver.tap(a, "id:ble_scan_layout"));
        BleAir.advertise(radio, a.getString(R.string.other_service_uuid));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Router-A1"), 5000);
        // from here the radio, the BLE manager's reply framing and the app's pauses go by the wall clock
        assertTrue(AppDriver.tap(a, "text:Router-A1"));
        logIn(a, radio, "wrong-pass");
        String refused = a.getString(R.string.cloud_net_ble_scan_dialog_login_failure);
        RealTime.waitUntil(() -> AppDriver.texts(a).contains(refused), 20000);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        logIn(a, radio, "Admin-pass1");

        // the WAN guide reads the interfaces; one line on GE0/0 by DHCP
        String reading = a.getString(R.string.cloud_net_guide_loading_get_interface_list);
        RealTime.waitUntil(() -> router.lines().contains("dis curr | in \"0.0.0.0 0\"")
                && !AppDriver.texts(a).contains(reading), 30000);
        assertTrue(AppDriver.tap(a, "id:single_wan_layout"));
        assertTrue(AppDriver.tap(a, "id:sure"));
        assertTrue(AppDriver.tap(a, "id:wan_strategy_config"));
        // a static line whose mask is typed as the gateway's address is refused
        assertTrue(AppDriver.tap(a, "id:wan_static_1"));
        assertTrue(AppDriver.type(a, "id:wan_static_ip_1", "192.0.2.2"));
        assertTrue(AppDriver.type(a, "id:wan_static_mask_1", "192.0.2.1"));
        assertTrue(AppDriver.tap(a, "id:wan_network_config"));
        assertEquals(a.getString(R.string.cloud_net_guide_toast_mask_address_illegal), ToastText.latest());
        assertTrue(AppDriver.tap(a, "id:wan_dynamic_1"));
        assertTrue(AppDriver.tap(a, "id:wan_network_config"));
        String done = a.getString(R.string.cloud_net_guide_finish_title);
        RealTime.waitUntil(() -> AppDriver.texts(a).contains(done), 60000);

        assertEquals(List.of("port link-mode route", "description Single_Line", "nat outbound", "tcp mss 1280",
                "undo lldp enable", "ip address dhcp-alloc"), router.interfaces.get("GE0/0"));
        assertTrue(router.config.containsAll(List.of("cloud server domain 127.0.0.1", "dhcp enable")));
        assertFalse(router.config.toString().contains("ip route-static"));
        assertEquals(shop.get("shopId"), ShopDeviceRoutes.deviceBySn(cloud.store(), router.serialNumber).get("shopId"));
    }

    /** Connects to the chosen device and answers the console's login with this password. */
    private static void logIn(Activity a, BluetoothDevice radio, String password) {
        assertTrue(AppDriver.tap(a, "id:register_config_device"));
        // the app scans again for the chosen device before it connects
        BleAir.advertise(radio, a.getString(R.string.other_service_uuid));
        RealTime.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.ble_dialog_login_title)), 20000);
        assertTrue(AppDriver.type(a, "id:txt_edit", password));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
    }
}
