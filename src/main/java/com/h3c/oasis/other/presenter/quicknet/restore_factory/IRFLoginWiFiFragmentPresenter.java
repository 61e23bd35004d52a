package com.h3c.oasis.other.presenter.quicknet.restore_factory;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 * 开通快认证 提示页面Presenter接口
 **/
public interface IRFLoginWiFiFragmentPresenter extends IBasePresenter {

    /**
     * 根据sn和mac获取离线配置信息
     */
    void getProjectInfo();

    /**
     * 登录测试TM设备
     */
    void requestLoginTMDevice(String url , String sn);
    /**
     * 请求维护连接的老版本web页面的型号sn
     */
    void requestOldVersionModelSN ();
}
