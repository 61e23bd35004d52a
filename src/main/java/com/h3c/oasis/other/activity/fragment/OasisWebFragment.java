/*
 * Hosts a web page in a WebView built in code and links it to the app through a JavaScript
 * interface named oasisAppObj. Parameters arrive as a sticky OasisWebMessage, consumed when the
 * fragment registers in onCreate. The page can close the screen, recolor the status bar, save and
 * read per-user data, report a bound phone, or send a request. Requests go to OasisWebPresenter,
 * and the results go back to the page's onAppSendWebRequestResult. MyWebViewClient shares the
 * first-load flags with initView, so history and storage are wiped once and a failed first load
 * falls back to a blank page.
 */
package com.h3c.oasis.other.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.message.WebFragmentMessage;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseWebFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.IOasisWebView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.account_manage.PhoneBoundInWebMessage;
import com.h3c.oasis.other.listener.FileWebViewClient;

import fenbevel.webscript.LoggingScriptListener;
import fenbevel.webscript.OasisScriptInterface;
import fenbevel.presenters.OasisWebPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OasisWebFragment extends BaseWebFragment<OtherStacksActivity>
        implements IOasisWebView, View.OnClickListener {

    /**
     * Null until the sticky message arrives; initView closes the fragment if it is still null.
     */
    public OasisWebMessage webMessage;

    public FrameLayout webContainer;
    public ImageView backView;
    /**
     * Starts as color_f2f3f5 in onCreate and changes whenever the page sets a color, so
     * getStatusBarBgColor gives the latest choice.
     */
    public int statusBarColor;
    /**
     * Set in initView and cleared by the first onPageFinished or onReceivedError, so history and
     * session storage are wiped only once per fragment.
     */
    public boolean needsHistoryClear;
    /**
     * Kept so onDestroyView can detach its listener.
     */
    public OasisScriptInterface jsBridge;
    /**
     * 是否是第一次访问url
     */
    public boolean urlLoading;

    @Override
    public int getContentView() {
        return R.layout.fragment_oasis_web;
    }

    @Override
    public int getStatusBarBgColor() {
        return statusBarColor;
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public IBasePresenter initPresenter() {
        return new OasisWebPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 如果上个Fragment未提供有效的参数、就直接finish掉
        if (webMessage == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();

        // 初始化WebView
        webContainer = (FrameLayout) findViewById(R.id.web_view_container);
        // Built from the application context and added to the container in code, not declared in
        // the layout.
        webView = new WebView(mActivity.getApplicationContext());
        webContainer.addView(webView);
        // The cast works because addView gave the WebView FrameLayout params; the sizes are
        // changed on that same object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVisibility(View.VISIBLE);

        // Must run after the WebView exists and before the first load, so the client and the
        // JavaScript interface are in place for the first page.
        setupWebView();

        // 第一次访问，需要清除web-Storage里的数据
        needsHistoryClear = true;
        // Deletes all Web Storage data the WebView holds for every origin, not only for this page.
        WebStorage.getInstance().deleteAllData();

        // 加载url
        urlLoading = true;
        // The loading view shown next is hidden by onPageFinished or onReceivedError.
        webViewLoadUrl(webMessage.getUrl());
        showLoadingView(R.string.oasis_loading);

        // 是否显示返回View
        backView = (ImageView) findViewById(R.id.back_view);
        // This sets only the starting state; onPageFinished hides it on success and shows it after
        // a failed first load.
        backView.setVisibility(webMessage.isShowBackView() ? View.VISIBLE : View.GONE);
        // 监听返回View事件
        backView.setOnClickListener(view -> mActivity.finish());
    }

    @Override
    public void onClick(View view) {
        // Steps back through web history first and closes this fragment only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // 返回App本地上一级Fragment
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returns true only when it navigated back inside the page; otherwise it returns false.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    // v***** 与 JavaScript 交互部分 *****v

    public final void setupWebView() {
        // Removes any earlier interface under this name before adding a new one, so repeated setup
        // leaves a single bridge.
        webView.removeJavascriptInterface("oasisAppObj");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new OasisWebChromeClient("OasisWeb.log"));
        ViewUtil.setWebView(webView, true);
        // 建立Java与JavaScript的交互通道"oasisAppObj"
        jsBridge = new OasisScriptInterface(new WebJsInterface());
        // WebView calls injected objects off the UI thread, which is why the handlers below post
        // their UI work with runOnUiThread.
        webView.addJavascriptInterface(jsBridge, "oasisAppObj");
    }

    /**
     * All handlers except onSetStatusBarColor run the LoggingScriptListener base method before
     * their own work.
     */
    public final class WebJsInterface extends LoggingScriptListener {

        @Override
        public void onWebBackEvent(final String eventType) {
            super.onWebBackEvent(eventType);

            // Closes only this fragment, whereas onGoBackWifiOpenSource finishes the whole
            // activity.
            mActivity.runOnUiThread(() -> mActivity.finishCurrFragment());
        }

        @Override
        public void onSetStatusBarColor(final int value) {
            // Ignored once the fragment view or the activity is gone.
            if (isDestroyView || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            // Stored so getStatusBarBgColor keeps returning the page's color.
            statusBarColor = value;
            DisplayUtil.setStatusBarBgColor(mActivity, value);
        }

        @Override
        public boolean onWebSendRequestByApp(final WebReqBean reqBean) {
            super.onWebSendRequestByApp(reqBean);
            // Tells the page false when nothing could be sent, because the view is gone or there
            // is no presenter.
            if (isDestroyView || mPresenter == null) {
                return false;
            }
            ((OasisWebPresenter) mPresenter).requestOasis(reqBean);
            return true;
        }

        @Override
        public void onWebSaveData(final String jsonStr) {
            super.onWebSaveData(jsonStr);
            try {
                // Expects a JSON object with a string key and stores the whole JSON string.
                // Example: key a for user name u is saved under u_a. A missing key throws, and the
                // catch only logs it.
                JSONObject jsonObject = new JSONObject(jsonStr);
                String key = jsonObject.getString("key");
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // The file name depends on the domain and the key on the user name, so each domain
                // and user has separate entries.
                String spFileName = CommonConstants.getDomain() + "_local_open_data.xml";
                String spKey = UserManager.getUserName() + "_" + key;
                SpUtil.putValue(mActivity, spFileName, spKey, jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String onGetWebSaveData(String key) {
            super.onGetWebSaveData(key);
            // An empty key returns an empty string, as a missing entry does through the default
            // value.
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            String spFileName = CommonConstants.getDomain() + "_local_open_data.xml";
            String spKey = UserManager.getUserName() + "_" + key;
            // Returns the full JSON string that onWebSaveData stored, including its key field.
            return SpUtil.getValue(mActivity, spFileName, spKey, "");
        }

        @Override
        public void onNotifyAppAfterBindPhone(String phone) {
            super.onNotifyAppAfterBindPhone(phone);
            // Posted on the UI thread; a null phone reaches subscribers as an empty string.
            mActivity.runOnUiThread(() -> {
                PhoneBoundInWebMessage message = new PhoneBoundInWebMessage();
                message.setPhone(phone == null ? "" : phone);
                EventBus.getDefault().post(message);
            });
        }

        @Override
        public void onGoBackWifiOpenSource(String openSource) {
            super.onGoBackWifiOpenSource(openSource);
            mActivity.runOnUiThread(() -> {
                // Finishes the whole activity, not just this fragment.
                mActivity.finish();
            });
        }
    }
    // ^***** END 与 JavaScript 交互部分 *****^

    public class MyWebViewClient extends FileWebViewClient {

        /**
         * Set by a main-frame error and reset at the end of each onPageFinished, so it covers only
         * the load that just finished.
         */
        public boolean hasError;

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingView();
            // The same one-time cleanup as in onReceivedError; whichever callback fires first
            // performs it.
            if (needsHistoryClear) {
                // 清除WebViewList，使无法返回到上一个页面
                needsHistoryClear = false;
                webView.clearHistory();
                // 使用js清除页面SessionStorage中的数据
                webView.evaluateJavascript("javascript:clearStorage()", value -> { });
            }
            if ("about:blank".equals(url)) {// 页面的url为空白，才清除历史记录
                webView.clearHistory();
                // Skips the back-view update below, so after the blank-page fallback the back view
                // stays visible.
                return;
            }

            // 访问的不是空白页
            // 如果首次加载页面失败，就加载空白页并显示返回键
            if (urlLoading && hasError && webMessage.isShowBackView()) {
                // Example: the first load fails in the main frame and the back view is allowed.
                // hasError is true, so the blank page loads, and when it finishes the check above
                // clears history and returns.
                webView.loadUrl("about:blank");
                backView.setVisibility(View.VISIBLE);
            } else {
                // Any other finished page hides the back view, even when initView showed it.
                backView.setVisibility(View.GONE);
            }
            urlLoading = false;

            hasError = false;
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoadingView();
            // Errors in subresources such as images are ignored; only a failed main document
            // counts.
            if (request.isForMainFrame()) {
                hasError = true;
            }
            if (needsHistoryClear) {
                // 清除WebViewList，使无法返回到上一个页面
                needsHistoryClear = false;
                webView.clearHistory();
                // 使用js清除页面SessionStorage中的数据
                webView.evaluateJavascript("javascript:clearStorage()", value -> { });
            }
        }
    }

    @Override
    public void requestOasisSuccess(WebReqBean reqBean, String resultJson) {
        // Results that arrive after the page has closed are dropped.
        if (webView == null || isDestroyView || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // 添加响应时间
        reqBean.setRespTime(System.currentTimeMillis());
        // Turning off HTML escaping keeps characters such as < and = literal in the JSON passed to
        // the page.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            // Nests the result as an object under data in the serialized request. Example: result
            // {"code":0} gives the request fields plus "data":{"code":0}.
            JSONObject resultJsonObj = new JSONObject(resultJson);
            JSONObject reqBeanJsonObj = new JSONObject(gson.toJson(reqBean));
            reqBeanJsonObj.putOpt("data", resultJsonObj);
            resultJson = reqBeanJsonObj.toString();
        } catch (Exception e) {
            reqBean.setData(resultJson);// 解析失败时，用原始字符串作为数据
            resultJson = gson.toJson(reqBean);
        }
        // The JSON is placed as a literal argument in the call to the page's
        // onAppSendWebRequestResult.
        String finalJsonStr = "javascript:onAppSendWebRequestResult(" + resultJson + ")";
        webView.evaluateJavascript(finalJsonStr, value -> {
        });
    }

    @Override
    public void requestOasisFailure(WebReqBean reqBean, int requestCode, String message) {
        int code;
        // Request code 4 maps to code -100 with the network error text; any other code maps to
        // -110 with the generic failure text. The incoming message is replaced in both cases.
        if (requestCode == 4) {
            code = -100;
            message = getString(R.string.oasis_network_error);
        } else {
            code = -110;
            message = getString(R.string.oasis_request_failure);
        }
        // Reuses the success path, so the page gets the same envelope with data such as
        // {"code":-100,"message":...}.
        requestOasisSuccess(reqBean, "{\"code\":" + code + ",\"message\":\"" + message + "\"}");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(OasisWebMessage message) {
        // Removed so a later instance does not receive the same parameters again.
        EventBus.getDefault().removeStickyEvent(message);

        // 有效数据的具体处理
        webMessage = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化状态栏颜色
        statusBarColor = getColor(R.color.color_f2f3f5);

        // Registering delivers any pending sticky OasisWebMessage to onParamsEvent right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // 关闭页面时，发送调用方携带的消息
        if (webMessage != null && webMessage.getMessage() != null) {
            EventBus.getDefault().post(webMessage.getMessage());
        }
        EventBus.getDefault().removeStickyEvent(WebFragmentMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
        // Clearing the listener drops the bridge's reference to WebJsInterface, an inner class
        // that holds this fragment.
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsBridge = null;
    }
}
