/*
 * Hosts a shared, cached WebView that shows the scheme web page inside a pull-to-refresh layout,
 * and bridges it to the rest of the app. The cached WebView bean is attached when the view is
 * built and reattached when the fragment comes back without a refresh layout. Pulling to refresh
 * asks for the account's user info and then reloads the page. EventBus messages carry file-picker
 * results, back-key and mask events, and account changes into the page as JavaScript calls or
 * reloads. The fragment is registered with EventBus from onCreate until onDestroyView, and
 * initView registers it again for a rebuilt view.
 */
package com.h3c.xiaobeiapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.other.activity.fragment.main.ITEvent;
import com.h3c.oasis.other.domain.message.account_manage.UserPhoneChangedMessage;
import com.h3c.oasis.other.domain.message.home.ITFileMessage;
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

public class XBSchemeFragment extends BaseMainFragment<IBasePresenter, BaseMainActivity<?>>
        implements OnRefreshListener, XBCommonFragment {

    /**
     * False until the first onResume has finished, so the JavaScript resume hook runs only on
     * later resumes.
     */
    private boolean hasInit = false;
    private WebView webView;
    /**
     * Phone of the account the page was last loaded for; loadSchemeWeb updates it and
     * account-change handling compares against it.
     */
    private String currPhone; //当前账号
    private SmartRefreshLayout refreshLayout;
    /**
     * Pending WebView file-chooser callback, kept until onITFileMessage answers it or the chooser
     * is refused.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    public static final byte STORAGE_PERMISSION_CODE = 101;
    /**
     * Request code passed to the file picker together with STORAGE_PERMISSION_CODE.
     */
    private final byte REQUEST_CODE_CHOOSE_FILE = 21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化EventBus，注册观察者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Releases the shared SCHEME WebView and drops this fragment's reference, so the handlers
        // below skip work once the view is gone.
        ITWebViewUtil.destroyWebView(WebType.SCHEME);
        webView = null;
        //注销观察者
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps WebView timers and scripts running only while the fragment is started; onStop
        // pauses them again.
        if (webView != null) webView.onResume();
    }

    @Override
    public void onStop() {
        if (webView != null) webView.onPause();
        super.onStop();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.d("XBSchemeFragment", "initView: ");
        // A view rebuilt after onDestroyView arrives without a fresh onCreate, so registration
        // must be restored here.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initWebLayout();
        //监听键盘弹出
        new SoftKeyboardHelper(mActivity).setKeyboardListener(findViewById(R.id.root_view), new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow(int keyBoardHeight) {
                ((BaseMainActivity) mActivity).onKeyBoardShow();
            }

            @Override
            public void onSoftKeyboardHide(int keyBoardHeight) {
                ((BaseMainActivity) mActivity).onKeyBoardHide();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_xb_main_scheme;
    }

    private void initWebLayout() {
        // The WebView and its refresh layout come from a per-type cache, so a page already loaded
        // can be reused instead of rebuilt.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.it_web_layout);
        WebViewBean webViewBean = ITWebViewUtil.getWebView(WebType.SCHEME);
        refreshLayout = webViewBean.getRefreshLayout();
        // A view may have only one parent, and addView fails otherwise, so the cached layout is
        // detached from any earlier container first.
        if (refreshLayout.getParent() != null) {
            ((ViewGroup) refreshLayout.getParent()).removeView(refreshLayout);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(refreshLayout);
        refreshLayout.setLayoutParams(layoutParams);
        initRefreshLayout();
        setXbLoadView(frameLayout);
        webView = webViewBean.getWebView();
        // Only the first accept type is checked: Excel .xls or .xlsx opens the app file picker,
        // and its result comes back later through onITFileMessage.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                //通过参数打开文件管理器，选择对应类型的文件
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String fileType = acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : null;
                if ("application/vnd.ms-excel".equalsIgnoreCase(fileType)) {
                    XBDataUtil.startGetFile(mActivity, STORAGE_PERMISSION_CODE, REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, new String[]{".xls"});
                } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equalsIgnoreCase(fileType))
                    XBDataUtil.startGetFile(mActivity, STORAGE_PERMISSION_CODE, REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, new String[]{".xlsx"});
                else {
                    // Any other type is answered with null at once, so the page is not left
                    // waiting on a chooser that never opens.
                    filePathCallback.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                // Returning true tells the WebView that the app handles the chooser and will call
                // the callback.
                return true;
            }
        });
        // The cached bean outlives activities, so its script and download helpers are pointed at
        // the current one.
        webViewBean.getScriptUtil().setActivity(mActivity);
        webViewBean.getDownLoadListener().setActivity(mActivity);
        // Reloads when the cached page was never loaded or belongs to another account; otherwise
        // the cached page is kept and its phone is adopted.
        if (TextUtils.isEmpty(webViewBean.getUrl()) || !webViewBean.getPhone().equals(UserManager.getMspPhone())) {
            loadSchemeWeb();
        } else {
            currPhone = webViewBean.getPhone();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //检测是否销毁了之前的WebView
        if (!isHidden() && refreshLayout == null) {
            initWebLayout();
        }
        //界面返回时，执行onResume方法
        if (hasInit)
            webView.post(() -> webView.loadUrl("javascript: _onResumeScheme();"));
        hasInit = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //检测是否销毁了之前的WebView
        if (!hidden && refreshLayout == null) {
            initWebLayout();
        }
    }

    @Override
    public void setXbLoadView(FrameLayout frameLayout) {
        XBDataUtil.setXbLoadView(frameLayout, WebType.SCHEME);
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getOasisUserInfo();
    }

    /**
     * 加载方案页面
     */
    private void loadSchemeWeb() {
        // Loads with the phone recorded before this call, then records the current account phone
        // that later change checks compare against.
        XBDataUtil.loadWebPage(webView, currPhone, AppConfig.DEBUG ? CommonConstants.IT_FA_URL_DEBUG : CommonConstants.IT_FA_URL_RELEASE, false);
        currPhone = UserManager.getMspPhone();
    }

    private void getOasisUserInfo() {
        new OasisUserUtil(new UserCallback() {
            @Override
            public void getOasisUserInfo(boolean refresh, String phone) {
                // The lookup is asynchronous, so the view may have been destroyed before it
                // answers.
                if (!isDestroyView && webView != null) {
                    // When the returned phone differs from the one the page was loaded for, the
                    // new phone is stored and other pages are told.
                    if (refresh && !phone.equals(currPhone)) {
                        UserManager.setMspPhone(phone);

                        //发送EventBus广播，通知其他页面绑定账号更改
                        UserPhoneChangedMessage phoneChangedMessage = new UserPhoneChangedMessage();
                        // Tagging the source lets onBindPhoneChanged here ignore this fragment's
                        // own message.
                        phoneChangedMessage.setFrom(WebType.SCHEME.getId());
                        phoneChangedMessage.setPhone(phone);
                        // Sticky, so pages created later still receive the latest change.
                        EventBus.getDefault().postSticky(phoneChangedMessage);
                    }
                    // The page is reloaded whether or not the account changed.
                    loadSchemeWeb();
                }
            }

            @Override
            public void backLogin(boolean netWorkError) {
                if (!isDestroyView && webView != null) {
                    // Even when the lookup falls back to login, the page is reloaded so the
                    // refresh ends.
                    loadSchemeWeb();
                }
            }
        }).getOasisUserInfo();
    }

    @Override
    public void refreshPage() {
        loadSchemeWeb();
    }

    /**
     * EventBus消息监听，用于通知JS一些事件（安卓返回事件，遮罩层关闭事件...）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPageEventBack(JumpPageEvent event) {
        // Each event type maps to one page JavaScript function; unknown types are ignored.
        if ("itWebBack".equals(event.getJumpPageType())) {
            // 通知JS安卓返回键被点击
            webView.post(() -> webView.loadUrl("javascript:_jumpToProjectPage()"));
            return;
        }
        if ("xbMaskView".equals(event.getJumpPageType())) {
            // 通知JS关闭底部遮罩
            webView.post(() -> webView.loadUrl("javascript:_closeBottomMask()"));
            return;
        }
        if ("XBSchemeFragment".equals(event.getJumpPageType())) {
            // 通知JS校验遮罩
            webView.post(() -> webView.loadUrl("javascript:_validateMask()"));
        }
    }

    /**
     * EventBus消息监听，在选择文件后，通知网页选择文件结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITFileMessage(ITFileMessage message) {
        // The stored callback is answered only once and then cleared; a null message tells the
        // page that no file was picked.
        webView.post(() -> {
            if (mUploadCallbackAboveL != null) {
                if (message == null) mUploadCallbackAboveL.onReceiveValue(null);
                else mUploadCallbackAboveL.onReceiveValue(message.getResults());
                mUploadCallbackAboveL = null;
            }
        });
    }

    /**
     * EventBus消息监听，在账号更改时，重新刷新网页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneChanged(UserPhoneChangedMessage message) {
        // Reloads only for changes sent by other pages, and only when no page has been loaded yet
        // or the stored account phone differs from the one the page was loaded for.
        if (!isDestroyView && webView != null && WebType.SCHEME.getId() != message.getFrom() && (currPhone == null || !currPhone.equals(UserManager.getMspPhone()))) {
            loadSchemeWeb();
        }
    }

    /**
     * IT的EventBus监听，不做处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITBack(ITEvent event) {
    }
}
