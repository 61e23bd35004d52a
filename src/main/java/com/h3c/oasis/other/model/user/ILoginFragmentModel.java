/*
 * Declares the login model calls: login by host and port, login by phone with a verification code,
 * a captcha request, and a request for WeChat information or login keyed by uuid.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface ILoginFragmentModel extends IBaseHttpModel {

    void userLogin(String userName, String password, OasisCallback<UserInfoBean> callback);

    void loginViewByPhone(String phone,String vCode, OasisCallback<UserInfoBean> callback);


    /**
     * Takes the phone, region, domain and source sent in the captcha request body.
     */
    void getCaptchaForLogin(String phone,String region,String domain,String source, OasisCallback<Object> callback);

    void getWeChatInfoOrLogin(String code, OasisCallback<Object> callback);
}
