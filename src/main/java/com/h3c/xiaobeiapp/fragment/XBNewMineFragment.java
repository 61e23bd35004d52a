/*
 * Shows the "mine" web page inside a fragment. It takes a shared web view and its pull-to-refresh
 * wrapper from ITWebViewUtil for WebType.MINE, moves the wrapper into this fragment's layout, and
 * loads the debug or release mine URL. A pull to refresh first fetches user info through
 * OasisUserUtil, then reloads the page. If the phone number changed, it is stored in UserManager
 * and a sticky UserPhoneChangedMessage is posted, tagged with this page's id. The fragment is an
 * EventBus subscriber while its view exists, and it passes lifecycle, visibility and
 * JumpPageEvent changes to the page as JavaScript calls.
 */
package com.h3c.xiaobeiapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.other.domain.message.account_manage.UserPhoneChangedMessage;
import com.h3c.oasis.other.listener.OasisWebViewClient;
import com.h3c.oasis.other.listener.SoftKeyboardHelper;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.event.JumpPageEvent;
import com.h3c.xiaobeiapp.oasis.OasisUserUtil;
import com.h3c.xiaobeiapp.oasis.UserCallback;
import com.h3c.xiaobeiapp.utils.XBDataUtil;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;
import com.h3c.xiaobeiapp.utils.it_web.WebType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的模块(新)
 */
