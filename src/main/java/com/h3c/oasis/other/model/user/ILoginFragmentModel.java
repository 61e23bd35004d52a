/*
 * Declares the login model calls: login by host and port, login by phone with a verification code,
 * a captcha request, and a request for WeChat information or login keyed by uuid.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface ILoginFragmentModel extends IBaseHttpModel {

    void userLogin(String host, String port, OasisCallback<UserInfoBean> callback);

    void loginViewByPhone(String phone,String vCode, OasisCallback<UserInfoBean> callback);


    /**
     * Takes the same host and port as userLogin, plus a code and a uuid.
     */
    void getCaptchaForLogin(String host,String port,String code,String uuid, OasisCallback<Object> callback);

    void getWeChatInfoOrLogin(String uuid, OasisCallback<Object> callback);
}
