/*
 * The login screen's model. A password login and a phone-code login both start the chain of
 * LoginModel (cas_url, TGT, service ticket, session, user info, MSP check, region id) with a fresh
 * userInfo: login type 0 goes through loginWithPassword, login type 2 through the captcha steps.
 * getCaptchaForLogin asks the server to send the login code by SMS. getWeChatInfoOrLogin hands
 * the WeChat authorization code to the server: a WeChat account that is already bound is logged
 * in (login type 1, as the bind models do with a refresh token) and reported as a UserInfoBean;
 * an unbound one is reported as a WeChatInfoBean for the bind screens.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OasisLoginUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.model.user.ILoginFragmentModel;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Relies on state inherited from LoginModel: userInfo, which each login entry point here replaces,
 * and currCall, which each request here overwrites with its newest call.
 */
public final class LoginFragmentModel extends LoginModel implements ILoginFragmentModel {

    @Override
    public void userLogin(String userName, String password, OasisCallback<UserInfoBean> callback) {
        // A new bean for each attempt keeps fields from an earlier attempt, such as a refresh
        // token from a WeChat login, out of this one.
        userInfo = new UserInfoBean();
        userInfo.setUserName(userName);
        userInfo.setPassword(password);
        userInfo.setLoginType(0);
        // No CASTGC yet, so CasUrlCallback goes on with loginWithPassword.
        loginByCasUrl("", callback);
    }

    @Override
    public void loginViewByPhone(String phone, String vCode, OasisCallback<UserInfoBean> callback) {
        // The phone number serves as the user name and no password is set; the SMS code goes to
        // requestCaptchaLogin instead.
        userInfo = new UserInfoBean();
        userInfo.setUserName(phone);
        userInfo.setLoginType(2);
        requestCaptchaLogin(vCode, callback);
    }

    @Override
    public void getCaptchaForLogin(String phone, String region, String domain, String source, OasisCallback<Object> callback) {
        // JSONObject.quote wraps each value in double quotes and escapes any quotes and
        // backslashes inside it, so a phone of 123 gives {"phone":"123",...}; all four keys are
        // always sent.
        String params = "{\"phone\":" + JSONObject.quote(phone) + ",\"region\":" + JSONObject.quote(region)
                + ",\"domain\":" + JSONObject.quote(domain) + ",\"source\":" + JSONObject.quote(source) + "}";
        String url = CommonConstants.getReqUrl(R.string.get_login_captcha);
        // The body is sent with a JSON media type, not as form fields, even though it is created
        // through FormBody.
        currCall = OkHttpUtil.asyncRequest(url, FormBody.create(MediaType.parse("application/json;charset=utf-8"), params),
                new LoginCaptchaCallback(callback));
    }

    @Override
    public void getWeChatInfoOrLogin(String code, OasisCallback<Object> callback) {
        userInfo = new UserInfoBean();
        // Login type 1 is set before the reply is known; if the account turns out to be unbound,
        // userInfo keeps only this type.
        userInfo.setLoginType(1);
        // The authorization code is appended as it comes, right after code=, so the resource URL
        // has to end where that query value begins.
        String url = CommonConstants.getReqUrl(R.string.login_url_wechat) + "code=" + code;
        currCall = OkHttpUtil.asyncRequest(url, new WeChatCodeCallback(callback), true);
    }

    /**
     * 登录验证码回调：code 0 为发送成功，其他为失败并带回服务端说明
     */
    public final class LoginCaptchaCallback extends LoginCallback<Object> {
        public LoginCaptchaCallback(OasisCallback<Object> callback) {
            super(callback);
        }

