/*
 * Lists WAN policies in priority order and lets the user reorder them by dragging. onBind labels
 * each row with its 1-based priority and derives the policy metric from the row position. Touches
 * on a row's root start a drag through itemTouchHelper. onItemMoved moves the policy within data,
 * notifies the RecyclerView and renumbers every metric so metric order always matches list order.
 */
package fenbevel.adapter4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.home.OnItemMovedListener;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.Policy;

import fenbevel.holder.CommonViewHolder;

/**
 * wan优先级的适配器
 */
public final class WanPriorityAdapter extends BaseAdapter implements OnItemMovedListener {
    //ItemTouchHelper作为RecyclerView的一个辅助帮助类，通过它能实现侧滑删除、长按拖动换位
    public ItemTouchHelper itemTouchHelper;

    public WanPriorityAdapter(BaseStacksFragmentActivity activity, int layout,
                              ItemTouchHelper itemTouchHelper) {
        super(activity, null, layout);
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onBind(CommonViewHolder holder, Object item, int position) {
        Policy policy = (Policy) item;
        ConstraintLayout root = (ConstraintLayout) holder.getView(R.id.root_layout);
        TextView wanPriority = (TextView) holder.getView(R.id.wan_priority);
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        TextView name = (TextView) holder.getView(R.id.wan_name);
        //底部的分割线
        View line = holder.getView(R.id.wan_model_line);
        // The label is the priority string followed by the 1-based position, so row 0 reads
        // priority plus "1".
        wanPriority.setText(context.getString(R.string.priority) + (position + 1));
        name.setText(policy.getIfName());
        // The divider is hidden only under the last row.
        if (position == data.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Metrics start at 2: rows 0, 1 and 2 get metrics 2, 3 and 4.
        policy.setMetric(position + 2);
        // A fresh DragTouchListener replaces any earlier one on each bind, so a touch anywhere on
        // the root row starts a drag of this holder.
        root.setOnTouchListener(new DragTouchListener(this, holder));
    }

    @Override
    public void onItemMoved(int from, int to) {

        // 获取移动对象
        Policy movePolicy = (Policy) data.get(from);
        // 从旧位置删除该对象
        data.remove(from);
        // 在新位置添加该对象
        data.add(to, movePolicy);

        // 通知 RecyclerView 更新
        notifyItemMoved(from, to);

        // Both rows are rebound so their priority labels, which onBind derives from position,
        // match their new places.
        Integer payload = 10;

        // 更新 RecyclerView 某项中的数据
        notifyItemChanged(from, payload);
        notifyItemChanged(to, payload);

        // Every metric is rewritten, not just the two moved rows. Moving row 0 of three to index 2
        // changes the metrics of all three policies.
        for (int i = 0; i < data.size(); i++) {
            ((Policy) data.get(i)).setMetric(i + 2);
        }
    }
}
