/*
 * Keeps a process-wide cache of four preloaded web pages, each held in a WebViewBean with its
 * refresh layout, script bridge and download listener, plus a map of loading views keyed by page
 * type id. initITWebView tears down any existing pages, resets the cookie, builds each page's URL
 * with the phone number Base64-encoded, then calls initWebView and webViewLoadUrl for each type.
 * getWebView returns the cached bean for a type or builds a new one without loading anything.
 * destroyWebView takes beans out of the list and tears down their views; the list and map are
 * static, so all callers share these instances.
 */
package com.h3c.xiaobeiapp.utils.it_web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.other.ui.OasisWebView;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.bean.XbLoadViewBean;
import com.h3c.xiaobeiapp.ui.XBLoadingView;
import com.h3c.xiaobeiapp.utils.JavaScriptUtil;
import com.h3c.xiaobeiapp.utils.MinModeDownLoadListener;
import com.h3c.xiaobeiapp.utils.NetWorkUtil;
import com.h3c.xiaobeiapp.utils.XBDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ITWebViewUtil {

    /**
     * IT 网页集合
     */
    private final static List<WebViewBean> webViewList = new Vector<>();
    /**
     * IT 网页 Loading View
     */
    private static final Map<Integer, XbLoadViewBean> loadViewMap = new ConcurrentHashMap<Integer, XbLoadViewBean>();

    /**
     * 初始化四个页面
     */
    public synchronized static void initITWebView(String phone, String oasisCookie) {
        // Tearing down first means the four beans built below are the only ones of their types,
        // since getWebViewBean returns the first match in the list.
        destroyWebView();

        ViewUtil.removeWebViewCookie();
        ViewUtil.setWebViewOasisCookie(oasisCookie);

        // An empty or null phone gives an empty query value; otherwise the bytes are
        // Base64-encoded without '=' padding, so a four-digit number encodes to six characters
        // instead of eight.
        String phoneTmp;
        if (TextUtils.isEmpty(phone)) {
            phoneTmp = "";
        } else {
            phoneTmp = Base64.encodeToString(phone.getBytes(), Base64.NO_PADDING);
        }

        // Debug builds pick the debug constants; every URL carries the encoded phone, the platform
        // and the app version, and the mine and baike URLs also add the user name and id from
        // UserManager.
        String productUrl = (AppConfig.DEBUG ? CommonConstants.IT_CP_URL_DEBUG : CommonConstants.IT_CP_URL_RELEASE)
                + "?phone=" + phoneTmp + "&appType=android&appVersion=" + CommonConstants.getAppVersionName();
        String schemeUrl = (AppConfig.DEBUG ? CommonConstants.IT_FA_URL_DEBUG : CommonConstants.IT_FA_URL_RELEASE)
                + "?phone=" + phoneTmp + "&appType=android&appVersion=" + CommonConstants.getAppVersionName();
        String mineUrl = (AppConfig.DEBUG ? CommonConstants.IT_MINE_URL_DEBUG : CommonConstants.IT_MINE_URL_RELEASE)
                + "?phone=" + phoneTmp + "&userName=" + UserManager.getMspName() + "&userId=" + UserManager.getMspId() + "&appType=android&appVersion=" + CommonConstants.getAppVersionName();
        String baikeUrl = (AppConfig.DEBUG ? CommonConstants.IT_ZL_URL_DEBUG : CommonConstants.IT_ZL_URL_RELEASE)
                + "?phone=" + phoneTmp + "&userName=" + UserManager.getMspName() + "&userId=" + UserManager.getMspId() + "&appType=android&appVersion=" + CommonConstants.getAppVersionName();

        //创建四个页面
        webViewLoadUrl(initWebView(WebType.PRODUCT).setPhone(phone), productUrl);
        webViewLoadUrl(initWebView(WebType.SCHEME).setPhone(phone), schemeUrl);
        webViewLoadUrl(initWebView(WebType.MINE).setPhone(phone), mineUrl);
        webViewLoadUrl(initWebView(WebType.BAIKE).setPhone(phone), baikeUrl);
    }

    /**
     * 使用WebView加载对应的Url
     */
    private static void webViewLoadUrl(WebViewBean webViewBean, String url) {

        WebView webView = webViewBean.getWebView();

        // Third-party cookie acceptance is set per WebView, so it is applied to each view before
        // its first load.
        CookieManager.getInstance()
                .setAcceptThirdPartyCookies(webView, true);

        webViewBean.setUrl(url);

        // Headers passed to loadUrl go with this first request only, not with later navigations
        // inside the page.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Connection", "Keep-Alive");
        headerMap.put("Access-Control-Allow-Origin", "*");

        webView.loadUrl(url, headerMap);
    }

    /**
     * 初始化WebView
     */

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private static WebViewBean initWebView(WebType webType) {

        // Built on the application context, so the view is not tied to an activity and can exist
        // before any screen shows it.
        OasisWebView webView = new OasisWebView(XBApp.getContext());

        WebSettings webSettings = webView.getSettings();

        // 如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持文件访问
        webSettings.setAllowFileAccess(true);
        // 不允许文件URL中的脚本跨域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 不允许文件URL中的脚本访问其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 支持自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom is fully disabled, while the wide viewport lets the page's own viewport meta tag
        // set the layout width.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // 多窗口
        webSettings.setSupportMultipleWindows(false);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启动数据库
        webSettings.setDatabaseEnabled(true);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        // 开启定位
        webSettings.setGeolocationEnabled(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不阻止网络图片加载
        webSettings.setBlockNetworkImage(false);
        // 兼容模式加载混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 设置文字大小为系统的大小
        webSettings.setTextZoom(100);

        View itWebViewLayout = View.inflate(XBApp.getContext(), R.layout.layout_it_web_layout, null);
        //下拉刷新
        SmartRefreshLayout refreshLayout = itWebViewLayout.findViewById(R.id.refresh_layout);
        webView.setRefreshLayout(refreshLayout);
        // Pull-to-refresh is allowed only at the very top: scrollY 0 enables it, any positive
        // value such as 1 disables it, so a downward drag mid-page scrolls the content instead.
        webView.setOnScrollListener(scrollY -> refreshLayout.setEnableRefresh(scrollY == 0));

        //加载Loading
        XBLoadingView webViewLoading = new XBLoadingView(XBApp.getContext());
        // The loading view is not added to the inflated layout here; callers get it through
        // getXbLoadView.
        webViewLoading.setTopLayoutVisibility(true);

        //与页面解析脚本交互
        JavaScriptUtil javaScriptUtil = new JavaScriptUtil(null);

        //网页客户端
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url,
                                      Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The bridge's pageUrl is updated before the error check, so it holds the URL that
                // was requested even when an error page replaces it.
                javaScriptUtil.pageUrl = url;
                webViewLoading.showLoading(null, false);

                String errorHtml = NetWorkUtil.getErrorPage(url);

                // The equality check stops the error page itself from being swapped for an error
                // page again in a loop.
                if (errorHtml != null && !NetWorkUtil.errorPage.equals(url)) {
                    webView.loadUrl(errorHtml);
                    return;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Ending the refresh on both finish and error keeps the pull-to-refresh indicator
                // from spinning after a failed load.
                refreshLayout.finishRefresh();

                webViewLoading.hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                refreshLayout.finishRefresh();

                webViewLoading.hideLoading();

                String url = request.getUrl().toString();

                String errorHtml = NetWorkUtil.getErrorPage(error.getErrorCode(), url);
                // Only main-frame failures swap in the error page; a failing image or script
                // leaves the current page in place.
                if (errorHtml != null && request.isForMainFrame()) {
                    webView.loadUrl(errorHtml);
                    return;
                }
            }

            // -----------------------------更新网页内容-----------------------------
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Ordinary links stay in this view; tel: links and URLs that XBDataUtil.isExistUrl
                // accepts are handed to an external app below, and both paths return true.
                if (!url.startsWith("tel:") && !XBDataUtil.isExistUrl(url)) {
                    webView.loadUrl(url);
                    return true;
                }

                // 这段代码是不加载，为了打开浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XBApp.getContext().startActivity(intent);
                return true;
            }
            // -----------------------------更新网页内容-----------------------------


            // -------------------------加载SSL网页------------------------
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
            // -------------------------加载SSL网页------------------------
        });

        //浏览器客户端
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Loading is hidden here at 100% and again in onPageFinished, so hideLoading can
                // run twice for one load.
                if (newProgress == 100) {
                    webViewLoading.hideLoading();
                }
            }
        });

        // Page scripts reach the bridge under the name oasisAppObj; destroyWebView removes the
        // same name.
        webView.addJavascriptInterface(javaScriptUtil, "oasisAppObj");

        //下载监听
        MinModeDownLoadListener webViewDownLoadListener = new MinModeDownLoadListener(null, webView);
        webView.setDownloadListener(webViewDownLoadListener);

        FrameLayout webViewContainer = itWebViewLayout.findViewById(R.id.web_view_container);

        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        webViewContainer.addView(webView);

        // Setting fill-parent params after addView replaces the default params so the page fills
        // its container.
        webView.setLayoutParams(linearParams);

        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setType(webType.getId());
        webViewBean.setWebView(webView);
        webViewBean.setRefreshLayout(refreshLayout);
        webViewBean.setScriptUtil(javaScriptUtil);
        webViewBean.setDownLoadListener(webViewDownLoadListener);

        // getWebViewBean returns the first bean of a type, so a bean added while another of that
        // type is still listed cannot be found by type.
        webViewList.add(webViewBean);

        XbLoadViewBean xbLoadViewBean = new XbLoadViewBean();
        xbLoadViewBean.setType(webType.getId());
        xbLoadViewBean.setXbLoadingView(webViewLoading);
        // put replaces any older loading view for the same type id.
        loadViewMap.put(webType.getId(), xbLoadViewBean);

        return webViewBean;
    }

    /**
     * 获取WebView 加载动画
     */
    public static XBLoadingView getXbLoadView(WebType webType) {
        Map<Integer, XbLoadViewBean> loadViewMap = ITWebViewUtil.loadViewMap;
        // Returns null when no page of that type has been built; destroyWebView does not touch
        // this map, so an entry stays until initWebView puts a new one.
        return loadViewMap.containsKey(webType.getId()) ? Objects.requireNonNull(loadViewMap.get(webType.getId())).getXbLoadingView() : null;
    }

    /**
     * 获取WebView
     */
    public static WebViewBean getWebView(WebType webType) {
        WebViewBean webViewBean = getWebViewBean(webType);
        // A missing type is built and registered on demand, but no URL is loaded, so the caller
        // must load one.
        return webViewBean == null ? initWebView(webType) : webViewBean;
    }

    /**
     * 获取WebViewBean
     */

    private static WebViewBean getWebViewBean(WebType webType) {
        WebViewBean webViewBean = null;
        // Linear scan; the first bean whose type equals the id wins, and null means no page of
        // that type is held.
        for (WebViewBean tmpViewBean : webViewList) {
            if (webType.getId() == tmpViewBean.getType()) {
                webViewBean = tmpViewBean;
                break;
            }
        }
        return webViewBean;
    }

    /**
     * 销毁WebViewList
     */
    public synchronized static void destroyWebView(WebType... webType) {
        // With no arguments every page is destroyed; the list is copied and cleared first so it is
        // already empty while each view is torn down.
        if (webType == null || webType.length == 0) {
            List<WebViewBean> list = new ArrayList<>(webViewList);
            webViewList.clear();
            for (WebViewBean viewBean : list) {
                destroyWebView(viewBean);
            }
        } else {
            // Only the first argument is used, so destroyWebView(A, B) destroys A alone.
            WebViewBean webViewBean = getWebViewBean(webType[0]);
            if (webViewBean != null) {
                webViewList.remove(webViewBean);
                destroyWebView(webViewBean);
            }
        }
    }

    /**
     * 销毁WebView
     */
    private static void destroyWebView(WebViewBean webViewBean) {
        // Exceptions are swallowed so one failing teardown does not stop the loop over the
        // remaining beans.
        try {
            SmartRefreshLayout refreshLayout = webViewBean.getRefreshLayout();
            // The refresh layout is detached from whatever screen holds it so the page vanishes
            // from the UI before the view is destroyed.
            if (refreshLayout.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) refreshLayout.getParent();
                viewGroup.removeView(refreshLayout);
            }

            WebView webView = webViewBean.getWebView();
            webView.removeJavascriptInterface("oasisAppObj");
            // Blanking the page and clearing history stops the page's scripts and drops its back
            // stack before destroy.
            webView.loadUrl("about:blank");
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeAllViews();
            // destroy comes last because the WebView must not be used afterward, and it is first
            // taken off its container by removing all of the container's children.
            webView.destroy();
        } catch (Exception ignored) {

        }
    }
}
