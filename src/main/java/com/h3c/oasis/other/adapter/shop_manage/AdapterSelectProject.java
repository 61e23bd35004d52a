/*
 * Lists EngineeringProject entries by project name for picking a project. Each row's selection
 * icon and current-project marker are always hidden, and a tap on the row passes the project to a
 * ProjectClickListener built from this adapter.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

public final class AdapterSelectProject extends BaseAdapter {

    /**
     * The listener set through setListener; ProjectClickListener calls it with the tapped project.
     */
    public Onclick listener;

    public void setListener(Onclick listener) {
        this.listener = listener;
    }

    public AdapterSelectProject(BaseStacksFragmentActivity activity, List<?> data, int itemRes) {
        super(activity, data, itemRes);
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object bean, int position) {
        EngineeringProject project = (EngineeringProject) bean;

        View line1 = holder.getView(R.id.line_view);
        View line2 = holder.getView(R.id.line_view1);
        ImageView selectView = (ImageView) holder.getView(R.id.select_status_view);
        TextView projectNameView = (TextView) holder.getView(R.id.project_name_view);
        TextView currProjectView = (TextView) holder.getView(R.id.curr_project_view);
        // Both dividers are reset on every bind because rows are reused: the first always shows,
        // and the second shows only under the last row.
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.GONE);
        if (position == getData().size() - 1) {
            line2.setVisibility(View.VISIBLE);
        }
        projectNameView.setText(project.getProjectName());
        // Hidden on every row, whatever project is bound.
        selectView.setVisibility(View.GONE);

        currProjectView.setVisibility(View.GONE);


        // A new listener is made per bind, so each tap carries the project currently shown in that
        // row.
        holder.getView(R.id.item_layout).setOnClickListener(new ProjectClickListener(this,project));


    }

    public interface Onclick {
        void click(EngineeringProject project);
    }
}
