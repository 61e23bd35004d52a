/*
 * Keeps the topology web view of MinModeShopManageFragment in step with page loads. onPageStarted
 * clears an error flag, onReceivedError sets it and swaps the page for the loading layout, and
 * onPageFinished reads it on the UI thread. From there it either blanks the view or asks the page
 * to refresh, then reloads shop info. All views are reached through static accessors on the
 * fragment, so those views must exist whenever WebView callbacks arrive.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

/**
 * 拓扑网页刷新监听器
 */
class TopoWebViewClient extends WebViewClient {
    /**
     * Set by onReceivedError and cleared by onPageStarted, so it describes only the latest load
     * attempt.
     */
    private boolean loadError = false;
    private final MinModeShopManageFragment fragment;

    public TopoWebViewClient(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Every link loads inside this same WebView; returning true tells WebView the navigation
        // was handled here.
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (null != sslErrorHandler) {
            // Cancelling stops the load, so a page whose certificate check fails is never
            // rendered.
            sslErrorHandler.cancel();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Loading about:blank after an error also fires onPageFinished; returning here keeps that
        // blank load from re-running the error branch and reloading shop info again.
        if ("about:blank".equals(url)) {
            return;
        }
        Log.d("TOPO_TAG", "onPageFinished");
        MinModeShopManageFragment.getHostActivity(fragment).runOnUiThread(() -> {
            if (loadError) {
                loadError = false;
                MinModeShopManageFragment.getTopoWebView(fragment).loadUrl("about:blank");
                MinModeShopManageFragment.getTopoWebView(fragment).setVisibility(View.GONE);
                MinModeShopManageFragment.getShopHealth(fragment).setVisibility(View.GONE);
                MinModeShopManageFragment.getTopoLoadingLayout(fragment).setVisibility(View.VISIBLE);
                MinModeShopManageFragment.getTopoNoDeviceLayout(fragment).setVisibility(View.GONE);
            } else {
                // The page's updateTopo script runs only when the fragment has flagged a pending
                // refresh.
                if (MinModeShopManageFragment.isPendingRefresh(fragment)) {
                    MinModeShopManageFragment.getTopoWebView(fragment).loadUrl("javascript:updateTopo()");
                }
            }
            MinModeShopManageFragment.reloadShopInfoStatic(fragment);
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadError = false;
        super.onPageStarted(view, url, favicon);
        Log.d("TOPO_TAG", "onPageStarted");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(view, request, webResourceError);
        if (!request.isForMainFrame()) {
            return;
        }
        loadError = true;
        Log.d("TOPO_TAG", "onReceivedError");
        MinModeShopManageFragment.getTopoWebView(fragment).setVisibility(View.GONE);
        MinModeShopManageFragment.getShopHealth(fragment).setVisibility(View.GONE);
        MinModeShopManageFragment.getTopoLoadingLayout(fragment).setVisibility(View.VISIBLE);
        MinModeShopManageFragment.getTopoNoDeviceLayout(fragment).setVisibility(View.GONE);
    }
}
