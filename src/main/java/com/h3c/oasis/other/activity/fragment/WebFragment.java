/*
 * Shows a local or remote page with a title bar, such as the privacy policy and the terms of use.
 * The title and the address come in a sticky WebFragmentMessage posted before the fragment is
 * opened; without one the fragment closes at once. The back arrow goes back in the page history
 * first and closes the fragment when there is none.
 */
package com.h3c.oasis.other.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.h3c.oasis.base.domain.message.WebFragmentMessage;
import com.h3c.oasis.base.view.fragment.BaseWebFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页展示（隐私政策、用户协议）
 */
public class WebFragment extends BaseWebFragment<OtherStacksActivity> implements View.OnClickListener {

    public WebFragmentMessage webMessage;

    @Override
    public int getContentView() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 上个页面未提供有效参数，直接关闭
        if (webMessage == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(webMessage.getTitleStr());
        findViewById(R.id.title_layout).setVisibility(webMessage.isHideTitle() ? View.GONE : View.VISIBLE);
        initWebView((FrameLayout) findViewById(R.id.web_view_container), new WebViewClient());
        webViewLoadUrl(webMessage.getUrl());
    }

    @Override
    public void onClick(View v) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            mActivity.finishCurrFragment();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(WebFragmentMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        webMessage = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
