/*
 * Lists acceptance records as "time  SSID" with a pass or fail label. Each row has a swipe-out
 * delete action. onBind attaches HistoryClickListener to the row body and HistoryDeleteListener to
 * the delete view. Both read the listener field, which setListener fills, so it must be set before
 * any tap.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;

import fenbevel.acceptance2.PointHistoryListener;
import fenbevel.holder.CommonViewHolder;

/**
 * 功能：无线部署-验收管理-部署点-验收历史列表
 */

public final class AdapterWirelessAcceptanceHistory extends BaseAdapter {
    public onSwipeListener listener;

    /**
     * No list is passed to the base adapter at construction.
     */
    public AdapterWirelessAcceptanceHistory(Context mContext, int layoutId) {
        super(mContext, null, layoutId);
    }


    @Override
    public final void onBind(CommonViewHolder holder, Object dataBean, int position) {
        WireAcceptanceRecord record = (WireAcceptanceRecord) dataBean;
        LinearLayout delete = (LinearLayout) holder.getView(R.id.item_history_delete);
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.multi_point_test_histroy_layout);
        SwipeMenuLayout swipe = (SwipeMenuLayout) holder.getView(R.id.item_history_swipe);
        TextView name = (TextView) holder.getView(R.id.multi_point_test_histroy_name);
        TextView resultView = (TextView) holder.getView(R.id.multi_point_test_histroy_scroe);

        // Two spaces separate the time from the SSID, as in "10:00  Guest".
        name.setText(record.getTIME() + "  " + record.getSSID());

        // Only isTestPassed decides the label; no score is shown despite the view's id.
        resultView.setText(record.isTestPassed() ? getContext().getString(R.string.acceptance_criteria_pass) : getContext().getString(R.string.acceptance_criteria_unpass));
        layout.setOnClickListener(new HistoryClickListener(this, position));
        // The row's SwipeMenuLayout is handed over so the delete handler can close the open menu
        // itself.
        delete.setOnClickListener(new HistoryDeleteListener(this, position, swipe));
    }

    /**
     * The argument is stored in the onSwipeListener field, so the type passed here must implement
     * onSwipeListener.
     */
    public void setListener(PointHistoryListener listener) {
        this.listener = listener;
    }

    public interface onSwipeListener {
        void del(int position);

        void click(int position);
    }
}
