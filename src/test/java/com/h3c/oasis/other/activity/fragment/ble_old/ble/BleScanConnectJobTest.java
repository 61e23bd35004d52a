package com.h3c.oasis.other.activity.fragment.ble_old.ble;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.manager.MyBleManager;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.msg.BleMsgConfigInfoActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.msg.BleMsgConfigureActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.safe.BleSafeInterfaceActivity;
import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceRoutes;
import stubs.device.BleConsoleDevice;
import stubs.device.BleMessageDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the tools tab's BLE setup tile, scan for a console device, log in to its console, read
 * its serial number and open the page of its kind (the platform's BOM catalogue names a router); a
 * serial with a security board's BOM code opens the security page without asking the platform;
 * a router on the message service is listed too and logs in through its console relay (TransAux),
 * and again after switching to bridge mode restored and restarted it;
 * a device out of the box has the user set a new console password at the first login.
 */
@RunWith(RobolectricTestRunner.class)
public class BleScanConnectJobTest {
    private CloudServer server;

    @After
    public void tearDown() {
        // the screens share one BLE manager (a static) bound to the test's main looper
        MyBleManager.clearInstance();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theToolsTileScansLogsInAndOpensTheRouterPage() throws Exception {
        server = CloudStandIn.start();
        DeviceRoutes.addBom(server.store(), "0235A1AB", "Router");
        BleConsoleDevice console = new BleConsoleDevice("H3C", "210235A1ABC1234567", "h3c@123");
        BluetoothDevice d = console("AA:BB:CC:DD:EE:01", "Router-A1", console);

        FragmentActivity main = AppDriver.openInStacks(NewToolsFragment.class, null).get();
        assertTrue(AppDriver.tap(main, "text:" + main.getString(R.string.new_common_tool_ble_opening)));
        Intent scan = AppDriver.nextStarted();
        assertEquals(BleScanConnectActivity.class.getName(), scan.getComponent().getClassName());
        BleScanConnectActivity a = Robolectric.buildActivity(BleScanConnectActivity.class, scan).setup().get();

        Intent next = scanAndLogIn(a, d, other(), "h3c@123");
        assertEquals(BleRouterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(console.lines().contains("user-inter aux 0"));
    }

    @Test
    public void aDeviceOutOfTheBoxHasTheUserSetANewPasswordFirst() throws Exception {
        server = CloudStandIn.start();
        DeviceRoutes.addBom(server.store(), "0235A1AB", "Router");
        BleConsoleDevice console = new BleConsoleDevice("H3C", "210235A1ABC1234567", "admin");
        console.firstLogin = true;
        BluetoothDevice d = console("AA:BB:CC:DD:EE:05", "Router-A2", console);
        BleScanConnectActivity a = Robolectric.buildActivity(BleScanConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BleScanConnectActivity.class)).setup().get();

        logIn(a, d, other(), "admin");
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.old_password) != null
                && ShadowDialog.getLatestDialog().isShowing(), 15000);
        assertTrue(AppDriver.type(a, "id:old_password", "admin"));
        assertTrue(AppDriver.type(a, "id:new_password", "Rt-pass123"));
        assertTrue(AppDriver.type(a, "id:confirm_password", "Rt-pass123"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        assertEquals(BleRouterActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("Rt-pass123", console.password);
    }

    @Test
    public void aSecurityBoardSerialOpensTheSecurityPage() throws Exception {
        // 0235A1K7 is one of safe_boms: no platform lookup is needed (none runs here)
        BleConsoleDevice console = new BleConsoleDevice("Firewall", "210235A1K7C1234567", "h3c@123");
        BluetoothDevice d = console("AA:BB:CC:DD:EE:03", "Firewall-F1", console);
        BleScanConnectActivity a = Robolectric.buildActivity(BleScanConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BleScanConnectActivity.class)).setup().get();

        Intent next = scanAndLogIn(a, d, other(), "h3c@123");
        assertEquals(BleSafeInterfaceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMessageServiceRouterIsListedAndLogsInThroughItsConsoleRelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.msg_service_uuid);
        BleMessageDevice router = new BleMessageDevice("MsgRouter", 4, 1, new BleConsoleDevice("MsgRouter", "", "h3c@123"));
        router.factoryDefault = false;
        router.workMode = "Route";
        router.runCfg.addProperty("PortType", "Dynamic");
        router.runCfg.addProperty("Port", 1);
        BleAir.on();
        BluetoothDevice d = BleAir.peripheral("AA:BB:CC:DD:EE:04", "MsgRouter-M1", service,
                app.getString(R.string.characteristic_notify_uuid), app.getString(R.string.characteristic_write_uuid),
                router::receive);
        BleScanConnectActivity a = Robolectric.buildActivity(BleScanConnectActivity.class,
                new Intent(app, BleScanConnectActivity.class)).setup().get();

        Intent next = scanAndLogIn(a, d, service, "h3c@123");
        assertEquals(BleMsgConfigInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(router.requests().get(1).contains("admin\\nh3c@123"));

        BleMsgConfigInfoActivity info = Robolectric.buildActivity(BleMsgConfigInfoActivity.class, next).setup().get();
        AppDriver.waitUntil(() -> AppDriver.texts(info).contains(app.getString(R.string.ble_msg_work_model)), 15000);
        assertTrue(AppDriver.tap(info, "id:config_update"));
        Intent edit = AppDriver.nextStarted();
        BleMsgConfigureActivity c = Robolectric.buildActivity(BleMsgConfigureActivity.class, edit).setup().get();
        assertTrue(AppDriver.tap(c, "id:bridge_mode"));
        AppDriver.waitUntil(() -> AppDriver.texts(c).contains(app.getString(R.string.reboot_device_or_not)), 5000);
        assertTrue(AppDriver.tap(c, "text:" + app.getString(R.string.oasis_app_sure)));
        AppDriver.waitUntil(c::isFinishing, 15000);
        shadowOf(info).receiveResult(edit, shadowOf(c).getResultCode(), null);
        shadowOf(a).receiveResult(next, shadowOf(info).getResultCode(), null);
        // back on the scan list, which takes the link's callbacks again as it starts
        a.onStop();
        a.onStart();
        assertTrue(router.factoryDefault);
        logIn(a, d, service, "h3c@123");
        assertEquals(BleMsgConfigInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    private static String other() {
        return RuntimeEnvironment.getApplication().getString(R.string.other_service_uuid);
    }

    /** A console device on the "other" service; the radio answers each written packet with the console's text. */
    private static BluetoothDevice console(String mac, String name, BleConsoleDevice console) {
        BleAir.on();
        return BleAir.console(mac, name, console);
    }

    /** Scans, picks the one device found, gives the admin password the app asks for; the next screen's intent. */
    private static Intent scanAndLogIn(BleScanConnectActivity a, BluetoothDevice d, String service, String password) {
        logIn(a, d, service, password);
        return next();
    }

    private static void logIn(BleScanConnectActivity a, BluetoothDevice d, String service, String password) {
        assertTrue(AppDriver.tap(a, "id:scan_layout"));
        BleAir.advertise(d, service);
        BleAir.advertise(d, service);
        AppDriver.settle(100);
        ListView list = a.findViewById(R.id.bluetooth_device_list);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        AppDriver.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txt_edit) != null;
        }, 15000);
        assertTrue(AppDriver.type(a, "id:txt_edit", password));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted()) != null, 40000);
        return next[0];
    }
}
