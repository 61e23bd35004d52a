package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J81: on the router screen reached over the BLE console, "save configuration" saves it and
 * reports the startup file the device will use.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRouterJobTest {

    @Test
    public void saveConfigurationReportsTheStartupFile() throws Exception {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        BleConsoleDevice console = new BleConsoleDevice("Router", "210235A1ABC1234567", "h3c@123");
        // the scan screen logged in before it opened this one
        console.receive("\nadmin\nh3c@123\n".getBytes());
        BluetoothDevice d = BleAir.peripheral("AA:BB:CC:DD:EE:02", "H3C-ER", service,
                app.getString(R.string.safe_characteristic_notify_uuid),
                app.getString(R.string.safe_characteristic_write_uuid), packet -> {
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
        Intent intent = new Intent(app, BleRouterActivity.class).putExtra("device", bean);
        BleRouterActivity a = Robolectric.buildActivity(BleRouterActivity.class, intent).setup().get();
        // the connection the scan screen holds, made again for this screen
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        String connected = a.getString(R.string.base_ble_dialog_connect_device_success);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(connected), 10000);

        android.widget.ListView list = a.findViewById(R.id.config_description_list);
        list.performItemClick(null, 4, 4);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        String saved = a.getString(R.string.msg_config_save_to) + "flash:/startup.cfg";
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(saved), 20000);
        assertEquals("flash:/startup.cfg", console.startupFile);
    }
}
