/*
 * Declares presenter operations for binding an openid to an Oasis user, reacting to the eye
 * toggle's checked state, and logging in with a token.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.user.OpenidBindOasisUserBean;

public interface IBindOasisUserFragmentPresenter extends IBasePresenter {
    void requestOpenidBindOasisUser(OpenidBindOasisUserBean openidBindOasisUserBean);

    void eyeViewEvent(boolean isChecked);

    void userLogin(String token);
}
