package com.h3c.oasis.testing;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.h3c.oasis.other.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import stubs.device.BleConsoleDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth LE air for the BLE screens, played through Robolectric's shadows: the adapter is
 * on, a peripheral advertises one service and, once the app connects, offers it with a notify and
 * a write characteristic; every written packet goes to the device's answer function and each
 * packet of its answer comes back as a notification.
 */
public final class BleAir {

    private BleAir() {
    }

    /** Turns Bluetooth and location on and grants the permissions a scan and a connection need. */
    public static void on() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        WifiAir.location(true);
    }

    /** A device named name at mac advertising serviceUuid; its GATT answers through device. */
    public static BluetoothDevice peripheral(String mac, String name, String serviceUuid, String notifyUuid,
                                             String writeUuid, Function<byte[], List<byte[]>> device) {
        return peripheral(mac, name, serviceUuid, notifyUuid, writeUuid, device, () -> { });
    }

    /** The same, telling the device (hangUp) when the app closes the link. */
    public static BluetoothDevice peripheral(String mac, String name, String serviceUuid, String notifyUuid,
                                             String writeUuid, Function<byte[], List<byte[]>> device, Runnable hangUp) {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(d).setGattConnectionInterceptor(gatt -> serve(gatt, serviceUuid, notifyUuid, writeUuid, device, hangUp));
        return d;
    }

    /** A console device named name at mac on the BLE "other" service; the console answers each written packet. */
    public static BluetoothDevice console(String mac, String name, BleConsoleDevice console) {
        Context app = RuntimeEnvironment.getApplication();
        return peripheral(mac, name, app.getString(R.string.other_service_uuid),
                app.getString(R.string.safe_characteristic_notify_uuid), app.getString(R.string.safe_characteristic_write_uuid),
                packet -> {
                    String out = console.receive(packet);
                    return out.isEmpty() ? List.of() : List.of(out.getBytes());
                });
    }

    /** Delivers one advertisement of the device to every running LE scan. */
    public static void advertise(BluetoothDevice d, String serviceUuid) {
        UUID u = UUID.fromString(serviceUuid);
        ByteBuffer b = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 17).put((byte) 0x07).putLong(u.getLeastSignificantBits()).putLong(u.getMostSignificantBits());
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            cb.onLeScan(d, -50, Arrays.copyOf(b.array(), 31));
        }
    }

    private static void serve(BluetoothGatt gatt, String serviceUuid, String notifyUuid, String writeUuid,
                              Function<byte[], List<byte[]>> device, Runnable hangUp) {
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(serviceUuid),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(notifyUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString(writeUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = sg.getGattCallback();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) {
                    hangUp.run();
                }
                // a radio answers later on its own thread, never inside the connect call
                new Thread(() -> {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                    app.onConnectionStateChange(g, status, newState);
                }).start();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                List<byte[]> answer = device.apply(c.getValue().clone());
                for (byte[] packet : answer == null ? new ArrayList<byte[]>() : answer) {
                    notify.setValue(packet);
                    app.onCharacteristicChanged(g, notify);
                }
            }
        });
    }
}
