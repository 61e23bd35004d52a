/*
 * Combines several asynchronous JSON requests into one result for a single OasisCallback. Each
 * request's JsonRequestCallback maps its outcome to a status and calls onTheReqFinish. That method
 * keeps the highest status seen and counts requestCount down. At zero, the combined status picks
 * which callback method runs. requestCount must be set to the number of requests before any of
 * them finishes.
 */
package fenbevel.portal;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AggregateRequest<T> {
    public OasisCallback<T> callback;

    /***请求类型总数**/
    public int requestCount;
    /***请求结果状态**/
    public int requestStatus = 0;//请求状态 0 初始值，1请求成功，2服务器异常，3客户端异常, 4被提出, 5无权限, 6无license

    public T respBean;

    public AggregateRequest(OasisCallback<T> callback){
        this.callback = callback;
    }

    /**
     * Inner rather than static, so every instance reports into the enclosing request's shared
     * counter and status.
     */
    public abstract class JsonRequestCallback extends OkHttpCallback {
        @Override
        public void onFailure(Call call, IOException e) {
            super.onFailure(call, e);
            onTheReqFinish(2);
        }

        @Override
        public void onRequestResponse(Call call, Response response) {
            try {
                String result = getResponseResult(response);
                JSONObject json = new JSONObject(result);

                // A nonzero code is not parsed further: 17 becomes status 5, 18181 becomes 6, and
                // anything else becomes 2.
                int code = json.getInt("code");
                if (code == 0) {
                    // If the subclass's parsing throws, the catch reports status 3 instead of 1,
                    // so the request still counts down once.
                    onRequestResponse(json);
                    onTheReqFinish(1);

                } else {
                    int s;
                    if (17 == code) {
                        s = 5;
                    } else if (18181 == code) {
                        s = 6;
                    } else {
                        s = 2;
                    }
                    onTheReqFinish(s);
                }
            } catch (Exception e) {
                onTheReqFinish(3);
            }
        }

        public abstract void onRequestResponse(JSONObject json) throws JSONException;
    }

    /**
     * 每条请求结束时反馈
     *
     * @param status 返回请求状态
     */
    public synchronized void onTheReqFinish(int status) {
        // The worst outcome wins: finishes with 1, 2 and 1 leave status 2, so the caller gets
        // onFailure.
        requestStatus = Math.max(requestStatus, status);
        requestCount--;
        if (requestCount > 0) {
            return;
        }

        if (callback != null) {
            if (requestStatus == 1) {
                handleRepsBeanOnSuccess();
                callback.onSuccess(respBean);

            } else if (requestStatus == 4) {
                callback.onNetworkError();

            } else if (requestStatus == 5) {
                callback.onPermissionDeny();

            } else if (requestStatus == 6) {
                callback.onLackLicense(6);

            } else {
                callback.onFailure(CommonConstants.getString(R.string.oasis_get_failure));
            }
        }
        // Cleared after the first report, so any later finishes only decrement the counter and
        // notify no one.
        callback = null;
    }

    /**
     * Runs just before onSuccess, and only when the combined status is 1.
     */
    public void handleRepsBeanOnSuccess(){}
}
