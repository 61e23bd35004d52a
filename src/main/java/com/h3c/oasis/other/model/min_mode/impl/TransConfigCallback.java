/*
 * Reports the outcome of the far-transmission port configuration request. A response body reaches
 * the caller as raw text. A failed call, unless it was cancelled, starts a network check, and
 * NetworkCheckObserver then picks which failure callback the caller gets. Error strings come from
 * the model.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <li>文件名：TransConfigCallback.java
 * <li>描述：远端传输端口配置回调
 * -------------------------------------------------
 */
public final class TransConfigCallback extends OkHttpCallback {
    final OasisCallback callback;
    final FarTransFragmentModel model;

    public TransConfigCallback(FarTransFragmentModel model, OasisCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // A cancelled request returns here before anything else runs, so the caller gets no
        // callback at all.
        if(call.isCanceled()) {
            return;
        }
        super.onFailure(call, e);

        NetworkUtil.checkNetworkIsAvailable(new NetworkCheckObserver(this, e) );
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            String json = getResponseResult(response);
            callback.onSuccess(json);
        } catch(Exception e) {
            e.printStackTrace();
            callback.onFailure(model.getResString(R.string.oasis_data_error));
        }
    }
}
