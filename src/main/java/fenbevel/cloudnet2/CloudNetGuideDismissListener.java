/*
 * Click listener that closes the guide fragment's interface popup.
 */
package fenbevel.cloudnet2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.CloudNetGuideFragmentNew;

/**
 * 点击时关闭 interfacePopup。
 */
public final class CloudNetGuideDismissListener implements View.OnClickListener {

    public final CloudNetGuideFragmentNew fragment;

    public CloudNetGuideDismissListener(CloudNetGuideFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The field is read at click time, so whichever popup is assigned then is closed; it must
        // not be null.
        fragment.interfacePopup.dismiss();
    }
}
