/*
 * Binds ApInfoBean rows through the shared BaseAdapter: name, model line, serial line and a
 * SwitchView that shows on exactly when isLightOffTiming() is true. Every bind installs new
 * listeners for the switch and the row root. Both listeners hold this adapter, the position and
 * the bean.
 */
package fenbevel.adapter4;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

public final class ApListAdapter extends BaseAdapter {
    public ApListAdapter(FragmentActivity fragmentActivity, List list, int layoutId) {
        super(fragmentActivity, list, layoutId);
    }

    @Override
    public void onBind(CommonViewHolder holder, Object dataBean, int position) {
        ApInfoBean bean = (ApInfoBean) dataBean;
        SwitchView switchView = (SwitchView) holder.getView(R.id.switch_view);
        final TextView name = (TextView) holder.getView(R.id.ap_name);
        final TextView model = (TextView) holder.getView(R.id.ap_model);
        final TextView sn = (TextView) holder.getView(R.id.ap_sn);
        final String nameStr = bean.getApName();
        final String modelStr = bean.getApModel();
        final String snStr = bean.getApSN();
        name.setText(nameStr);
        model.setText(getContext().getString(R.string.oasis_model_colon) + modelStr);
        sn.setText("SN：" + snStr);
        //开关状态为开启
        if (bean.isLightOffTiming()) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }
        // Fresh listener objects replace those of the row this holder showed before, so flips and
        // taps carry the current position and bean.
        switchView.setOnStateChangedListener(new ApSwitchListener(this, position, bean));
        holder.getView(R.id.root_layout).setOnClickListener(new ApSwitchClickListener(this,
                position, bean));
    }
}
