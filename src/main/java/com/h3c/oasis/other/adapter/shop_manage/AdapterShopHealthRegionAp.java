/*
 * Lists the APs of a shop area (or the APs not yet in any area): name, serial number, whether the
 * AP already has a point on the floor plan, and an alarm mark. A tap on a row hands its AP to the
 * Onclick listener.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;

public final class AdapterShopHealthRegionAp extends BaseAdapter<CurrentApInfo> {

    public Onclick listener;

    public AdapterShopHealthRegionAp(BaseStacksFragmentActivity activity, int itemRes) {
        super(activity, itemRes);
    }

    public void setClickListener(Onclick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBind(CommonViewHolder holder, final CurrentApInfo ap, int position) {
        TextView nameView = holder.getView(R.id.ap_name);
        TextView snView = holder.getView(R.id.ap_sn);
        TextView pointView = holder.getView(R.id.position_name);
        View alarmView = holder.getView(R.id.alarm);
        nameView.setText(TextUtils.isEmpty(ap.getApName()) ? ap.getApSN() : ap.getApName());
        snView.setText(ap.getApSN());
        // An AP without a point name has not been placed on the floor plan yet.
        if (TextUtils.isEmpty(ap.getPointName())) {
            pointView.setText(R.string.shop_health_region_ap_no_position);
        } else {
            pointView.setText(ap.getPointName());
        }
        alarmView.setVisibility(ap.getAlarm() != 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_layout).setOnClickListener(v -> {
            if (listener != null) {
                listener.click(ap);
            }
        });
    }

    public interface Onclick {
        void click(CurrentApInfo ap);
    }
}
