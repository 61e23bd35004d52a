/*
 * Runnable that asks the first activity's BLE manager to connect to that activity's device,
 * passing the second activity as the context argument.
 */
package fenbevel.listener;

import android.app.Activity;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseActivity;

public final class BleConnectTask implements Runnable {
    public final BleBaseActivity   bleActivity;
    public final Activity          activity;

    public BleConnectTask(BleBaseActivity bleActivity, BleBaseActivity activity) {
        this.bleActivity = bleActivity;
        this.activity = activity;
    }

    @Override
    public final void run() {
        bleActivity.bleManager.connect2(activity, bleActivity.device.getDevice());
    }
}
