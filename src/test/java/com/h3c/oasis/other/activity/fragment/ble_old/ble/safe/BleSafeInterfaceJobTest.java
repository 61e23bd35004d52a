package com.h3c.oasis.other.activity.fragment.ble_old.ble.safe;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.manager.MyBleManager;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SafeInterfaceBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the security-device screen reached over the BLE console, choosing a GE interface shows
 * the configuration the device holds for it; a static address given to an interface is set on the
 * device and shown, then PPPoE on it, which the device keeps and shows when read back; a device
 * that lists no GE interface gets a notice that offers to read again;
 * the config screen refuses a gateway that is no address before it sends anything.
 */
@RunWith(RobolectricTestRunner.class)
public class BleSafeInterfaceJobTest {

    @After
    public void tearDown() {
        // the screens share one BLE manager (a static) bound to the test's main looper
        MyBleManager.clearInstance();
        afterWrite = null;
    }


    @Test
    public void choosingAnInterfaceShowsItsStaticAddressConfiguration() throws Exception {
        BleConsoleDevice console = new BleConsoleDevice("Firewall", "210235A1ABC1234567", "h3c@123");
        console.interfaces.put("GE1/0/0", new ArrayList<>());
        console.interfaces.put("GE1/0/1", new ArrayList<>(Arrays.asList("port link-mode route",
                "ip address 192.168.10.2 255.255.255.0")));
        console.config.add("dns server 114.114.114.114");
        console.config.add("ip route-static 0.0.0.0 0 192.168.10.1");
        BleSafeInterfaceActivity a = open(console);

        assertTrue(AppDriver.tap(a, "id:interface_name"));
        AppDriver.waitUntil(() -> a.interfacePopup.isShowing(), 20000);
        ListView list = a.interfacePopup.getContentView().findViewById(R.id.interface_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        a.interfacePopup.getContentView().findViewById(R.id.sure).performClick();

        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("114.114.114.114"), 30000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.contains("GE1/0/1"));
        assertTrue(texts.contains(a.getString(R.string.ble_msg_network_type_static_ip)));
        assertTrue(texts.contains("192.168.10.2"));
        assertTrue(texts.contains("255.255.255.0"));
        assertTrue(texts.contains("192.168.10.1"));
    }

    @Test
    public void aStaticAddressGivenToAnInterfaceIsSetOnTheDeviceAndShown() throws Exception {
        BleConsoleDevice console = new BleConsoleDevice("Firewall", "210235A1ABC1234567", "h3c@123");
        console.interfaces.put("GE1/0/0", new ArrayList<>());
        BleSafeInterfaceActivity a = open(console);
        assertTrue(AppDriver.tap(a, "id:interface_name"));
        AppDriver.waitUntil(() -> a.interfacePopup.isShowing(), 20000);
        ((ListView) a.interfacePopup.getContentView().findViewById(R.id.interface_list)).performItemClick(null, 0, 0);
        a.interfacePopup.getContentView().findViewById(R.id.sure).performClick();
        String none = a.getString(R.string.no_config);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(none), 30000);

