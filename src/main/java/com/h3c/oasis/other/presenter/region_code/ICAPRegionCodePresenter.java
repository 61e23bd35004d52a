package com.h3c.oasis.other.presenter.region_code;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCAPCfgRegionCode;

/**
 * Cap域码Presenter
 */
public interface ICAPRegionCodePresenter extends IBasePresenter{
    /**
     * 获取可用的Cap域码列表
     * @param projectId projectId
     */
    void getCAPRegionCodeList(long projectId);
    /**
     * 配置Cap域码
     */
    void reqCAPConfigRegionCode(ReqCAPCfgRegionCode reqCAPCfgRegionCode);
    /**
     * 根据shopId获取门店详情
     * @param shopId
     */
    void getShopInfoById(long shopId);
}
