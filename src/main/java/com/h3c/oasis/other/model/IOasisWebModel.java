/*
 * Model contract that sends a WebReqBean request and returns the response as a String through
 * OasisCallback.
 */
package com.h3c.oasis.other.model;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IOasisWebModel extends IBaseHttpModel {

	void requestOasis(WebReqBean webReqBean, OasisCallback<String> callback);
}
