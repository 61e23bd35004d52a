/*
 * Receiver that the BLE screens register for screen-off, the closing of system dialogs (home or
 * recent-apps key) and the app's own com.h3c.oasis.other.RUN_BROADCAST: each tells the screen that
 * the app went to the background, through releaseResource.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReleaseResourceReceiver extends BroadcastReceiver {

    public ReleaseResourceCallback releaseResourceCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (releaseResourceCallback == null || action == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)
                || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                || "com.h3c.oasis.other.RUN_BROADCAST".equals(action)) {
            releaseResourceCallback.releaseResource();
        }
    }

    public interface ReleaseResourceCallback {
        void releaseResource();
    }
}