        @Override
        public void onRequestResponse(Response response) {
            try {
                JSONObject json = new JSONObject(getResponseResult(response));
                if (JsonUtil.getIntFromJSON(json, "code") == 0) {
                    // Success carries no value; the caller only learns that the SMS was sent.
                    callback.onSuccess(null);
                } else {
                    String msg = JsonUtil.getStringFromJSON(json, "message");
                    // An empty or missing message falls back to the generic could-not-get-code
                    // text.
                    callback.onFailure(TextUtils.isEmpty(msg) ? getString(R.string.oasis_get_phone_vcode_failure) : msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unreadable bodies and JSON errors are reported as analytic data errors, not as
                // failures with a message.
                callback.onAnalyticDataError();
            }
        }
    }

    /**
     * 微信授权码回调。resultcode 头为 1：微信已绑定用户，带回 refreshtoken、username 与 CASTGC cookie，
     * 继续登录并以 UserInfoBean 返回；否则 body 中为微信用户信息，以 WeChatInfoBean 返回用于绑定。
     */
    public final class WeChatCodeCallback extends LoginCallback<Object> {
        public WeChatCodeCallback(OasisCallback<Object> callback) {
            super(callback);
        }

        @Override
        public void onRequestResponse(Response response) {
            try {
                Headers headers = response.headers();
                String result = headers.get("resultcode");
                // A missing resultcode header counts as -3 and takes the unbound path; a
                // non-numeric header throws NumberFormatException, which ends in
                // onAnalyticDataError.
                int code = result == null ? -3 : Integer.parseInt(result);
                if (code == 1) {
                    String refreshToken = headers.get("refreshtoken");
                    String userName = headers.get("username");
                    List<String> cookies = headers.values("set-cookie");
                    // The CASTGC ticket is taken from the Set-Cookie headers; headers.values
                    // returns every such header, and header names match regardless of case.
                    String tgt = OasisLoginUtil.getCastGCInCookie(cookies);
                    // All three values are required; if any of them is empty, the attempt stops
                    // before userInfo is touched.
                    if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(tgt)) {
                        callback.onFailure("refreshToken / userName / tgt null");
                        return;
                    }
                    userInfo.setUserName(userName);
                    userInfo.setRefreshToken(refreshToken);
                    // Unlike userLogin, which passes an empty ticket, this passes the CASTGC from
                    // the reply; LoginResultCallback adapts the chain's UserInfoBean result to
                    // this Object callback.
                    loginByCasUrl(tgt, new LoginResultCallback(callback));
                } else {
                    JSONObject json = new JSONObject(getResponseResult(response));
                    JSONObject data = JsonUtil.getJSONObjectFromJSON(json, "data");
                    // A non-zero code or a missing data object is a failure; when there is no
                    // message, the text names the header code, for example resultCode == -3 when
                    // the header was absent.
                    if (JsonUtil.getIntFromJSON(json, "code") != 0 || data == null) {
                        String msg = JsonUtil.getStringFromJSON(json, "message");
                        callback.onFailure(TextUtils.isEmpty(msg) ? "resultCode == " + code : msg);
                        return;
                    }
                    WeChatInfoBean bean = new WeChatInfoBean();
                    bean.setOpenId(JsonUtil.getStringFromJSON(data, "openid"));
                    bean.setNickName(JsonUtil.getStringFromJSON(data, "nickname"));
                    bean.setHeaderImgUrl(JsonUtil.getStringFromJSON(data, "headimgurl"));
                    // oauthType and refreshToken come from the body here, not from the headers
                    // that the bound path reads.
                    bean.setOauthType(JsonUtil.getIntFromJSON(data, "oauthType"));
                    bean.setRefreshToken(JsonUtil.getStringFromJSON(data, "refreshToken"));
                    callback.onSuccess(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }
    }

    /**
     * Hands the outcome of the login chain, a UserInfoBean, on to a callback that takes an Object.
     */
    public static final class LoginResultCallback implements OasisCallback<UserInfoBean> {
        /**
         * This is the caller's callback; each method below forwards to it unchanged, so every
         * outcome of the chain reaches the caller with its original arguments.
         */
        private final OasisCallback<Object> callback;

        public LoginResultCallback(OasisCallback<Object> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(UserInfoBean result) {
            callback.onSuccess(result);
        }

        @Override
        public void onNetworkError() {
            callback.onNetworkError();
        }

        @Override
        public void onFailure(String msg) {
            callback.onFailure(msg);
        }

        @Override
        public void onRequestTimeOut() {
            callback.onRequestTimeOut();
        }

        @Override
        public void onCookieInvalid() {
            callback.onCookieInvalid();
        }

        @Override
        public void onAnalyticDataError() {
            callback.onAnalyticDataError();
        }

        @Override
        public void onGetDataError() {
            callback.onGetDataError();
        }

        @Override
        public void onLackLicense(int license) {
            // The missing license number is passed through as given.
            callback.onLackLicense(license);
        }

        @Override
        public void onPermissionDeny() {
            callback.onPermissionDeny();
        }

        @Override
        public void onBackLoginSuccess() {
            callback.onBackLoginSuccess();
        }
    }
}
