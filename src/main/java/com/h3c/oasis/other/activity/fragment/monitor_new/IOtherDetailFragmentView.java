/*
 * Declares result callbacks for a detail view of other device types: configuration-support checks,
 * radio and WiFi support flags, radio and WiFi lists, and client count.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;

import java.util.List;

public interface IOtherDetailFragmentView extends IPanelACFragmentView {
    void checkDevIsSupportCfgSuccess(String showState, IntStrBean result);

    void checkDevIsSupportCfgFailure(String showState, int errorCode, String msg);

    /**
     * Each support flag arrives as a BoolStrBean through one Response method, with no separate
     * Failure method.
     */
    void checkDevIsSupportRadioResponse(BoolStrBean raido);

    void getDevRadioListSuccess(List<RespRadioBean> radioList);

    void getDevRadioListFailure(int errorCode, String msg);

    void getDevClientCountResponse(Integer clientCount);

    void getDevWifiListSuccess(List<WiFiBean> wifiList);

    void getDevWifiListFailure(int errorCode, String msg);

    void checkDevIsSupportWifiResponse(BoolStrBean wlanEnable);
}
