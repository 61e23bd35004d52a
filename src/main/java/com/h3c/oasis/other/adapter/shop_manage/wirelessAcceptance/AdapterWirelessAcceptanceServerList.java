/*
 * Shows speed-test servers as "name, sponsor" rows. A tap passes that row's Server object to the
 * Onclick listener through ServerClickListener.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;

import fenbevel.acceptance2.ServerSelectListener;
import fenbevel.holder.CommonViewHolder;

/**
 * 功能：无线部署-验收管理-选择网速测试服务器
 */

public final class AdapterWirelessAcceptanceServerList extends BaseAdapter {
    public Onclick listener;

    public AdapterWirelessAcceptanceServerList(Context mContext, int layoutId) {
        super(mContext, null, layoutId);
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object dataBean, int position) {
        Server server = (Server) dataBean;
        TextView name = (TextView) holder.getView(R.id.servers_name);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
        // A server named "A" with sponsor "B" reads "A, B".
        name.setText(server.getName() + ", " + server.getSponsor());
        // The Server instance is captured at bind time rather than its index.
        layout.setOnClickListener(new ServerClickListener(this,server));
    }

    public void setListener(ServerSelectListener listener) {
        this.listener = listener;
    }

    public interface Onclick {
        void click(Server server);
    }
}
