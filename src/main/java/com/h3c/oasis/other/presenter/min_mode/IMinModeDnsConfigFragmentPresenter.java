/*
 * Declares presenter operations for gateway DNS settings: loading the configured list, updating it
 * through a RequestUpdateDns, and checking version support, each of the non-update calls keyed by
 * a DeviceInfoBean.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestUpdateDns;

public interface IMinModeDnsConfigFragmentPresenter extends IBasePresenter {

    //获取当前网关的DNS配置列表
    void getConfigDnsList(DeviceInfoBean dnsInfo);

    //请求教育/商业DNS配置列表
    void updateDnsList(RequestUpdateDns RequestUpdateDns);

    //检测设备是否支持版本
    void checkOtherIsSupport(DeviceInfoBean dnsInfo);
}
