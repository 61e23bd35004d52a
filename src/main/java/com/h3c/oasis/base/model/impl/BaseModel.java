/*
 * Abstract base for HTTP models that gives subclasses shared helpers: building request URLs from a
 * base URL, a string resource and appended fragments; reading cookies from user or login state;
 * turning JSON results into beans with Gson; and extracting result messages. release() is routed
 * to the subclass's cancel(), so releasing a model also cancels its outstanding request. The
 * helpers delegate to static utilities and keep no state of their own.
 */
package com.h3c.oasis.base.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础请求Model
 */
public abstract class BaseModel implements IBaseHttpModel {

    public String getCookie() {
        return UserManager.getCookie();
    }

    /**
     * Each element must be a JSON object; it is turned back into text and parsed by Gson into a
     * bean. When the array is null or empty per ArrayUtil, this returns null rather than an empty
     * list, so callers must null-check. A non-object element throws JSONException.
     */
    public <T> List<T> getObjListFromJson(JSONArray jsonArray, Class<T> clazz)
            throws JSONException, JsonSyntaxException {
        if (ArrayUtil.isNotEmpty(jsonArray)) {
            List<T> list = new ArrayList<>();
            Gson gson = new Gson();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                T bean = gson.fromJson(obj.toString(), clazz);
                list.add(bean);
            }
            return list;
        }
        return null;
    }

    /**
     * A null or empty string gives null. Malformed JSON reaches the caller as JsonSyntaxException.
     */
    public <T> T getObjectFromJson(String result, Class<T> clazz)
            throws JsonSyntaxException {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(result, clazz);
    }

    public String getRequestUrl(String baseUrl, int urlStrId, String... urlParams) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append(getString(urlStrId));
        if (urlParams != null && urlParams.length > 0) {
            int len = urlParams.length;
            for (int i = 0; i < len; i++) {
                sb.append(urlParams[i]);
            }
        }
        return OkHttpUtil.urlEnglishExc(sb.toString());
    }

    /**
     * Reads the "message" field and lets OasisUtil adjust the text according to the error code.
     * The overload below reads a caller-chosen field name instead.
     */
    public String getResultMessage(JSONObject json, int errorCode) {
        return OasisUtil.specialDealReqMessage(JsonUtil.getStringFromJSON(json, "message"),
                errorCode);
    }

    public String getResultMessage(JSONObject json, String msgName, int errorCode) {
        return OasisUtil.specialDealReqMessage(JsonUtil.getStringFromJSON(json, msgName), errorCode);
    }

    public String getString(int resId) {
        return CommonConstants.getString(resId);
    }

    /**
     * Releasing a model cancels its in-flight request through the subclass's cancel().
     */
    @Override
    public void release() {
        cancel();
    }

    public void runOnUiThread(Runnable action) {
        OasisConstruct.runOnUiThread(action);
    }

    public String urlEncode(String str) {
        return CommonConstants.urlEncode(str);
    }

    /**
     * Same as the String overload but takes an already-parsed JSONObject; null gives null.
     */
    public <T> T getObjectFromJson(JSONObject result, Class<T> clazz)
            throws JsonSyntaxException {
        if (result == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(result.toString(), clazz);
    }

    /**
     * Uses the app-wide base URL from CommonConstants.
     */
    public String getRequestUrl(int urlStrId, String... urlParams) {
        return getRequestUrl(CommonConstants.getBaseUrl(), urlStrId, urlParams);
    }

    /**
     * 该参数未使用，始终返回登录状态中的Cookie
     * @param checkState 检查登录状态
     * @return Cookie
     */
    public String getCookie(boolean checkState) {
        return LoginState.getInstance().getCookie();
    }

    /**
     * Looks the cookie up through UserManager by sign, unlike the no-argument form and the
     * login-state form above.
     */
    public String getCookie(String sign) {
        return UserManager.getCookie(sign);
    }
}
