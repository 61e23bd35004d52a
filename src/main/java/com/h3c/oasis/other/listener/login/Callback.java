/*
 * Receives the login result: the filled user bean, or the failing step with error codes.
 */
package com.h3c.oasis.other.listener.login;

import com.h3c.oasis.base.domain.UserInfoBean;
import fenbevel.login2.LoginStep;

public interface Callback {
    void onLoginSuccess(UserInfoBean bean);

    void onLoginFailure(LoginStep loginStep, int... errorArr);
}
