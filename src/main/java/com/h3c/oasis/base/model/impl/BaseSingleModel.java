/*
 * Model that tracks one outstanding OkHttp call in currCall. Subclasses assign it when they issue
 * a request, cancel() aborts and forgets it, and the inner callback clears it on completion. The
 * callback ignores cancelled calls, maps IO failures to timeout or network errors, and treats 5xx
 * as service busy. It hands every other response to the subclass parser.
 */
package com.h3c.oasis.base.model.impl;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 基础HttpModel，同一时刻只能有一个请求，调用cancel，会取消最近一次请求
 */
public class BaseSingleModel extends BaseModel {
    /**
     * Holds only the latest call; assigning a new one overwrites the reference to the earlier call
     * without cancelling it.
     */
    public Call currCall;

    @Override
    public void cancel() {
        Call call = currCall;
        if (call != null) {
            call.cancel();
            currCall = null;
        }
    }

    public abstract class BaseSingleCallback<H> extends OkHttpCallback {
        public OasisCallback<H> callback;

        public BaseSingleCallback(OasisCallback<H> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Cleared before the cancel check, so a finished call never remains as currCall;
            // cancelled calls report nothing to the callback.
            currCall = null;
            if (call.isCanceled()) {
                return;
            }
            super.onFailure(call, e);
            onRequestFailure(e);
        }

        /**
         * 请求失败
         */
        public void onRequestFailure(IOException e) {
            // SocketTimeoutException is an IOException subclass, so it is checked first; every
            // other IO failure counts as a network error.
            if (e instanceof SocketTimeoutException) {
                callback.onRequestTimeOut();
            } else {
                callback.onNetworkError();
            }
        }

        @Override
        public void onRequestResponse(Call call, Response response) {
            try {
                currCall = null;
                if (call.isCanceled()) {
                    return;
                }
                // Any status of 500 or above, e.g. 503, is reported as busy without parsing the
                // body; 4xx responses still reach the parser.
                if (response.code() >= 500) {
                    callback.onFailure(BaseSingleModel.this.getString(R.string.oasis_service_busy));
                    return;
                }
                onRequestResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onGetDataError();
            }
        }

        /**
         * 请求成功，分析结果返回
         */
        public abstract void onRequestResponse(Response response);
    }
}
