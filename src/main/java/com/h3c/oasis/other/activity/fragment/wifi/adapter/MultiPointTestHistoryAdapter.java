/*
 * Binds multi-point test records into swipeable history rows that show time and SSID, description
 * and score. Taps on the row go to HistoryAdapterClickListener, delete to
 * MultiPointHistoryDeleteListener and edit to MultiPointHistoryEditListener. Each is built from
 * this adapter and the row position, and the last two also receive the swipe menu.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

/**
 * 多点测试历史记录 Adapter
 */
public final class MultiPointTestHistoryAdapter extends BaseAdapter {
    /**
     * The given list is used directly as the backing list.
     */
    public MultiPointTestHistoryAdapter(Context context,List list, int layId) {
        super(context,list,layId);
    }

    
    public onSwipeListener swipeListener;

    @Override
    public final void onBind(CommonViewHolder holder, Object data,int position) {
        OasisMultiPointTestLocationTestBean oasisMultiPointTestHistory = (OasisMultiPointTestLocationTestBean) data;
        LinearLayout delete = (LinearLayout)holder.getView(R.id.item_history_delete);
        LinearLayout edit = (LinearLayout)holder.getView(R.id.item_history_edit);
        LinearLayout layout = (LinearLayout)holder.getView(R.id.multi_point_test_histroy_layout);
        SwipeMenuLayout menuLayout = (SwipeMenuLayout)holder.getView(R.id.item_history_swipe);
        TextView name = (TextView)holder.getView(R.id.multi_point_test_histroy_name);
        TextView desc = (TextView)holder.getView(R.id.multi_point_test_histroy_desc);
        TextView score = (TextView)holder.getView(R.id.multi_point_test_histroy_scroe);
        // The title is TIME, two spaces, then SSID.
        name.setText(oasisMultiPointTestHistory.getTIME() + "  " +oasisMultiPointTestHistory.getSSID());
        // getDesc must be non-null since it is trimmed; a blank or whitespace-only description
        // shows the no_description_added text.
        if (TextUtils.isEmpty(oasisMultiPointTestHistory.getDesc().trim())) {
            desc.setText(getContext().getString(R.string.no_description_added));
        } else {
            desc.setText(oasisMultiPointTestHistory.getDesc());
        }
        // The unit_score suffix is appended only outside the English version, so English rows show
        // the bare score.
        score.setText(oasisMultiPointTestHistory.getScore()+
                (CommonConstants.isEnglishVersion()?"":getContext().getString(R.string.unit_score)));

        layout.setOnClickListener(new HistoryAdapterClickListener(this,position));
        delete.setOnClickListener(new MultiPointHistoryDeleteListener(this,position,menuLayout));
        edit.setOnClickListener(new MultiPointHistoryEditListener(this,position,menuLayout));
    }

    public interface onSwipeListener{
        void click(int position);
        void del(int position);
        void edit(int position);
    }
}
