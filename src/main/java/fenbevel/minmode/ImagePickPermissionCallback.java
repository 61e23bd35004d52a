/*
 * Reacts to the result of a permission request on the QR Wi-Fi failure screen by offering the
 * Matisse image picker. Only when every requested permission is granted does it show a notice
 * dialog. The dialog's click listener builds a picker limited to a single PNG or JPEG image, with
 * camera capture enabled. It starts the picker from the fragment, so the chosen image returns to
 * that fragment's result handling under request code 11.
 */
package fenbevel.minmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeFailFragment;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;
import java.util.List;

public final class ImagePickPermissionCallback implements OnPermissionCallback {

    public final MinModeScanQRConnectWiFiCustomizeFailFragment qrFailFragment;

    public ImagePickPermissionCallback(MinModeScanQRConnectWiFiCustomizeFailFragment qrFailFragment) {
        this.qrFailFragment = qrFailFragment;
    }

    @Override
    public void onGranted(List<String> list, boolean all) {
        // A partial grant, with all false, shows nothing, so the picker never opens without the
        // full permission set.
        if (all) {
            ViewUtil.showNoticeDialog(
                    MinModeScanQRConnectWiFiCustomizeFailFragment.activityOf(qrFailFragment),
                    qrFailFragment.getString(R.string.cae_plan_only_supports),
                    true,
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the same picker setup as the click listener in this package. Keep
                    // the types, limit and request code in step so results from both paths look
                    // alike to the fragment.
                    HashSet<MimeType> imageType = new HashSet<>();
                    imageType.add(MimeType.PNG);
                    imageType.add(MimeType.JPEG);
                    Matisse.from(qrFailFragment)
                            .choose(imageType)
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(new GlideEngine())
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(
                                    true,
                                    qrFailFragment.getString(R.string.oasis_file_provider)))
                            .forResult(11);
                }
            });
        }
    }
}
