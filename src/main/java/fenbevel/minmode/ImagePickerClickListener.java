/*
 * Opens the Matisse image picker from the fragment so the user can choose exactly one PNG or JPEG,
 * or take a photo. The result goes back to the fragment under request code 11.
 */
package fenbevel.minmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;
import java.util.Set;

public final class ImagePickerClickListener implements View.OnClickListener
{
    public final MinModeScanQRConnectWiFiCustomizeFragment fragment;

    public ImagePickerClickListener( MinModeScanQRConnectWiFiCustomizeFragment fragment )
    {
        this.fragment = fragment;
    }

    public void onClick( View item )
    {
        // Only PNG and JPEG files are offered for selection.
        final Set<MimeType> types = new HashSet<>();
        types.add( MimeType.PNG );
        types.add( MimeType.JPEG );
        // Camera capture stores its file through the provider authority read from a string
        // resource. The fragment's result handling must match request code 11.
        Matisse.from( fragment ).choose( types ).countable( true ).maxSelectable( 1 ).restrictOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ).imageEngine( new GlideEngine() ).capture( true ).captureStrategy(
                new CaptureStrategy( true, fragment.getString( R.string.oasis_file_provider ) ) ).forResult( 11 );
    }
}
