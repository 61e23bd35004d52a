/*
 * Declares the requests of a device import screen, covering discovery, import and acceptance of
 * devices in a shop. Discovery is split into a start call, reqDiscoveringDev, and a separate
 * result call, reqDiscoveringResult, both keyed by shop id. Import likewise pairs
 * reqImportingDevice, which takes the discovered DiscoverDeviceBean list, with reqImportingResult.
 * Acceptance requests work from ShopInfoBean, a device id string or a ReqValidateDev.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ReqValidateDev;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * reqImportingResult needs a recordId task id as well as the shop id, unlike reqDiscoveringResult,
 * which needs the shop id alone. reqValidateLog takes a list of LongStrBean entries alongside the
 * shop information.
 */
public interface INewImportDevFPresenter extends IBasePresenter {
    /**
     * 获取新发现、待验收设备列表
     *
     * @param shopId 门店Id
     */
    void getImportDevList(long shopId);

    /**
     * 获取待验收设备列表
     *
     * @param shopInfoBean 门店信息
     */
    void getValidateDevList(ShopInfoBean shopInfoBean);

    /**
     * 删除指定设备
     *
     * @param devSn 设备SN
     */
    void deleteValidateDev(String devSn);

    /**
     * 启用ZTP
     *
     * @param shopId 门店Id
     */
    void enableAutoRegisterTemp(long shopId);

    /**
     * 发现设备
     *
     * @param shopId 门店Id
     */
    void reqDiscoveringDev(long shopId);

    /**
     * 获取发现设备结果
     *
     * @param shopId 门店Id
     */
    void reqDiscoveringResult(long shopId);

    /**
     * 请求导入设备列表
     *
     * @param shopId        门店Id
     * @param devInfoNewBean 新发现的设备信息
     */
    void reqImportingDevice(long shopId, List<DiscoverDeviceBean> devInfoNewBean);

    /**
     * 获取新设备导入结果
     *
     * @param shopId   门店Id
     * @param recordId 任务ID
     */
    void reqImportingResult(long shopId, String recordId);

    /**
     * 请求验收设备
     *
     * @param reqValidateDev ReqValidateDev
     */
    void reqValidateDev(ReqValidateDev reqValidateDev);

    /**
     * 请求验收日志
     *
     * @param shopInfo         店铺信息
     * @param longStrBeanArray 删除已验收设备入参
     */
    void reqValidateLog(ShopInfoBean shopInfo, List<LongStrBean> longStrBeanArray);
}
