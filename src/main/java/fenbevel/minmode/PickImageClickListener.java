/*
 * Click handler that opens the Matisse picker from the fragment, so the fragment receives the
 * picked or newly captured image as its activity result under request code 11.
 */
package fenbevel.minmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeSuccessFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;

public final class PickImageClickListener implements View.OnClickListener {

    public final MinModeScanQRConnectWiFiCustomizeSuccessFragment fragment;

    public PickImageClickListener(MinModeScanQRConnectWiFiCustomizeSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only PNG and JPEG are offered.
        HashSet<MimeType> set = new HashSet<>();
        set.add(MimeType.PNG);
        set.add(MimeType.JPEG);
        // With maxSelectable(1) only one image can be chosen, and countable shows that choice as a
        // number. Camera capture needs a CaptureStrategy whose authority comes from the
        // oasis_file_provider string, so that string must match a FileProvider declared for the
        // app.
        Matisse.from(fragment)
                .choose(set)
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, fragment.getString(R.string.oasis_file_provider)))
                .forResult(11);
    }
}
