package com.h3c.oasis.other.presenter.quicknet.restore_factory;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;

/**
 *
 * 快认证 设备列表页面Presenter接口
 **/
public interface IRFImportDeviceFragmentPresenter extends IBasePresenter {
    /**
     * 导入设备上云
     */
    void requestAuthDevice(QNDeviceBean deviceBean);

    /**
     * 导入工程上云
     */
    void requestAuthProject(QNProjectBean projectBean);
}
