package com.h3c.oasis.other.activity.fragment.ble_old.ble;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterActivity;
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

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceRoutes;
import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J80: scan for a console device over BLE, log in to its console, read its serial number. */
@RunWith(RobolectricTestRunner.class)
public class BleScanConnectJobTest {
    private CloudServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void scanLoginAndSerialLeadToTheRouterScreen() throws Exception {
        server = CloudStandIn.start();
        DeviceRoutes.addBom(server.store(), "0235A1AB", "Router");
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        BleConsoleDevice console = new BleConsoleDevice("H3C", "210235A1ABC1234567", "h3c@123");
        BluetoothDevice d = BleAir.peripheral("AA:BB:CC:DD:EE:01", "H3C-ER", service,
                app.getString(R.string.safe_characteristic_notify_uuid),
                app.getString(R.string.safe_characteristic_write_uuid), packet -> {
                    String out = console.receive(packet);
                    List<byte[]> packets = new ArrayList<>();
                    if (!out.isEmpty()) {
                        packets.add(out.getBytes());
                    }
                    return packets;
                });

        BleScanConnectActivity a = Robolectric.buildActivity(BleScanConnectActivity.class,
                new Intent(app, BleScanConnectActivity.class)).setup().get();
        assertTrue(AppDriver.tap(a, "id:scan_layout"));
        BleAir.advertise(d, service);
        BleAir.advertise(d, service);
        AppDriver.settle(100);
        ListView list = a.findViewById(R.id.bluetooth_device_list);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        // the console asks for a login: the app asks the user for the admin password
        AppDriver.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txt_edit) != null;
        }, 15000);
        assertTrue(AppDriver.type(a, "id:txt_edit", "h3c@123"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));

        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted()) != null, 40000);
        assertEquals(BleRouterActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(console.lines().contains("user-inter aux 0"));
    }
}
