/*
 * Shows the product web page with the same shared-web-view reuse, refresh and phone-sync pattern
 * as the mine page. It adds Excel file uploads and keyboard events for the page. When the page
 * opens a file chooser, the WebView callback is kept in mUploadCallbackAboveL and
 * XBDataUtil.startGetFile is called for .xls or .xlsx. The callback is then answered once, either
 * by onActivityResult for REQUEST_CODE_CHOOSE_FILE or by an ITFileMessage event, and cleared
 * afterwards. The keyboard state and height are sent to the page, and a resume after the first
 * calls the page's _onResumeProduct.
 */
package com.h3c.xiaobeiapp.fragment;

import android.app.Activity;
import android.content.Intent;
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
 * 产品Fragment
 */
public class XBProductFragment extends BaseMainFragment<IBasePresenter, BaseMainActivity<?>>
        implements OnRefreshListener, XBCommonFragment {

    private SmartRefreshLayout refreshLayout;
    private WebView webView;
    /**
     * Stays false until the first onResume completes, so the resume script is skipped right after
     * the first build.
     */
    private boolean hasInit = false;
    /**
     * Passed to XBDataUtil.startGetFile together with REQUEST_CODE_CHOOSE_FILE.
     */
    public static final byte STORAGE_PERMISSION_CODE = 101;
    /**
     * The pending WebView file-chooser callback. It is set in onShowFileChooser and becomes null
     * once a result or a cancel has been delivered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Matched in onActivityResult to recognise the file-pick result.
     */
    private final byte REQUEST_CODE_CHOOSE_FILE = 21;
    private String currPhone;//当前绑定的手机号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        ITWebViewUtil.destroyWebView(WebType.PRODUCT);
        webView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public int getContentView() {
        return R.layout.fragment_xb_main_scheme;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.d("XBProductFragment", "initView: ");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWebLayout();

        SoftKeyboardHelper.SoftKeyboardListener listener = new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow(int softHeight) {//键盘出现
                ((BaseMainActivity<?>) mActivity).onKeyBoardShow();
                sendKeyBoardEvent(true, softHeight);
            }

            @Override
            public void onSoftKeyboardHide(int softHeight) {//键盘消失
                ((BaseMainActivity<?>) mActivity).onKeyBoardHide();
                sendKeyBoardEvent(false, softHeight);
            }
        };

        SoftKeyboardHelper helper = new SoftKeyboardHelper(mActivity);
        helper.setKeyboardListener(findViewById(R.id.root_view), listener);
    }

    private void sendKeyBoardEvent(boolean isShow, int height) {
        // For a keyboard shown at height 840, this runs "javascript: onKeyboardShown(true, 840);"
        // in the page. Posting queues the call on the web view.
        webView.post(() -> webView.loadUrl("javascript: onKeyboardShown(" + isShow + ", " + height + ");"));
    }

    private void initWebLayout() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.it_web_layout);
        WebViewBean bean = ITWebViewUtil.getWebView(WebType.PRODUCT);
        refreshLayout = bean.getRefreshLayout();
        // The shared refresh layout may still belong to an earlier parent; it must be detached
        // before addView, or addView throws.
        if (null != refreshLayout.getParent()) {
            ((ViewGroup) refreshLayout.getParent()).removeView(refreshLayout);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The frame is emptied first, so repeated builds do not stack old refresh or loading
        // views.
        frameLayout.removeAllViews();
        frameLayout.addView(refreshLayout);
        refreshLayout.setLayoutParams(params);
        initRefreshLayout();

        setXbLoadView(frameLayout);

        webView = bean.getWebView();

        // The chrome client is replaced on each build, so file requests reach the fragment that
        // currently holds the web view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                // Only the first accept type is checked: the Excel MIME type maps to .xls and the
                // spreadsheetml type maps to .xlsx. Other types are answered with null at once and
                // start no picker. Returning true tells WebView the callback will be answered.
                String type = fileChooserParams.getAcceptTypes()[0];
                if ("application/vnd.ms-excel".equalsIgnoreCase(type)) {
                    XBDataUtil.startGetFile(mActivity, STORAGE_PERMISSION_CODE, REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, new String[]{".xls"});
                } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equalsIgnoreCase(type)) {
                    XBDataUtil.startGetFile(mActivity, STORAGE_PERMISSION_CODE, REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, new String[]{".xlsx"});
                } else {
                    filePathCallback.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                return true;
            }
        });

        bean.getScriptUtil().setActivity(mActivity);//设置当前activity为监听目标
        bean.getDownLoadListener().setActivity(mActivity);//同上，webview下载监听

        // Same rule as for the mine page: the page is reloaded when it has no URL or was loaded
        // for a different phone, and reused otherwise.
        if (TextUtils.isEmpty(bean.getUrl()) || !bean.getPhone().equals(UserManager.getMspPhone())) {//web为空或者是其他页面的web页面
            loadProductWeb();
        } else {//可复用当前页面
            currPhone = bean.getPhone();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "onActivityResult: ");
        // With RESULT_OK, the single picked Uri is delivered; any other result delivers null,
        // which cancels the upload. The callback is cleared in both cases so WebView can open
        // another chooser. Any exception is only printed.
        if (Activity.RESULT_OK == resultCode) {
            try {
                if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
                    Uri uri = data.getData();
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                    mUploadCallbackAboveL = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the web layout lazily if it does not exist yet and the fragment is visible.
        if (!isHidden() && null == refreshLayout) {
            initWebLayout();
        }
        if (!isHidden() && hasInit) {
            // After the first resume, a visible page is told to resume through _onResumeProduct.
            webView.post(() -> webView.loadUrl("javascript: _onResumeProduct();"));
        }
        hasInit = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike the mine page, becoming visible only builds the layout and sends no script.
        if (!hidden && null == refreshLayout) {
            initWebLayout();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh does not reload directly; the reload happens inside the user-info callback
        // below.
        getOasisUserInfo();
    }

    /**
     * 加载it_web页面
     */
    private void loadProductWeb() {
        XBDataUtil.loadWebPage(webView, currPhone, AppConfig.DEBUG ? CommonConstants.IT_CP_URL_DEBUG :
                CommonConstants.IT_CP_URL_RELEASE, false);
        currPhone = UserManager.getMspPhone();
    }

    private void getOasisUserInfo() {
        new OasisUserUtil(new UserCallback() {
            @Override
            public void getOasisUserInfo(boolean isInfoComplete, String phone) {
                // Late callbacks after the view is destroyed are ignored.
                if (isDestroyView || null == webView) {
                    return;
                }
                if (isInfoComplete) {
                    // The phone is compared with currPhone, the phone the page was last loaded
                    // for; a new phone is saved and posted as a sticky message. The page reloads
                    // in every case.
                    if (!phone.equals(currPhone)) {
                        UserManager.setMspPhone(phone);
                        UserPhoneChangedMessage message = new UserPhoneChangedMessage();
                        message.setFrom(WebType.PRODUCT.getId());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITFileMessage(ITFileMessage message) {
        // A null message cancels the pending upload, and otherwise its results are delivered.
        // Nothing happens when no chooser is waiting, and the callback is cleared after use.
        webView.post(() -> {
            try {
                if (mUploadCallbackAboveL != null) {
                    if (null == message) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    } else {
                        mUploadCallbackAboveL.onReceiveValue(message.getResults());
                    }
                    mUploadCallbackAboveL = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneChanged(UserPhoneChangedMessage message) {
        // Messages tagged with the PRODUCT id come from this fragment and are skipped. Others
        // reload only when currPhone is unset or differs from UserManager's phone.
        if (isDestroyView || null == webView || (WebType.PRODUCT.getId() == message.getFrom())) {
            return;
        }
        if (null == currPhone || !currPhone.equals(UserManager.getMspPhone())) {
            loadProductWeb();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onITBack(ITEvent event) {

    }

    @Override
    public void refreshPage() {
        loadProductWeb();
    }

    @Override
    public void setXbLoadView(FrameLayout frameLayout) {
        // Shows the loading view for the product web type inside the given frame.
        XBDataUtil.setXbLoadView(frameLayout, WebType.PRODUCT);
    }
}
