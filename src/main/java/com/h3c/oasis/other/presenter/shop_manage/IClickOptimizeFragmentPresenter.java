/*
 * Declares the presenter operations for a shop's click-optimize settings. They read regions, a
 * region's clb flag, its basic and clb info, and the shop's enable switch, then start, save or
 * stop optimization for a region and deviceSn. Most calls take a shopId and regionId pair, and
 * getRegionList is overloaded with and without a regionId.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RequestRegionInfo;

public interface IClickOptimizeFragmentPresenter extends IBasePresenter {

    //获取区域列表
    void getRegionList(long shopId);

    //获取区域列表
    void getRegionList(long shopId, long regionId);

    //获取当前区域启动状态
    void getClbFlag(long shopId, long regionId);

    //获取区域基本信息
    void getRegionVerboseInfo(long shopId, long regionId);

    //获取区域信息
    void getClbInfo(long shopId, long regionId);

    //获取开关状态
    void getEnableSwitch(long shopId);

    //设置开关状态
    void setEnableSwitch(long shopId, String enableSwitch);

    //开启点击优化
    void startClb(long shopId, long regionId, String shopName);

    //保存点击优化设置
    void updateRegion(RequestRegionInfo requestRegionInfo);

    //停止点击优化
    void stopClb(long shopId, long regionId, String shopName);

}
