/*
 * Reads the JSON body returned by the followed login redirect and echoes it to the caller. On code
 * 0 it forwards the url field to requestAuthUrl; otherwise it reports the message field as the
 * failure reason.
 */
package fenbevel.portal;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;

import okhttp3.Response;

import org.json.JSONObject;

public final class AuthResultCallback extends BaseSingleModel.BaseSingleCallback<String> {
    private final PortalAuthModel outerModel;

    public AuthResultCallback(final PortalAuthModel outerModel,
                              final OasisCallback<String> callback) {
        outerModel.super(callback);
        this.outerModel = outerModel;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            // 显示结果
            callback.onSuccess("返回数据：\n" + result);
            // 判断认证是否失败
            JSONObject json = new JSONObject(result);
            // The code is read as a string and then parsed, so a missing or non-numeric code
            // throws and is reported by the catch as an exception name rather than a message.
            if(Integer.parseInt(json.getString("code")) == 0) {
                String url = json.getString("url");
                callback.onSuccess("请求地址：\n" + url);
                PortalAuthModel.requestAuthUrl(outerModel, url, callback);
            } else {
                callback.onFailure("认证失败\n失败原因：" + json.getString("message"));
            }
        } catch(Exception ex) {
            callback.onFailure(
                    new StringBuilder("认证失败\n异常：")
                            .append(ex.getClass().getSimpleName())
                            .toString());
        }
    }
}