public class XBNewMineFragment extends BaseMainFragment<IBasePresenter, BaseMainActivity<?>>
        implements OnRefreshListener, XBCommonFragment {
    private static final String TAG = "XBNewMineFragment";
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays false until the first onResume completes, so the page is not told to resume right
     * after it has just been built.
     */
    private boolean hasInit = false;
    private WebView webView;
    /**
     * Set only when an already loaded page for the same phone is reused; loadProductWeb passes
     * this value to XBDataUtil.loadWebPage.
     */
    private String currPhone;//当前绑定的手机号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The shared MINE web view is handed back to ITWebViewUtil. Clearing the field makes the
        // null checks in the user-info callbacks and the phone subscriber drop any work that
        // arrives later.
        ITWebViewUtil.destroyWebView(WebType.MINE);
        webView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // webView is null before initWebLayout runs and after onDestroyView, hence the guard here
        // and in onStop.
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        if (null != webView) {
            webView.onPause();
        }

        super.onStop();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.d(TAG, "initView: ");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWebLayout();

        // Keyboard show and hide are passed to the host activity; the keyboard height is not used
        // on this page.
        SoftKeyboardHelper.SoftKeyboardListener listener = new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow(int softHeight) {//键盘出现
                ((BaseMainActivity<?>) mActivity).onKeyBoardShow();
            }

            @Override
            public void onSoftKeyboardHide(int softHeight) {//键盘消失
                ((BaseMainActivity<?>) mActivity).onKeyBoardHide();
            }
        };

        SoftKeyboardHelper helper = new SoftKeyboardHelper(mActivity);
        helper.setKeyboardListener(findViewById(R.id.root_view), listener);
    }

    private void initWebLayout() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.it_web_layout);
        WebViewBean bean = ITWebViewUtil.getWebView(WebType.MINE);
        refreshLayout = bean.getRefreshLayout();
        // A view can have only one parent, and the shared refresh layout may still sit in an
        // earlier container. It is detached first, because addView would otherwise throw
        // IllegalStateException.
        if (null != refreshLayout.getParent()) {
            ((ViewGroup) refreshLayout.getParent()).removeView(refreshLayout);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(refreshLayout);
        refreshLayout.setLayoutParams(params);
        initRefreshLayout();

        // The loading view is set up only after the refresh layout is in the frame.
        setXbLoadView(frameLayout);

        webView = bean.getWebView();
        // The shared bridge and download listener may still point at an earlier activity, so both
        // are pointed at the current one.
        bean.getScriptUtil().setActivity(mActivity);//设置当前activity为监听目标
        bean.getDownLoadListener().setActivity(mActivity);//同上，webview下载监听

        // Example: a bean with an empty URL loads the page. A URL with stored phone "A" while
        // UserManager holds "B" also loads. Stored "A" with current "A" reuses the page and
        // remembers "A". Because of the short-circuit, getPhone is read only when a URL is
        // present.
        if (TextUtils.isEmpty(bean.getUrl()) || !bean.getPhone().equals(UserManager.getMspPhone())) {//web为空或者是其他页面的web页面
            loadProductWeb();
        } else {//可复用当前页面
            currPhone = bean.getPhone();
        }
    }

    /**
     * 加载it_web页面
     */
    private void loadProductWeb() {
        // AppConfig.DEBUG alone picks between the debug and release mine URLs.
        XBDataUtil.loadWebPage(webView, currPhone, AppConfig.DEBUG ? CommonConstants.IT_MINE_URL_DEBUG :
                CommonConstants.IT_MINE_URL_RELEASE, false);
    }

    @Override
    public void refreshPage() {
        loadProductWeb();
    }

    @Override
    public void setXbLoadView(FrameLayout frameLayout) {
        XBDataUtil.setXbLoadView(frameLayout, WebType.MINE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_xb_main_scheme;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the web layout lazily if it does not exist yet and the fragment is visible.
        if (!isHidden() && null == refreshLayout) {
            initWebLayout();
        }

        // On every resume after the first, while visible, the page's _onResume script runs, posted
        // onto the web view's queue.
        if (!isHidden() && hasInit) {
            webView.post(() -> webView.loadUrl("javascript: _onResume();"));
        }
        hasInit = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the layout is built if needed and the page's
        // _onVisible script is called.
        if (!hidden && null == refreshLayout) {
            initWebLayout();
        }
        if (!hidden) {
            webView.post(() -> webView.loadUrl("javascript: _onVisible();"));
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Only pull-down refresh is enabled, and this fragment handles it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getOasisUserInfo();
    }

    private void getOasisUserInfo() {
        new OasisUserUtil(new UserCallback() {
            @Override
            public void getOasisUserInfo(boolean isInfoComplete, String phone) {
                // The callback can arrive after the view is destroyed, so it is ignored once the
                // view or the web view is gone.
                if (isDestroyView || null == webView) {
                    return;
                }
                if (isInfoComplete) {
                    // A new phone is saved and broadcast as sticky, with from set to the MINE id
                    // so this fragment's own subscriber skips it. The page reloads whether or not
                    // the info is complete.
                    if (!phone.equals(UserManager.getMspPhone())) {
                        UserManager.setMspPhone(phone);
                        UserPhoneChangedMessage message = new UserPhoneChangedMessage();
                        message.setFrom(WebType.MINE.getId());
                        message.setPhone(phone);
                        EventBus.getDefault().postSticky(message);
                    }
                }
                loadProductWeb();
            }

            @Override
            public void backLogin(boolean isOasisLogin) {
                if (isDestroyView || null == webView) {
                    return;
                }
                loadProductWeb();
            }
        }).getOasisUserInfo();
    }

    private class MyClient extends OasisWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }

    /**
     * Other pages' phone changes reload this page only when currPhone is unset or no longer
     * matches UserManager's phone; messages from MINE itself are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneChanged(UserPhoneChangedMessage message) {
        if (isDestroyView || null == webView || (WebType.MINE.getId() == message.getFrom())) {
            return;
        }
        if (null == currPhone || !currPhone.equals(UserManager.getMspPhone())) {
            loadProductWeb();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPageEventBack(JumpPageEvent event) {
        // The event type is mapped to a page script: "xbMaskView" closes the bottom mask, and
        // "XBNewMineFragment" runs mask validation.
        if ("xbMaskView".equals(event.getJumpPageType())) {
            webView.post(() -> webView.loadUrl("javascript:_closeBottomMask()"));
        } else if ("XBNewMineFragment".equals(event.getJumpPageType())) {
            webView.post(() -> webView.loadUrl("javascript:_validateMask()"));
        }
    }
}
