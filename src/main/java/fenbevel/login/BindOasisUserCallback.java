/*
 * Turns the bind endpoint's JSON reply into exactly one success or failure on the caller's
 * callback. Code 0 is success with no payload, two known codes map to the model's localized texts,
 * and any other code shows the server's own message. Any parse error is reported as
 * onAnalyticDataError.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.JsonUtil;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能描述: 绑定Oasis用户回调
 */
public final class BindOasisUserCallback extends BaseSingleModel.BaseSingleCallback<Object> {

    private final BindOasisUserModel model;

    public BindOasisUserCallback(BindOasisUserModel model, OasisCallback<Object> callback) {
        // The base callback is an inner class of the model, so the model must be supplied as its
        // enclosing instance.
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");

            if (code == 0) {
                callback.onSuccess(null);
            } else {
                final String message;
                // Example: code 10 gives the openid-already-bound text and 11 the
                // user-name-or-password text. Code 5 with message "x" shows "x", and an empty or
                // absent message falls back to the generic bind failure text.
                switch (code) {
                    case 10:
                        message = model.getOpenidBoundMessage();
                        break;
                    case 11:
                        message = model.getUsernameErrorMessage();
                        break;
                    default:
                        String msg = JsonUtil.getStringFromJSON(jsonObject, "message");
                        message = TextUtils.isEmpty(msg) ? model.getBindFailureMessage() : msg;
                        break;
                }
                callback.onFailure(message);
            }
        } catch (Exception e) {
            // Any exception ends here, including invalid JSON from getResponseResult or the
            // JSONObject constructor, and it is reported as a data error rather than through
            // onFailure.
            e.printStackTrace();
            callback.onAnalyticDataError();
        }
    }
}
