/*
 * Model contract for account management: fetch the current user's UserInfoBean and log out, each
 * answering through OasisCallback.
 */
package com.h3c.oasis.other.model.account_manage;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IAccountManageFragmentModel extends IBaseHttpModel {

    void  getUserInfo(OasisCallback<UserInfoBean> callback);

    void userLogout(OasisCallback<Object> callback);
}
