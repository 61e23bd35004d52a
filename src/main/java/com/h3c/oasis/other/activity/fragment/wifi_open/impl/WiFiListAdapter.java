/*
 * Binds WiFiBean items into list rows through the shared BaseAdapter, showing the name, band tags,
 * a four-step signal icon and a tick on the selected row. Each binding gives the row its own
 * WifiItemClickListener, which writes selectedPosition back here, redraws every row and passes the
 * bean on to clickListener. selectedPosition starts at 0, so the first row shows the tick before
 * any tap.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

/**
 * wifi 列表
 **/
public final class WiFiListAdapter extends BaseAdapter {

    /**
     * Set through setItemClickListener; every row tap calls it without a null check, so set it
     * before rows can be tapped.
     */
    public Click clickListener;

    // 当前选中位置
    public int selectedPosition = 0;

    public WiFiListAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    public interface Click {
        /**
         * 点击事件
         * @param bean WiFiBean
         */
        void click(WiFiBean bean);
    }

    public final void setItemClickListener(Click clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onBind(CommonViewHolder viewHolder, Object item, int position) {
        WiFiBean bean = ((WiFiBean) item);
        // 获取组件
        TextView ssid = viewHolder.getView(R.id.wifi_ssid);
        TextView channel2G = viewHolder.getView(R.id.wifi_channel_2G);
        TextView channel5G = viewHolder.getView(R.id.wifi_channel_5G);
        ImageView wifiLevel = viewHolder.getView(R.id.wifi_level);
        ImageView wifiSelect = viewHolder.getView(R.id.wifi_select);
        RelativeLayout rootLayout = viewHolder.getView(R.id.root_layout);

        // 显示ssid
        ssid.setText(bean.getSSID());
        // Rows are reused, so both branches set the tick's visibility; otherwise a reused row
        // would keep the tick from its earlier binding.
        if (position == selectedPosition) {
            // 当前选中
            wifiSelect.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            wifiSelect.setVisibility(View.GONE);
        }

        // 0 2.4G  1 5G 2 5/2.4G
        if (bean.getIs5G() == 0) {
            channel2G.setVisibility(View.VISIBLE);
            channel5G.setVisibility(View.GONE);
        } else if (bean.getIs5G() == 1) {
            channel2G.setVisibility(View.GONE);
            channel5G.setVisibility(View.VISIBLE);
        } else {
            // Any code other than 0 or 1, including 2 for dual band, shows both tags.
            channel2G.setVisibility(View.VISIBLE);
            channel5G.setVisibility(View.VISIBLE);
        }
        // 点击
        rootLayout.setOnClickListener(new WifiItemClickListener(this, position, bean));

        // 信号强度
        int level = WifiManager.calculateSignalLevel(bean.getLevel(), 4);
        // calculateSignalLevel with 4 levels yields 0 to 3 from the stored level, and each bucket
        // picks the icon one higher: 0 gives level_1, and 3 falls to default and gives level_4.
        switch (level) {
            case 0:
                wifiLevel.setImageResource(R.mipmap.icon_wifi_level_1);
                break;
            case 1:
                wifiLevel.setImageResource(R.mipmap.icon_wifi_level_2);
                break;
            case 2:
                wifiLevel.setImageResource(R.mipmap.icon_wifi_level_3);
                break;
            default:
                wifiLevel.setImageResource(R.mipmap.icon_wifi_level_4);
        }
    }
}
