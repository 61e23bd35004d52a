/*
 * Fragment that hosts a single WebView with no presenter. initWebView builds the view through
 * ViewUtil using mActivity, and webViewLoadUrl loads into it. onStart and onStop resume and pause
 * the WebView, and onDestroyView destroys it and clears the field.
 */
package com.h3c.oasis.base.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * H5页面用的Fragment基类,包含一个WebView的显示
 */
public abstract class BaseWebFragment<A extends BaseStacksFragmentActivity> extends BaseStacksFragment<IBasePresenter, A> {

    public WebView webView;

    /**
     * 初始化WebView
     *
     * @param container HTML所属Activity或Fragment中的FrameLayout控件
     */
    public void initWebView(FrameLayout container, WebViewClient webViewClient) {
        // Needs mActivity, which BaseStacksFragment.onCreate sets, so call it from initView or
        // later.
        webView = ViewUtil.initWebView(mActivity, container, webViewClient);
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        ViewUtil.destroyWebView(webView);
        // Clearing the field makes the null guards in onStart and onStop skip the destroyed
        // WebView.
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if (webView != null) {
            webView.onPause();
        }
        super.onStop();
    }

    /**
     * 加载网页
     *
     * @param url    url
     * @param params params
     */
    public void webViewLoadUrl(String url, String... params) {
        ViewUtil.webViewLoadUrl(webView, url, params);
    }
}
