/*
 * Renders a single-choice list of WAN modes. Each row shows the mode name, a check mark when the
 * item's current mode equals its own mode, and a divider except on the last row. Tapping a row
 * sends the root_layout id, the position and the model to mOtherClickListener.
 */
package fenbevel.adapter4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.URWanModel;
import fenbevel.holder.CommonViewHolder;

public final class UrWanModelAdapter extends BaseAdapter<URWanModel> {
    public UrWanModelAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, int i) {
        super(baseStacksFragmentActivity, null, i);
    }

    @Override // com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter
    public void onBind(CommonViewHolder commonViewHolder, URWanModel uRWanModel, int i) {
        ImageView imageView = (ImageView) commonViewHolder.getView(R.id.selected);
        TextView textView = (TextView) commonViewHolder.getView(R.id.wan_model);
        View view = commonViewHolder.getView(R.id.wan_model_line);
        textView.setText(uRWanModel.getName());
        // Both modes are compared as ints, so exactly one row is checked when all items carry the
        // same current mode.
        if (uRWanModel.getCurrentMode() == uRWanModel.getMode()) {
            imageView.setImageResource(R.mipmap.check_1);
        } else {
            imageView.setImageResource(R.mipmap.check_false);
        }
        // Hides the divider only on the final row, for example at position 4 of 5 items.
        if (i == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        commonViewHolder.getView(R.id.root_layout).setOnClickListener(v -> mOtherClickListener.onOtherClickListener(R.id.root_layout, i, uRWanModel));
    }
}
