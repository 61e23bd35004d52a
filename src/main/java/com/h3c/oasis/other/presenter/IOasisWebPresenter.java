/*
 * Adds one void operation to the base presenter, taking a WebReqBean that carries the web page's
 * request.
 */
package com.h3c.oasis.other.presenter;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 * IOasisWeb页面内部使用的Presenter，使用这个Presenter去触发网络请求操作
 *
 */

public interface IOasisWebPresenter extends IBasePresenter {
    void requestOasis(WebReqBean webReqBean);
}
