/*
 * Fragment that shows a web page in a WebView, loaded from a configured request URL with the
 * user's MSP name appended. While the page loads, it shows the title bar and a loading view. The
 * custom WebViewClient hides the title once the main URL finishes without an error, so a failed
 * page keeps the native back title. The back key and the back button take the same path: step back
 * in web history, or finish the activity. A JavaScript bridge named oasisAppObj lets the page
 * close the activity, and the WebView is paused, resumed and destroyed along with the fragment
 * lifecycle.
 */
package com.h3c.oasis.other.activity.fragment.tools.fxzl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.listener.javascript.BaseOnScriptListenerImpl;
import com.h3c.oasis.base.listener.javascript.BaseScriptInterface;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.listener.OasisWebViewClient;

public class FXZLFragment
        extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {

    public WebView webView;
    public String url;
    public FrameLayout titleLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_fxzl;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.status_bar_view).setVisibility(View.GONE);//隐藏状态栏

        // The MSP name is appended as-is to the base URL. The client below compares loaded URLs
        // against this exact string with equals, so error tracking only applies to a URL that
        // matches it.
        url = CommonConstants.getReqUrl(R.string.url_distribution_helper) + UserManager.getMspName();
        initStatusBarView(R.color.oasis_color_111);

        titleLayout = findViewById(R.id.title_fragment_layout);

        initTitleView(R.string.my_channel_type_tool_ai_adapter);
        initBackView(this);
        initLoadingView();

        FrameLayout webParentLayout = findViewById(R.id.web_parent_layout);
        webView = ViewUtil.initWebView(mActivity, webParentLayout, new OasisWebViewClient(FXZLFragment.this) {
            // Set only when an error arrives for the main URL; the next onPageFinished for that
            // URL reads it and clears it.
            public boolean errorOccurred;

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After an error on the main URL, the title stays visible and the flag resets;
                // every other finished load hides the title.
                if (errorOccurred && FXZLFragment.this.url.equals(url)) {
                    errorOccurred = false;
                } else {
                    titleLayout.setVisibility(View.GONE);//网页加载成功，隐藏标题
                }
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (FXZLFragment.this.url.equals(request.getUrl().toString())) {
                    errorOccurred = true;
                }
            }
        });
        webView.setWebChromeClient(new OasisWebChromeClient("分销助手.log"));

        webView.addJavascriptInterface(new BaseScriptInterface(new BaseOnScriptListenerImpl() {
            @Override
            public final void onWebBackEvent(String typePrams) {
                //H5返回事件，finish掉当前activity
                mActivity.finish();
            }
        }), "oasisAppObj");
        ViewUtil.webViewLoadUrl(webView, url);
        showLoadingView(R.string.oasis_loading);
    }

    @Override
    public void onBackKeyDown() {
        // Walks back through web history first, and finishes the activity only when the WebView
        // has nowhere left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        onBackKeyDown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // webView is set to null after it is destroyed, so the null checks in onStart and onStop
        // skip it once the view is gone.
        ViewUtil.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so back key events reach this fragment only
        // while it is started.
        mActivity.registerKeyBackEventListener(this);
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        if (null != webView) {
            webView.onPause();
        }
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    @Override
    public int getStatusBarBgColor() {
        return Color.BLACK;
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }


    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}
