/*
 * Forwards a tap on an AP row's root_layout to ApFlashListAdapter's mOtherClickListener, passing the
 * position and ApInfoBean captured when onBind created it; that listener must be set before a tap.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

public final class ApRootClickListener implements View.OnClickListener {
    public final ApFlashListAdapter adapter;
    public final int position;
    public final ApInfoBean apInfo;

    public ApRootClickListener(ApFlashListAdapter adapter, int position, ApInfoBean apInfo) {
        this.adapter = adapter;
        this.position = position;
        this.apInfo = apInfo;
    }

    @Override
    public final void onClick(View v) {
        adapter.mOtherClickListener.onOtherClickListener(R.id.root_layout, position, apInfo);
    }
}
