/*
 * Click listener that opens the Matisse picker from the QR Wi-Fi failure fragment with no
 * permission step. It allows one PNG or JPEG image, locks the picker to portrait, uses Glide for
 * thumbnails and allows camera capture through the app's file provider. The chosen image returns
 * to the fragment under request code 11.
 */
package fenbevel.minmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeFailFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;

public final class ImagePickClickListener implements View.OnClickListener {

    public final MinModeScanQRConnectWiFiCustomizeFailFragment qrFailFragment;

    public ImagePickClickListener(MinModeScanQRConnectWiFiCustomizeFailFragment qrFailFragment) {
        this.qrFailFragment = qrFailFragment;
    }

    @Override
    public void onClick(View view) {
        // The picker allows only these two image types; countable with a maximum of one means the
        // user can pick exactly one image.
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
}
