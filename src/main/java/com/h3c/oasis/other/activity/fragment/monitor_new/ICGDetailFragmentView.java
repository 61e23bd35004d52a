/*
 * Declares result callbacks for a cloud gateway detail view: radio list, client count, and a WiFi
 * list that arrives as CGWiFiBean items rather than WiFiBean.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

public interface ICGDetailFragmentView extends IPanelACFragmentView {
    void getDevWifiListSuccess(List<CGWiFiBean> wifiList);

    void getDevWifiListFailure(int errorCode, String msg);

    void getDevRadioListSuccess(List<RespRadioBean> radioList);

    void getDevRadioListFailure(int errorCode, String msg);

    void getDevClientCountResponse(Integer count);
}
