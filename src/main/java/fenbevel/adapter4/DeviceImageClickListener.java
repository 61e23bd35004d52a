/*
 * Forwards a tap on a device status image to ApInfoAdapter's mOtherClickListener, with the id
 * device_image_status and the row position and ApInfoBean captured at construction; that listener
 * must already be set.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

public final class DeviceImageClickListener implements View.OnClickListener {
    public final ApInfoAdapter adapter;
    public final int position;
    public final ApInfoBean apInfo;

    public DeviceImageClickListener(ApInfoAdapter adapter, int position, ApInfoBean apInfo) {
        this.adapter = adapter;
        this.position = position;
        this.apInfo = apInfo;
    }

    @Override
    public final void onClick(View v) {
        adapter.mOtherClickListener.onOtherClickListener(R.id.device_image_status, position, apInfo);
    }
}
