/*
 * Backs password recovery. It covers the captcha image, the phone existence check, the SMS code,
 * checking a user name or email with a pin code, and resetting the password by phone code or by
 * email. Every request comes from the inherited getRequestCall and is enqueued with a
 * BaseListModel callback. Simple replies use anonymous CodeJsonCallback subclasses, while the
 * image, SMS and check replies use classes in this package that take their texts from the getters
 * at the end. Unlike the bind models, no call is kept after it is enqueued.
 */
package fenbevel.login;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.user.IForgetPasswordFragmentModel;

import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgetPasswordModel extends BaseListModel implements IForgetPasswordFragmentModel {

    @Override
    public void getImageVCode(final OasisCallback<Object> resultCallback) {
        String url = CommonConstants.getReqUrl(R.string.get_image_code);
        // ImageCodeCallback is built on JsonCallback with "retCode" as its code key, while the
        // other requests here use CodeJsonCallback.
        getRequestCall(url).enqueue(new ImageCodeCallback(this, resultCallback, R.string.oasis_get_failure));
    }

    @Override
    public void checkPhoneExist(String phone, final OasisCallback<Boolean> resultCallback) {
        // The URL is base URL + check path + phone + "?", for example base + path + "123?".
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.check_phone_exist) + phone + "?";
        getRequestCall(url).enqueue(new CodeJsonCallback<Boolean>(resultCallback, R.string.oasis_request_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // A missing or non-boolean "data" throws JSONException, which onResponseSuccess
                // declares and leaves to its caller.
                boolean isExist = jsonObject.getBoolean("data");
                callback.onSuccess(isExist);
            }
        });
    }

    @Override
    public void getPhoneVCode(String phone, String urlSuffix, OasisCallback<Object> resultCallback) {
        // For phone "123" the body is {"phone":"123"}.
        String params = "{\"phone\":\"" + phone + "\"}";
        LogUtil.e(params);
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The builder already holds the base URL; CommandBuilder adds the phone-code path and
        // urlSuffix after it.
        String url = CommandBuilder.appendString(R.string.get_phone_code, urlBuilder, urlSuffix);
        getRequestCall(url, FormBody.create(MediaType.parse("application/json;charset=utf-8"),
                params)).enqueue(new ForgetPhoneVCodeCallback(this, resultCallback, R.string.oasis_get_phone_vcode_failure));
    }

    @Override
    public void checkUserNameOrEmailExist(String email, String pinCode, final OasisCallback<Object> callback) {
        String url = CommonConstants.getBaseUrl()
                + CommonConstants.getString(R.string.url_check_pe_info)
                + "pinCode=" + pinCode + "&user_name=" + CommonConstants.urlEncode(email);
        Call call = getRequestCall(url);
        call.enqueue(new CheckPeInfoCallback(this, callback, R.string.oasis_request_failure));
    }

    @Override
    public void resetUserPassword(String userName, String psw, String validateCode, final OasisCallback<Object>
            resultCallback) {
        // JSONObject.quote wraps and escapes each value, so a password such as a"b is sent as
        // "a\"b" and the body stays valid JSON.
        String params = "{\"name\":" + JSONObject.quote(userName) + ",\"password\":" + JSONObject.quote(psw)
                + ",\"checkCode\":" + JSONObject.quote(validateCode) + "}";
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.reset_user_password, urlBuilder);
        Call call = getRequestCall(url, FormBody.create(MediaType.parse("application/json;charset=utf-8"),
                params));
        // A reset carries no payload on success; a failure uses the reset-password failure
        // resource.
        call.enqueue(new CodeJsonCallback<Object>(resultCallback, R.string.fragment_forget_psw_model_reset_password_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void enResetUserPassword(String email, String password, OasisCallback<Object> resultCallback) {
        // The email variant sends no check code; both reset paths share the same failure resource.
        String params = "{\"email\":" + JSONObject.quote(email) + ",\"password\":" + JSONObject.quote(password) + "}";
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.url_resetPwdWithEmail, urlBuilder);
        Call call = getRequestCall(url, FormBody.create(MediaType.parse("application/json;charset=utf-8"),
                params));
        call.enqueue(new CodeJsonCallback<Object>(resultCallback, R.string.fragment_forget_psw_model_reset_password_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(null);
            }
        });
    }

    String getImageDataErrorMessage() {
        return getString(R.string.fragment_register_model_image_data_error);
    }

    String getImageFormatErrorMessage() {
        return getString(R.string.fragment_register_model_image_data_error);
    }

    String getPhoneVCodeFailureMessage() {
        return getString(R.string.oasis_get_phone_vcode_failure);
    }

    String getVCodeExpiredMessage() {
        return getString(R.string.fragment_forget_psw_model_vcdoe_invalid);
    }

    String getVCodeMismatchMessage() {
        return getString(R.string.fragment_forget_psw_model_vcdoe_error);
    }

    String getVCodeTimeoutMessage() {
        // getVCodeTimeoutMessage and getVCodeErrorMessage return the same resources as the expired
        // and mismatch getters. CheckPeInfoCallback uses the first pair and
        // ForgetPhoneVCodeCallback the second.
        return getString(R.string.fragment_forget_psw_model_vcdoe_invalid);
    }

    String getVCodeErrorMessage() {
        return getString(R.string.fragment_forget_psw_model_vcdoe_error);
    }

    String getRequestFailureMessage() {
        return getString(R.string.oasis_request_failure);
    }

}
