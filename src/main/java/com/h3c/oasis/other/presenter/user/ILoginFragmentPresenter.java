/*
 * Declares presenter operations for login by account or by phone, the eye toggle, fetching WeChat
 * info from a code, and a captcha login that carries account, password, captcha and token
 * together.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ILoginFragmentPresenter extends IBasePresenter {
    void loginViewEvent(String account, String password);

    void loginViewByPhone(String phone, String code);

    void eyeViewEvent(boolean isChecked);

    void getWeChatInfo(String code);

    void getCaptchaForLogin(String phone, String region, String domain, String source);
}
