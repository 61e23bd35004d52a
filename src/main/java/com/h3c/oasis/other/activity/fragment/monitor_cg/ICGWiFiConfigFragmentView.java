/*
 * Callbacks for the WiFi add or edit screen. They report adding an SSID, loading the existing
 * service templates and modifying a template. A successful modify passes a boxed Integer, which
 * the implementer must check for null.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

/**
 * 无线配置-wifi设置
 */
public interface ICGWiFiConfigFragmentView extends IBaseView {
    void requestAddSSIDSuccess(CGWiFiBean bean);

    void requestAddSSIDFailure(int code, String desp);

    void getServiceTemplatesSuccess(List<CGWiFiBean> wifiBeanList);

    void getServiceTemplatesFailure(int code, String desp);

    void modifyServiceTemplateSuccess(Integer failedIndex);

    void modifyServiceTemplateFailure(int code, String desp);
}
