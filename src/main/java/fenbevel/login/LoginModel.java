/*
 * Drives a multi-step login as a chain of asynchronous HTTP requests, each started by a method
 * here and finished by a callback class that calls the next method. The password path runs
 * loginByCasUrl, loginWithPassword, requestServiceTicket, fetchSession, getUserInfo, then
 * checkMspUser where it applies, and getRegionId, whose callback reports the filled userInfo. The
 * captcha path swaps the first two steps for requestCaptchaLogin and submitCaptcha. All steps
 * share userInfo, which must be set before the chain starts.
 */
package fenbevel.login;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class LoginModel extends BaseSingleModel {

    /**
     * Base for all login callbacks; as an inner class, each subclass constructor binds it to a
     * LoginModel through loginModel.super.
     */
    public abstract class LoginCallback<H> extends BaseSingleCallback<H> {
        public LoginCallback(OasisCallback<H> callback) {
            super(callback);
        }
    }

    /**
     * Filled in step by step by the callbacks and delivered as the success result; it is
     * dereferenced without a null check.
     */
    public UserInfoBean userInfo;

    // Let the callback classes reach the protected helpers of the model
    public static void runOnMainThread(LoginModel loginModel, Runnable runnable) {
        loginModel.runOnUiThread(runnable);
    }

    /**
     * Behaves exactly like runOnMainThread, just as getResStringCompat matches getResString.
     */
    public static void runOnMainThreadCompat(LoginModel loginModel, Runnable runnable) {
        loginModel.runOnUiThread(runnable);
    }

    public static String getResString(LoginModel loginModel, int resId) {
        return loginModel.getString(resId);
    }

    public static String getResStringCompat(LoginModel loginModel, int resId) {
        return loginModel.getString(resId);
    }

    public final void fetchSession(String ticketUrl, final OasisCallback<UserInfoBean> callback) {
        // Each step overwrites currCall, so it only holds the latest request of the chain.
        currCall = OkHttpUtil.asyncRequest(ticketUrl, new SessionCallback(this, callback), true);
    }

    public final void loginWithPassword(String casUrl, final OasisCallback<UserInfoBean> callback) {
        // Username and password come from userInfo; service is the login_url resource, the same
        // value sent by requestServiceTicket and submitCaptcha.
        RequestBody body = new FormBody.Builder()
                .add("username", userInfo.getUserName())
                .add("password", userInfo.getPassword())
                .add("service", CommonConstants.getReqUrl(R.string.login_url))
                .build();
        currCall = OkHttpUtil.asyncRequest(casUrl, body, new ServiceLoginCallback(this, callback),
                true);
    }

    public final void requestServiceTicket(String serverUrl, OasisCallback<UserInfoBean> callback) {
        RequestBody body = new FormBody.Builder()
                .add("service", CommonConstants.getReqUrl(R.string.login_url))
                .build();
        currCall = OkHttpUtil.asyncRequest(serverUrl, body, new TicketCallback(this, callback), true);
    }

    public final void getUserInfo(final OasisCallback<UserInfoBean> callback) {
        // The user name is appended directly to the path, and the cookie stored by SessionCallback
        // authenticates this and the next two requests.
        String infosUrl = CommonConstants.getReqUrl(R.string.get_user_info) + userInfo.getUserName();
        currCall = OkHttpUtil.asyncRequest(infosUrl, userInfo.getCookie(),
                new UserInfoCallback(this, callback));
    }

    public final void checkMspUser(final OasisCallback<UserInfoBean> callback) {
        String mspUrl = CommonConstants.getReqUrl(R.string.is_user_msp) + CommonConstants.urlEncode(userInfo.getUserName());
        currCall = OkHttpUtil.asyncRequest(mspUrl, userInfo.getCookie(), new MspCheckCallback(this,
                callback));
    }

    public final void getRegionId(final OasisCallback<UserInfoBean> callback) {
        String regionIdUrl =  CommonConstants.getReqUrl(R.string.get_region_id);
        currCall = OkHttpUtil.asyncRequest(regionIdUrl, userInfo.getCookie(), new RegionIdCallback
                (this, callback));
    }

    public final void loginByCasUrl(String gc, final OasisCallback<UserInfoBean> callback) {
        final String casUrlUrl = CommonConstants.getReqUrl(R.string.login_url);
        // gc travels to CasUrlCallback, which uses it to choose between a password login and a
        // direct ticket request.
        currCall = OkHttpUtil.asyncRequest(casUrlUrl, new CasUrlCallback(this, callback, gc),
                true);
    }

    public final void requestCaptchaLogin(String captcha, final OasisCallback<UserInfoBean> callback) {
        final String casUrl = CommonConstants.getReqUrl(R.string.login_url);
        currCall = OkHttpUtil.asyncRequest(casUrl, new CasRedirectCallback(this, callback, captcha
        ), true);
    }

    public static void updateEngineeringUser(LoginModel loginModel) {
        // Reports the user through EngineeringMethods; the reply is only logged by LogHttpObserver
        // and does not affect the login result.
        EngineeringMethods.updateUserInfo(loginModel.userInfo.getUserName(), 0,
                new LogHttpObserver());
    }

    public final void submitCaptcha(String casUrl, String captcha, OasisCallback<UserInfoBean>
            callback) {
        // Same form as the password login, but captcha replaces password and source is set to
        // app_captcha.
        RequestBody body = new FormBody.Builder()
                .add("username", userInfo.getUserName())
                .add("captcha", captcha)
                .add("source", "app_captcha")
                .add("service", CommonConstants.getReqUrl(R.string.login_url))
                .build();
        currCall = OkHttpUtil.asyncRequest(casUrl, body, new CaptchaLoginCallback(this, callback),
                true);
    }
}
