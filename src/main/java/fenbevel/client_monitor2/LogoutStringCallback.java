/*
 * Ends the logout chain: whatever the text body of the second request is, success is reported to
 * the caller with a null result.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

/**
 * 下线
 */
public final class LogoutStringCallback extends BaseListModel.StringCallback<Object> {


    public LogoutStringCallback(OnlineLogoutCallback logoutCallback, OasisCallback<Object> callback) {
        // Qualified superclass construction makes the model held by the first-step callback the
        // enclosing instance of this inner callback class.
        logoutCallback.model.super(callback);
    }

    @Override
    public void onResponseSuccess(String response) {
        callback.onSuccess(null);
    }

}
