/*
 * Ends the logout chain by echoing the JSON body from the followed redirect and turning its code
 * into a final result: 0 sends 下线成功, and anything else sends the message field as a failure.
 */
package fenbevel.portal;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;

import okhttp3.Response;

import org.json.JSONObject;

public final class LogoutResultCallback extends BaseSingleModel.BaseSingleCallback<String> {

    public LogoutResultCallback(final PortalAuthModel outerModel,
                                final OasisCallback<String> callback) {
        // Keeps no model reference, because this step starts no further request.
        outerModel.super(callback);
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            // 显示结果
            callback.onSuccess("返回数据：\n" + result);
            // 判断下线是否失败
            JSONObject json = new JSONObject(result);
            // Parse or lookup errors, including a non-numeric code, fall through to the catch
            // below.
            if(Integer.parseInt(json.getString("code")) == 0) {
                callback.onSuccess("下线成功");
            } else {
                callback.onFailure("下线失败：\n" + json.getString("message"));
            }
        } catch(Exception ex) {
            callback.onFailure(
                    new StringBuilder("下线失败\n异常：")
                            .append(ex.getClass().getSimpleName())
                            .toString());
        }
    }
}
