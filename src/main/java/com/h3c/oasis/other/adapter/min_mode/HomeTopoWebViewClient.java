/*
 * Handles WebView callbacks for a page, logging page start, finish, URL overrides and load errors
 * under the TOPO_TAG tag. Every navigated URL is reloaded in the same WebView rather than handed
 * elsewhere. Any SSL error cancels the load, so pages with certificate problems never finish
 * displaying.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fenbevel.adapter4.EmptyAdapter;

class HomeTopoWebViewClient extends WebViewClient {

    @Override
    public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        Log.d("TOPO_TAG", "onPageStarted");

    }

    @Override
    public final void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Loads of about:blank skip the logging and the rest of this branch.
        if (!"about:blank".equals(s)) {
            Log.d("TOPO_TAG", "onPageFinished " + s);
            int state = EmptyAdapter.state;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // No custom response is supplied, so every request goes through the default network path.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                      WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        Log.d("TOPO_TAG", "onReceivedError");
        int state = EmptyAdapter.state;
    }

    @Override
    public final void onReceivedSslError(WebView webView,
                                         SslErrorHandler sslErrorHandler, SslError sslError) {
        // Calling cancel refuses the certificate and stops the load; the null check avoids a crash
        // if no handler is supplied.
        if (null != sslErrorHandler) {
            sslErrorHandler.cancel();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Calling loadUrl and then returning true means the WebView itself performs every
        // navigation instead of the default handling.
        Log.d("TOPO_TAG", "shouldOverrideUrlLoading " + url);
        view.loadUrl(url);
        return true;
    }

}
