/*
 * Model contract for Wechat bindings: list every bound account as WechatInfoBean, and unbind the
 * accounts named by a list of Long values.
 */
package com.h3c.oasis.other.model.account_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.account_manage.WechatInfoBean;

import java.util.List;

public interface IWechatManageFragmentModel extends IBaseHttpModel {


	void requestUnbindWechat(List<Long> datas, OasisCallback<Object> callback);

    void getAllBindWechatInfo(OasisCallback<List<WechatInfoBean>> callback);
}
