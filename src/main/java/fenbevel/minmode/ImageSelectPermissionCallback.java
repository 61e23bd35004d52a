/*
 * Once storage or camera permissions come back, shows a notice dialog. Only its button opens the
 * Matisse image picker, which is attached to the customize fragment. The picker allows a single
 * PNG or JPEG image, or a camera capture, and the result returns to that fragment.
 */
package fenbevel.minmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeFragment;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;
import java.util.List;

public final class ImageSelectPermissionCallback implements OnPermissionCallback {

    private final MinModeScanQRConnectWiFiCustomizeFragment fragment;

    public ImageSelectPermissionCallback(MinModeScanQRConnectWiFiCustomizeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // If only some of the permissions were granted, nothing happens. The dialog and picker
        // need every requested permission.
        if (!all) {
            return;
        }
        String message = fragment.getString(R.string.cae_plan_only_supports);
        ViewUtil.showNoticeDialog(MinModeScanQRConnectWiFiCustomizeFragment.getBaseActivity(fragment), message, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only PNG and JPEG files are offered in the picker.
                HashSet<MimeType> mimeTypes = new HashSet<>();
                mimeTypes.add(MimeType.PNG);
                mimeTypes.add(MimeType.JPEG);

                // Allows one picture, locks the picker to portrait and loads thumbnails with
                // Glide. Camera capture saves through the file provider authority named in the
                // string resource. The selection is delivered to the fragment with request code
                // 11.
                Matisse.from(fragment)
                        .choose(mimeTypes)
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(new GlideEngine())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, fragment.getString(R.string.oasis_file_provider)))
                        .forResult(11);
            }
        });
    }

}
