/*
 * Handles a tap on a network row. Taps rejected by ViewUtil.isClickIllegal are ignored. Configured
 * networks and unsupported networks each get a toast. A selectable network is reported and becomes
 * the checked entry.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;

public final class WifiItemClickListener implements View.OnClickListener {
    public final AdapterMinModeScanQRConnectWiFiList adapterMinModeScanQRConnectWiFiList;
    public final ConnectNetwork bean;
    public final int bValue;
    public final String validity;

    public WifiItemClickListener(AdapterMinModeScanQRConnectWiFiList adapterMinModeScanQRConnectWiFiList, ConnectNetwork bean, int bValue, String validity) {
        this.adapterMinModeScanQRConnectWiFiList = adapterMinModeScanQRConnectWiFiList;
        this.bean = bean;
        this.bValue = bValue;
        this.validity = validity;
    }

    @Override
    public final void onClick(View v) {
        if (ViewUtil.isClickIllegal()){
            return;
        }
        if (bean.isConfig()){
            ToastUtil.showToastBottom(R.string.selected_network_does_qr_code);
            return;
        }
        //设置选中图标或者其他图标。单选效果
        if (1 == bValue || (!TextUtils.isEmpty(validity) && (validity.equals("invalidAuto") || validity.equals("invalidManual")))) {
            ToastUtil.showToastBottom(R.string.selected_network_does_not_support_this_function);
        } else if (bValue == 100) {
            // The callback runs before any check flag changes.
            adapterMinModeScanQRConnectWiFiList.listener.click(bean);
            bean.setCheck(true);
            //networkID不同的网络取消选中
            for (ConnectNetwork model : (java.util.List<ConnectNetwork>) adapterMinModeScanQRConnectWiFiList.getData()) {
                if (model == bean || (!TextUtils.isEmpty(model.getNetworkID()) && model.getNetworkID().equals(bean.getNetworkID()))) {
                    continue;
                } else {
                    model.setCheck(false);
                }
            }
            // Redraws every row so that the markers follow the new flags.
            adapterMinModeScanQRConnectWiFiList.notifyDataSetChanged();
        } else if (3 == bValue) {
            ToastUtil.showToastBottom(R.string.selected_network_does_not_support_this_function);
        }else{
            ToastUtil.showToastBottom(R.string.selected_network_does_not_support_this_function);
        }
    }
}
