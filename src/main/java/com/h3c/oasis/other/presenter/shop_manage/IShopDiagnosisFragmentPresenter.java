package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopDiagnosisRequest;

/**
 * 店铺诊断Presenter
 */
public interface IShopDiagnosisFragmentPresenter extends IBasePresenter {

    //获取网络诊断检测项列表
    void getSupportDetectItems();

    //获取在线设备列表
    void getOnlineDeviceListOfShop(StatusDeviceListOfShopRequest statusDeviceListOfShopRequest);

    //请求检测
    void startDetect(ShopDiagnosisRequest shopDiagnosisRequest);

    //获取检测状态
    void getDetectStatus(String taskId);

    //停止检测状态
    void getDetectStatusRequestCancel();

}
