package com.h3c.oasis.other.activity.fragment.ble_old.ble.assist;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.manager.MyBleManager;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.AssistRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;
import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Remote assist opens a session with the cloud's relay for the device found over BLE, runs
 * the cloud's CLI command on the device's console and hands the output back; a device that no
 * shop holds gets no session.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAssistJobTest {
    private static final String SN = "210235A1ABC1234567";
    private CloudServer server;
    private BleConsoleDevice console;

    @Before
    public void setUp() throws Exception {
        server = CloudStandIn.start();
        server.store().register("ra_owner", "Ra-pass1111", "13800000085");
        CloudLogin.login("ra_owner", "Ra-pass1111");
        console = new BleConsoleDevice("Router", SN, "h3c@123");
    }

    @After
    public void tearDown() {
        // the screens share one BLE manager (a static) bound to the test's main looper
        MyBleManager.clearInstance();
        server.stop();
    }

    @Test
    public void theCloudsCommandRunsOnTheDeviceAndItsOutputGoesBack() throws Exception {
        JsonObject shop = ShopRoutes.addShop(server.store(), server.store().account("ra_owner"), "Shop 85");
        ShopDeviceRoutes.addDevice(server.store(), shop, SN, "Gate", "ER3200", "router", false);
        RemoteAssistActivity a = open();
        String connected = a.getString(R.string.activity_ble_remote_assist_connect_success);
        TextView state = a.findViewById(R.id.connect_state_messge);
        AppDriver.waitUntil(() -> connected.contentEquals(state.getText()), 20000);

        AssistRoutes.command(server.store(), SN, "save");
        List<JsonObject> replies = server.store().table(AssistRoutes.REPLIES);
        AppDriver.waitUntil(() -> !replies.isEmpty(), 30000);
        JsonObject reply = replies.get(0);
        assertEquals("success", reply.get("msgCfgReturn").getAsString());
        assertTrue(reply.get("echoInfo").getAsString().contains("Saved the current configuration"));
        assertEquals("flash:/startup.cfg", console.startupFile);
        assertEquals("1", ((TextView) a.findViewById(R.id.message_count)).getText().toString());
    }

    @Test
    public void aDeviceNoShopHoldsGetsNoSession() throws Exception {
        RemoteAssistActivity a = open();
        String notRegistered = a.getString(R.string.activity_ble_remote_assist_device_not_register_please_add);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(notRegistered), 20000);
        assertEquals(3, a.webSocketManager.getState());
    }

    /** Opens the screen the scan screen opens for remote assist, on a console it has logged in to. */
    private RemoteAssistActivity open() {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        // logged in and left in the line view, as the scan screen leaves the console
        console.receive("\nadmin\nh3c@123\nsys\nuser-inter aux 0\nscreen-length 0\n".getBytes());
        BluetoothDevice d = BleAir.peripheral("AA:BB:CC:DD:EE:05", "H3C-ER", service,
                app.getString(R.string.safe_characteristic_notify_uuid),
                app.getString(R.string.safe_characteristic_write_uuid), packet -> {
                    radioDelay();
                    String out = console.receive(packet);
                    List<byte[]> packets = new ArrayList<>();
                    if (!out.isEmpty()) {
                        packets.add(out.getBytes());
                    }
                    return packets;
                });
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        bean.setUuid(service);
        Intent intent = new Intent(app, RemoteAssistActivity.class).putExtra("device", bean).putExtra("device_sn", SN);
        RemoteAssistActivity a = Robolectric.buildActivity(RemoteAssistActivity.class, intent).setup().get();
        // the connection the scan screen holds, made again for this screen
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        String ble = a.getString(R.string.base_ble_dialog_connect_device_success);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(ble), 10000);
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
