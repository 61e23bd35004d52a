/*
 * Shows the solution home page in a WebView taken from OasisITWebViewUtil for OasisWebType.SCHEME,
 * wrapped in a pull-to-refresh layout whose refresh reloads the page. initView attaches the
 * layout, binds the bean's script and download helpers to the host activity, hooks file selection
 * and loads the start URL when the bean has none. File picking is split over two calls:
 * onShowFileChooser stores the WebView callback, and a later ITFileMessage on the EventBus answers
 * it. The WebView is resumed in onStart, paused in onStop, and released through the util in
 * onDestroyView.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.ITEvent;
import com.h3c.oasis.other.domain.message.home.ITFileMessage;
import com.h3c.oasis.other.listener.SoftKeyboardHelper;
import com.h3c.oasis.other.utils.it_web.OasisITWebViewUtil;
import com.h3c.oasis.other.utils.it_web.OasisWebType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IT解决方案主页
 */
public class SchemeFragment extends BaseMainFragment<IBasePresenter, BaseMainActivity<?>>
        implements OnRefreshListener {

    /**
     * Set in initView and cleared in onDestroyView, so onStart and onStop test it for null before
     * use.
     */
    public WebView webView;
    /**
     * Pending file chooser callback, held from onShowFileChooser until an ITFileMessage answers
     * it, then reset so it is answered once.
     */
    public ValueCallback<Uri[]> fileCallback;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_main_scheme;
    }

    @Override
    public int getStatusBarBgColor() {
        if (CommonConstants.isCloudNetApp()) {
            return Color.BLACK;
        }
        return super.getStatusBarBgColor();
    }

    @Override
    public int getStatusBarTextColor() {
        if (CommonConstants.isCloudNetApp()) {
            // Returns 256 for that build instead of the base class text color.
            return 256;
        }
        return super.getStatusBarTextColor();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.status_bar_view).setVisibility(View.GONE);
        FrameLayout itWebLayout = (FrameLayout) findViewById(R.id.it_web_layout);
        // The WebView, refresh layout, script bridge, download listener and URL come from one bean
        // keyed by OasisWebType.SCHEME, later released with the same key.
        WebViewBean webViewBean = OasisITWebViewUtil.getWebView(OasisWebType.SCHEME);
        refreshLayout = webViewBean.getRefreshLayout();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        itWebLayout.addView(refreshLayout);
        refreshLayout.setLayoutParams(layoutParams);
        // Only pull-to-refresh is on; onRefresh below reloads the WebView.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        webView = webViewBean.getWebView();
        //主页面JS接口绑定Activity
        webViewBean.getScriptUtil().setActivity(mActivity);
        //主页面下载监听绑定Activity
        webViewBean.getDownLoadListener().setActivity(mActivity);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileCallback = filePathCallback;
                String acceptType = fileChooserParams.getAcceptTypes()[0];
                ((BaseMainActivity<?>) mActivity).setAcceptType(acceptType);
                // Returning true tells the WebView the chooser is handled here, so fileCallback
                // must receive a value or null once.
                return true;
            }
        });

        // The start URL is loaded only when the bean carries no URL; otherwise the existing page
        // is left as is.
        if (TextUtils.isEmpty(webViewBean.getUrl())) {
            String phone = UserManager.getMspPhone();
            //手机号做Base64编码
            String encodePhone = Base64.encodeToString(phone.getBytes(), Base64.NO_PADDING);
            String url = CommonConstants.getItBaseUrl() + "?phone=" + encodePhone;
            ViewUtil.webViewLoadUrl(webView, url);
        }

        new SoftKeyboardHelper(mActivity)
                .setKeyboardListener(findViewById(R.id.root_view), new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow(int keyboardHeight) {
                ((BaseMainActivity<?>) mActivity).onKeyBoardShow();
            }

            @Override
            public void onSoftKeyboardHide(int hideKeyboardHeight) {
                ((BaseMainActivity<?>) mActivity).onKeyBoardHide();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The WebView is released before the field is cleared, so onStart and onStop skip it
        // afterwards.
        OasisITWebViewUtil.destroyWebView(OasisWebType.SCHEME);
        webView = null;
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On an ITEvent, asks the page script to fetch its category list again, queued through
     * webView.post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITBack(ITEvent event) {
        //通知JS重新获取分类列表
        webView.post(() -> webView.loadUrl("javascript:_ctGetCatagoryList()"));
    }

    /**
     * A null message passes null, which the WebView treats as a cancelled selection; otherwise the
     * message's results are delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITFileMessage(ITFileMessage message) {
        webView.post(() -> {
            if (fileCallback != null) {
                if (message == null) {
                    fileCallback.onReceiveValue(null);
                } else {
                    fileCallback.onReceiveValue(message.getResults());
                }
                // Cleared after use, so later messages find no callback and do nothing.
                fileCallback = null;
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        webView.reload();
    }

    @Override
    public void onStart() {
        super.onStart();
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
}
