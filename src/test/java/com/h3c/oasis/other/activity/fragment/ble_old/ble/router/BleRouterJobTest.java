/*
 * Drives the router's screens under Robolectric against a simulated console device, then checks
 * what the stub holds after each flow. Each test builds a BleConsoleDevice; router() feeds it the
 * login lines and wraps it as a BluetoothDevice, and bean() packs that device with the service
 * UUID for the "device" extra. The screen is built from that intent, connect2 runs on a separate
 * thread, and AppDriver.waitUntil polls the shown texts until the expected reply appears. Screens
 * that a tap starts are built by hand from AppDriver.nextStarted(), and their results are handed
 * back with shadowOf(...).receiveResult.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.manager.MyBleManager;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the router screen reached over the BLE console, "save configuration" saves it and
 * reports the startup file the device will use; the interfaces page lists the router's interfaces
 * (the console's GE names) and shows the first one's static address, gateway and DNS; changed
 * interface settings (address, NAT) are saved on the router and read back; the admin password is
 * changed on the router.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRouterJobTest {

    @After
    public void tearDown() {
        // the screens share one BLE manager (a static) bound to the test's main looper
        MyBleManager.clearInstance();
    }

    /**
     * Selects the fifth configuration entry, confirms, then waits up to 20 s for the save message;
     * the stub's startupFile must then hold the same path.
     */
    @Test
    public void saveConfigurationReportsTheStartupFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        BleConsoleDevice console = new BleConsoleDevice("Router", "210235A1ABC1234567", "h3c@123");
        BluetoothDevice d = router(console);
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        bean.setUuid(service);
        Intent intent = new Intent(app, BleRouterActivity.class).putExtra("device", bean);
        BleRouterActivity a = Robolectric.buildActivity(BleRouterActivity.class, intent).setup().get();
        // the connection the scan screen holds, made again for this screen
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        String connected = a.getString(R.string.base_ble_dialog_connect_device_success);
        // The taps below need the link up, so the test waits up to 10 s for the connect-success
        // text first.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(connected), 10000);

        android.widget.ListView list = a.findViewById(R.id.config_description_list);
        // Position 4 with id 4 picks the fifth row; no row view is passed.
        list.performItemClick(null, 4, 4);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        // The expected text is the prefix string joined directly to the path, so
        // "flash:/startup.cfg" must follow it with no separator.
        String saved = a.getString(R.string.msg_config_save_to) + "flash:/startup.cfg";
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(saved), 20000);
        assertEquals("flash:/startup.cfg", console.startupFile);
    }

    @Test
    public void theInterfacesPageListsTheInterfacesAndShowsTheFirstOnesAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleConsoleDevice console = new BleConsoleDevice("Router", "210235A1ABC1234567", "h3c@123");
        // The lines sit in a mutable ArrayList because a saved change rewrites an interface's
        // lines, as the third test checks.
        console.interfaces.put("GE0/0", new ArrayList<>(java.util.Arrays.asList("port link-mode route",
                "ip address 192.0.2.2 255.255.255.0")));
        console.interfaces.put("XGE0/1", new ArrayList<>());
        console.config.add("ip route-static 0.0.0.0 0 GigabitEthernet0/0 192.0.2.1");
        console.config.add("dns server 198.51.100.53");
        BluetoothDevice d = router(console);
        BleDeviceBean bean = bean(d);
        BleRouterInterfaceActivity a = Robolectric.buildActivity(BleRouterInterfaceActivity.class,
                new Intent(app, BleRouterInterfaceActivity.class).putExtra("device", bean)).setup().get();
        new Thread(() -> a.bleManager.connect2(a, d)).start();

        // The DNS address is the signal that all reads are shown, so the wait allows 40 s for
        // interfaces, route and DNS in turn.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("198.51.100.53"), 40000);
        // The names are the console's short forms, in the order the stub was given them.
        assertEquals(java.util.Arrays.asList("GE0/0", "XGE0/1"), a.interfaceNames);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.contains(a.getString(R.string.ble_msg_network_type_static_ip)));
        assertTrue(texts.contains("192.0.2.2"));
        assertTrue(texts.contains("255.255.255.0"));
        assertTrue(texts.contains("192.0.2.1"));
    }

    @Test
    public void changedInterfaceSettingsAreSavedOnTheRouterAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleConsoleDevice console = new BleConsoleDevice("Router", "210235A1ABC1234567", "h3c@123");
        // The description line is here to show that saving replaces it: afterwards the lines hold
        // "description Single_Line1" instead of "Uplink".
        console.interfaces.put("GE0/0", new ArrayList<>(java.util.Arrays.asList("port link-mode route",
                "description Uplink", "ip address 192.0.2.2 255.255.255.0")));
        console.config.add("ip route-static 0.0.0.0 0 GigabitEthernet0/0 192.0.2.1");
        console.config.add("dns server 198.51.100.53");
        BluetoothDevice d = router(console);
        BleDeviceBean bean = bean(d);
        ActivityController<BleRouterInterfaceActivity> page = Robolectric.buildActivity(BleRouterInterfaceActivity.class,
                new Intent(app, BleRouterInterfaceActivity.class).putExtra("device", bean)).setup();
        BleRouterInterfaceActivity a = page.get();
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("198.51.100.53"), 40000);

        // change settings: a new address and NAT on, then save
        assertTrue(AppDriver.tap(a, "id:config_update"));
        // Robolectric records the started intent without launching it, so the edit screen is built
        // from this intent.
        Intent next = AppDriver.nextStarted();
        // The interfaces page is paused and stopped while the edit screen is in front, as it would
        // be on a device.
        page.pause().stop();
        ActivityController<BleRouterWlanActivity> edit = Robolectric.buildActivity(BleRouterWlanActivity.class, next).setup();
        BleRouterWlanActivity w = edit.get();
        // The edit screen makes its own connection on a background thread, like the first page
        // did.
        new Thread(() -> w.bleManager.connect2(w, d)).start();
        AppDriver.waitUntil(() -> AppDriver.texts(w).contains(w.getString(R.string.base_ble_dialog_connect_device_success)), 10000);
        AppDriver.type(w, "id:ip_address", "192.0.2.9");
        assertTrue(AppDriver.tap(w, "id:nat_switch"));
        assertTrue(AppDriver.tap(w, "id:config_update"));
        AppDriver.waitUntil(() -> AppDriver.texts(w).contains(w.getString(R.string.msg_config_success)), 40000);
        // Expected order: the kept routed-port line, the replaced description, the new address
        // with the old mask, then the NAT line added by the switch tap.
        assertEquals(java.util.Arrays.asList("port link-mode route", "description Single_Line1",
                "ip address 192.0.2.9 255.255.255.0", "nat outbound"), console.interfaces.get("GE0/0"));

        // back on the interfaces page, which reads the interface from the router again
        w.finish();
        // The DNS read command serves as the marker that the page has read the interface again.
        String last = "dis cur | in \"dns serv\"";
        // Counting the marker's sends so far lets the wait below require a fresh read rather than
        // match an old one.
        int reads = java.util.Collections.frequency(console.lines(), last);
        edit.pause().stop().destroy();
        page.restart().resume();
        // The edit screen's result is delivered by hand to the page that started it, using the
        // same intent.
        shadowOf(a).receiveResult(next, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        String gateway = a.getString(R.string.gateway_address);
        AppDriver.waitUntil(() -> java.util.Collections.frequency(console.lines(), last) > reads
                && AppDriver.texts(a).contains("192.0.2.9") && AppDriver.texts(a).contains(gateway), 40000);
        // NAT switched on in the edit screen must survive the read-back into the page's selected
        // interface.
        assertTrue(a.selectedInterface.isNatState());
    }

    @Test
    public void theAdminPasswordIsChangedOnTheRouter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleConsoleDevice console = new BleConsoleDevice("Router", "210235A1ABC1234567", "h3c@123");
        BluetoothDevice d = router(console);
        BleDeviceBean bean = bean(d);
        BleRouterAdminSettingActivity a = Robolectric.buildActivity(BleRouterAdminSettingActivity.class,
                new Intent(app, BleRouterAdminSettingActivity.class).putExtra("device", bean)).setup().get();
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.base_ble_dialog_connect_device_success)), 10000);
        AppDriver.type(a, "id:password", "Newpass9");
        assertTrue(AppDriver.tap(a, "id:config_update"));
        // After the success text appears, the stub's stored password must equal the typed one.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.msg_config_update_psw_success)), 20000);
        assertEquals("Newpass9", console.password);
    }

    /** A router on the BLE "other" service, logged in and left in the line view, as the scan screen leaves it. */
    private static BluetoothDevice router(BleConsoleDevice console) {
        BleAir.on();
        // The password line matches the third constructor argument; a different one would leave
        // the console not logged in.
        console.receive("\nadmin\nh3c@123\nsys\nuser-inter aux 0\nscreen-length 0\n".getBytes());
        return BleAir.console("AA:BB:CC:DD:EE:02", "H3C-ER", console);
    }

    /** The scanned device that the scan screen hands to the router's pages. */
    private static BleDeviceBean bean(BluetoothDevice d) {
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        // Same other-service UUID as the first test, so every router page is reached the same way.
        bean.setUuid(RuntimeEnvironment.getApplication().getString(R.string.other_service_uuid));
        return bean;
    }
}
