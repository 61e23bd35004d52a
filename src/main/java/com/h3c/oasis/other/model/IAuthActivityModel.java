/*
 * Model contract for the auth screen's offline and auth requests, each returning a String through
 * OasisCallback.
 */
package com.h3c.oasis.other.model;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IAuthActivityModel extends IBaseHttpModel {
	void offlineRequest(OasisCallback<String> callback);

	void authRequest(OasisCallback<String> callback);
}
