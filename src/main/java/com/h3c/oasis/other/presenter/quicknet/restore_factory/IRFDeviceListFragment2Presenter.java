package com.h3c.oasis.other.presenter.quicknet.restore_factory;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 * 恢复出厂的 设备列表的第二个页面下的Presenter接口
 **/
public interface IRFDeviceListFragment2Presenter extends IBasePresenter {

    /**
     * 根据sn和mac获取离线配置信息
     */
    void requestDeviceListBySnMac(String sn , String mac);

    /**
     * 根据sn和mac设置当前工程 为恢复出厂设置
     */
    void resetCurrProjectBySnMac(String sn , String mac);
}