        assertTrue(AppDriver.tap(a, "id:config_update"));
        Intent edit = AppDriver.nextStarted();
        BleSafeConfigActivity c = Robolectric.buildActivity(BleSafeConfigActivity.class, edit).setup().get();
        assertTrue(AppDriver.tap(c, "id:static_title_layout"));
        AppDriver.type(c, "id:ip_address", "10.1.1.2");
        AppDriver.type(c, "id:mask", "255.255.255.0");
        AppDriver.type(c, "id:gateway", "10.1.1.1");
        AppDriver.type(c, "id:dns", "8.8.8.8");
        assertTrue(AppDriver.tap(c, "id:config_update"));
        AppDriver.waitUntil(c::isFinishing, 60000);
        // the result goes back to the interface screen, which started the config screen for it
        shadowOf(a).receiveResult(edit, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());

        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("10.1.1.2"), 10000);
        assertTrue(AppDriver.texts(a).contains("8.8.8.8"));
        assertEquals(Arrays.asList("port link-mode route", "ip address 10.1.1.2 255.255.255.0"),
                console.interfaces.get("GE1/0/0"));
        assertTrue(console.config.contains("ip route-static 0.0.0.0 0 10.1.1.1"));
        assertTrue(console.config.contains("dns server 8.8.8.8"));

        assertTrue(AppDriver.tap(a, "id:config_update"));
        Intent dial = AppDriver.nextStarted();
        BleSafeConfigActivity p = Robolectric.buildActivity(BleSafeConfigActivity.class, dial).setup().get();
        assertTrue(AppDriver.tap(p, "id:pppoe_title_layout"));
        AppDriver.type(p, "id:pppoe_accout", "user01");
        AppDriver.type(p, "id:pppoe_password", "Dial-pass1");
        assertTrue(AppDriver.tap(p, "id:config_update"));
        AppDriver.waitUntil(p::isFinishing, 90000);
        shadowOf(a).receiveResult(dial, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // back on the interface screen, which takes the link's callbacks again as it starts
        a.onStop();
        a.onStart();
        assertTrue(console.interfaces.get("GE1/0/0").contains("pppoe-client dial-bundle-number 0"));
        assertTrue(console.interfaces.get("Dialer0").contains("ppp pap local-user user01 password simple Dial-pass1"));
        // the refresh icon reads the interface back from the device
        assertTrue(AppDriver.tap(a, "id:image_operate"));
        String reading = a.getString(R.string.activity_ble_safe_interface_loading_get_interface_config);
        AppDriver.waitUntil(() -> console.lines().contains("dis dns server") && !AppDriver.texts(a).contains(reading), 30000);
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.ble_msg_network_type_pppoe)));
        assertTrue(AppDriver.texts(a).contains("user01"));
    }

    @Test
    public void aDeviceWithoutGeInterfacesOffersToReadAgain() throws Exception {
        BleSafeInterfaceActivity a = open(new BleConsoleDevice("Firewall", "210235A1ABC1234567", "h3c@123"));

        assertTrue(AppDriver.tap(a, "id:interface_name"));
        String failed = a.getString(R.string.get_device_interface_timeout);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(failed), 20000);
        assertFalse(a.interfacePopup.isShowing());
        assertEquals(0, a.interfaceAdapter.getCount());
    }

    @Test
    public void aGatewayThatIsNoAddressIsRefusedBeforeAnythingIsSent() throws Exception {
        BleConsoleDevice console = new BleConsoleDevice("Firewall", "210235A1ABC1234567", "h3c@123");
        BleSafeInterfaceActivity a = open(console);
        int sent = console.lines().size();
        // the interface screen hands the chosen interface to the config screen
        SafeInterfaceBean chosen = new SafeInterfaceBean();
        chosen.setInterfaceName("GE1/0/1");
        chosen.setConfigType(3);
        Intent intent = new Intent(a, BleSafeConfigActivity.class).putExtra("interface", chosen)
                .putExtra("device", a.device);
        BleSafeConfigActivity c = Robolectric.buildActivity(BleSafeConfigActivity.class, intent).setup().get();

        AppDriver.type(c, "id:ip_address", "10.1.1.2");
        AppDriver.type(c, "id:mask", "255.255.255.0");
        AppDriver.type(c, "id:gateway", "10.1.1");
        AppDriver.type(c, "id:dns", "8.8.8.8");
        assertTrue(AppDriver.tap(c, "id:config_update"));
        String refused = c.getString(R.string.msg_gateway_illegal);
        AppDriver.waitUntil(() -> refused.equals(LastToast.text()), 5000);
        AppDriver.settle(1500);
        assertEquals(sent, console.lines().size());
        assertFalse(c.isFinishing());
    }

    @Test
    public void aReplyStillComingInWhenMoreBytesGoOutReachesTheScreen() throws Exception {
        BleConsoleDevice console = new BleConsoleDevice("Firewall", "210235A1ABC1234567", "h3c@123");
        console.interfaces.put("GE1/0/0", new ArrayList<>());
        BleSafeInterfaceActivity a = open(console);
        long reads = console.lines().stream().filter(l -> "display interface brief".equals(l.trim())).count();
        // as the device answers the interface list's first step, whose reply is complete only after
        // 500 ms without data, one more byte goes out (the user types on) with no answer of its own
        afterWrite = packet -> {
            if (new String(packet).contains("sys")) {
                afterWrite = null;
                new Thread(() -> a.bleManager.sendBytes(" ".getBytes())).start();
            }
        };
        a.sendCommand(1, "\nreturn\nsys\n", 1, "");

        // the reply reached the screen, which went on to read the interface list
        AppDriver.waitUntil(() -> console.lines().stream().filter(l -> "display interface brief".equals(l.trim())).count() > reads, 15000);
    }

    /** Runs after the device has answered a written packet, when set. */
    static volatile java.util.function.Consumer<byte[]> afterWrite;

    /** Opens the screen on a device the scan screen has logged in to, and connects to it. */
    static BleSafeInterfaceActivity open(BleConsoleDevice console) {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        console.receive("\nadmin\nh3c@123\n".getBytes());
        BluetoothDevice d = BleAir.peripheral("AA:BB:CC:DD:EE:04", "H3C-F1000", service,
                app.getString(R.string.safe_characteristic_notify_uuid),
                app.getString(R.string.safe_characteristic_write_uuid), packet -> {
                    radioDelay();
                    String out = console.receive(packet);
                    List<byte[]> packets = new ArrayList<>();
                    if (!out.isEmpty()) {
                        packets.add(out.getBytes());
                    }
                    if (afterWrite != null) {
                        afterWrite.accept(packet);
                    }
                    return packets;
                });
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        bean.setUuid(service);
        Intent intent = new Intent(app, BleSafeInterfaceActivity.class).putExtra("device", bean);
        BleSafeInterfaceActivity a = Robolectric.buildActivity(BleSafeInterfaceActivity.class, intent).setup().get();
        // the connection the scan screen holds, made again for this screen
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        String connected = a.getString(R.string.base_ble_dialog_connect_device_success);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(connected), 10000);
        // the interface list read the screen starts as it opens is over (or was dropped before the link was up)
        AppDriver.waitUntil(() -> a.commandType == -1, 20000);
        return a;
    }

    /** A radio answers a few milliseconds after the write, never at once. */
    static void radioDelay() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
