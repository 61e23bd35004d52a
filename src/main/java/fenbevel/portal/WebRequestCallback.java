/*
 * Adapts the base callback so that a web request's result string is passed unchanged to the
 * caller's onSuccess.
 */
package fenbevel.portal;

import com.h3c.oasis.base.model.callback.BaseCallback;
import com.h3c.oasis.base.model.callback.OasisCallback;

public final class WebRequestCallback extends BaseCallback<String> {
    public WebRequestCallback(OasisCallback<String> callback) {
        super(callback);
    }

    @Override
    public void onResponse(String result) {
        // 返回请求的信息
        callback.onSuccess(result);
    }
}
