/*
 * Base-presenter contract with two void, no-argument calls: load user info and log out.
 */
package com.h3c.oasis.other.presenter.account_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IAccountManageFragmentPresenter extends IBasePresenter {
    void getUserInfo();
    void requestLogout();
}
