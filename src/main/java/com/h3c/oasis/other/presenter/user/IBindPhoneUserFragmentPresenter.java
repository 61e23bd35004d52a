/*
 * Declares presenter operations for phone binding: fetching an image code, requesting a phone code
 * that takes that image code, checking whether the phone exists, creating an Oasis user bound to
 * WeChat, and logging in with a token.
 */
package com.h3c.oasis.other.presenter.user;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.user.CreateOasisUserAndBindWeChatBean;

public interface IBindPhoneUserFragmentPresenter extends IBasePresenter {
    void getImageVCode();

    void getPhoneVCode(String phone, String imageVCode);

    void checkPhoneExist(String phone);

    void createOasisUserAndBindWeChat(CreateOasisUserAndBindWeChatBean createOasisUserAndBindWeChatBean);

    void userLogin(String token);
}
