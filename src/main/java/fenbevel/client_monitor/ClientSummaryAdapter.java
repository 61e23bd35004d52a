/*
 * Renders one summary card with the total, new and returning client counts and the average online
 * duration. The counts come from countBean and the duration from durationBean. The two beans are
 * set independently through their setters, and a null bean shows the default_count_2 placeholder
 * text. The setters do not refresh the view, so a rebind is needed after either one changes. A tap
 * on the to-client-list area forwards that view's id, with a null payload, to operateListener.
 */
package fenbevel.client_monitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.client_monitor.ClientStayAvgDurationBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientCountBean;

/**
 * 终端概况Summary Adapter.
 */

public final class ClientSummaryAdapter extends BaseVirtualAdapter {
    /**
     * 终端平均在线时长数据bean.
     */
    public ClientStayAvgDurationBeanData durationBean;

    /**
     * 终端数量统计数据bean.
     */
    public CurrentClientCountBean countBean;

    @Override
    public final int getItemCount() {
        // Always one item, even when both beans are still null, so the card appears with
        // placeholders before any data arrives.
        return 1;
    }

    public ClientSummaryAdapter(BaseStacksFragmentActivity context, LinearLayoutHelper
            linearLayoutHelper1) {
        super(context, linearLayoutHelper1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SummaryViewHolder(layoutInflater.inflate(R.layout
                .list_client_monitor_fragment_0_recycler_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {
        SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;

        // This branch also resets the average field. That has no lasting effect, because the
        // duration block below always runs afterwards, so the average depends only on
        // durationBean.
        if (countBean == null) {
            summaryViewHolder.totalCountView.setText(R.string.default_count_2);
            summaryViewHolder.newCountView.setText(R.string.default_count_2);
            summaryViewHolder.returningCountView.setText(R.string.default_count_2);
            summaryViewHolder.avgDurationView.setText(R.string.default_count_2);
        } else {
            // Concatenating with "" produces a String, so the CharSequence overload of setText is
            // used and a count value is never taken as a string resource id.
            summaryViewHolder.totalCountView.setText(countBean.getTotalCount() + "");
            summaryViewHolder.newCountView.setText(countBean.getNewCount() + "");
            summaryViewHolder.returningCountView.setText(countBean.getOldCount() + "");
        }

        if (durationBean == null) {
            summaryViewHolder.avgDurationView.setText(R.string.default_count_2);
        } else {
            summaryViewHolder.avgDurationView.setText(durationBean.getStayAvgDurationTime());
        }
    }

    /**
     * Stores the bean without notifying, so the card keeps its old text until it is bound again.
     */
    public final void setCountBean(CurrentClientCountBean countBean) {
        this.countBean = countBean;
    }

    /**
     * Same as setCountBean: the new duration appears only on the next bind.
     */
    public final void setDurationBean(ClientStayAvgDurationBeanData durationBean) {
        this.durationBean = durationBean;
    }

    public final class SummaryViewHolder extends BaseRecyclerViewHolder implements View
            .OnClickListener {

        public TextView totalCountView;
        public TextView newCountView;
        public TextView returningCountView;
        public TextView avgDurationView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            // Only this container is clickable. The count views have no listeners.
            findViewById(R.id.to_client_list_layout).setOnClickListener(this);
            totalCountView = findViewById(R.id.client_amount);
            newCountView = findViewById(R.id.new_client);
            returningCountView = findViewById(R.id.returning_client);
            avgDurationView = findViewById(R.id.average_online_time);
        }

        @Override
        public final void onClick(View view) {
            // Sends only the clicked view's id, so the listener must decide by that id. The data
            // argument is always null.
            operateListener.onOperateEvent(view.getId(), null);
        }
    }
}
