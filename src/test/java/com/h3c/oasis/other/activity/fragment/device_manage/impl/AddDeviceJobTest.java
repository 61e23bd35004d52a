package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.qrcode.ScannerActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a device to a shop with its serial number read by the scanner. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class AddDeviceJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    /**
     * Stays null until a test opens a page; tearDown closes it only if it is set.
     */
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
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
     * The message is posted sticky before the fragment opens so the fragment receives it on
     * registering. The trailing 1 is passed through as it stands.
     */
    private OtherStacksActivity open() {
        EventBus.getDefault().postSticky(new AddDeviceMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0), 1));
        opened = AppDriver.openInStacks(AddDeviceFragment.class, null);
        return opened.get();
    }

    @Test
    public void aScannedSerialNumberIsAddedToTheShop() {
        OtherStacksActivity a = open();
        // Camera permission is granted before the scan button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:scan_code"));
        // The scanner is built from the very intent the page started, so it runs with whatever
        // extras the page put in.
        Intent scan = AppDriver.nextStarted();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // what the scanner's code view reports once it decodes the label
        scanner.onScanQRCodeSuccess("219801A0005");
        AppDriver.settle(200);
        // The decoded text lands unchanged in the page's serial number field.
        assertEquals("219801A0005", ((TextView) a.findViewById(R.id.device_sn)).getText().toString());

        AppDriver.type(a, "id:device_alias", "Hall AP");
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:add_device"));
        // Adding runs asynchronously, so the store is polled for up to 10 seconds. The new record
        // must then carry this shop's id and the alias that was typed.
        AppDriver.waitUntil(() -> ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0005") != null, 10000);
        JsonObject d = ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0005");
        assertEquals(shop.get("shopId").getAsLong(), d.get("shopId").getAsLong());
        assertEquals("Hall AP", d.get("devAlias").getAsString());
    }

    @Test
    public void aSerialNumberInUseIsRefusedWithThePlatformsReason() {
        // The serial is already registered under the alias Old AP, so the add must fail.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0005", "Old AP", "WA6320", "cloudap", true);
        OtherStacksActivity a = open();
        AppDriver.type(a, "id:device_alias", "Hall AP");
        AppDriver.type(a, "id:device_sn", "219801A0005");
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:add_device"));
        // The page shows the platform's own message, which names the serial. The devices table
        // still holds only the old device.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("The device 219801A0005 has been added"), 10000);
        assertEquals(1, cloud.store().table(ShopDeviceRoutes.DEVICES).size());
    }

    @Test
    public void anApSerialNumberFillsInItsModelFromThePlatformsCatalogue() {
        // the catalogue entry of the BOM code that the serial number carries at its characters 3 to 10
        JsonObject bom = new JsonObject();
        // The code 9801a0ab is characters 3 to 10 of the serial typed below, 9801A0AB, in lower
        // case.
        bom.addProperty("bom", "9801a0ab");
        bom.addProperty("dModel", "WA6320");
        cloud.store().table(stubs.cloud.AppRoutes.BOM_MODELS).add(bom);
        EventBus.getDefault().postSticky(new AddDeviceMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0), 1));
        opened = AppDriver.openInStacks(AddApFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.settle(350);
        // Typing the full serial triggers the lookup; the test waits until the model field shows
        // WA6320.
        assertTrue(AppDriver.type(a, "id:ap_sn", "219801A0AB12"));
        AppDriver.waitUntil(() -> "WA6320".contentEquals(((TextView) a.findViewById(R.id.ap_type)).getText()), 10000);

        // a BOM that the catalogue does not know leaves the model empty
        assertTrue(AppDriver.type(a, "id:ap_sn", "21ZZZZZZZZ12"));
        // The failure toast is expected, and the model field is emptied, clearing the WA6320 shown
        // before.
        AppDriver.waitUntil(() -> a.getString(R.string.add_ap_toast_get_ap_model_failure).equals(com.h3c.oasis.testing.ToastText.latest()), 10000);
        assertEquals("", ((TextView) a.findViewById(R.id.ap_type)).getText().toString());
    }
}
