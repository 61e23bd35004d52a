package com.h3c.oasis.other.activity.fragment.ble_old.ble.msg;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.MsgDeviceConfigBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.BleMessageDevice;

import static org.junit.Assert.assertEquals;

/**
 * The message-mode screen reads the device's configuration with a framed GetDevCfg request;
 * a device still on its factory configuration goes straight to the configure screen with what
 * it reported, the chosen mode tab showing its white word on blue.
 */
@RunWith(RobolectricTestRunner.class)
public class BleMsgConfigJobTest {

    @Test
    public void factoryDefaultDeviceOpensTheConfigureScreen() throws Exception {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.msg_service_uuid);
        BleMessageDevice router = new BleMessageDevice("MiniRouter-7", 4, 1);
        BluetoothDevice d = BleAir.peripheral("AA:BB:CC:DD:EE:04", "H3C-Magic", service,
                app.getString(R.string.characteristic_notify_uuid),
                app.getString(R.string.characteristic_write_uuid), router::receive);
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        bean.setUuid(service);
        Intent intent = new Intent(app, BleMsgConfigInfoActivity.class).putExtra("device", bean);
        BleMsgConfigInfoActivity a = Robolectric.buildActivity(BleMsgConfigInfoActivity.class, intent).setup().get();
        // the connection the scan screen holds, made again for this screen
        new Thread(() -> a.bleManager.connect2(a, d)).start();

        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted()) != null, 15000);
        assertEquals(BleMsgConfigureActivity.class.getName(), next[0].getComponent().getClassName());
        MsgDeviceConfigBean cfg = next[0].getParcelableExtra("bean");
        assertEquals("MiniRouter-7", cfg.getDevName());
        assertEquals(4, cfg.getLanNum());
        assertEquals("{\"Cmd\":\"GetDevCfg\"}", router.requests().get(0));

        // the chosen mode tab shows its white word on blue, the other its blue word on white
        BleMsgConfigureActivity c = Robolectric.buildActivity(BleMsgConfigureActivity.class, next[0]).setup().get();
        TextView routerTab = c.findViewById(R.id.router_mode), bridgeTab = c.findViewById(R.id.bridge_mode);
        int blue = c.getColor(R.color.title_background);
        assertEquals(blue, ((ColorDrawable) routerTab.getBackground().getCurrent()).getColor());
        assertEquals(Color.WHITE, routerTab.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bridgeTab.getBackground().getCurrent()).getColor());
        bridgeTab.performClick();
        assertEquals(blue, ((ColorDrawable) bridgeTab.getBackground().getCurrent()).getColor());
        assertEquals(blue, routerTab.getCurrentTextColor());
    }
}
