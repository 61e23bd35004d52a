/*
 * Fills userInfo from the user-info reply and routes to the next step: cloud-net builds run
 * checkMspUser, which goes on to the region request, while other builds go straight to the region
 * request. Both paths first set up the web view with the phone number and cookie on the UI thread,
 * and both report the user through updateEngineeringUser.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.it_web.OasisITWebViewUtil;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserInfoCallback
        extends LoginModel.LoginCallback<UserInfoBean> {

    public final LoginModel loginModel;

    public UserInfoCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            JSONObject resultObj = new JSONObject(result);
            int respCode = resultObj.getInt("code");
            if (respCode == 0) {
                JSONObject data = resultObj.getJSONObject("data");
                JSONArray roleList = data.getJSONArray("roleList");
                // Only the first role is used; an empty roleList throws JSONException here and
                // ends with onAnalyticDataError.
                JSONObject roleObj = roleList.getJSONObject(0);
                // The id is stored before the name and role check, so it stays in userInfo even
                // when that check fails.
                this.loginModel.userInfo.setId(data.getLong("id"));
                String userName = data.getString("name");
                String roleCode = roleObj.getString("code");
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(roleCode)) {
                    // phone is required: a missing key throws and aborts the chain.
                    String phoneNum = data.getString("phone");
                    this.loginModel.userInfo.setUserName(userName);
                    this.loginModel.userInfo.setUserRoleCode(roleCode);
                    this.loginModel.userInfo.setPhone(phoneNum);
                    // The full raw reply is kept as well.
                    this.loginModel.userInfo.setInfos(result);
                    if (this.loginModel.userInfo.getLoginType() == 2) {
                        // Only for login type 2; an absent magicIndex is stored as an empty
                        // string.
                        String magicIndex = data.has("magicIndex") ? data.getString("magicIndex" +
                                "") : "";
                        this.loginModel.userInfo.setMagicIndex(magicIndex);
                    }

                    if (CommonConstants.isCloudNetApp()) {
                        LoginModel.runOnMainThread(this.loginModel, () ->
                                OasisITWebViewUtil.initITWebView(phoneNum, this.loginModel.userInfo
                                        .getCookie()));
                        this.loginModel.checkMspUser(this.callback);
                    } else {
                        LoginModel.runOnMainThreadCompat(this.loginModel, () ->
                                OasisConstruct.getXBBridge().initITWebView(phoneNum, this.loginModel
                                        .userInfo.getCookie()));
                        // getRegionId is handed to OasisConstruct.runOnUiThread with 300L rather
                        // than called directly as in the other branch.
                        OasisConstruct.runOnUiThread(() -> this.loginModel.getRegionId(this.callback), 300L);
                    }
                    // Runs right after the next request is started, not after it finishes, and on
                    // both branches.
                    LoginModel.updateEngineeringUser(this.loginModel);
                } else {
                    this.callback.onFailure("userName = null  || userRoleCode = null");
                }
            } else {
                this.callback.onFailure(LoginModel.getResString(this.loginModel, R
                        .string.oasis_get_user_info_failure));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }
    }
}
