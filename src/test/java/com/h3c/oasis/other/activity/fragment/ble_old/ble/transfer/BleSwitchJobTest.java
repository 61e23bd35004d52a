package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.manager.MyBleManager;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchGeBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.BleAir;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.device.BleConsoleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On the switch screen reached over the BLE console, "restore factory settings" answers the
 * device's two [Y/N] questions (restore, then forced reboot) and leaves once the device reboots;
 * the VLAN page lists the VLANs the switch holds and adds one that the switch then holds; a VLAN's
 * page reads the ports that carry it, tagged or not, and takes one out.
 */
@RunWith(RobolectricTestRunner.class)
public class BleSwitchJobTest {

    @After
    public void tearDown() {
        // the screens share one BLE manager (a static) bound to the test's main looper
        MyBleManager.clearInstance();
    }

    @Test
    public void factoryRestoreRebootsTheDeviceAndLeaves() throws Exception {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        BleConsoleDevice console = new BleConsoleDevice("Switch", "210235A1ABC1234567", "h3c@123");
        // the scan screen logged in and left the console in the line view before it opened this one
        console.receive("\nadmin\nh3c@123\nsys\nuser-inter aux 0\nscreen-length 0\n".getBytes());
        BluetoothDevice d = BleAir.console("AA:BB:CC:DD:EE:03", "H3C-S5", console);
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        bean.setUuid(service);
        Intent intent = new Intent(app, BleSwitchActivity.class).putExtra("device", bean);
        BleSwitchActivity a = Robolectric.buildActivity(BleSwitchActivity.class, intent).setup().get();
        // the connection the scan screen holds, made again for this screen
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        String connected = a.getString(R.string.base_ble_dialog_connect_device_success);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(connected), 10000);

        android.widget.ListView list = a.findViewById(R.id.config_description_list);
        list.performItemClick(null, 4, 4);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        AppDriver.waitUntil(a::isFinishing, 30000);
        assertTrue(console.factoryRestored);
        assertTrue(console.rebooting);
    }

    @Test
    public void theVlanPageListsTheSwitchsVlansAndAddsOne() throws Exception {
        BleConsoleDevice console = new BleConsoleDevice("Switch", "210235A1ABC1234567", "h3c@123");
        BleSwitchVlanActivity a = vlanPage(console);

        assertTrue(AppDriver.tap(a, "id:image_operate"));
        assertTrue(AppDriver.type(a, "id:txt_edit", "20"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        AppDriver.waitUntil(() -> a.vlanList.size() == 3, 30000);
        assertEquals(java.util.Arrays.asList(1, 10, 20), a.vlanList);
        assertTrue(console.vlans.contains(20));
        assertTrue(console.interfaces.containsKey("Vlan20"));
    }

    @Test
    public void aVlansPortsAreReadAndOneIsTakenOut() throws Exception {
        BleConsoleDevice console = new BleConsoleDevice("Switch", "210235A1ABC1234567", "h3c@123");
        console.interfaces.put("GE1/0/1", new ArrayList<>(List.of("port access vlan 10")));
        console.interfaces.put("GE1/0/2", new ArrayList<>(List.of("port link-type trunk", "port trunk permit vlan 1 10")));
        console.interfaces.put("GE1/0/3", new ArrayList<>());
        BleSwitchVlanActivity list = vlanPage(console);
        assertTrue(AppDriver.tap(list, "text:VLAN10"));
        BleSwitchVlanConfigActivity a = Robolectric.buildActivity(BleSwitchVlanConfigActivity.class,
                AppDriver.nextStarted()).setup().get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("GigabitEthernet1/0/2"), 30000);
        // the tagged port, then the untagged one
        assertEquals(List.of("GigabitEthernet1/0/2", "GigabitEthernet1/0/1"),
                a.vlanConfig.getInterfaces().stream().map(SwitchGeBean::getName).collect(Collectors.toList()));

        // the trunk port stops carrying the VLAN
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.ble_ge_config_tab)));
        assertTrue(AppDriver.tap(a, "text:Delete"));
        AppDriver.waitUntil(() -> a.vlanConfig.getInterfaces().size() == 1, 30000);
        assertEquals(List.of("port link-type trunk", "port trunk permit vlan 1"), console.interfaces.get("GE1/0/2"));
    }

    /** The VLAN page of the switch over its console (logged in by the scan screen), once it lists the VLANs 1 and 10. */
    private static BleSwitchVlanActivity vlanPage(BleConsoleDevice console) {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        console.vlans.add(10);
        console.receive("\nadmin\nh3c@123\nsys\nuser-inter aux 0\nscreen-length 0\n".getBytes());
        BluetoothDevice d = BleAir.console("AA:BB:CC:DD:EE:03", "H3C-S5", console);
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(d);
        bean.setUuid(service);
        BleSwitchVlanActivity a = Robolectric.buildActivity(BleSwitchVlanActivity.class,
                new Intent(app, BleSwitchVlanActivity.class).putExtra("device", bean)).setup().get();
        // the connection the scan screen holds, made again for this screen; its notice reads the VLANs again
        new Thread(() -> a.bleManager.connect2(a, d)).start();
        String connected = a.getString(R.string.base_ble_dialog_connect_device_success);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(connected), 10000);
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        AppDriver.waitUntil(() -> a.vlanList.size() == 2, 30000);
        assertEquals(java.util.Arrays.asList(1, 10), a.vlanList);
        return a;
    }
}
