package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.DnsBean;
import com.h3c.oasis.other.domain.min_mode.RequestUpdateDns;

/**
 * <p>极简模式：DNS设置页面
 */
public interface IMinModeDnsConfigFragmentModel extends IBaseHttpModel {
    /**
     * <p>获取DNS列表
     *
     * @param deviceBean             设备详情数据
     * @param managementModel        数据层回调
     */
    void getConfigDnsList(DeviceInfoBean deviceBean,
                          OasisCallback<DnsBean> managementModel);

    /**
     * <p>修改DNS列表
     *
     * @param updateDns          dns信息
     * @param managementModel    数据层回调
     */
    void updateDnsList(RequestUpdateDns updateDns, OasisCallback<Object> managementModel);

    /**
     * <p>获取某个模块是否支持
     *
     * @param deviceBean     设备详情数据
     * @param modelModel     返回设备数据模型
     */
    void checkOtherIsSupport(DeviceInfoBean deviceBean,
                             OasisCallback<IntStrBean> modelModel);
}
