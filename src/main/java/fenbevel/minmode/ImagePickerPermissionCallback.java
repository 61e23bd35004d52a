/*
 * Once every requested permission is granted, shows a notice dialog. When the dialog is confirmed,
 * it opens the Matisse picker for one PNG or JPEG image, with camera capture allowed. If only some
 * permissions were granted, nothing happens.
 */
package fenbevel.minmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeSuccessFragment;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ImagePickerPermissionCallback implements OnPermissionCallback {

    public final MinModeScanQRConnectWiFiCustomizeSuccessFragment fragment;

    public ImagePickerPermissionCallback(MinModeScanQRConnectWiFiCustomizeSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (all) {
            String noticeText = fragment.getString(R.string.cae_plan_only_supports);
            ViewUtil
                .showNoticeDialog(MinModeScanQRConnectWiFiCustomizeSuccessFragment.getBaseActivity(fragment), noticeText,
                    true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Set<MimeType> mimeTypeSet = new HashSet<>();
                            mimeTypeSet.add(MimeType.PNG);
                            mimeTypeSet.add(MimeType.JPEG);
                            // The picker is bound to the fragment, so the result comes back to it
                            // with request code 11. Selection is capped at one image, orientation
                            // is fixed to portrait and images load through Glide. Captured photos
                            // use the FileProvider authority named by the oasis_file_provider
                            // string; the true flag of CaptureStrategy asks for public storage.
                            Matisse.from(fragment).choose(mimeTypeSet).countable(true).maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(new GlideEngine()).capture(true).captureStrategy(
                                new CaptureStrategy(true, fragment.getString(R.string.oasis_file_provider)))
                                .forResult(11);
                        }
                    });
        }
    }

}
