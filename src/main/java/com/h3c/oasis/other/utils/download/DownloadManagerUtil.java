/*
 * Hands a DownloadBean's cloud file to the system download manager: it is saved under the public
 * storage in the bean's folder and file name, with a notification titled by the given text while
 * it runs and when it completes. The download manager's id goes into the bean, so that the
 * completion broadcast can be matched to it.
 */
package com.h3c.oasis.other.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerUtil {

    public static void download(Context context, DownloadBean bean, String title) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || bean.getCloudFileUrl() == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getCloudFileUrl()));
        request.setTitle(title);
        request.setDescription(bean.getLocalFileName());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                bean.getLocalFilePath() + "/" + bean.getLocalFileName());
        bean.setDownloadId(manager.enqueue(request));
    }
}
