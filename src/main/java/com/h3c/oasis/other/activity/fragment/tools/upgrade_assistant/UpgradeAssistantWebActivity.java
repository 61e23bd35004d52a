/*
 * Shows a web-based upgrade assistant inside a WebView and connects it to the app. initView loads
 * the page for the current user and server and exposes a JavaScript bridge as "oasisAppObj".
 * Through that bridge the page can store and read per-user data in preferences, read scan results
 * passed in the launching intent, and close the activity. A custom WebViewClient hides the loading
 * overlay when a page finishes or fails. It keeps links to the base URL's host inside the WebView
 * and sends other links to external apps.
 */
package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;

import java.net.URI;

import fenbevel.cloudnet2.StringConcatenator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UpgradeAssistantWebActivity extends OasisActivity<IBasePresenter>
        implements View.OnClickListener {

    public WebView webView;

    public LoadingView mLoadingView;

    @Override
    public void initView() {
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());
        FrameLayout frameLayout = findViewById(R.id.web_view_container);
        webView = findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new OasisWebViewClient());
        webView.setWebChromeClient(new OasisWebChromeClient("OasisWeb"));
        ViewUtil.setWebView(webView, false);
        webView.addJavascriptInterface(new JsBridge(), "oasisAppObj");

        // Web storage is cleared before the page loads, so the page starts without earlier local
        // storage. Data the page wants to keep goes through webSaveData into preferences instead.
        WebStorage.getInstance().deleteAllData();

        int port = URI.create(CommonConstants.getBaseUrl()).getPort();
        String baseUrl = CommonConstants.getBaseUrl();
        if (port == -1) {
            baseUrl = StringConcatenator.concat(baseUrl, ":443");
        }
        ViewUtil.webViewLoadUrl(webView, CommonConstants.getBaseUrl() +
                "/lvzhoujingling/wifi_opening_soap/wifi_opening_soap_vue/dist/app_autonw.html?" +
                "oasisname=" + CommonConstants.urlEncode(UserManager.getUserName()) + "&oasisdomain=" + baseUrl +
                "#/addShopDevice");

    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when there is no page
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The click handler follows the same history-first rule as back, but ends with finish().
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_oasis_web;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_oasis_web);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The null check guards against lifecycle calls arriving before initView has assigned the
        // WebView.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        if (webView != null) {
            webView.onPause();
        }
        super.onStop();
    }

    /**
     * WebView invokes these JavaScript-interface methods off the UI thread, so closing the
     * activity is posted with runOnUiThread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void webBackEvent() {
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void webBackEvent(String value) {
            // Before closing, the page's value is broadcast as an UpgradeAssistantMessage so
            // EventBus subscribers receive it.
            EventBus.getDefault().post(new UpgradeAssistantMessage(value));
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void webSaveData(String value) {
            // The value must be a JSON object with a "key" field, and the whole JSON string is
            // stored. For user "u1" and key "shop", it is saved as "u1_shop" in the domain's
            // "_local_open_data.xml" preferences. Invalid JSON or a missing key throws, and is
            // printed and ignored.
            try {
                JSONObject jsonObject = new JSONObject(value);
                String key = jsonObject.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    String path = CommonConstants.getDomain() + "_local_open_data.xml";
                    key = UserManager.getUserName() + "_" + key;
                    SpUtil.putValue(UpgradeAssistantWebActivity.this, path, key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getWebSaveData(String key) {
            String result = "";
            // Lookups use the same user-prefixed key and domain file as webSaveData. An empty key
            // or an absent entry returns "".
            if (!TextUtils.isEmpty(key)) {
                String path = CommonConstants.getDomain() + "_local_open_data.xml";
                key = UserManager.getUserName() + "_" + key;
                result = SpUtil.getValue(UpgradeAssistantWebActivity.this, path, key, "");
            }
            return result;
        }

        @JavascriptInterface
        public String getScanRes() {
            // The result is the "list" extra of the launching intent, which is null when the
            // caller did not supply it.
            LogUtil.e("OasisWeb", UpgradeAssistantWebActivity.this.getIntent().getStringExtra("list"));
            return UpgradeAssistantWebActivity.this.getIntent().getStringExtra("list");
        }

    }

    public class OasisWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading overlay is hidden on both success and error, so a failed load does not
            // leave it covering the page.
            hideLoadingView();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoadingView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(CommonConstants.getBaseUrl()).getHost();
            // Hosts are compared case-insensitively against the base URL's host. When the base URL
            // has no host, every link is opened externally.
            if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                try {
                    // Off-site links go to whatever app handles ACTION_VIEW. When no handler
                    // exists, the failure is only logged, and true still stops the WebView from
                    // loading the link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("open url failed: " + url);
                }
                return true;
            }
            // Same-host URLs are loaded explicitly, and returning true keeps WebView from also
            // handling them.
            view.loadUrl(url);
            LogUtil.e("url == " + url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Every resource request is logged, then served by the default handling.
            LogUtil.e("url == " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }
    }

    public void hideLoadingView() {
        mLoadingView.hideLoading();
    }

    public void showLoadingView(String str) {
        mLoadingView.setLoadingMsg(str);
        mLoadingView.showLoading();
    }
}
