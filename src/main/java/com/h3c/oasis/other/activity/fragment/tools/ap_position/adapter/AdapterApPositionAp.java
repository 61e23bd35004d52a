/*
 * Binds one AP position row per list item through BaseAdapter's onBind, showing a numbered
 * position name and the AP name and serial number under their labels. When both AP fields are
 * empty, the row instead shows a "not added" message and hides the serial line. Each bind attaches
 * click listeners that hold this adapter and the row's position, and they forward taps to
 * swipeListener, so that field must be set before rows can be tapped.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionDesFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;

import java.util.List;

/**
 * Ap位置信息
 */

public final class AdapterApPositionAp extends BaseAdapter {

    /**
     * Callbacks for row actions; every method receives the zero-based row position captured at
     * bind time.
     */
    public interface onSwipeListener {
        void del(int position);

        void imageAcquisition(int position);

        void click(int position);
    }

    /**
     * Read by the click listener classes at tap time, not at bind time, and called without a null
     * check, so it must be assigned before any tap.
     */
    public onSwipeListener swipeListener;

    public AdapterApPositionAp(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * The argument is stored in an onSwipeListener field, so the fragment listener type must
     * implement that interface for this to compile.
     */
    public final void setSwipeListener(final ApPositionDesFragment.ApPositionApListener apPositionFragment) {
        this.swipeListener = apPositionFragment;
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object bean, int position) {
        ApPositionBean apPositionBean = (ApPositionBean) bean;
        // 删除
        LinearLayout llDelete = (LinearLayout) holder.getView(R.id.item_history_delete);
        // 名称
        TextView apPositionName = (TextView) holder.getView(R.id.postion_name);
        // AP类型
        TextView apPositionApType = (TextView) holder.getView(R.id.postion_ap_type);
        // ap mac
        TextView apPositionApMac = (TextView) holder.getView(R.id.postion_ap_mac);
        //采集按钮
        ImageView imageView = (ImageView) holder.getView(R.id.image_acquisition);
        // The acquisition button is always hidden here, even though a listener is still attached
        // to it below.
        imageView.setVisibility(View.GONE);
        // ap sn
        TextView addPositionSn = (TextView) holder.getView(R.id.postion_ap_sn);
        // Row numbers are one-based: position 0 with name "Hall" shows "1.Hall".
        apPositionName.setText((position + 1) + "." +apPositionBean.getPositionName());
        if(TextUtils.isEmpty(apPositionBean.getApName())) {
            apPositionApType.setText(R.string.oasis_ap_name_colon);

        } else {
            apPositionApType.setText(getContext().getString(R.string.oasis_ap_name_colon) + apPositionBean.getApName());

        }
        if (TextUtils.isEmpty(apPositionBean.getApSn())) {
            addPositionSn.setText( R.string.oasis_ap_sn_colon);
        }else {
            addPositionSn.setText(getContext().getString(R.string.oasis_ap_sn_colon) + apPositionBean.getApSn());
        }

        // Runs after the two label assignments above, so when both values are empty it replaces
        // the bare AP label with the "not added" text.
        if(TextUtils.isEmpty(apPositionBean.getApSn()) && TextUtils.isEmpty(apPositionBean.getApName())) {
            apPositionApType.setText(R.string.oasis_not_add_ap);
            addPositionSn.setVisibility(View.GONE);
        }else{
            // Restores visibility explicitly because a recycled row view may have hidden the
            // serial line for an earlier item.
            addPositionSn.setVisibility(View.VISIBLE);
            apPositionApType.setVisibility(View.VISIBLE);
        }
        // A new listener is created on every bind so it captures this row's current position.
        apPositionName.setOnClickListener(new ApItemClickListener(this,position));
        //删除
        llDelete.setOnClickListener(new DeletePositionClickListener(this,position));
        //图片采集
        imageView.setOnClickListener(new ImageAcquisitionClickListener(this,position));    }
}
