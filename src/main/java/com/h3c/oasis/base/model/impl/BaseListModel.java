/*
 * Base model that registers every OkHttp call it creates in a synchronized list, so cancel() can
 * abort all of them and release() can end the model. Its inner callback classes drop their call
 * from that list when it finishes, then hand off the response. JsonCallback checks the result code
 * in the JSON, handling special codes first, then success, then failure. BeanCallback maps the
 * data object with Gson, StringCallback passes the raw text on, and SingleRequest reports success
 * once.
 */
package com.h3c.oasis.base.model.impl;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.BaseCallback;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 管理okhttp请求列表的Model基类
public class BaseListModel extends BaseModel {

    /**
     * Set only by release(); the model itself never reads it, so it serves as a marker for
     * subclasses and callers.
     */
    public boolean isRelease;

    /**
     * Holds only calls still in flight: getRequestCall adds each one, and BaseListCallback removes
     * it on failure or response.
     */
    public List<Call> callList = Collections.synchronizedList(new ArrayList<Call>());

    // 取消okhttp的所有请求
    @Override
    public void cancel() {
        // The reference is copied first, so a release() that nulls the field meanwhile cannot
        // cause a null dereference here.
        List<Call> calls = callList;
        if (calls == null) {
            return;
        }
        // Iterating a synchronizedList needs a manual lock on the list, which also stops
        // removeCall from changing it mid-loop.
        synchronized (calls) {
            try {
                for (int i = 0; i < calls.size(); i++) {
                    Call call = calls.get(i);
                    call.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Kept in its own try, so the list is still cleared even if a cancel above threw and
            // cut the loop short.
            try {
                calls.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each overload creates a call through OkHttpUtil and registers it but does not start it; the
     * caller must enqueue it, usually with a BaseListCallback so that it is removed again.
     */
    public Call getRequestCall(String url) {
        Call call = OkHttpUtil.asyncRequest(url);
        callList.add(call);
        return call;
    }

    // 释放资源
    @Override
    public void release() {
        // Order matters: pending calls are cancelled before the list is dropped. Afterwards
        // callList is null, which removeCall checks for.
        isRelease = true;
        cancel();
        callList = null;
    }

    public Call getRequestCall(String url, String cookie, Object obj) {
        // The empty boolean array is passed explicitly as the varargs argument of this OkHttpUtil
        // overload.
        Call call = OkHttpUtil.asyncRequest(url, cookie, obj, new boolean[0]);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, String cookie, Object obj, int readTimeout) {
        Call call = OkHttpUtil.asyncRequest(url, cookie, obj, readTimeout, new boolean[0]);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, String cookie, String value) {
        Call call = OkHttpUtil.asyncRequest(url, cookie, value);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, String cookie, String value, int readTimeout) {
        Call call = OkHttpUtil.asyncRequest(url, cookie, value, readTimeout);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, String cookie) {
        Call call = OkHttpUtil.asyncRequest(url, cookie);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, String cookie, int timeout) {
        Call call = OkHttpUtil.asyncRequest(url, cookie, timeout);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(Request request) {
        Call call = OkHttpUtil.asyncRequest(request);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(Request request, int readTimeout) {
        Call call = OkHttpUtil.asyncRequest(request, readTimeout);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, RequestBody body) {
        Call call = OkHttpUtil.asyncRequest(url, body);
        callList.add(call);
        return call;
    }

    public Call getRequestCall(String url, RequestBody body, String cookie) {
        Call call = OkHttpUtil.asyncRequest(url, cookie, body);
        callList.add(call);
        return call;
    }

    /**
     * Non-static inner class, so each callback reaches its own model's callList for removal.
     */
    public abstract class BaseListCallback<K> extends BaseCallback<K> {

        public BaseListCallback(OasisCallback<K> callback) {
            super(callback);
        }

        // 判断是否是特定的返回码如果时特定的返回码直接处理
        public boolean handleSpecialCode(int code, JSONObject j) {
            // 无权限
            if (17 == code) {
                onPermissionDeny();
                return true;
            }
            // 无license
            if (18181 == code) {
                onLackLicense(code);
                return true;
            }
            return false;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The call is removed before delegating, so the list holds only calls still in flight
            // even if the handler throws.
            removeCall(call);
            super.onFailure(call, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            removeCall(call);
            super.onResponse(call, response);
        }

        // 请求完成后移除该Call
        public void removeCall(Call call) {
            try {
                if (callList != null) {
                    callList.remove(call);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the object under dataKey to K with Gson. K is read from this class's direct generic
     * superclass, so it resolves only when a subclass names a concrete type directly, e.g. new
     * BeanCallback<UserInfoBean>(cb, id){...} gives UserInfoBean.
     */
    public abstract class BeanCallback<K> extends CodeJsonCallback<K> {

        private final String dataKey;

        public BeanCallback(OasisCallback<K> callback, int messageId) {
            super(callback, messageId);
            dataKey = "data";
        }

        public BeanCallback(OasisCallback<K> callback, int messageId, String dataKey) {
            super(callback, messageId);
            this.dataKey = dataKey;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // A missing or non-object dataKey throws here; JsonCallback.onResponse catches that
            // and reports onAnalyticDataError.
            String json = jsonObject.getJSONObject(dataKey).toString();
            @SuppressWarnings("unchecked")
            K k = (K) new Gson().fromJson(json, ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0]);
            onResponseSuccess(k);
        }

        public abstract void onResponseSuccess(K k);
    }

    public abstract class CodeJsonCallback<K> extends JsonCallback<K> {

        public CodeJsonCallback(OasisCallback<K> callback, int messageId) {
            // Fixes the code field to "code" and the success value to 0.
            super(callback, "code", 0, messageId);
        }
    }

    // 读取json数据的基类
    public abstract class JsonCallback<K> extends BaseListCallback<K> {
        public final int successCode;
        public final String codeKey;
        public final int messageRes;

        /**
         * Constructors left without a code key or success code default to "code" and 0.
         */
        public JsonCallback(OasisCallback<K> callback, int messageId) {
            super(callback);
            this.messageRes = messageId;
            this.successCode = 0;
            this.codeKey = "code";
        }

        public JsonCallback(OasisCallback<K> callback, int successCode, int messageId) {
            super(callback);
            this.messageRes = messageId;
            this.successCode = successCode;
            this.codeKey = "code";
        }

        public JsonCallback(OasisCallback<K> callback, String codeKey, int messageId) {
            super(callback);
            this.messageRes = messageId;
            this.successCode = 0;
            this.codeKey = codeKey;
        }

        public JsonCallback(OasisCallback<K> callback, String codeKey, int successCode, int messageId) {
            super(callback);
            this.messageRes = messageId;
            this.successCode = successCode;
            this.codeKey = codeKey;
        }

        @Override
        public int getCallbackOnFailureReason() {
            // The message resource id passed in is also reported as the reason when the request
            // itself fails.
            return messageRes;
        }

        // 成功的回调，json返回的请求码是制定的successCode
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // Default success handling passes null; subclasses that need a result override this.
            callback.onSuccess((K) null);
        }

        // 失败的回调，json返回的请求码不是指定的successCode
        public String getFailureMessage(JSONObject jsonObject) {
            return BaseListModel.this.getResultMessage(jsonObject, messageRes);
        }

        public int getResultCode(JSONObject jsonObject) throws JSONException {
            // A missing or non-integer codeKey falls back to reading "code" through JsonUtil.
            try {
                return jsonObject.getInt(codeKey);
            } catch (Exception e) {
            }
            return JsonUtil.getIntFromJSON(jsonObject, "code");
        }

        @Override
        public final void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = getResultCode(jsonObject);
                // Special codes are checked before successCode, so a successCode of 17 or 18181
                // would never reach onResponseSuccess.
                if (handleSpecialCode(code, jsonObject)) {
                    return;
                } else if (successCode == code) {
                    onResponseSuccess(jsonObject);
                } else {
                    callback.onFailure(getFailureMessage(jsonObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }
    }

    // 读取字符串数据的基类
    public abstract class StringCallback<K> extends BaseListCallback<K> {
        private final String codeKey;

        public StringCallback(OasisCallback<K> callback) {
            super(callback);
            codeKey = "code";
        }

        public StringCallback(OasisCallback<K> callback, String codeKey) {
            super(callback);
            this.codeKey = codeKey;
        }

        @Override
        public final void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The code is read only to catch special codes. A body that is not JSON, or has no
                // code, skips that check, e.g. plain text "ok" goes straight to
                // onResponseSuccess("ok").
                int code = jsonObject.getInt(codeKey);
                if (handleSpecialCode(code, jsonObject)) {
                    return;
                }
            } catch (Exception e) {
                // ignore
            }

            try {
                // Any exception from the subclass's handler becomes onAnalyticDataError instead of
                // reaching the HTTP layer.
                onResponseSuccess(response);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }

        public abstract void onResponseSuccess(String response) throws JSONException;
    }

    // 单个请求的类，回调只在请求结束时触发一次
    public abstract class SingleRequest<K> {
        public OasisCallback<K> callback;
        public K respBean;

        public SingleRequest(OasisCallback<K> callback) {
            this.callback = callback;
        }

        /**
         * Synchronized, and clears callback afterwards, so only the first call delivers respBean
         * and later calls do nothing.
         */
        public synchronized void onRequestFinish() {
            if (callback != null) {
                callback.onSuccess(respBean);
            }
            callback = null;
        }

        public void sendRequest(String url, OkHttpCallback okHttpCallback) {
            // Goes through getRequestCall so these calls are also registered, which means cancel()
            // on the model aborts them too.
            getRequestCall(url, getCookie()).enqueue(okHttpCallback);
        }

        public void sendRequest(int urlId, String value, OkHttpCallback okHttpCallback) {
            getRequestCall(CommonConstants.getReqUrl(urlId), getCookie(), value).enqueue(okHttpCallback);
        }

        public void sendRequest(int urlId, Object obj, OkHttpCallback okHttpCallback) {
            getRequestCall(CommonConstants.getReqUrl(urlId), getCookie(), obj).enqueue(okHttpCallback);
        }
    }
}
