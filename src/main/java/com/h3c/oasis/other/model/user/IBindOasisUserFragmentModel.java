/*
 * Declares model calls for binding an openid to an Oasis user. One is a login that takes a host
 * and yields a UserInfoBean, and the other sends the bind request as an OpenidBindOasisUserBean.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.user.OpenidBindOasisUserBean;

public interface IBindOasisUserFragmentModel extends IBaseHttpModel {

    void userLogin(String host, OasisCallback<UserInfoBean> callback);

    void requestOpenidBindOasisUser(OpenidBindOasisUserBean openidBindOasisUserBean, OasisCallback<Object> callback);
}
