/*
 * Presenter contract for the region codes of a shop's devices: it lists available codes, syncs
 * them from a device and configures them. Each call takes a request bean, or a shop id and serial
 * number.
 */
package com.h3c.oasis.other.presenter.region_code;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqGetRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqSyncRegionCode;

/**
 * ISWRegionCodePresenter extends this interface, so any method added here must also be implemented
 * by switch presenters.
 */
public interface IRegionCodePresenter extends IBasePresenter{
    /**
     * 获取可用的域码列表
     * @param reqGetRegionCode reqGetRegionCode
     */
    void getRegionCodeList(ReqGetRegionCode reqGetRegionCode);
    /**
     * 从设备同步域码
     * @param reqSyncRegionCode reqSyncRegionCode
     */
    void reqSyncRegionCodeFormDev(ReqSyncRegionCode reqSyncRegionCode);
    /**
     * 配置域码
     */
    void reqConfigRegionCode(ReqCfgRegionCode reqCfgRegionCode);
    /**
     * 获取项目下设备信息
     * @param mShopId mShopId
     * @param sn sn
     */
    void getDevInfoOfShop(long mShopId ,String sn);
}
