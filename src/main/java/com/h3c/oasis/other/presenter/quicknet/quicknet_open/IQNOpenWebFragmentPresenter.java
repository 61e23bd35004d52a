/*
 * Presenter contract that passes a WebReqBean from the quick-net web page to request its data.
 */
package com.h3c.oasis.other.presenter.quicknet.quicknet_open;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IQNOpenWebFragmentPresenter extends IBasePresenter{
    /**
     * 请求快认证的web页面的数据
     */
    void requestQuickNet(WebReqBean reqBean);
}
