/*
 * Permission callback that, once permissions are granted, opens a media picker for the web
 * activity that returns a single item and also allows camera capture.
 */
package fenbevel.listeners;

import android.content.pm.ActivityInfo;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public final class ImagePickerPermissionCallback
    implements OnPermissionCallback {
    
    public final OasisWebActivity activity;
    
    public ImagePickerPermissionCallback(OasisWebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onGranted(List<String> allPermissions,
        boolean allGranted) {
        // The granted list and allGranted flag are ignored. Any media type is offered, at most one
        // item can be chosen, the picker is portrait only, and captured photos use the app's file
        // provider authority. The result arrives in the activity's onActivityResult with request
        // code 11.
        Matisse.from(activity)
            .choose(MimeType.ofAll())
            .countable(true)
            .maxSelectable(1)
            .restrictOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(new GlideEngine())
            .capture(true)
            .captureStrategy(new CaptureStrategy(true,
                activity.getString(R.string.oasis_file_provider)))
            .forResult(11);
    }
}
