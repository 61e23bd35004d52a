/*
 * Declares two void requests with no arguments, one for the default strategy and one for the app
 * strategy.
 */
package com.h3c.oasis.other.presenter.msg;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IAlarmStrategySettingFragmentPresenter extends IBasePresenter {
    void getDefaultStrategy();
    void getAppStrategy();
}
