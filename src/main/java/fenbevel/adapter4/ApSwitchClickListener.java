/*
 * Click handler for a whole AP row, built in ApListAdapter.onBind with that row's position and
 * bean. Unless ViewUtil.isClickIllegal() rejects the click, it reports R.id.root_layout as the
 * code to the adapter's mOtherClickListener.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

public final class ApSwitchClickListener implements View.OnClickListener {

    public final ApListAdapter adapter;
    public final int position;
    public final ApInfoBean bean;

    public ApSwitchClickListener(ApListAdapter adapter, int position,
                                 ApInfoBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        adapter.mOtherClickListener.onOtherClickListener(R.id.root_layout,
                position, bean);
    }

}
