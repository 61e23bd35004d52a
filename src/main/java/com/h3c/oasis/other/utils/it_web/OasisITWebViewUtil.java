/*
 * Keeps a shared cache of WebView wrappers, one per type id, so pages can be reused instead of
 * rebuilt. getWebView returns the cached entry for a type or builds and registers a new one.
 * initITWebView tears down every cached view, resets cookies, then builds a SCHEME view and loads
 * the IT page with the encoded phone. The destroy paths take an entry out of the cache before
 * tearing it down, so the next lookup builds a fresh view.
 */
package com.h3c.oasis.other.utils.it_web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.listener.OasisWebViewClient;
import com.h3c.oasis.other.ui.OasisWebView;
import com.h3c.oasis.other.utils.OasisJavaScriptUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import fenbevel.widgets.WebDownloadListener;

/**
 * 支持复用WebView
 */
public class OasisITWebViewUtil {

    /**
     * Lookups return the first entry whose type id matches, so a second entry with the same id
     * could never be reached by type.
     */
    private static final List<WebViewBean> webViewList = new Vector<>();

    /**
     * 销毁指定类型WebView，未指定类型时销毁全部
     * @param type OasisWebType.X
     */
    public synchronized static void destroyWebView(OasisWebType... type){
        // With no type given, the list is copied and cleared first, and teardown then runs on the
        // copy.
        if (null == type || type.length == 0){
            List<WebViewBean> webViewCopy = new ArrayList<>(webViewList);
            webViewList.clear();
            for (WebViewBean webView : webViewCopy){
                destroyWebView(webView);
            }
        }else {
            // Only the first type argument is used; any others are ignored.
            WebViewBean webViewBean = getWebViewBean(type[0]);
            if (null != webViewBean){
                webViewList.remove(webViewBean);
                destroyWebView(webViewBean);
            }
        }
    }


    /**
     * 获取指定类型的WebView信息
     */
    public static WebViewBean getWebView(OasisWebType type){
        WebViewBean webViewBean = getWebViewBean(type);
        // A new entry is added to the cache by initWebView, so later calls for the same type
        // return this same instance.
        return null == webViewBean ? initWebView(type) : webViewBean;
    }

    /**
     * 获取指定类型的WebView
     * @param type OasisWebType.X
     * @return WebView
     */
    private static WebViewBean getWebViewBean(OasisWebType type){
        for (WebViewBean webViewBean : webViewList){
            if (type.getId() == webViewBean.getType()){
                return webViewBean;
            }
        }
        return null;
    }

    /**
     * 初始化IT WebView
     */
    public static synchronized void initITWebView(String phone, String oasisCookie){
        // OEM builds return at once: nothing is destroyed, no cookies change and no page loads.
        if (CommonConstants.isOEMApp()){
            return;
        }
        // Every cached view is destroyed and old cookies removed before the new cookie is set, so
        // the fresh page only sees the new cookie.
        destroyWebView();
        ViewUtil.removeWebViewCookie();
        ViewUtil.setWebViewOasisCookie(oasisCookie);
        // 编码手机号
        String encodePhone = TextUtils.isEmpty(phone)
                ? ""
                : android.util.Base64.encodeToString(phone.getBytes(), android.util.Base64.NO_PADDING);
        // Example: phone "12" encodes to bytes 0x31 0x32, which is "MTI=" in Base64; NO_PADDING
        // drops the "=" and gives "MTI". An empty phone gives "?phone=".
        String itUrl = CommonConstants.getItBaseUrl() + "?phone=" + encodePhone;
        // The SCHEME view is built directly rather than through getWebView; it is still added to
        // the cache.
        webViewLoadUrl(initWebView(OasisWebType.SCHEME).setPhone(phone), itUrl);
    }

    /**
     * 初始化WebView并添加到缓存队列中
     * @param type OasisWebType.X
     * @return 创建结果
     */
    private static WebViewBean initWebView(OasisWebType type){
        // Uses the application context from OasisConstruct, so the view is not tied to one
        // activity.
        OasisWebView webView = new OasisWebView(OasisConstruct.getContext());
        ViewUtil.setWebView(webView, true);
        View view = View.inflate(OasisConstruct.getContext(), R.layout.layout_it_web_layout, null);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        webView.setRefreshLayout(refreshLayout);
        // Pull-to-refresh is enabled only when the scroll listener reports 0.
        webView.setOnScrollListener(l -> refreshLayout.setEnableRefresh(0 == l));
        webView.setWebViewClient(new OasisWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the refresh indicator whether the load ends normally or with an error.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                refreshLayout.finishRefresh();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows a link on its own; links
                // on the IT host are loaded into this same view by hand.
                if (url.startsWith("tel:")){
                    // 拨打电话
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    OasisConstruct.getContext().startActivity(intent);
                    return true;
                }else if (isItHost(url)) {
                    webView.loadUrl(url);
                    return true;
                }else {
                    // 外部链接交给浏览器打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can open the external link, the exception is caught and printed,
                    // and the link is still consumed.
                    try {
                        OasisConstruct.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        OasisJavaScriptUtil oasisAppObj = new OasisJavaScriptUtil(null);
        // The bridge is registered as "oasisAppObj", the same name destroyWebView removes.
        webView.addJavascriptInterface(oasisAppObj, "oasisAppObj");

        WebDownloadListener downloadListener = new WebDownloadListener(webView);
        webView.setDownloadListener(downloadListener);
        FrameLayout webViewContainer = view.findViewById(R.id.web_view_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView);
        webView.setLayoutParams(params);
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setType(type.getId());
        webViewBean.setWebView(webView);
        webViewBean.setRefreshLayout(refreshLayout);
        webViewBean.setScriptUtil(oasisAppObj);
        webViewBean.setDownLoadListener(downloadListener);
        webViewList.add(webViewBean);
        return webViewBean;
    }

    private static boolean isItHost(String url){
        String host = Uri.parse(CommonConstants.getItBaseUrl()).getHost();
        // Returns false when the base URL has no host; otherwise hosts are compared ignoring case,
        // and path and scheme are not compared.
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private static void webViewLoadUrl(WebViewBean webViewBean, String url){
        WebView webView = webViewBean.getWebView();
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are allowed for this view before the first load.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webViewBean.setUrl(url);
        HashMap<String, String> map = new HashMap<>();
        // These headers go only with this first load, not with later navigations.
        map.put("Connection","Keep-Alive");
        map.put("Access-Control-Allow-Origin", "*");
        // 加载远程页面
        webView.loadUrl(url, map);
    }

    /**
     * 销毁WebView
     * @param webViewBean WebView封装信息
     */
    private static void destroyWebView(WebViewBean webViewBean){
        // Any exception during teardown is swallowed, so teardown may stop partway; the caller has
        // already removed the entry from the cache.
        try {
            SmartRefreshLayout refreshLayout = webViewBean.getRefreshLayout();
            if (refreshLayout.getParent() != null){
                ((ViewGroup)refreshLayout.getParent()).removeView(refreshLayout);
            }
            WebView webView = webViewBean.getWebView();
            webView.removeJavascriptInterface("oasisAppObj");
            // The page is blanked, its script bridge removed and its history cleared before
            // destroy.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            // Clears the whole container the WebView sits in, not just the WebView itself.
            parent.removeAllViews();
            webView.destroy();
        }catch (Exception e){
            // 忽略销毁过程中的异常
        }
    }
}
