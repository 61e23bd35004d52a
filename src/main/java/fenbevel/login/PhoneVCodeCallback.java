/*
 * Reports the outcome of an SMS code request. Code 0 is success with no payload. Any other code
 * shows the server's "reason", with two known reasons replaced by localized texts. An exception
 * gives the model's generic code-failure text.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.JsonUtil;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能描述: 电话验证码回调类
 */

public final class PhoneVCodeCallback extends BaseSingleModel.BaseSingleCallback<Object> {

    private final BindPhoneUserModel model;

    public PhoneVCodeCallback(BindPhoneUserModel model, OasisCallback<Object> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jsonObj = new JSONObject(result);
            int code = JsonUtil.getIntFromJSON(jsonObj, "code");
            if (code == 0) {
                callback.onSuccess(null);
            } else {
                String reason = JsonUtil.getStringFromJSON(jsonObj, "reason");
                // Example: "time out" gives the expired-code text, "mismatch" the wrong-code text,
                // and an empty reason the generic failure; any other value, such as "busy", is
                // shown as sent.
                if (TextUtils.isEmpty(reason)) {
                    reason = model.getPhoneVCodeFailureMessage();
                } else if ("time out".equals(reason)) {
                    reason = model.getVCodeExpiredMessage();
                } else if ("mismatch".equals(reason)) {
                    reason = model.getVCodeMismatchMessage();
                }
                callback.onFailure(reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(model.getPhoneVCodeExceptionMessage());
        }
    }
}
