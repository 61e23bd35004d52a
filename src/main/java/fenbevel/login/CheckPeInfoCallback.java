/*
 * Chooses the failure text for the user-name-or-email check during password recovery; all other
 * reply handling is inherited from BaseListModel.CodeJsonCallback.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 功能描述: 校验用户名或邮箱信息回调类
 */
public final class CheckPeInfoCallback extends BaseListModel.CodeJsonCallback<Object> {

    private final ForgetPasswordModel model;
    public CheckPeInfoCallback(ForgetPasswordModel model, OasisCallback<Object> callback, int failureResId) {
        model.super(callback, failureResId);
        this.model = model;
    }

    @Override
    public String getFailureMessage(JSONObject jsonObj) {
        final String message;
        // When "reason" is present, only "time out" and "mismatch" are recognised and "message" is
        // ignored. For example, {"reason":"other","message":"x"} ends with the generic request
        // failure text.
        if (jsonObj.has("reason")) {
            String reason = JsonUtil.getStringFromJSON(jsonObj, "reason");
            if ("time out".equals(reason)) {
                message = model.getVCodeTimeoutMessage();
            } else if ("mismatch".equals(reason)) {
                message = model.getVCodeErrorMessage();
            } else {
                message = null;
            }
        } else {
            message = JsonUtil.getStringFromJSON(jsonObj, "message");
        }
        // A null or empty message, including an unrecognised reason, falls back to the generic
        // request failure text.
        return TextUtils.isEmpty(message) ? model.getRequestFailureMessage() : message;
    }
}
