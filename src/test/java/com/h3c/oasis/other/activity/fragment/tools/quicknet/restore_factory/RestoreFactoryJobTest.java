/*
 * These Robolectric tests walk the factory-reset flow inside WifiOpeningActivity. The device's
 * HTTP side is the shared QuickNetDevice, which device() empties and points the app at through
 * system properties. WifiAir sets location and the current Wi-Fi, and a sticky
 * ToWifiOpeningActivityMessage is posted before the screen opens. top() reads the visible
 * fragment, so tests can wait for each step of the flow. Results are checked on screen and in the
 * device's records: the logins it accepted, the calls it got, and its projects and unadded devices
 * after the reset. tearDown destroys every screen and stops the cloud, so sticky messages and
 * servers do not carry into the next test.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFOfflineDeviceMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;
import com.h3c.oasis.testing.WifiAir;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;
import stubs.device.QuickNetDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools page's "Restore factory settings" opens the connect tip once the platform's page
 * package is unpacked; on the device's Wi-Fi the app probes the device (the device stand-in, reached through the
 * "quicknet.url" setting), asks for its admin password, logs in, has the device discover the
 * devices of its network, lists them and, after the confirm countdown, resets them to factory
 * settings; without the password, the SN and MAC scanned from the device's label do the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RestoreFactoryJobTest {

    /**
     * Set only when the flow starts from the tools page; destroyed in tearDown.
     */
    private ActivityController<?> tools;
    /**
     * The WifiOpeningActivity under test, however it was reached; tearDown takes it through pause,
     * stop and destroy.
     */
    private ActivityController<WifiOpeningActivity> controller;
    /**
     * tearDown stops this without a null check, so each test must start a cloud before it ends.
     */
    private CloudServer cloud;

    /** The device stand-in, emptied, with the app's device-address setting pointing at it. */
    private static QuickNetDevice device() throws IOException {
        // One device instance serves all tests, so reset clears what an earlier test left behind.
        QuickNetDevice d = QuickNetDevice.shared();
        System.setProperty("quicknet.url", d.baseUrl());
        // Both address settings point at the same device URL.
        System.setProperty("quicknet.device.url", d.baseUrl());
        d.reset();
        return d;
    }

    @After
    public void tearDown() {
        // a screen left open would take the next test's sticky start message
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (tools != null) {
            tools.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Gives the last fragment in the manager's list that is added and not hidden, taken as the
     * visible step; null if there is none.
     */
    private static Fragment top(Activity a) {
        Fragment top = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    /** From the connect tip through the Wi-Fi settings to the device's admin-password screen. */
    private WifiOpeningActivity toPasswordScreen() throws Exception {
        // A plain start is enough here, because this path opens the connect tip directly instead
        // of going through the tools page.
        cloud = CloudStandIn.start();
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:01", -40, 2437);
        // Posted sticky before the screen opens, so the activity still gets it when it registers;
        // every restore test uses 7.
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(7));
        controller = AppDriver.open(WifiOpeningActivity.class, RFLinkWiFiTipFragment.class, null);
        return joinDeviceWifi(controller.get());
    }

    /** The connect tip's Wi-Fi step: the Wi-Fi settings, back on the device's network, to the password screen. */
    private static WifiOpeningActivity joinDeviceWifi(WifiOpeningActivity a) {
        // The tap starts the Wi-Fi settings for a result, and Robolectric records that start
        // instead of running it.
        assertTrue(AppDriver.tap(a, "id:connect_wifi_view"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        // A canceled result stands for the user coming back. WifiAir was already set to the
        // device's network, so the app finds itself connected.
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        AppDriver.waitUntil(() -> top(a) instanceof RFLoginWiFiFragment, 20000);
        return a;
    }

    @Test
    public void fromTheToolsPageTheAdminLoginFindsTheDevicesAndResetsThem() throws Exception {
        QuickNetDevice d = device();
        // The device takes only this admin password. Its project holds two devices and one more is
        // unadded, three in all.
        d.accounts.put("admin", "Shop-admin-1");
        d.projectName = "Shop A";
        d.projects.put("Shop A", Arrays.asList(
                new QuickNetDevice.Dev("219801A0CNC190000001", "127.0.0.2", "00:0f:e2:00:00:01", "WR5100", 2),
                new QuickNetDevice.Dev("219801A0CNC190000002", "127.0.0.3", "00:0f:e2:00:00:03", "WA6320", 4)));
        d.unadded.add(new QuickNetDevice.Dev("219801A0CNC190000003", "127.0.0.4", "00:0f:e2:00:00:04", "S1850", 1));
        cloud = CloudStandIn.startOfficial();
        // Page package 1.0.1 is published on this cloud before the tools page opens.
        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:01", -40, 2437);
        tools = AppDriver.openInStacks(StacksToolsFragment.class, null);
        // The entry is found by its localized text, not by id.
        assertTrue(AppDriver.tap(tools.get(), "text:" + tools.get().getString(R.string.oasis_restore_local_factory)));
        controller = AppDriver.started(WifiOpeningActivity.class, 20000);
        WifiOpeningActivity a = joinDeviceWifi(controller.get());

        assertTrue(AppDriver.type(a, "id:psw_edit_view", "Shop-admin-1"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        AppDriver.waitUntil(() -> top(a) instanceof RFDeviceListFragment, 30000);
        // 3 = the project's two devices + the one unadded device.
        String online = a.getString(R.string.RF_online_device_d, 3);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(online), 10000);
        // The admin account was the one login the device accepted.
        assertEquals(Collections.singletonList("admin"), d.logins);

        assertTrue(AppDriver.tap(a, "id:restore_factory_view"));
        String sure = a.getString(R.string.oasis_app_sure);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(sure), 10000);
        // Taps the confirm button, found by the oasis_app_sure text that was awaited above.
        assertTrue(AppDriver.tap(a, "text:" + sure));
        String done = a.getString(R.string.oasis_rf_success_and_back);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(done), 20000);
        // After the reset the device holds no project, no unadded device and an empty project
        // name.
        assertTrue(d.projects.isEmpty());
        assertTrue(d.unadded.isEmpty());
        assertEquals("", d.projectName);
    }

    @Test
    public void forgottenPasswordTheScannedLabelResetsTheDevicesProject() throws Exception {
        QuickNetDevice d = device();
        d.accounts.put("admin", "Shop-admin-1");
        d.labelSn = "219801A0CNC190000001";
        // The MAC scanned below differs from this value in case and separators, and the test still
        // expects the two to match.
        d.labelMac = "000f-e200-0001";
        d.projectName = "Shop A";
        d.projects.put("Shop A", Collections.singletonList(
                new QuickNetDevice.Dev("219801A0CNC190000001", "127.0.0.2", "00:0f:e2:00:00:01", "WR5100", 2)));
        WifiOpeningActivity a = toPasswordScreen();
        // Camera permission is granted before the scan buttons are tapped.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(AppDriver.tap(a, "id:forget_psw_view"));
        AppDriver.waitUntil(() -> top(a) instanceof RFSnMacLoginFragment, 5000);
        scan(a, "id:scan_sn_view", "219801A0CNC190000001");
        scan(a, "id:scan_mac_view", "00:0F:E2:00:00:01");
        // the password screen below has a sure_view too
        top(a).getView().findViewById(R.id.sure_view).performClick();
        // Gives the confirm click time to take effect before the wait for the list.
        AppDriver.settle(350);
        AppDriver.waitUntil(() -> top(a) instanceof RFDeviceListFragment2, 20000);
        // One online device, the single member of the label's project.
        String online = a.getString(R.string.RF_online_device_d, 1);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(online), 10000);
        // With the label, the device gets exactly these two calls in this order, and no login at
        // all.
        assertEquals(Arrays.asList("smartmc_get_role_wa", "smartmc_get_devicelist_wa"), d.calls);

        assertTrue(AppDriver.tap(a, "id:restore_factory_view"));
        String sure = a.getString(R.string.oasis_app_sure);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(sure), 10000);
        assertTrue(AppDriver.tap(a, "text:" + sure));
        String done = a.getString(R.string.oasis_rf_success_and_back);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(done), 20000);
        assertTrue(d.projects.isEmpty());
        // No account login happened anywhere in this path.
        assertTrue(d.logins.isEmpty());
    }

    @Test
    public void theDeviceListsOfflineDevicesAreShown() throws Exception {
        // No device is used here, but tearDown still needs a cloud to stop.
        cloud = CloudStandIn.start();
        QNDeviceBean off = new QNDeviceBean();
        off.setSerial_number("219801A0CNC190000009");
        off.setStatus("offline");
        QNDeviceListBean list = new QNDeviceListBean();
        // The list holds one unadded device whose status is "offline".
        list.setUnAddList(Collections.singletonList(off));
        // as the device list hands its list to the offline devices page
        RFOfflineDeviceMessage message = new RFOfflineDeviceMessage();
        message.setDeviceListBean(list);
        // Both messages are sticky and posted before the screen opens, so the offline page finds
        // its list when it starts.
        EventBus.getDefault().postSticky(message);
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(7));
        controller = AppDriver.open(WifiOpeningActivity.class, RFOfflineDeviceFragment.class, null);
        WifiOpeningActivity a = controller.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("219801A0CNC190000009"), 5000);
        // With a list handed over, the page stays open instead of finishing.
        assertFalse(a.isFinishing());
    }

    /** Taps a scan button and hands back what the scanner read. */
    private static void scan(Activity a, String button, String read) {
        // The scan is answered with RESULT_OK and the read text in the "result" extra.
        assertTrue(AppDriver.tap(a, button));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        sa.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", read));
        // Lets the screen handle the result before the next tap.
        AppDriver.settle(200);
    }

    @Test
    public void wrongAdminPasswordIsRefusedAndADeviceOutOfTheBoxIsLeftToTheOpening() throws Exception {
        QuickNetDevice d = device();
        d.accounts.put("admin", "admin");
        WifiOpeningActivity a = toPasswordScreen();

        // An empty password field only brings up a prompt toast.
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        assertEquals(a.getString(R.string.RF_input_admin_psw), ToastText.latest());

        assertTrue(AppDriver.type(a, "id:psw_edit_view", "guess"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // The expected toast is the login-failure format filled with the password-error text.
        String refused = String.format(a.getString(R.string.oasis_login_fail_s), a.getString(R.string.oasis_psw_error));
        AppDriver.waitUntil(() -> refused.equals(ToastText.latest()), 10000);
        // The refused attempt leaves d.logins empty, and the password screen stays in front.
        assertTrue(d.logins.isEmpty());
        assertTrue(top(a) instanceof RFLoginWiFiFragment);

        // the factory password of a device in no project: nothing to restore, it is to be opened
        assertTrue(AppDriver.type(a, "id:psw_edit_view", "admin"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        String toOpening = a.getString(R.string.qn_rf_to_open_desc);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(toOpening), 10000);
        // The factory password is accepted once, yet the screen stays on the login step and points
        // to opening the device instead of restoring it.
        assertEquals(Collections.singletonList("admin"), d.logins);
        assertTrue(top(a) instanceof RFLoginWiFiFragment);
    }
}
