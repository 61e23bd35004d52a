package com.h3c.oasis.other.presenter.report;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

/**
 * 随工报告存储接口
 */

public interface IBaseReportPresenter extends IBasePresenter{

    /**
     * 根据门店ID获取设备ip
     */
    void getDeviceManageIP(long shopId);

    /**
     * 获取门店设备列表,只需要passed的,并且要有ip的
     */
    void getDeviceListOfShop(long shopId);

    /**
     * 获取设备描述信息，及设备图片
     */
    void getDeviceDesc(List<String> mModelNameList);
}
