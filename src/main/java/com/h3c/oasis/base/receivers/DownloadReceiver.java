/*
 * Receives the DownloadManager completion broadcast and hands the finished download id to its
 * callback, which matches it against the downloads it started.
 */
package com.h3c.oasis.base.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    public interface Callback {
        void onFileDownloadComplete(long downloadId);
    }

    private final Callback callback;

    public DownloadReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId != -1 && callback != null) {
            callback.onFileDownloadComplete(downloadId);
        }
    }
}
