/*
 * A clickable text span that, when tapped, asks the device-list fragment's host activity to move
 * on to the add-device fragment by passing that fragment's class to nextFragment.
 */
package fenbevel.cloudnet2;

import android.text.style.ClickableSpan;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.CloudNetAddDeviceFragment;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.CloudNetDeviceListFragment;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;

/**
 * 设备列表文案中的可点击片段，点击后切换到 CloudNetAddDeviceFragment。
 */
public final class FragmentSwitchSpan extends ClickableSpan {

    public final CloudNetDeviceListFragment fragment;

    public FragmentSwitchSpan(CloudNetDeviceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The host activity must be a CloudNetActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        CloudNetDeviceListFragment.getHostActivity(fragment).nextFragment(CloudNetAddDeviceFragment.class);
    }
}
