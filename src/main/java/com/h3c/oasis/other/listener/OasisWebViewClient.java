/*
 * Base WebViewClient that logs page events and, when built with a fragment, ties that fragment's
 * loading view to the page lifecycle. The view is shown when a page starts and hidden when it
 * finishes or an error is reported. Link clicks are loaded back into the same WebView, and
 * subclasses reuse TAG for their own logging.
 */
package com.h3c.oasis.other.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;

public class OasisWebViewClient extends WebViewClient {
    public final String TAG = "ViewClient";
    /**
     * Null when the no-argument constructor is used. Each fragment call below checks for that, so
     * logging still happens without a fragment.
     */
    public OasisFragment<? extends IBasePresenter> fragment;

    public OasisWebViewClient(OasisFragment<? extends IBasePresenter> fragment) {
        this.fragment = fragment;
    }

    // default constructor
    public OasisWebViewClient() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.i(TAG, "onPageStarted");
        if (fragment != null) {
            fragment.showLoadingView(R.string.oasis_loading);
        }

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        LogUtil.i(TAG, "shouldInterceptRequest : " + request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 点击网页里面的链接还是在当前的webview里跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i(TAG, "shouldOverrideUrlLoading \n" + url);
        // Returning true after loadUrl tells the WebView the navigation is handled here, so it
        // does not load the URL a second time.
        view.loadUrl(url);
        return true;
    }

    /**
     * 页面访问完毕
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.i(TAG, "onPageFinished");
        if (fragment != null) {
            fragment.hideLoadingView();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil.i(TAG, "onReceivedError");
        if (fragment != null) {
            // Hiding on error as well keeps a failed load from leaving the loading view on screen.
            fragment.hideLoadingView();
        }
    }

}
