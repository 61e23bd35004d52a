/*
 * Callback pair for a web request. The same WebReqBean is handed back with either the returned
 * string or an error code and message, so the caller can match the answer to its request.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.view.IBaseView;

public interface IQNOpenWebFragmentView extends IBaseView {

    void requestQuickNetSuccess(WebReqBean webReqBean, String returnString);
    void requestQuickNetFailure(WebReqBean webReqBean, int code, String msg);

}
