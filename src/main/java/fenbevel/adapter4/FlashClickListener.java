/*
 * Click handler that forwards a flash request for one AP row. It sends R.id.ap_flash with the
 * captured position and ApInfoBean to the host adapter's mOtherClickListener and holds no other
 * state.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

public final class FlashClickListener implements View.OnClickListener {
    public final ApFlashListAdapter host;
    public final int position;
    public final ApInfoBean apInfo;

    public FlashClickListener(ApFlashListAdapter host1, int position1, ApInfoBean apInfo) {
        this.host = host1;
        this.position = position1;
        this.apInfo = apInfo;
    }

    @Override
    public void onClick(View v) {
        host.mOtherClickListener.onOtherClickListener(R.id.ap_flash, position, apInfo);
    }
}
