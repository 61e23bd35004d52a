/*
 * Drives the shop diagnosis screen against the cloud that CloudStandIn starts in-process, and
 * checks the passing rate, a failed check's reason, and the stop when no device is online. setUp
 * zeroes the animator duration scale, registers an account, adds one shop and a "wlan" detect
 * group with two checks, and logs the app in. Each test seeds its devices and faults in the store
 * before calling open(). open() posts the sticky ShopDiagnosisOrHealthDetailsMessage for that shop
 * and then opens ShopDiagnosisFragment in the stacks activity. tearDown restores the animator
 * scale, destroys the activity if one was opened, and stops the cloud.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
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
import org.robolectric.util.ReflectionHelpers;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;
import stubs.cloud.ShopServiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Diagnose a shop's online devices and read the reason of a failed check. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ShopDiagnosisJobTest {
    /**
     * The same user and password register the account in the store and log the app in, so the two
     * must stay equal.
     */
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    /**
     * Set only by open(); tearDown checks it for null because a test may fail before opening the
     * screen.
     */
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        // the scan image turns 90000 times; in the test it turns once
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // The cloud must be started before the store is used to register or seed anything.
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        // Two checks, channel and power, so each online device gets two checks; the fault in the
        // first test names the channel check.
        ShopServiceRoutes.addDetectItem(cloud.store(), "wlan", "Wireless", "channel", "Channel use", "power", "Power level");
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        // The duration scale is a static setting on ValueAnimator, so it is put back to 1 to keep
        // it from carrying into later tests in the same process.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 1f));
        if (opened != null) {
            // Pausing, stopping and destroying in that order walks the activity down its lifecycle
            // before the cloud it talks to goes away.
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    private OtherStacksActivity open() {
        // as the shop dashboards open it
        EventBus.getDefault().postSticky(new ShopDiagnosisOrHealthDetailsMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        // The message is posted sticky first, so it is already held by EventBus when the fragment
        // starts, even though nothing was subscribed at posting time.
        opened = AppDriver.openInStacks(ShopDiagnosisFragment.class, null);
        return opened.get();
    }

    @Test
    public void diagnosesOnlineDevicesAndShowsTheFailedCheck() {
        // The last argument marks a device online: the switch and the Hall AP are online, the
        // Kitchen AP is not.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0003", "Core Switch", "S5130", "switch", true);
        JsonObject hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6320", "cloudap", false);
        // Worked number: 2 online devices × 2 checks = 4 checks; this one fault fails 1 of them,
        // leaving 3/4 = 75% for the passing-rate view.
        ShopServiceRoutes.addFault(hall, "channel", "Channel overloaded");
        OtherStacksActivity a = open();
        // Waits up to 15 s for the finish string, because the diagnosis runs as a sequence of
        // cloud calls after the screen opens.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.shop_diagnosis_diagnosis_finish)), 15000);
        // two checks on the two online devices, one failed
        assertEquals("75" + a.getString(R.string.unit_percent), ((TextView) a.findViewById(R.id.passing_rate)).getText().toString());

        // The "Channel use" label's parent is the check's row, so the details button is searched
        // for within that row only.
        View row = (View) AppDriver.find(a, "text:Channel use").getParent();
        View details = row.findViewById(R.id.diagnosis_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        // Opening the details should list the failing device by serial and show the fault reason.
        details.performClick();
        AppDriver.settle(500);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("219801A0001"), 5000);
        // The texts are joined so the reason is found even inside a longer label; the list itself
        // is the failure message.
        assertTrue(AppDriver.texts(a).toString(), String.join(",", AppDriver.texts(a)).contains("Channel overloaded"));
    }

    @Test
    public void noOnlineDeviceStopsBeforeDiagnosing() {
        // Only an offline device, so there is nothing to diagnose.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6320", "cloudap", false);
        OtherStacksActivity a = open();
        // The screen is expected to report this with the no-device toast string.
        AppDriver.waitUntil(() -> a.getString(R.string.shop_diagnosis_toast_no_device).equals(ToastText.latest()), 10000);
        // An empty DETECT_TASKS table shows that no diagnosis task reached the cloud.
        assertTrue(cloud.store().table(ShopServiceRoutes.DETECT_TASKS).isEmpty());
    }
}
