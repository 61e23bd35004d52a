/*
 * Sends an HTTP request described by a WebReqBean and hands the raw JSON reply back through
 * OpenWebCallback.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.model.quicknet.IQNOpenWebFragmentModel;
import com.h3c.oasis.other.utils.QNUtil;

import okhttp3.Request;

public final class QNOpenWebModel extends BaseRequestModel implements IQNOpenWebFragmentModel {
	
	@Override
	public void requestQuickNet(WebReqBean bean, final OasisCallback<String> callback) {
		
		Request request = null;
		// The method is upper-cased, so "post" also matches. GET and any other method leave
		// request null.
		String method = bean.getMethod().toUpperCase();
		String reqUrl = bean.getUrl();
		switch (method) {
			case "POST":
				// A null body becomes an empty string for POST and PUT, while DELETE passes the
				// bean's data on as given.
				request = QNUtil.getPOSTRequest(reqUrl, null != bean.getData() ? bean.getData() : "");
				break;
			case "PUT":
				request = QNUtil.getPutRequest(reqUrl, null != bean.getData() ? bean.getData() : "");
				break;
			case "DELETE":
				request = QNUtil.getDeleteRequest(reqUrl, bean.getData());
				break;
		}
		if (null == request) {
			// An unsupported method ends here with the failure code "4001", and no request is
			// sent.
			callback.onFailure("4001");
			return;
		}
		int timeout = bean.getReadTimeout();
		OpenWebCallback myCallback = new OpenWebCallback(callback);
		// 10 为默认读取超时，其他值需单独设置
		if (timeout == 10) {
			getRequestCall(request).enqueue(myCallback);
			
		} else {
			// Any other value, such as 30, goes to the timeout overload.
			getRequestCall(request, timeout).enqueue(myCallback);
		}
	}
}
