package com.h3c.oasis.other.presenter.quicknet.restore_factory;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;

import java.util.List;

/**
 *
 * 恢复出厂的 设备列表页面Presenter接口
 **/
public interface IRFDeviceListFragmentPresenter extends IBasePresenter {

    /**
     * 根据sn和mac获取离线配置信息
     */
    void requestDeviceList();

    /**
     * 根据projectList 恢复出厂设备
     */
    void requestResetProject(List<QNProjectBean> projectList);

    /**
     * 根据list 恢复出厂设备
     */
    void requestResetDevice(List<QNDeviceBean> projectList);
}
