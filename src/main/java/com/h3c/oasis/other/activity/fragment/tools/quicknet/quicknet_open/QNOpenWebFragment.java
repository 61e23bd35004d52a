/*
 * Shows the host activity's shared WebView for the quick-net H5 pages and routes back presses and
 * fragment results into that page. initView moves the WebView into the container and passes the
 * container height to the activity's scriptListener. Between onStart and onStop, a layout listener
 * compares that height with the visible window to detect the soft keyboard and reports the
 * keyboard height to the same listener. The WebView is destroyed together with this fragment's
 * view.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.quicknet_open.IQNOpenWebFragmentPresenter;

import fenbevel.minmode.LogHelper;
import fenbevel.jsonbuild.StringBuilderUtil;

public class QNOpenWebFragment extends BaseQNFragment<IQNOpenWebFragmentPresenter> implements ViewTreeObserver.OnGlobalLayoutListener {

    public FrameLayout webContainer;
    public int containerHeight, softKeyboardHeight;

    /**
     * All three static accessors return the same host activity.
     */
    public static BaseStacksFragmentActivity getHostActivity(QNOpenWebFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityRef(QNOpenWebFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityHolder(QNOpenWebFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_qn_open_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final WebView webView = mActivity.webView;
        // With no WebView on the activity there is nothing to show, so the fragment closes itself.
        if (webView == null) {
            mActivity.finishCurrFragment();
            return;
        }
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A new callback is installed on the activity's WebViewClient each time this view is
        // built.
        mActivity.webViewClient.pageListener = new WebClientCallback();
        webContainer.addView(webView);
        webView.setLayoutParams(layoutParams);
        // Posted so the height is read after layout, since getHeight returns 0 before that. Until
        // this runs, containerHeight stays 0, the difference in onGlobalLayout is negative, and no
        // keyboard is reported.
        webContainer.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = webContainer.getHeight();
                if (getHostActivity(QNOpenWebFragment.this) != null
                        && ((WifiOpeningActivity) getActivityRef(QNOpenWebFragment.this)).scriptListener != null) {
                    ((WifiOpeningActivity) getActivityHolder(QNOpenWebFragment.this)).scriptListener.fullHeight = containerHeight;
                }
            }
        });
    }

    @Override
    public int getStatusBarBgColor() {
        return mActivity.getH5StatusBarColor();
    }

    @Override
    public boolean onBackPressedEvent() {
        final WebView webView = mActivity.webView;
        // Every path that has a WebView consumes the back press by returning true; only a missing
        // WebView falls back to the base behaviour.
        if (webView != null) {
            // 根据当前URL决定返回行为
            String currentUrl = webView.getUrl();
            LogHelper.log("当前URL：\n", currentUrl, "QuickNet");
            // On the device-discovery pages, back leaves H5 through finishLastFragment(2). On the
            // device-list and suggest pages with history, the WebView steps back. Anywhere else,
            // the page's own quickNetBackPrePage function decides.
            if (currentUrl != null
                    && (currentUrl.endsWith("#/quickNet/discoveringDevices")
                    || currentUrl.endsWith("discoveryDeviceComplete")
                    || currentUrl.endsWith("discoveringDevicesFailed"))) {
                mActivity.finishLastFragment(2);
                return true;
            } else if (currentUrl != null && webView.canGoBack()
                    && (currentUrl.contains("#/quickNet/deviceList?deviceType=")
                    || currentUrl.endsWith("discoverComplateSuggest")
                    || currentUrl.endsWith("discoveringSuggest"))) {
                webView.goBack();
                return true;
            } else {
                webView.evaluateJavascript("javascript:quickNetBackPrePage()", value -> {
                    // ignore
                });
                return true;
            }
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onFragmentResult(Bundle result) {
        // A non-null result is reported to the page through quickNetImportBack; the JavaScript
        // return value is ignored.
        if (result != null) {
            // 通知H5导入返回
            final WebView webView = mActivity.webView;
            if (webView != null) {
                webView.evaluateJavascript("javascript:quickNetImportBack()", value -> {
                    // ignore
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        mActivity.destroyWebView();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added in onStart and removed in onStop, so keyboard tracking runs only while the
        // fragment is started.
        if (webContainer != null) {
            webContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onStop() {
        if (webContainer != null) {
            webContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onStop();
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        webContainer.getWindowVisibleDisplayFrame(rect);
        final int availableHeight = rect.height();
        System.out.println("" + availableHeight);
        // Example: containerHeight 1800 and a visible height of 1100 give diff 700. If
        // R.dimen.x200 resolves to 300 px, 700 exceeds it and is stored as the keyboard height.
        // A smaller drop after a reported keyboard is reported as closing and resets
        // softKeyboardHeight to 0.
        int diff = containerHeight - availableHeight;
        int heightDiff = getResources().getDimensionPixelSize(R.dimen.x200);
        if (diff > heightDiff) {
            // 可见区域明显变小，视为软键盘弹出，记录软键盘高度
            softKeyboardHeight = diff;
            if (mActivity != null && mActivity.scriptListener != null)
                mActivity.scriptListener.setVisibleHeight(availableHeight);
        } else if (softKeyboardHeight > 0) {
            // 可见区域恢复，视为软键盘收起
            softKeyboardHeight = 0;
            if (mActivity != null && mActivity.scriptListener != null)
                mActivity.scriptListener.setVisibleHeight(availableHeight);
        }
        LogUtil.e("QuickNet", StringBuilderUtil.startBuilder("containerHeight = ").append(containerHeight)
                .append("\n").append("softHeight = ").append(softKeyboardHeight).toString());
    }

}
