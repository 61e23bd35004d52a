/*
 * Loads every bound WeChat entry and unbinds those whose Long ids are listed.
 */
package com.h3c.oasis.other.presenter.account_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

public interface IWechatManageFragmentPresenter extends IBasePresenter {
    void getAllBindWechatInfo();
    void requestUnbindWechat(List<Long> list);
}
