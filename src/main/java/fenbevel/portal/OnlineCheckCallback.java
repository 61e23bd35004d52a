/*
 * Middle step of the online check: it reports the unfollowed response's status code and Location
 * header, then hands that location to requestOnlineStatus. Transport failures are reported with
 * only 异常： and the exception's simple class name, while errors raised here use the 认证失败 prefix.
 */
package fenbevel.portal;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;

import java.io.IOException;

import okhttp3.Response;

public final class OnlineCheckCallback extends BaseSingleModel.BaseSingleCallback<String> {
    private final PortalAuthModel outerModel;

    public OnlineCheckCallback(final PortalAuthModel outerModel,
                               final OasisCallback<String> callback) {
        outerModel.super(callback);
        this.outerModel = outerModel;
    }

    @Override
    public void onRequestFailure(IOException e) {
        callback.onFailure(new StringBuilder("\n异常：")
                .append(e.getClass().getSimpleName())
                .toString());
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            int code = response.code();
            // This is null if the header is missing, which makes the next request fail to build
            // and ends in the catch.
            String url = response.headers().get("Location");
            callback.onSuccess("状态码：" + code + "\n重定向地址：\n" + url);
            // 2、请求重定向地址
            PortalAuthModel.requestOnlineStatus(outerModel, url, callback);
        } catch(Exception ex) {
            callback.onFailure(
                    new StringBuilder("认证失败\n异常：")
                            .append(ex.getClass().getSimpleName())
                            .toString());
        }
    }
}
