/*
 * Declares one presenter operation that loads known user information.
 */
package com.h3c.oasis.other.presenter.me;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IGratitudeFragmentPresenter extends IBasePresenter {

    //获取已知用户信息
    void getKnownUserInfo();
}
