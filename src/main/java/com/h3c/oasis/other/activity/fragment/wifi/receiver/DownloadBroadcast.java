/*
 * Reacts to the system download-complete broadcast by building a view intent for the APK file
 * supplied at construction and then posting a DownloadEvent on the default EventBus. The receiver
 * has no filtering of its own beyond the action check, so it must be registered with the matching
 * intent filter.
 */
package com.h3c.oasis.other.activity.fragment.wifi.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.event.DownloadEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadBroadcast extends BroadcastReceiver {
        /**
         * The downloaded APK file; it is fixed per receiver instance, so each download needs its
         * own instance.
         */
        public final File file;
        public DownloadBroadcast(File file){
            this.file = file;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("action:" + action);

            // Any other action is logged and otherwise ignored.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                //下载完成后  构建安装apk文件的Intent
                // 执行动作
                Intent intentAPK = new Intent(Intent.ACTION_VIEW);
                intentAPK.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    intentAPK.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // On Android N and later a plain file URI cannot be shared with another app,
                    // so a content URI from the FileProvider named by the string resource is used,
                    // along with read permission.
                    Uri contentUri= FileProvider.getUriForFile(context,context.getString(R.string.oasis_file_provider),file);
                    intentAPK.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intentAPK.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                }
                // Subscribers learn of completion only through this event; the broadcast's
                // download id is not checked.
                DownloadEvent event = new DownloadEvent();
                EventBus.getDefault().post(event);
            }
        }
    }
