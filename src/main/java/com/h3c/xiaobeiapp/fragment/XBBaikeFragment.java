/*
 * Hosts the shared BAIKE WebView that ITWebViewUtil holds, placing its refresh layout inside this
 * fragment's frame and loading the start URL only when the page has none. The web page talks back
 * through EventBus: ITEvent makes the page reload its category list, and ITFileMessage delivers
 * the files picked after onShowFileChooser. The layout is rebuilt whenever the fragment becomes
 * visible with no refreshLayout, and the page's resume hook runs on every resume except the first.
 */
package com.h3c.xiaobeiapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.other.activity.fragment.main.ITEvent;
import com.h3c.oasis.other.domain.message.home.ITFileMessage;
import com.h3c.oasis.other.listener.SoftKeyboardHelper;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.utils.XBDataUtil;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;
import com.h3c.xiaobeiapp.utils.it_web.WebType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XBBaikeFragment extends BaseMainFragment<IBasePresenter, BaseMainActivity<?>> implements OnRefreshListener, XBCommonFragment {
    public static final byte STORAGE_PERMISSION_CODE = 101;
    /**
     * The file-chooser callback given by the WebView, kept until onITFileMessage delivers a
     * result.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private SmartRefreshLayout refreshLayout;
    private WebView webView;
    /**
     * False until the first onResume ends, so the JavaScript resume hook skips the initial resume.
     */
    private boolean hasInit = false;
    private final byte REQUEST_CODE_CHOOSE_FILE = 21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in initView after a rebuilt view, and unregistered in
        // onDestroyView, so events arriving before initView would find webView still null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Destroys the shared BAIKE WebView, so a later initWebLayout gets it from ITWebViewUtil
        // again.
        ITWebViewUtil.destroyWebView(WebType.BAIKE);
        webView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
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

    /**
     * 初始化方法
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Log.d("XBBaikeFragment", "initView: ");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWebLayout();
        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper(mActivity);
        softKeyboardHelper.setKeyboardListener(findViewById(R.id.root_view), new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow(int softKeyboardHeight) {
                mActivity.onKeyBoardShow();
            }

            @Override
            public void onSoftKeyboardHide(int softKeyboardHeight) {
                mActivity.onKeyBoardHide();
            }
        });
    }

    private void initWebLayout() {
        // The refresh layout is shared and may still be attached to an earlier frame; a View can
        // have only one parent, so it is detached before addView.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.it_web_layout);
        WebViewBean webViewBean = ITWebViewUtil.getWebView(WebType.BAIKE);
        refreshLayout = webViewBean.getRefreshLayout();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.removeAllViews();
        ViewGroup parent = (ViewGroup) refreshLayout.getParent();
        if (parent != null) {
            parent.removeView(refreshLayout);
        }
        frameLayout.addView(refreshLayout);
        refreshLayout.setLayoutParams(params);
        initRefreshLayout();
        setXbLoadView(frameLayout);
        webView = webViewBean.getWebView();
        // 设置activity
        webViewBean.getScriptUtil().setActivity(mActivity);
        // Both bridge helpers are pointed at the current activity, since the shared WebView may
        // have been attached to another one before.
        webViewBean.getDownLoadListener().setActivity(mActivity);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // Only the first accept type is checked; .xls and .xlsx start a picker, other
                // types are answered with null at once.
                String type = acceptTypes[0];
                if ("application/vnd.ms-excel".equalsIgnoreCase(type)) {
                    XBDataUtil.startGetFile(mActivity, STORAGE_PERMISSION_CODE, REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, new String[]{".xls"});
                } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                        .equalsIgnoreCase(type)) {
                    XBDataUtil.startGetFile(mActivity, STORAGE_PERMISSION_CODE, REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, new String[]{".xlsx"});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                return true;
            }
        });
        // A WebView that already has a URL keeps its page, so re-attaching does not reload it.
        if (TextUtils.isEmpty(webViewBean.getUrl())) {
            // The phone is Base64-encoded without '=' padding: an 11-byte phone encodes to 15
            // characters instead of 16.
            String base64Phone = Base64.encodeToString(UserManager.getMspPhone().getBytes(), Base64.NO_PADDING);
            String url = (AppConfig.DEBUG ? CommonConstants.IT_ZL_URL_DEBUG : CommonConstants.IT_ZL_URL_RELEASE)
                    + "?phone=" + base64Phone
                    + "&appType=android&appVersion=" + CommonConstants.getAppVersionName();
            ViewUtil.webViewLoadUrl(webView, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the view is rebuilt, refreshLayout is null until initWebLayout runs, and a visible
        // fragment fills it here.
        if (!isHidden() && refreshLayout == null) {
            initWebLayout();
        }
        // The resume hook runs on every resume except the first, which hasInit marks.
        if (!isHidden() && hasInit) {
            webView.post(() -> {
                webView.loadUrl("javascript: _onResumeBaike();");
            });
        }
        hasInit = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again takes the same lazy rebuild path as onResume.
        if (!hidden && refreshLayout == null) {
            initWebLayout();
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 刷新界面
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh loads the start page afresh; loadWebPage adds the phone and version
        // query.
        XBDataUtil.loadWebPage(webView, null, (AppConfig.DEBUG ? CommonConstants.IT_ZL_URL_DEBUG : CommonConstants.IT_ZL_URL_RELEASE), true);
    }

    /**
     * 收到返回会话消息
     *
     * @param event 返回会话消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITBack(ITEvent event) {
        // Posted to the WebView's queue so the script runs after any pending load work.
        webView.post(() -> webView.loadUrl("javascript:_ctGetCatagoryList()"));
    }

    /**
     * 收到返回会话文件消息
     *
     * @param iTFileMessage 返回会话文件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITFileMessage(ITFileMessage iTFileMessage) {
        webView.post(() -> {
            // The result goes to the stored callback once and then clears it; a null message
            // reports cancellation with a null value.
            if (mUploadCallbackAboveL != null) {
                // 处理返回的消息
                if (iTFileMessage == null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(iTFileMessage.getResults());
                }
                mUploadCallbackAboveL = null;
            }
        });
    }

    @Override
    public void refreshPage() {
        XBDataUtil.loadWebPage(webView, null, (AppConfig.DEBUG ? CommonConstants.IT_ZL_URL_DEBUG : CommonConstants.IT_ZL_URL_RELEASE), true);
    }

    @Override
    public void setXbLoadView(FrameLayout webViewLayout) {
        XBDataUtil.setXbLoadView(webViewLayout, WebType.BAIKE);
    }

    /**
     * 获取内容界面布局
     *
     * @return 布局ID
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_xb_main_scheme;
    }
}
