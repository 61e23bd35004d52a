/*
 * Supplies the failure text when an SMS code request fails during password recovery; the rest of
 * the reply handling is inherited from BaseListModel.CodeJsonCallback.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 功能描述: 忘记密码时获取手机验证码回调类
 *
 */
public final class ForgetPhoneVCodeCallback extends BaseListModel.CodeJsonCallback<Object> {

    private final ForgetPasswordModel model;
    public ForgetPhoneVCodeCallback(ForgetPasswordModel model, OasisCallback<Object> callback, int failureResId) {
        model.super(callback, failureResId);
        this.model = model;
    }

    @Override
    public String getFailureMessage(JSONObject jsonObj) {
        String message = JsonUtil.getStringFromJSON(jsonObj, "reason");
        // Example: an empty reason gives the generic code failure, "time out" the expired text,
        // "mismatch" the wrong-code text, and any other value is returned as sent.
        if (TextUtils.isEmpty(message)) {
            message = model.getPhoneVCodeFailureMessage();
        } else if ("time out".equals(message)) {
            message = model.getVCodeExpiredMessage();
        } else if ("mismatch".equals(message)) {
            message = model.getVCodeMismatchMessage();
        }
        return message;
    }
}
