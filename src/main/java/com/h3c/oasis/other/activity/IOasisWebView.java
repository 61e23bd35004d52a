/*
 * View callbacks for a page-originated request: success carries the result JSON, failure a request
 * code and message, both with the original WebReqBean.
 */
package com.h3c.oasis.other.activity;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.view.IBaseView;

public interface IOasisWebView extends IBaseView {

    void requestOasisSuccess(WebReqBean reqBean, String resultJson);

    void requestOasisFailure(WebReqBean reqBean, int requestCode, String message);

}
