package com.h3c.oasis.other.presenter.quicknet.restore_factory;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 *
 * 快认证 设备列表页面Presenter接口
 **/
public interface IRFFindDeviceFragmentPresenter extends IBasePresenter {
    /**
     * 查询设备信息
     */
    void requestCollectDev();
    /**
     * 查询设备列表
     */
    void requestDeviceList();
    /**
     * 定时查询是否查询完成
     */
    void timerCollectDevStatus ();
}
