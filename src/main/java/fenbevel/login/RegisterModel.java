/*
 * Backs the registration screens. The Chinese screen checks the phone and the user name, fetches
 * the image code, asks for an SMS code (the image code goes in the URL after the phone-code path)
 * and registers with a UserRegisterBean. The English screen checks the user name and the e-mail
 * and registers with an EnUserRegisterBean. Existence checks read a boolean "data"; the other
 * replies are judged by their "code", 0 being success.
 */
package fenbevel.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.user.EnUserRegisterBean;
import com.h3c.oasis.other.domain.requset.user.UserRegisterBean;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseListModel for getRequestCall, urlEncode and the JsonCallback and CodeJsonCallback
 * reply handlers; every request here is enqueued, so results arrive on the callbacks.
 */
public final class RegisterModel extends BaseListModel implements IRegisterFragmentModel {

    @Override
    public void checkUserNameExist(String userName, OasisCallback<Boolean> callback) {
        // The user name goes through urlEncode before it is appended, unlike the phone in
        // checkPhoneExist, which is appended as typed.
        String url = CommonConstants.getReqUrl(R.string.url_check_user_name_exist) + urlEncode(userName);
        getRequestCall(url).enqueue(new ExistCallback(callback));
    }

    @Override
    public void checkPhoneExist(String phone, OasisCallback<Boolean> callback) {
        // Same URL form as the forgot-password check: base URL + check path + phone + "?".
        String url = CommonConstants.getReqUrl(R.string.check_phone_exist) + phone + "?";
        getRequestCall(url).enqueue(new ExistCallback(callback));
    }

    @Override
    public void checkEmailExist(String email, OasisCallback<BoolStrBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_check_email_exist) + urlEncode(email);
        // Unlike ExistCallback, this reply yields a BoolStrBean, so the server's message travels
        // with the flag.
        getRequestCall(url).enqueue(new CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_request_failure) {
            // getBoolean throws JSONException when data is missing or cannot be read as a boolean,
            // and the exception leaves onResponseSuccess for CodeJsonCallback to handle.
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // data true: the address is already registered; message then says why.
                boolean exist = jsonObject.getBoolean("data");
                callback.onSuccess(new BoolStrBean(exist, JsonUtil.getStringFromJSON(jsonObject, "message")));
            }
        });
    }

    @Override
    public void requestUserRegister(UserRegisterBean userRegisterBean, OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_user_register);
        // Both register methods use this three-argument request form and RegisterCallback; they
        // differ only in the URL resource and the bean type.
        getRequestCall(url, "", userRegisterBean).enqueue(new RegisterCallback(callback));
    }

    @Override
    public void getImageCode(OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.get_image_code);
        // This reply is handled by JsonCallback with the key name retCode, while the other
        // requests here use CodeJsonCallback.
        getRequestCall(url).enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                String imgStr = JsonUtil.getStringFromJSON(jsonObject, "buf");
                // A missing buf and a buf in any unknown format both end in the same image-data
                // error.
                if (imgStr == null) {
                    callback.onFailure(getString(R.string.fragment_register_model_image_data_error));
                } else if (imgStr.startsWith("data:image/bpm;base64,")) {
                    // substring(22) drops the 22-character prefix data:image/bpm;base64, and
                    // decodes the rest; only this exact prefix is accepted, so any other data URL
                    // falls to the failure branch.
                    byte[] codeArr = Base64.decode(imgStr.substring(22), Base64.DEFAULT);
                    Bitmap imageCode = BitmapFactory.decodeByteArray(codeArr, 0, codeArr.length);
                    callback.onSuccess(imageCode);
                } else if (imgStr.startsWith("<svg")) {
                    // An SVG reply is returned as its markup string, so onSuccess gets either a
                    // Bitmap or a String, and the caller has to check which.
                    callback.onSuccess(imgStr);
                } else {
                    callback.onFailure(getString(R.string.fragment_register_model_image_data_error));
                }
            }
        });
    }

    @Override
    public void getPhoneCode(String phone, String imageCode, OasisCallback<Object> callback) {
        String params = "{\"phone\":" + JSONObject.quote(phone) + "}";
        // The phone goes in the JSON body, while the image code is appended to the URL path as
        // typed.
        String url = CommonConstants.getReqUrl(R.string.get_phone_code) + imageCode;
        getRequestCall(url, FormBody.create(MediaType.parse("application/json;charset=utf-8"), params))
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.fragment_register_model_get_phone_vcode_failure) {
                    @Override
                    public String getFailureMessage(JSONObject result) {
                        return getVCodeFailureMessage(result);
                    }
                });
    }

    @Override
    public void enRequestUserRegister(EnUserRegisterBean userRegisterBean, OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_en_user_register);
        getRequestCall(url, "", userRegisterBean).enqueue(new RegisterCallback(callback));
    }

    /**
     * "reason" tells a stale or a wrong code apart; without one the server message or the default
     * text is shown.
     */
    String getVCodeFailureMessage(JSONObject result) {
        // Traced: reason time out gives the invalid-code text and mismatch gives the wrong-code
        // text; another non-empty reason, such as locked, is returned as it is; with no reason,
        // the message is used, and then the default.
        String msg = JsonUtil.getStringFromJSON(result, "reason");
        if ("time out".equals(msg)) {
            return getString(R.string.fragment_register_model_vcdoe_invalid);
        } else if ("mismatch".equals(msg)) {
            return getString(R.string.fragment_register_psw_model_vcdoe_error);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = JsonUtil.getStringFromJSON(result, "message");
        }
        return TextUtils.isEmpty(msg) ? getString(R.string.fragment_register_model_get_phone_vcode_failure) : msg;
    }

    /**
     * Shared by the user name and phone checks; onSuccess receives the boolean data field as read,
     * and message is not used.
     */
    public final class ExistCallback extends CodeJsonCallback<Boolean> {
        public ExistCallback(OasisCallback<Boolean> callback) {
            super(callback, R.string.oasis_request_failure);
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            callback.onSuccess(jsonObject.getBoolean("data"));
        }
    }

    public final class RegisterCallback extends CodeJsonCallback<Object> {
        public RegisterCallback(OasisCallback<Object> callback) {
            super(callback, R.string.oasis_request_failure);
        }

        /**
         * Only the two SMS-code reasons are rewritten; any other reason, or none, keeps the base
         * CodeJsonCallback text. With reason mismatch, registration reports the same wrong-code
         * text as getPhoneCode.
         */
        @Override
        public String getFailureMessage(JSONObject result) {
            String reason = JsonUtil.getStringFromJSON(result, "reason");
            if ("time out".equals(reason) || "mismatch".equals(reason)) {
                return getVCodeFailureMessage(result);
            }
            return super.getFailureMessage(result);
        }
    }
}
