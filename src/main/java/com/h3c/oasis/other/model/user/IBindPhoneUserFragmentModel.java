/*
 * Declares model calls for the phone-binding flow. They fetch an image code, request a phone code
 * using that image code, check whether a phone is already registered, and create an Oasis user
 * bound to WeChat.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.user.CreateOasisUserAndBindWeChatBean;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;

public interface IBindPhoneUserFragmentModel  extends IBaseHttpModel {

    /**
     * This login takes a token, whereas the other login models take a host.
     */
    void userLogin(String token, OasisCallback<UserInfoBean> callback);


    void getPhoneVCode(String phone,String imageCode, OasisCallback<Object> callback);

    void getImageVCode(OasisCallback<Object> callback);

    void checkPhoneExist(String phone, OasisCallback<Boolean> callback);

    /**
     * Reports the new account as a CreateOasisUserBean instead of an untyped result.
     */
    void createOasisUserAndBindWeChat(CreateOasisUserAndBindWeChatBean createOasisUserAndBindWeChatBean,OasisCallback<CreateOasisUserBean> callback);
}
