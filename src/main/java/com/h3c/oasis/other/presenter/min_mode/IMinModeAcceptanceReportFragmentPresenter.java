/*
 * Declares presenter operations that read and set a service switch for one shop.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeAcceptanceReportFragmentPresenter extends IBasePresenter {
    void setEnableSwitch(long shopId, String service);
    void getEnableSwitch(long shopId);

}
