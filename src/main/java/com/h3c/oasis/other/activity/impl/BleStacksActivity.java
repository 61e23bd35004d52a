/*
 * Hosts the BLE screens. It owns the shared MyBleManager and forwards scan results, received data
 * and connection changes to whichever fragment is current; it also exposes the scan, connect and
 * send operations those fragments call. onCreate creates or reuses the static MyBleManager
 * instance and registers itself as its scan and connection callback; onDestroy unhooks both and
 * clears the static instance. Connect and send work runs on one single-thread executor, so
 * commands follow the connect call in submission order. A connection is usable only after
 * onScanServicesSuccess picks notify and write characteristics from the chosen device's service
 * UUID.
 */
package com.h3c.oasis.other.activity.impl;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.RecieveDataCallback;
import com.h3c.oasis.other.activity.fragment.ble_new.ReleaseResourcesCallback;
import com.h3c.oasis.other.activity.fragment.ble_new.ScanBleDeviceCallback;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.receiver.BleStateReceiver;
import com.h3c.oasis.other.activity.fragment.ble_old.receiver.ReleaseResourceReceiver;
import com.h3c.oasis.other.manager.MyBleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Desc ble通讯activity
 */
public class BleStacksActivity extends OtherStacksActivity implements MyBleManager.BleScanCallback, MyBleManager.ConnectStateCallback, ReleaseResourceReceiver.ReleaseResourceCallback, BleStateReceiver.BleAvailableCallback {

    public MyBleManager bleManager;
    /**
     * Filled through setServicesUUID and returned to the manager through getServicesUUID; entries
     * are never removed here, so repeated calls keep duplicates.
     */
    public ArrayList serviceUuids;
    public ReleaseResourceReceiver releaseResourceReceiver;
    public BleStateReceiver bleStateReceiver;

    public BleDeviceBean currConnectDevice;//当前要连接的蓝牙对象，若是已经连接表示当前连接的设备
    public ExecutorService mExecutorService;//线程池


    //ble message
    public String deviceSn;
    /**
     * Set when characteristics are ready; the next sendCommand clears it and waits 2500 ms before
     * writing, and later sends go out without delay.
     */
    public boolean connected;

    /**
     * Both break and close pass the status straight to the manager; what each code means is
     * decided inside MyBleManager.
     */
    public void breakBleConnect(int status) {
        bleManager.disconnect(status);
    }

