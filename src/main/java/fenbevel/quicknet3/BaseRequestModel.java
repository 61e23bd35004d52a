/*
 * Sends every request of the subclass models through QNUtil.asyncRequest, with or without a
 * timeout, and records each resulting Call in the inherited callList before returning it for the
 * caller to enqueue. Both overrides are final, so subclasses cannot skip that recording.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.utils.QNUtil;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 带有QN的拓展实现
 */

public class BaseRequestModel extends BaseListModel {

	@Override
	public final Call getRequestCall(Request request) {
		Call call = QNUtil.asyncRequest(request);
		callList.add(call);
		return call;

	}

	@Override
	public final Call getRequestCall(Request request, int timeout) {
		Call call = QNUtil.asyncRequest(request, timeout);
		callList.add(call);
		return call;
	}
}
