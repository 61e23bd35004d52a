/*
 * Receiver for BluetoothAdapter.ACTION_STATE_CHANGED that the BLE screens register while they
 * show: the adapter turning on is reported as onBluetoothAvailable, turning off (or going off) as
 * onBluetoothUnavailable.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BleStateReceiver extends BroadcastReceiver {

    public BleAvailableCallback bleAvailableCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (bleAvailableCallback == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                bleAvailableCallback.onBluetoothAvailable();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_OFF:
                bleAvailableCallback.onBluetoothUnavailable();
                break;
            default:
                break;
        }
    }

    public interface BleAvailableCallback {
        void onBluetoothAvailable();

        void onBluetoothUnavailable();
    }
}
