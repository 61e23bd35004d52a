/*
 * Shares a snapshot of a RoamingTestResFragment to WeChat through OasisWXUtil. run builds the
 * bitmap on the calling thread and saves it as a JPEG on a worker thread. It then returns to the
 * UI thread to hide the loading view, re-enable the share button, and either report failure or
 * share the saved file.
 */
package fenbevel.roaming;

import android.graphics.Bitmap;

import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestActivity;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestResFragment;

import java.io.File;

public final class ShareBitmapTask implements Runnable
{

    public final RoamingTestResFragment fragment;
    public final OasisWXUtil util;

    public ShareBitmapTask(RoamingTestResFragment main, OasisWXUtil util)
    {
        fragment = main;
        this.util = util;
    }

    @Override
    public final void run()
    {
        Bitmap b = fragment.createBitmap();
        // A null bitmap stops here with a failure toast, and no file is written.
        if (null == b)
        {
            ToastUtil.showToastBottom(R.string.oasis_share_failure);
            fragment.hideLoadingView();
            RoamingTestResFragment.getShareButton(fragment).setEnabled(true);
            return;
        }
        new Thread(() ->
        {
            // The file name is the current time in milliseconds, so each share writes a new file.
            // Quality 100 is passed along with the bitmap.
            File f = FileUtil.saveBitmap(System.currentTimeMillis() + ".jpg", "oasis_data", b, 100);
            RoamingTestResFragment.getFragmentActivity(fragment).runOnUiThread(() ->
            {
                fragment.hideLoadingView();
                RoamingTestResFragment.getShareButton(fragment).setEnabled(true);
                if (null == f || !f.exists())
                {
                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                } else
                {
                    // From API level 30, and only when util.checkVersionValid passes, the file and
                    // bitmap go through the Android 11 share call; otherwise only the file path is
                    // shared.
                    if (android.os.Build.VERSION.SDK_INT >= 30 && util.checkVersionValid())
                    {
                        util.shareImageToWeChatAndroid_11(RoamingTestResFragment.getHostActivity(fragment), f, b, 0);
                    } else
                    {
                        util.shareImageToWx(RoamingTestResFragment.getOwnerActivity(fragment), f.getAbsolutePath(), 0);
                    }
                }
            });
        }).start();
    }
}
