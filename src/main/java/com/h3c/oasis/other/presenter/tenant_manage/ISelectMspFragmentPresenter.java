/*
 * Declares two presenter loads of the msp provider list, a refresh and a plain get.
 */
package com.h3c.oasis.other.presenter.tenant_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISelectMspFragmentPresenter extends IBasePresenter {
    //获取msp商户列表
    void refreshMspProviderList();

    void getMspProviderList();
}
