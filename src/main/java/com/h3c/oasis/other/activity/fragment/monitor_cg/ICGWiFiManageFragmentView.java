/*
 * Callbacks that CGWiFiManageFragment implements for listing, deleting and portal lookup of WiFi
 * templates. Each failure passes a code and a description. The fragment leaves
 * requestAddSSIDSuccess empty and only toasts the add failure.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

/**
 * 无线配置-wifi设置
 */
public interface ICGWiFiManageFragmentView extends IBaseView {
    void getServiceTemplatesSuccess(List<CGWiFiBean> wifiBeanList);

    void getServiceTemplatesFailure(int code, String desp);

    void deleteServiceTemplateSuccess();

    void deleteServiceTemplateFailure(int code, String desp);

    void queryPortalTemplatesSuccess(CGPortalBean portalBean);

    void queryPortalTemplatesFailure(int code, String desp);

    void requestAddSSIDSuccess(CGWiFiBean bean);

    void requestAddSSIDFailure(int code, String desp);
}
