/*
 * Declares result callbacks for an AC detail view: client count, WiFi list and
 * configuration-support checks, added to the port and panel callbacks inherited from
 * IPanelACFragmentView.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;

import java.util.List;

public interface IACDetailFragmentView extends IPanelACFragmentView {
    void getDevClientCountResponse(Integer count);

    void getDevWifiListSuccess(List<WiFiBean> wifiList);

    void getDevWifiListFailure(int errorCode, String msg);

    void checkDevIsSupportCfgSuccess(String key, IntStrBean result);

    void checkDevIsSupportCfgFailure(String key, int errorCode, String msg);
}
