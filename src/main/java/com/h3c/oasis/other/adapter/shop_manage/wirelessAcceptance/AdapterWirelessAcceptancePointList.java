/*
 * Shows selectable acceptance criteria by name and description. A tap on a row hands that row's
 * AcceptanceCriteria object, not its position, to listener.click through PointClickListener.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;

import fenbevel.acceptance2.PointSelectListener;
import fenbevel.holder.CommonViewHolder;

/**
 * 功能：无线部署-验收管理-添加部署点-选择类型
 */

public final class AdapterWirelessAcceptancePointList extends BaseAdapter<AcceptanceCriteria> {
    public Onclick listener;

    /**
     * No list is passed to the base adapter at construction.
     */
    public AdapterWirelessAcceptancePointList(Context mContext, int layoutId) {
        super(mContext, null, layoutId);
    }

    @Override
    public final void onBind(CommonViewHolder holder, AcceptanceCriteria dataBean, int position) {
        AcceptanceCriteria criteria = dataBean;
        TextView desc = (TextView) holder.getView(R.id.desc);
        TextView name = (TextView) holder.getView(R.id.name);
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.layout);
        name.setText(criteria.getAcceptanceCriteriaName());
        desc.setText(criteria.getAcceptanceCriteriaDescribe());
        // The bean itself is captured, so the callback gets the tapped item even if positions
        // shift later.
        layout.setOnClickListener(new PointClickListener(this,criteria));
    }

    /**
     * The argument is stored in the Onclick field, so the type passed here must implement Onclick;
     * it must be set before any tap.
     */
    public void setListener(PointSelectListener listener) {
        this.listener = listener;
    }

    public interface Onclick {
        void click(AcceptanceCriteria criteria);
    }
}
