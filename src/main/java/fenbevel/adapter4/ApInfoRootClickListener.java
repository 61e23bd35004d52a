/*
 * Click listener for one AP row's root layout that reports R.id.root_layout, the row position and
 * the AP bean through the adapter's other-click listener.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

public final class ApInfoRootClickListener implements View.OnClickListener {
    public final ApInfoAdapter adapter;
    public final int position;
    public final ApInfoBean apInfo;

    public ApInfoRootClickListener(ApInfoAdapter adapter, int position, ApInfoBean apInfo){
        this.adapter = adapter;
        // Position is fixed when the listener is built at bind time, so it describes the row as it
        // was then bound.
        this.position = position;
        this.apInfo = apInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.mOtherClickListener.onOtherClickListener(R.id.root_layout, position, apInfo);
    }

}
