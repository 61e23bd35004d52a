/*
 * Shares a generated file to WeChat from the AP position project screen. A click first checks the
 * file with FileUtil.isFileCanShare, then gets the OasisWXUtil instance and stops if the WeChat
 * app is not installed. It then takes either the Android 11 sharing path or the older path-based
 * one. Each call's host activity is looked up from the fragment held by the FileCreateCallback.
 */
package fenbevel.ap_position_listeners;

import android.os.Build;
import android.view.View;

import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionProjectFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.FileCreateCallback;

import java.io.File;

public final class ProjectShareListener implements View.OnClickListener {
    public final FileCreateCallback callback;
    public final File file;

    public ProjectShareListener(FileCreateCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        boolean isValid = FileUtil.isFileCanShare(file);
        if (!isValid) {
            // A file that fails isFileCanShare only gets the size-limit toast, and nothing is
            // shared.
            ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
            return;
        }

        OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(ApPositionProjectFragment.hostActivityForInstance(callback.fragment));

        boolean wxInstalled = oasisWXUtil.isWeiXinAppInstall(ApPositionProjectFragment.hostActivityForInstallCheck(callback.fragment));
        if (!wxInstalled) {
            // No message is shown in this method when the app is missing; the click simply ends.
            return;
        }

        // The Android 11 path needs both checkVersionValid and an SDK level of at least R (API
        // 30). If either fails, shareFileToWeiXin is used instead, as on any API 29 device.
        if (oasisWXUtil.checkVersionValid() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            oasisWXUtil.shareFileToWeChatAndroid_11(ApPositionProjectFragment.hostActivityForShareAndroid11(callback.fragment),
                    file, callback.fragment.getString(R.string.oasis_file_type_excel), 0);
        } else {
            // The older path passes the absolute path and file name as strings, while the Android
            // 11 call takes the File itself.
            oasisWXUtil.shareFileToWeiXin(ApPositionProjectFragment.hostActivityForShareWeiXin(callback.fragment),
                    file.getAbsolutePath(), file.getName(),
                    callback.fragment.getString(R.string.oasis_file_type_excel), 0);
        }
    }
}
