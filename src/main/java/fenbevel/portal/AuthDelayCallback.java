/*
 * Final step of a login. Once the URL from the login result has been requested, it reports
 * progress without reading the response, waits three seconds, and starts the online check with the
 * same model and callback.
 */
package fenbevel.portal;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;

import java.io.IOException;

import okhttp3.Response;

public final class AuthDelayCallback extends BaseSingleModel.BaseSingleCallback<String> {
    private final PortalAuthModel outerModel;

    public AuthDelayCallback(final PortalAuthModel outerModel,
                             final OasisCallback<String> callback) {
        // A qualified superclass constructor call is needed here because BaseSingleCallback is an
        // inner class of BaseSingleModel.
        outerModel.super(callback);
        this.outerModel = outerModel;
    }

    @Override
    public void onRequestFailure(IOException e) {
        callback.onFailure(new StringBuilder("认证失败：\n")
                .append(e.getClass().getSimpleName())
                .toString());
    }

    @Override
    public void onRequestResponse(Response response) {
        callback.onSuccess("查询是否认证成功");
        try {
            Thread.sleep(3000);
        } catch (Exception ignored) {}
        // 认证请求结束且延迟3秒后，查询是否上线
        PortalAuthModel.checkOnline(outerModel, callback);
    }
}
