/*
 * Declares presenter operations for discovering devices and importing them into a shop. Each step
 * is issued once and then polled for its result by task id. The import result takes a String
 * taskId, while the discovery result takes a long taskId.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;

import java.util.List;

public interface IImportDeviceFragmentPresenter extends IBasePresenter {

    /**
     * @description: 下发发现设备指令
     */
    void requestNewDiscoverDevice(long shopId);

    /**
     * @description: 下发添加设备指令
     */
    void requestImportingDevice(long shopId, List<DiscoverDeviceBean> data);

    /**
     * @description: 轮训获取导入结果
     */
    void requestImportingResult(long shopId, String taskId);

    /**
     * @description: 下发发现设备指令
     */
    void requestDiscoveringDevice(long shopId);

    /**
     * @description: 轮训获取发现结果
     */
    void requestDiscoveringResult(long taskId);
}
