/*
 * Declares one presenter operation that checks a service at the given baseURL.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISettingServiceFragmentPresenter extends IBasePresenter {
    void checkService(String baseURL);
}
