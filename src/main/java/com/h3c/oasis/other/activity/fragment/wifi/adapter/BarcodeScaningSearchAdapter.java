/*
 * Binds scanned AP records into the rows of a search-result list. Each row shows the AP name, MAC
 * and serial number in upper case. A tap on the row goes to a SearchAdapterClickListener built
 * from this adapter and the row position.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import fenbevel.holder.CommonViewHolder;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * 扫描添加ap页面，扫描结果列表Adapter
 */
public final class BarcodeScaningSearchAdapter extends BaseAdapter {
    /**
     * Starts with no list, so rows appear only after data is supplied through the base class
     * setters.
     */
    public BarcodeScaningSearchAdapter(Context context,int layId) {
        super(context,null,layId);
    }

    

    public onSwipeListener swipeListener;

    @Override
    public final void onBind(CommonViewHolder holder, Object data,final int position) {
        BarcodeScanningAp barcodeScanningAp = (BarcodeScanningAp) data;
        TextView apName = (TextView)holder.getView(R.id.barcode_scanning_ap_name);
        TextView mac = (TextView)holder.getView(R.id.barcode_scanning_mac);
        TextView sn = (TextView)holder.getView(R.id.barcode_scanning_sn);
        LinearLayout layout = (LinearLayout)holder.getView(R.id.barcode_scanning_layout);
        SwipeMenuLayout menuLayout = (SwipeMenuLayout)holder.getView(R.id.barcode_scanning_swipe);
        // An empty or null name shows the name label followed by the default_count_1 string
        // instead of a name.
        if (TextUtils.isEmpty(barcodeScanningAp.getApName())){
            apName.setText(getContext().getString(R.string.barcode_ap_name)+getContext().getString(R.string.default_count_1));
        }else {
            apName.setText(getContext().getString(R.string.barcode_ap_name)+barcodeScanningAp.getApName().toUpperCase());
        }
        // The MAC and serial number are upper-cased directly, so both must be non-null on every
        // bound item.
        mac.setText(StringBuilderUtil.eStart("MAC:")
                .append(barcodeScanningAp.getMac().toUpperCase())
                    .toString());
        sn.setText(getContext().getString(R.string.ap_sn)+":"+barcodeScanningAp.getSn().toUpperCase());
        
        layout.setOnClickListener(new SearchAdapterClickListener(this,position));
    }
    
    public interface onSwipeListener{
        void click(int position);
    }

}
