/*
 * Shows one article's page in a WebView and handles the page's full-screen video. The article is
 * not passed as an argument; it arrives as a sticky EventBus event when the fragment registers in
 * onCreate, and initView closes the fragment if none arrived. MyWebChromeClient swaps webLayout
 * for videoContainer and turns the screen to landscape. The back key and the title back button
 * undo that first, then step back through the web history, and only then leave.
 */
package com.h3c.oasis.other.activity.fragment.article.impl;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseWebFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.listener.OasisWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailFragment extends BaseWebFragment<OtherStacksActivity>
        implements View.OnClickListener {
    /**
     * Holds the page's full-screen view. Whether it is VISIBLE is the only test the back and click
     * handlers use to decide whether full-screen mode must be left first.
     */
    public FrameLayout videoContainer;
    public LinearLayout webLayout;
    /**
     * Set only by onParamsEvent; it stays null if no ArticleBean event was pending at
     * registration.
     */
    public ArticleBean article;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public int getContentView() {
        return R.layout.fragment_article_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an article there is no title or URL to load, so the fragment removes itself and
        // skips all view setup.
        if (null == article) {
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        initBackView(this);
        TextView tvTitle = initTitleView("");
        ViewUtil.setTextViewText(tvTitle, article.getTitle());
        webLayout = findViewById(R.id.web_layout);
        videoContainer = findViewById(R.id.flVideoContainer);
        initWebView(findViewById(R.id.web_view_container),
                new OasisWebViewClient(this));
        webView.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new MyWebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(false); // 多窗口
        settings.setPluginState(WebSettings.PluginState.ON);
        webViewLoadUrl(article.getUrl());
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returning true consumes the back press, so each press undoes one level: full-screen
        // video, then one history step, then the base handling.
        if (videoContainer.getVisibility() == View.VISIBLE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            // Detaching the custom view leaves the container empty for the next onShowCustomView.
            videoContainer.removeAllViews();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            return true;
        } else if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View view) {
        // Same order as onBackPressedEvent, except that with no video and no history the fragment
        // closes itself directly.
        if (videoContainer.getVisibility() == View.VISIBLE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky ArticleBean to onParamsEvent, which is how the
        // article is set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ArticleBean article) {
        // The sticky event is cleared once consumed, so a detail fragment opened later does not
        // receive this same article.
        EventBus.getDefault().removeStickyEvent(article);
        this.article = article;
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public final void onProgressChanged(WebView webView, int progress) {
            // Progress updates below 100 are ignored; the loading view is hidden only when loading
            // completes.
            if (progress == 100) {
                hideLoadingView();
            }
        }

        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen playback: the page is hidden and the video's view is placed in
            // videoContainer in landscape until onHideCustomView or a back action.
            mActivity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webLayout.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public final void onHideCustomView() {
            mActivity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();
            customViewCallback = null;
            super.onHideCustomView();
        }
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }
}
