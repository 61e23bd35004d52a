/*
 * Declares presenter operations for switch optical and electrical port config: reading it,
 * updating it, resetting it to default, and polling a long-running task by its id.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModePortConfigFragmentPresenter extends IBasePresenter {

    //获取光电口数据
    void getSwitchPhyIfInfo(long shopId, String sn, int ifType);

    void updateSwitchPhyIf(String deviceSn);

    void setSwitchPhyIfDefault(long shopId, String sn, int ifType);

    void getLongTimeTaskStatus(String taskId);
}
