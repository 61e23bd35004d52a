package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * <p>远距离传输页面
 */
public interface IFarTransFragmentModel extends IBaseHttpModel {
    /**
     * <p>获取门店的单个交换机信息
     *
     * @param shopInfo       门店id信息
     * @param devSn          设备SN
     * @param managerModel   数据层回调
     */
    void getDeviceBySnOfShop(ShopInfoBean shopInfo, String devSn,
                             OasisCallback<DeviceBean> managerModel);


    /**
     * @param sn         设备SN，必传
     * @param shopId     门店ID
     * @param modelModel 网络层回调
     */
    void getSwitchPortList(String sn, long shopId,
                           OasisCallback<SwitchPanelBean> modelModel);


    /**
     * @param sn         设备SN，必传
     * @param shopId     门店ID
     * @param modelModel 网络层回调
     */
    void getSimpleSwitchPortList(String sn, long shopId,
                                 OasisCallback<SwitchPanelBean> modelModel);


    /**
     * <p>远距离传输端口配置
     *
     * @param shopID            门店ID
     * @param deviceSN          设备SN
     * @param farTransPortList  端口列表
     * @param managementModel   数据层回调
     */
    void configFarTransPort(long shopID, String deviceSN,
                            List<TrustFarPortBean> farTransPortList,
                            OasisCallback<String> managementModel);


    /**
     * <p>获取某个模块是否支持
     *
     * @param shopID         门店ID
     * @param devSn          设备序列号
     * @param version        软件版本
     * @param model          设备产品型号
     * @param modelModel     返回设备数据模型
     */
    void getSupportVersion(long shopID, String devSn, String version,
                           String model, OasisCallback<IntStrBean> modelModel);
}
