/*
 * Lists EngineeringPlan entries by plan name for picking a plan. Each row's selection icon and
 * current-project marker are always hidden, and a tap on the row passes the plan to a
 * PlanClickListener built from this adapter.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

public final class AdapterSelectPlan extends BaseAdapter {

    /**
     * The listener set through setListener; PlanClickListener calls it with the tapped plan.
     */
    public Onclick listener;

    public void setListener(Onclick listener) {
        this.listener = listener;
    }

    public AdapterSelectPlan(BaseStacksFragmentActivity activity, List<?> data, int itemRes) {
        super(activity, data, itemRes);
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object bean, int position) {

        EngineeringPlan plan = (EngineeringPlan) bean;

        View line1 = holder.getView(R.id.line_view);
        View line2 = holder.getView(R.id.line_view1);
        ImageView selectView = (ImageView) holder.getView(R.id.select_status_view);
        TextView projectNameView = (TextView) holder.getView(R.id.project_name_view);
        TextView currProjectView = (TextView) holder.getView(R.id.curr_project_view);
        // Both dividers are set on every bind because rows are reused: the first always shows, and
        // the second shows only under the last row.
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.GONE);
        if (position == getData().size() - 1) {
            line2.setVisibility(View.VISIBLE);
        }
        projectNameView.setText(plan.getPlanName());
        // Hidden on every row, whatever plan is bound.
        selectView.setVisibility(View.GONE);

        currProjectView.setVisibility(View.GONE);


        // A new listener is made per bind, so each tap carries the plan currently shown in that
        // row.
        holder.getView(R.id.item_layout).setOnClickListener(new PlanClickListener(this,plan));
    }

    public interface Onclick {
        void click(EngineeringPlan plan);
    }
}