    /**
     * 申请定位权限
     */
    public boolean checkBluetoothPermission() {
        // 检测是否有定位权限
        boolean success = false;
        // On Android 6.0 and later without coarse location, a request is started and false is
        // returned at once. The answer arrives later in onRequestPermissionsResult, so the caller
        // has to try again after the user grants it. On older versions this always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // The same code is matched in onRequestPermissionsResult to recognise this request.
            int REQUEST_CODE_CONTACT = 0x7f;
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION
            };
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
        } else {
            success = true;
        }
        return success;
    }

    public void clearBleDevice() {
        currConnectDevice = null;
        if (bleManager != null) {
            bleManager.closeConnection(102);
        }
    }

    public void closeBleConnect(int status) {
        bleManager.closeConnection(status);
    }

    /**
     * When Bluetooth is off, only the settings screen opens and the device is not remembered, so
     * the caller must connect again once it is on. Otherwise the device is stored first, because
     * onScanServicesSuccess reads its UUID, and the connect runs on the executor thread.
     */
    public void connectBleDevice(BleDeviceBean info) {
        if (!bleManager.isBluetoothEnabled()) {
            bleManager.openBluetoothSettings(this);
        } else {
            currConnectDevice = info;
            mExecutorService.execute(() -> bleManager.connect2(this, info.getDevice()));
        }
    }

    public void enableBle() {
        bleManager.openBluetoothSettings(this);
    }

    public boolean getConntectState() {
        return bleManager.isConnected();
    }

    public int getConntectStates() {
        return bleManager.connectState;
    }

    public BleDeviceBean getCurrConnectDevice() {
        return currConnectDevice;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    @Override
    public List<String> getServicesUUID() {
        return serviceUuids;
    }


    public boolean isBleEnble() {
        return bleManager.isBluetoothEnabled();
    }

    public boolean isBleScanning() {
        return bleManager.scanning;
    }

    /**
     * Returns true when either the GPS or the network provider is on. Otherwise it shows a dialog
     * that opens location settings through the given context and returns false, leaving the user
     * to retry.
     */
    public boolean isGpsEnable(final Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // 判断GPS是否正常启动
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 判断网络是否正常启动
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        ViewUtil.showNoticeDialog(this, getString(R.string.oasis_open_local_service), (v) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        });
        return false;
    }

    public boolean isOnScanningStatus() {
        return bleManager.scanning;
    }

    public boolean isSupportBle() {
        return bleManager.isAdapterAvailable();
    }

    @Override
    public void notifyDevicesChanged(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, String uuid) {
        // A result becomes a BleDeviceBean only while the current fragment listens for scans. A
        // result arriving while another fragment is current stops the scan, so leaving the scan
        // screen ends scanning on the next result.
        if (mCurrFragment instanceof ScanBleDeviceCallback) {
            BleDeviceBean deviceBean = new BleDeviceBean();
            deviceBean.setDevice(bluetoothDevice);
            deviceBean.setRssi(rssi);
            deviceBean.setUuid(uuid);
            ((ScanBleDeviceCallback) mCurrFragment).onScanBleDeviceChanged(deviceBean);
        } else {
            stopScanBleDevice();
        }
    }

    @Override
    public void notifyReceivedData(String text) {
        if (mCurrFragment instanceof RecieveDataCallback) {
            ((RecieveDataCallback) mCurrFragment).onRecieveData(text);
        }
    }

    @Override
    public void onBluetoothAvailable() {

    }

    @Override
    public void onBluetoothUnavailable() {
        if (mCurrFragment instanceof ReleaseResourcesCallback) {
            ((ReleaseResourcesCallback) mCurrFragment).onBleUnavailable();
        }
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Double-checked creation of the shared manager with this activity as context; onDestroy
        // nulls the static, so the next activity builds a fresh one.
        if (MyBleManager.instance == null) {
            synchronized (MyBleManager.class) {
                if (MyBleManager.instance == null) {
                    MyBleManager.instance = new MyBleManager(this);
                }
            }
        }
        bleManager = MyBleManager.instance;
        serviceUuids = new ArrayList();
        // A single thread, so connect and send tasks run strictly one after another in the order
        // queued.
        mExecutorService = Executors.newSingleThreadExecutor();

        super.onCreate(savedInstanceState);
        releaseResourceReceiver = new ReleaseResourceReceiver();
        releaseResourceReceiver.releaseResourceCallback = this;
        IntentFilter filter = new IntentFilter();
        // Screen-off, system-dialog close and the app's own broadcast all reach releaseResource,
        // which tells the current fragment the app went to the background.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.h3c.oasis.other.RUN_BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(releaseResourceReceiver, filter);

        bleManager.scanCallback = this;
        bleManager.connectStateCallback = this;
    }

    @Override
    public void onDestroy() {
        // 解绑receiver
        if (releaseResourceReceiver != null) {
            unregisterReceiver(releaseResourceReceiver);
            releaseResourceReceiver = null;
        }

        // Callbacks are cleared before clearBleDevice closes the connection, and the static
        // instance is dropped so the next onCreate creates a new manager.
        bleManager.scanCallback = null;
        bleManager.connectStateCallback = null;
        clearBleDevice();
        MyBleManager.instance = null;
        super.onDestroy();
        bleManager = null;
        mExecutorService.shutdownNow();
        mExecutorService = null;
    }

    @Override
    public void onDisconnect(int errorCode) {
        if (mCurrFragment instanceof RecieveDataCallback) {
            ((RecieveDataCallback) mCurrFragment).onConnectFailure(errorCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request from checkBluetoothPermission is handled; if it is still
        // denied, a dialog offers this app's details settings page, where it can be granted.
        if (requestCode == 0x7f) {
            //添加权限引导
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(this, getString(R.string.oasis_no_permission_position), getString(R.string.setting), (v) -> {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(localIntent);
                });
            }
        }
    }

    @Override
    public void onScanServicesSuccess(Handler mCurrentHandler) {
        String notifyUUID = null;
        String writeUUID = null;
        // The device's service UUID picks the characteristic pair: the message service gets the
        // plain notify/write UUIDs and the other service gets the safe pair. Any other UUID leaves
        // both null, and setupCharacteristics decides the result.
        if (currConnectDevice.getUuid().equals(getString(R.string.msg_service_uuid))) {
            notifyUUID = getString(R.string.characteristic_notify_uuid);
            writeUUID = getString(R.string.characteristic_write_uuid);
        } else if (currConnectDevice.getUuid().equals(getString(R.string.other_service_uuid))) {
            notifyUUID = getString(R.string.safe_characteristic_notify_uuid);
            writeUUID = getString(R.string.safe_characteristic_write_uuid);
        }
        // On success, connected makes the first sendCommand wait and packetMode is reset to 0; on
        // failure the fragment receives error code 2.
        if (bleManager.setupCharacteristics(currConnectDevice.getUuid(), notifyUUID, writeUUID)) {
            connected = true;
            bleManager.packetMode = 0;
            if (mCurrFragment instanceof RecieveDataCallback) {
                ((RecieveDataCallback) mCurrFragment).onConnectSuccess();
            }
        } else {
            if (mCurrFragment instanceof RecieveDataCallback) {
                ((RecieveDataCallback) mCurrFragment).onConnectFailure(2);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This receiver exists only between onStart and onStop, so adapter on/off changes are not
        // reported while the activity is stopped.
        bleStateReceiver = new BleStateReceiver();
        bleStateReceiver.bleAvailableCallback = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleStateReceiver, filter);
    }

    @Override
    public void onStop() {
        if (bleStateReceiver != null) {
            unregisterReceiver(bleStateReceiver);
            bleStateReceiver = null;
        }
        super.onStop();
    }

    @Override
    public void releaseResource() {
        if (mCurrFragment instanceof ReleaseResourcesCallback) {
            ((ReleaseResourcesCallback) mCurrFragment).onAppRunBackstage();
        }
    }

    public void scanUiNextUi() {

    }

    public void sendCommand(String msg) {
        // Queued behind any pending connect. Example: after a successful connect, sendCommand("a")
        // then sendCommand("b"): "a" clears connected and waits 2500 ms, and "b" is sent right
        // after it with no wait.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    connected = false;
                    //暂时添加延时
                    try {
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                MyBleManager manager = bleManager;
                if (manager != null) {
                    manager.sendText(msg);
                }
            }
        });
    }

    public void setCurrConnectDevice(BleDeviceBean connectedDevice) {
        currConnectDevice = connectedDevice;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setServicesUUID(String serviceUuid) {
        serviceUuids.add(serviceUuid);
    }

    /**
     * Returns false without scanning while permission is pending or location is off; an existing
     * connection is dropped before the scan starts.
     */
    public boolean startScanBleDevice() {
        if (!checkBluetoothPermission()) {
            return false;
        }
        if (!isGpsEnable(this)) {
            return false;
        }
        if (bleManager.isConnected()) {
            bleManager.disconnect(102);
        }
        bleManager.startScan();
        return true;
    }

    public void stopScanBleDevice() {
        bleManager.stopScan();
    }

    @Override
    public String getServiceUUID() {
        return null;
    }

    /**
     * Bytes are decoded with the platform default charset and go through the String path, so they
     * share its queue and one-time wait.
     */
    public void sendCommand(byte[] command) {
        String s = new String(command);
        sendCommand(s);
    }
}
