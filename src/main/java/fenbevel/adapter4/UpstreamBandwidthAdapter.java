/*
 * Lists policies with an editable weight per row, showing each interface name and hiding the
 * divider under the last row. Edits flow back into the Policy through a PolicyWeightWatcher
 * attached at bind time.
 */
package fenbevel.adapter4;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.Policy;

import fenbevel.holder.CommonViewHolder;

/**
 * 上行带宽的适配器
 */
public final class UpstreamBandwidthAdapter extends BaseAdapter {

    public UpstreamBandwidthAdapter(BaseStacksFragmentActivity activity, int layout) {
        super(activity, null, layout);
    }

    @Override
    public void onBind(CommonViewHolder holder, Object item, int position) {
        Policy policy = (Policy) item;

        TextView name = (TextView) holder.getView(R.id.upstream_bandwidth);
        EditText weight = (EditText) holder.getView(R.id.upstream_bandwidth_edit);
        View line = holder.getView(R.id.upstream_bandwidth_line);

        // The text is set before this bind's watcher is added, so the initial value does not pass
        // through the new watcher. A stored weight of -1 shows as "-1".
        Object previousWatcher = weight.getTag(R.id.upstream_bandwidth_edit);
        if (previousWatcher instanceof TextWatcher) {
            weight.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        weight.setText(policy.getWeight() + "");
        name.setText(policy.getIfName());

        if (position == data.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // addTextChangedListener adds a watcher rather than replacing one. The previous bind's
        // PolicyWeightWatcher is removed above, and this one is kept in a tag for the next bind.
        PolicyWeightWatcher watcher = new PolicyWeightWatcher(policy);
        weight.addTextChangedListener(watcher);
        weight.setTag(R.id.upstream_bandwidth_edit, watcher);
    }
}
