/*
 * Shows ConditionBean history entries, one text row each, all inflated from the same layout. The
 * whole item view of each row is clickable, and a click passes the row's position and bean to the
 * base adapter's mListener.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ConditionBean;

import java.util.List;

public final class ConditionHistoryAdapter extends BeanRecyclerAdapter<ConditionBean> {

    public ConditionHistoryAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConditionViewHolder(mLayoutInflater.inflate(R.layout.list_condition_history,
                parent, false));
    }

    public final class ConditionViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView conditionView;

        public ConditionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            conditionView = findViewById(R.id.text_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int index) {
            ConditionBean bean = mBeanList.get(index);
            ViewUtil.setTextViewText(conditionView, bean.getCondition());
        }

        @Override
        public void onClick(View v) {
            // 防止被快速点击
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // getAdapterPosition returns -1 when the holder is being removed or a data change has
            // not been laid out yet. That case, and any index past the list end, is ignored so the
            // list lookup cannot throw.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            ConditionBean bean = mBeanList.get(position);
            // The bean is read at click time, so if the list changed since binding the listener
            // still gets the row actually under the tap.
            mListener.onItemClickListener(position, bean);
        }
    }
}
