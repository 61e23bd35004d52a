/*
 * Binds the project locations of multi-point testing into swipeable rows. Each row shows the
 * address name and how many tests are stored for it. The count comes from a LitePal query run on
 * every bind. Row taps and delete go to listeners built from this adapter and the position, while
 * the history area gets a PointTestHistoryClickListener built from the location bean itself rather
 * than its position.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import org.litepal.LitePal;

import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.holder.PointTestHistoryClickListener;

/**
 * 项目列表Adapter
 */
public final class MultiPointTestProjectLocationAdapter extends BaseAdapter<OasisMultiPointTestProjectLocation> {
    /**
     * Starts with no list, so getItemCount reports 0 until data is supplied.
     */
    public MultiPointTestProjectLocationAdapter(Context context, int layId) {
        super(context,null,layId);
    }

    

    public onSwipeListener swipeListener;

    @Override
    public final void onBind(CommonViewHolder holder, OasisMultiPointTestProjectLocation data,int position) {
        OasisMultiPointTestProjectLocation oasisMultiPointTestProjectLocation = data;
        TextView name = (TextView)holder.getView(R.id.multi_point_test_project_location_name);
        TextView testName = (TextView)holder.getView(R.id.multi_point_test_project_location_test_name);
        LinearLayout history = (LinearLayout)holder.getView(R.id.multi_point_test_project_location_history);
        LinearLayout delete = (LinearLayout)holder.getView(R.id.item_multi_point_project_location_delete);
        LinearLayout layout = (LinearLayout)holder.getView(R.id.multi_point_test_project_layout);
        SwipeMenuLayout menuLayout = (SwipeMenuLayout)holder.getView(R.id.multi_point_test_project_location_swipe);

        name.setText(oasisMultiPointTestProjectLocation.getAddrName());
        // Selects all test records whose oasismultipointtestprojectlocation_id column equals this
        // location's id. The query runs synchronously each time the row is bound.
        List<OasisMultiPointTestLocationTestBean> oasisMultiPointTestLocationTestBeans = LitePal.where("oasismultipointtestprojectlocation_id = ?", ""+oasisMultiPointTestProjectLocation.getId()).find(OasisMultiPointTestLocationTestBean.class);
        int size = oasisMultiPointTestLocationTestBeans.size();
        // Only the size is used, so three matching records show the single_point_test_number text
        // followed by 3.
        testName.setText(getContext().getString(R.string.single_point_test_number)+size);
        layout.setOnClickListener(new MultiPointLocationClickListener(this,position));
        delete.setOnClickListener(new MultiPointLocationDeleteListener(this,position,menuLayout));
        history.setOnClickListener(new PointTestHistoryClickListener(this,oasisMultiPointTestProjectLocation));
    }

    public interface onSwipeListener{
        void click(int position);
        void del(int position);
    }

    
}
