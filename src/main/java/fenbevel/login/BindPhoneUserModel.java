/*
 * Backs the bind-by-phone screen. It fetches an image captcha, checks whether a phone number is
 * registered, requests an SMS code, creates a new account bound to WeChat, and then logs in with a
 * refresh token. Each method builds a URL, starts an asynchronous call with its own callback class
 * from this package, and stores the call in the inherited currCall, which keeps only the latest
 * one. The package-private getters give those callbacks their localized texts, and several getters
 * share one string resource.
 */
package fenbevel.login;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.user.CreateOasisUserAndBindWeChatBean;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;
import com.h3c.oasis.other.model.user.IBindPhoneUserFragmentModel;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;

import fenbevel.js.StringConcat;
import fenbevel.model.RequestUrls;

public final class BindPhoneUserModel extends LoginModel implements IBindPhoneUserFragmentModel {

    @Override
    public void getImageVCode(OasisCallback<Object> resultCallback) {
        String url = CommonConstants.getReqUrl(R.string.get_image_code);
        Call call = OkHttpUtil.asyncRequest(url, new PhoneImageCodeCallback(this, resultCallback));
        currCall = call;
    }

    @Override
    public void checkPhoneExist(String phone, OasisCallback<Boolean> resultCallback) {
        // The phone number becomes the last path segment and the URL ends in "?", e.g. check path
        // + "123" + "?".
        String url = CommonConstants.getReqUrl(R.string.check_phone_exist) + phone + "?";
        Call call = OkHttpUtil.asyncRequest(url, new CheckPhoneExistCallback(this, resultCallback));
        currCall = call;
    }

    @Override
    public void getPhoneVCode(String phone, String urlSuffix, OasisCallback<Object> resultCallback) {
        // For phone "123" the body is {"phone":"123"}; the number is inserted as given.
        String params = StringConcat.concat("{\"phone\":\"", phone, "\"}");
        StringBuilder urlBuilder = new StringBuilder();
        // The builder starts empty; RequestUrls.buildUrl combines the phone-code resource with
        // urlSuffix.
        String url = RequestUrls.buildUrl(R.string.get_phone_code, urlBuilder, urlSuffix);
        // FormBody.create resolves to the inherited RequestBody.create, so the body is the raw
        // JSON text with a JSON media type, not form fields.
        Call call = OkHttpUtil.asyncRequest(url, FormBody.create(
                MediaType.parse("application/json;charset=utf-8"), params), new PhoneVCodeCallback(this, resultCallback));
        currCall = call;
    }

    @Override
    public void createOasisUserAndBindWeChat(CreateOasisUserAndBindWeChatBean requestBean, OasisCallback<CreateOasisUserBean> resultCallback) {
        String url = CommonConstants.getReqUrl(R.string.create_user_and_bind_wechat);
        // The bean is the request payload; CreateUserCallback turns the reply into the generated
        // name and password.
        Call call = OkHttpUtil.asyncRequest(url, "", requestBean, new CreateUserCallback(this, resultCallback));
        currCall = call;
    }

    @Override
    public void userLogin(String refreshToken, OasisCallback<UserInfoBean> resultCallback) {
        // As in the bind model, each attempt gets a new bean, login type 1 and the refresh token,
        // which is also put in the query for BindPhoneLoginCallback.
        userInfo = new UserInfoBean();
        userInfo.setRefreshToken(refreshToken);
        userInfo.setLoginType(1);
        String url = CommonConstants.getReqUrl(R.string.login_url_wechat)
                + "refreshToken=" + refreshToken;
        Call call = OkHttpUtil.asyncRequest(url, new BindPhoneLoginCallback(this, resultCallback));
        currCall = call;
    }

    String getImageDataErrorMessage() {
        return getString(R.string.fragment_register_model_image_data_error);
    }

    String getImageFormatErrorMessage() {
        // Returns the same resource as getImageDataErrorMessage, so a missing image and an unknown
        // image format show identical text.
        return getString(R.string.fragment_register_model_image_data_error);
    }

    String getImageFailureMessage() {
        return getString(R.string.oasis_get_failure);
    }

    String getPhoneCheckFailureMessage() {
        // The phone check, SMS code failure and SMS exception getters all return the same
        // phone-code failure resource.
        return getString(R.string.oasis_get_phone_vcode_failure);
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

    String getPhoneVCodeExceptionMessage() {
        return getString(R.string.oasis_get_phone_vcode_failure);
    }

    String getOpenidAlreadyBoundMessage() {
        return getString(R.string.base_bind_oasis_user_openid_already_bind);
    }

    String getBindPhoneFailureMessage() {
        return getString(R.string.fragment_bind_phone_user_model_bind_failure);
    }

}
