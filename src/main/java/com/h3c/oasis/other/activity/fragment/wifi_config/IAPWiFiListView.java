/*
 * View contract for the Wi-Fi list screen, which receives the loaded service list, load failures,
 * and the results of deleting services.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;

import java.util.List;

public interface IAPWiFiListView extends IBaseView {
    void getWlanServiceConfigSuccess(List<APWiFiBean> list);

    void getWlanServiceConfigFailure(int code, String o);

    void deleteWlanServiceSuccess();

    void deleteWlanServiceFailure(int code, String o);
}
