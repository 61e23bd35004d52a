package com.h3c.oasis.other.presenter.quicknet.restore_factory;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 * 恢复出厂的 设备列表的第二个页面下的Presenter接口
 **/
public interface IRFSnMacLoginFragmentPresenter extends IBasePresenter {

    /**
     * 根据sn和mac判断是否是TM设备
     */
    void checkDevIsTMBySnMac(String sn , String mac);

    /**
     * 根据sn和mac获取离线配置信息
     */
    void requestDeviceListBySnMac(String sn , String mac);

    /**
     * 请求维护连接的老版本web页面的型号sn
     */
    void requestOldVersionModelSN ();
}
