/*
 * Renders a single-choice list of policies. Each row shows the interface name, a check mark when
 * that name equals the item's current policy, and a divider below it except on the last row.
 * Tapping a row passes the root_layout id, the position and the policy to the base adapter's
 * mOtherClickListener.
 */
package fenbevel.adapter4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.Policy;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

public final class PolicyAdapter extends BaseAdapter<Policy> {
    public PolicyAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, List<Policy> list, int i) {
        super(baseStacksFragmentActivity, list, i);
    }

    @Override // com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter
    public void onBind(CommonViewHolder commonViewHolder, Policy policy, int i) {
        ImageView imageView = (ImageView) commonViewHolder.getView(R.id.selected);
        TextView textView = (TextView) commonViewHolder.getView(R.id.wan_model);
        View view = commonViewHolder.getView(R.id.wan_model_line);
        textView.setText(policy.getIfName());
        // The selection test is string equality on names, so getIfName() must be non-null, while a
        // null getCurrentPolicy() just leaves the row unchecked.
        if (policy.getIfName().equals(policy.getCurrentPolicy())) {
            imageView.setImageResource(R.mipmap.check_1);
        } else {
            imageView.setImageResource(R.mipmap.check_false);
        }
        // With 3 items, rows 0 and 1 draw a divider and row 2 does not.
        if (i == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        commonViewHolder.getView(R.id.root_layout).setOnClickListener(v -> mOtherClickListener.onOtherClickListener(R.id.root_layout, i, policy));
    }
}
