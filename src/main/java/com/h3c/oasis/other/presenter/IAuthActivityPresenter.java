/*
 * Declares two void, no-argument presenter operations, authRequest and offlineRequest.
 */
package com.h3c.oasis.other.presenter;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IAuthActivityPresenter extends IBasePresenter {
    void authRequest();
    void offlineRequest();
}
