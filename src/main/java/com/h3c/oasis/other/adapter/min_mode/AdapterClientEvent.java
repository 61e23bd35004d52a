/*
 * Fills one row per ResponseHistoryAccessUnusualStaTop entry with the client MAC, count, AP name
 * and SSID name. The list and layout id are handed unchanged to BaseAdapter, and onBind only
 * copies the four getters into the matching TextViews.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryAccessUnusualStaTop;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

public class AdapterClientEvent extends BaseAdapter<ResponseHistoryAccessUnusualStaTop>{
    public AdapterClientEvent(Context context, List<ResponseHistoryAccessUnusualStaTop> mList, int layoutID)
    {
        super(context, mList, layoutID);
    }

    @Override
    public void onBind(CommonViewHolder holder, ResponseHistoryAccessUnusualStaTop item, int position) {
        // The views are fetched from the holder on every bind, so the layout passed as layoutID
        // must contain all four ids.
        TextView clientMac=(TextView) holder.getView(R.id.client_mac);
        TextView clientCount=(TextView) holder.getView(R.id.client_count);
        TextView clientAp=(TextView) holder.getView(R.id.client_ap);
        TextView clientSSid=(TextView) holder.getView(R.id.client_ssid);
        clientMac.setText(item.getClientMAC());
        clientCount.setText(item.getCount());
        clientAp.setText(item.getApName());
        clientSSid.setText(item.getSsidName());
    }
}
