/*
 * Tap handler made for each row in WiFiListAdapter.onBind; on a tap it moves the adapter's
 * selection to its stored position, redraws all rows, then passes its bean to the adapter's
 * listener.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.view.View;

public final class WifiItemClickListener implements View.OnClickListener {

    public final int position;
    public final WiFiBean bean;
    public final WiFiListAdapter adapter;

    public WifiItemClickListener(WiFiListAdapter adapter, int position, WiFiBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // 设置当前选中
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // 通知点击监听器
        adapter.clickListener.click(bean);
    }
}
