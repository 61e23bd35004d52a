/*
 * Declares the asynchronous requests behind account deletion, covering verification codes, the
 * user's contact details, the deletion steps and the status of a long-running task. Every result
 * arrives through an OasisCallback rather than a return value, so callers continue their flow
 * inside the callbacks.
 */
package com.h3c.oasis.other.model.me;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.RequestLogoffAccountBean;

/**
 * 注销账号model
 */
public interface ILogoffAccountFragmentModel extends IBaseHttpModel {

  void getImageVCode(OasisCallback<Object> oasisCallback);

  void getUserInfo(OasisCallback<StrStrBean> oasisCallback);

  /**
   * viewId selects whether the deletion is confirmed by email or by phone.
   */
  void requestLogoffAccount(int viewId, OasisCallback<Object> oasisCallback);

  void getTextVCode(String imgVCode, int viewId, OasisCallback<Object> oasisCallback);

  void requestVCodeCheck(RequestLogoffAccountBean requestBean,
                         OasisCallback<IntStrBean> oasisCallback);

  void getLongTimeTaskStatus(String key, OasisCallback<IntStrBean> oasisCallback);

  void requestDeleteShop(OasisCallback<String> oasisCallback);

  void requestDeleteSubUser(OasisCallback<String> oasisCallback);
}
