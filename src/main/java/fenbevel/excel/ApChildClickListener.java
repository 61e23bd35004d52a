/*
 * Opens FindAPRunActivity for one child access point, passing its bean under "find_ap_run_bean".
 * FindApChildAdapter creates one of these for each bound row and supplies the context through
 * getContext.
 */
package fenbevel.excel;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.find_ap.FindAPRunActivity;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;

public final class ApChildClickListener implements View.OnClickListener {

    public final FindApChildAdapter adapter;

    public final AreaApBean bean;

    public ApChildClickListener(FindApChildAdapter adapter, AreaApBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), FindAPRunActivity.class);
        intent.putExtra("find_ap_run_bean", bean);
        adapter.getContext().startActivity(intent);
    }
}
