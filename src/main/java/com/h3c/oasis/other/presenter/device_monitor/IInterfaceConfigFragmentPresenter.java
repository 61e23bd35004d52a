/*
 * Declares presenter calls to read, reset to default and update a device's physical interfaces,
 * plus a status query for a long-running task by id.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

public interface IInterfaceConfigFragmentPresenter extends IBasePresenter{
    /**
     * index is a list, so several interfaces can be reset to default in one call.
     */
    void setPhyIfDefault(long feature, String deviceSn, List<Integer> index);

    void getPhyIfInfo(long feature, String deviceSn, int ifType);

    void getLongTimeTaskStatus(String taskId);

    void updatePhyIf(String deviceSn);
}
