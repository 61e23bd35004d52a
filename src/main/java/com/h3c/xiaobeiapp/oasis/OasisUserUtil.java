/*
 * Fetches the signed-in user's profile from the backend asynchronously and reports the phone
 * number, or a failure message, to a UserCallback. The request URL is a configured endpoint with
 * the user name appended, and the stored cookie is sent with it. If the reply is an HTML page
 * instead of JSON, a backstage login starts, and its outcome is reported through backLogin instead
 * of getOasisUserInfo. Every call into the UserCallback is posted through XBApp.runOnUiThread, so
 * receivers can touch views directly.
 */
package com.h3c.xiaobeiapp.oasis;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BackstageLoginModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OasisUserUtil {

    /**
     * Receives every result of this helper; it is fixed at construction.
     */
    private final UserCallback userCallback;

    public OasisUserUtil(UserCallback userCallback) {
        this.userCallback = userCallback;
    }

    public void getOasisUserInfo() {
        OkHttpUtil.asyncRequest(CommonConstants.getReqUrl(R.string.get_user_info) + UserManager.getUserName(), UserManager.getCookie(), new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                XBApp.runOnUiThread(() -> userCallback.getOasisUserInfo(false, e.getMessage()));
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String result = getResponseResult(response);
                    // 返回登录页面时说明需要重新登录后台
                    if (result.contains("<!DOCTYPE html>") && result.contains("<html")) {
                        // On this path getOasisUserInfo is not called, and the user info is not
                        // requested again here; only backLogin reports what happened.
                        BackstageLoginModel.getInstance().backstageLogin(new Callback());
                    } else {
                        // Expects a body shaped like {"data":{"phone":"..."}}. A missing key or a
                        // body that is not JSON throws, and the catch reports a fixed failure text
                        // instead of the exception message.
                        JSONObject resultObject = new JSONObject(result);
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        String phone = dataObject.getString("phone");
                        XBApp.runOnUiThread(() -> userCallback.getOasisUserInfo(true, phone));
                    }
                } catch (Exception e) {
                    XBApp.runOnUiThread(() -> userCallback.getOasisUserInfo(false, "获取数据失败"));
                }
            }
        });
    }

    /**
     * Maps the backstage login result onto backLogin: true when the login succeeds, false when the
     * cookie is reported invalid.
     */
    private class Callback extends OasisCallbackImpl<Object> {

        @Override
        public void onBackLoginSuccess() {
            XBApp.runOnUiThread(() -> userCallback.backLogin(true));
        }

        @Override
        public void onCookieInvalid() {
            XBApp.runOnUiThread(() -> userCallback.backLogin(false));
        }
    }

}
