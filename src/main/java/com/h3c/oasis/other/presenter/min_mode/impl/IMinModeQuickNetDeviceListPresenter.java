/*
 * Declares the requests of a quick network setup flow: load reference lists, create a shop, add a
 * device and batch-delete.
 */
package com.h3c.oasis.other.presenter.min_mode.impl;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;

/**
 * getIndustryList, getRegionList and getShopType take no arguments, while shop and device creation
 * each take a request object. batchDelete is scoped only by a shop id.
 */
public interface IMinModeQuickNetDeviceListPresenter extends IBasePresenter {
    /**
     * 请求获取行业列表
     */
    void getIndustryList();

    /**
     * 获取区域列表
     */
    void getRegionList();

    /**
     * 请求获取门店类型
     */
    void getShopType();

    /**
     * 请求新建门店
     *
     * @param request 门店相关参数
     */
    void requestAddShop(AddShopRequest request);

    /**
     * 请求测试账号批量删除
     */
    void batchDelete(long shopId);

    /**
     * 请求添加设备
     * @param addDeviceRequest 设备相关参数
     */
    void requestAddDevice(AddDeviceRequest addDeviceRequest);
}
