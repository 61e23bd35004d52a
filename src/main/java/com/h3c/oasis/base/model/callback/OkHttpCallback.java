/*
 * OkHttp Callback base that times and logs each request in debug builds and passes completed
 * responses to a hook. The constructor records the start time, so the duration runs from when the
 * callback was created. onResponse fills in the duration and URL in debug, writes slow requests to
 * a file, calls onRequestResponse, and always closes the response in finally. Subclasses read the
 * body through getResponseResult, which logs it together with the URL and duration.
 * checkNetworkIsAvailable is a helper for subclasses on failure.
 */
package com.h3c.oasis.base.model.callback;

import android.text.TextUtils;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.StreamUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求回调结果拦截类，主要用于打印请求耗时，请求结果的tag名称等
 */
public class OkHttpCallback implements Callback {

    /**
     * Set only in debug branches; otherwise it stays 0, and logs print "requestTime = 0".
     */
    private long duration;

    private final long requestStartTime;

    public final String HTTP_RESULT = "HTTP_RESULT";

    /**
     * Filled only by initRequestUrl, which runs only in debug builds; otherwise it stays "" and
     * the log leaves out the URL line.
     */
    public String requestUrl = "";

    public OkHttpCallback() {
        requestStartTime = System.currentTimeMillis();
    }

    private void log(String result) {
        String urlInfo = TextUtils.isEmpty(requestUrl) ? "" : requestUrl + "\n";
        result = urlInfo + result + "\n requestTime = " + duration;
        LogUtil.e(getResultLogTag(), result);
    }

    /**
     * True only when the configured domain equals that host, ignoring case, and the body contains
     * the marker text.
     */
    public boolean checkIsRDDown(String result) {
        return "rd-server.example".equalsIgnoreCase(CommonConstants.getDomain())
                && result.contains("RD is down!");
    }

    public void checkNetworkIsAvailable(
            IOException e, OasisCallback<?> callback, final int webConnectionFailedReason) {
        // 检查网络是否可用，下列需要区分
        // 1. webConnect has problem, you can reconnect, F5 etc
        // 2. webConnect is OK, but local Internet not work, you should go to check you connect
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean isNetworkOK) {
                // The network is fine, so the remote side failed, and the caller gets the message
                // for the given resource id.
                if (isNetworkOK) {
                    callback.onFailure(CommonConstants.getString(webConnectionFailedReason));
                    return;
                }

                // Offline, the exception type decides: for example, a SocketTimeoutException gives
                // onRequestTimeOut and any other IOException gives onNetworkError.
                if (e instanceof SocketTimeoutException) {
                    callback.onRequestTimeOut();
                } else {
                    // if webConnection failed when webConnection is abnormal, such as internet disconnect
                    callback.onNetworkError();
                }
            }
        });
    }

    /**
     * @return 请求Url
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    public void initRequestUrl(Call call) {
        // If building the URL string throws, the field falls back to "" instead of failing the
        // callback.
        try {
            requestUrl = call.request().url().toString();
        } catch (Exception e) {
            requestUrl = "";
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (AppConfig.DEBUG) {
            duration = System.currentTimeMillis() - requestStartTime;
            initRequestUrl(call);
            log(e.getMessage());
            writeLog("failure");
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (AppConfig.DEBUG) {
                duration = System.currentTimeMillis() - requestStartTime;
                initRequestUrl(call);
                writeLog("success");
            }
            // The hook runs inside try so the response is closed only after it returns; the body
            // must be read within the hook.
            onRequestResponse(call, response);
        } finally {
            StreamUtil.closeStream(response);
        }
    }

    private void writeLog(String state) {
        //保存耗时大于5秒的URL
        if (duration > 5000) {
            FileUtil.writeLog("url_request_time.log", requestUrl + "\n state = " + state + "\n requestTime = " + duration + "ms", true);
        }
    }

    /**
     * Empty by default; BaseCallback overrides it to do the real handling.
     */
    public void onRequestResponse(Call call, Response response) {
    }

    public String getResponseResult(Response response) throws IOException {
        String result = "";
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // string() reads the whole body at once and can be called only once per response.
            result = responseBody.string();
        }

        log(result);

        return result;
    }

    /**
     * Subclasses can override this to log under their own tag.
     */
    public String getResultLogTag() {
        return HTTP_RESULT;
    }
}
