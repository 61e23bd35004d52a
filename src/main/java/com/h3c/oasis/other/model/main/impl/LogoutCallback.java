/*
 * Handles the app logout reply as raw text: it parses a logout URL out of it, fires a request
 * there with the model's cookie, and reports success to the caller.
 */
package com.h3c.oasis.other.model.main.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;

import org.json.JSONObject;

public final class LogoutCallback extends BaseListModel.StringCallback<Object> {
    public final MineFragmentModel model;

    public LogoutCallback(MineFragmentModel mineFragmentModel, OasisCallback<Object> callback) {
        mineFragmentModel.super(callback);
        model = mineFragmentModel;
    }

    @Override
    public void onResponseSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String logoutUrl = jsonObject.getString("cas_url_logout");
            // 请求CAS退出接口
            OkHttpUtil.asyncRequest(logoutUrl, model.getCookie()).enqueue(new OkHttpCallback());
            // Success is reported right after enqueuing, without waiting for the second request,
            // whose reply goes only to the plain OkHttpCallback.
            callback.onSuccess(null);
        } catch (Exception e) {
            // Unparsable text or a missing cas_url_logout skips the second request, yet success is
            // still reported, so this method reports success on every path.
            callback.onSuccess(null);
        }
    }
}
