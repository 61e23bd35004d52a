/*
 * Lists the scanned Wi-Fi networks for the positioning assistant, one row per SSID with its
 * strongest AP (MAC, signal, channel) and below it every AP (BSSID) that sends the SSID. A tap on
 * an AP line hands that AP to the OnClick listener; a tap on the row hands the strongest AP.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

public final class ShopHealthLocationAdapter extends BaseAdapter<AreaApBeanList> {

    public OnClick listener;

    public ShopHealthLocationAdapter(BaseStacksFragmentActivity activity, List<AreaApBeanList> data, int itemRes) {
        super(activity, data, itemRes);
    }

    public void setClickListener(OnClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBind(CommonViewHolder holder, AreaApBeanList group, int position) {
        TextView ssidView = holder.getView(R.id.ssid_name);
        TextView macView = holder.getView(R.id.ap_mac);
        TextView dbmView = holder.getView(R.id.ap_dbm);
        TextView channelView = holder.getView(R.id.ap_channel);
        LinearLayout apLayout = holder.getView(R.id.ap_list_layout);
        ssidView.setText(group.getSsid());
        macView.setText(group.getMac() == null ? "" : group.getMac().toUpperCase());
        dbmView.setText(group.getDbm() + "dBm");
        channelView.setText("CH." + group.getChannel());
        apLayout.removeAllViews();
        final List<AreaApBean> aps = group.getAreaApBean();
        if (aps != null) {
            for (final AreaApBean ap : aps) {
                TextView apView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_shop_health_location_ap, apLayout, false);
                apView.setText((ap.getMac() == null ? "" : ap.getMac().toUpperCase()) + "  " + ap.getDbm() + "dBm");
                apView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.click(ap);
                    }
                });
                apLayout.addView(apView);
            }
        }
        // The lists are sorted strongest first, so the row itself stands for its first AP.
        holder.getView(R.id.item_layout).setOnClickListener(v -> {
            if (listener != null && aps != null && !aps.isEmpty()) {
                listener.click(aps.get(0));
            }
        });
        apLayout.setVisibility(aps != null && aps.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public interface OnClick {
        void click(AreaApBean bean);
    }
}
