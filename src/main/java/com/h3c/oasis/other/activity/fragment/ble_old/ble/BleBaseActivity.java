/*
 * Base screen for Bluetooth LE device pages: on create it takes the shared MyBleManager, creating
 * it once under a lock, and a single-thread executor for BLE tasks. onStart makes this screen the
 * manager's connection callback and registers a receiver for screen-off, close-system-dialogs and
 * a custom broadcast, whose callback releaseResource disconnects the device. When services are
 * found, onScanServicesSuccess picks the notify/write characteristic UUIDs from the device's
 * service UUID, then calls the subclass hook onDeviceReady. The timer field is shared with
 * subclasses for reply timeouts, and cancelTimer stops it on any received data, on disconnect, on
 * release and on destroy.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.BasePagerActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.receiver.ReleaseResourceReceiver;
import com.h3c.oasis.other.manager.MyBleManager;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BleBaseActivity extends BasePagerActivity implements MyBleManager.ConnectStateCallback,
        ReleaseResourceReceiver.ReleaseResourceCallback {

    /**
     * Must be set by the subclass before services are scanned, because onScanServicesSuccess reads
     * its UUID.
     */
    public BleDeviceBean device;
    public MyBleManager bleManager;
    public ReleaseResourceReceiver releaseReceiver;
    /**
     * Reply-timeout timer armed by subclasses; cancelTimer stops it and sets it back to null.
     */
    public Timer timer;

    /**
     * Single thread, so submitted connect and send tasks run one at a time in submission order.
     */
    public ExecutorService executor;

    public abstract void onDeviceReady();

    /**
     * Final and empty, so subclasses cannot react to the bare connect; readiness is signalled
     * later through onScanServicesSuccess and onDeviceReady.
     */
    @Override
    public final void onConnect() {
        //这里不做任何处理
    }

    @Override
    public void onDisconnect(int reason) {
        cancelTimer();
        hideLoading();
    }

    @Override
    public final void onScanServicesSuccess(Handler handler) {
        hideLoading();

        // If the service UUID matches neither known service, both stay null and are still passed
        // to setupCharacteristics, whose return value decides the path.
        String notifyUuid = null;
        String writeUuid = null;

        if (device.getUuid().equals(getString(R.string.msg_service_uuid))) {//msg通道
            notifyUuid = getString(R.string.characteristic_notify_uuid);
            writeUuid = getString(R.string.characteristic_write_uuid);
        } else if (device.getUuid().equals(getString(R.string.other_service_uuid))) {//safe通道
            notifyUuid = getString(R.string.safe_characteristic_notify_uuid);
            writeUuid = getString(R.string.safe_characteristic_write_uuid);
        }

        if (bleManager.setupCharacteristics(device.getUuid(), notifyUuid, writeUuid)) {
            onDeviceReady();
        } else {
            // On failure the message goes to the handler the manager passed in, not to this
            // screen's handler.
            handler.sendEmptyMessage(32);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (null != executor) {
            executor.shutdown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingView();
        // Double-checked locking, so two screens created at once still share a single manager
        // instance.
        if (MyBleManager.instance == null) {
            synchronized (MyBleManager.class) {
                if (MyBleManager.instance == null) {
                    MyBleManager.instance = new MyBleManager(this);
                }
            }
        }
        bleManager = MyBleManager.instance;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The manager is shared, so the most recently started screen takes over the connection
        // callbacks.
        bleManager.connectStateCallback = this;

        releaseReceiver = new ReleaseResourceReceiver();
        releaseReceiver.releaseResourceCallback = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.h3c.oasis.other.RUN_BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(releaseReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The guard plus nulling below means a second onStop never unregisters the same receiver
        // twice.
        if (null != releaseReceiver) {
            unregisterReceiver(releaseReceiver);
            releaseReceiver = null;
        }
    }

    @Override
    public void releaseResource() {
        // The numeric reason is handed to the manager unchanged; the pending timeout is dropped as
        // well.
        bleManager.disconnect(100);
        cancelTimer();
    }

    @Override
    public void notifyReceivedData(String result) {
        // Any incoming data counts as a reply, so it cancels the pending timeout before subclasses
        // parse it; the raw text is also written to a log file.
        LogUtil.e("DATA", result);
        cancelTimer();
        FileUtil.writeLog("oasis_ble_1.log", result, true);
    }

    /**
     * Plain case-sensitive substring checks, e.g. "% Wrong parameter found" returns true; a null
     * msg throws NullPointerException.
     */
    public static boolean isErrorMessage(String msg) {
        return msg.contains("Unrecognized command")
                || msg.contains("Wrong parameter")
                || msg.contains("Incomplete command");
    }

    /**
     * 取消超时计时任务
     */
    public final void cancelTimer() {
        // cancel stops future runs and purge drops the cancelled task; nulling lets the null check
        // make repeated calls harmless.
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
