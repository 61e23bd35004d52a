/*
 * Provides network checks and chooses local error pages for the app's WebViews. isNetworkValid
 * asks ConnectivityManager whether the active network has been validated, and the error-page
 * helpers use it to decide whether a page should be replaced. They return an asset URL to load
 * instead, or null to keep the current page.
 */
package com.h3c.xiaobeiapp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.xiaobeiapp.XBApp;

public class NetWorkUtil {

    /**
     * This is the asset URL of the default error page. XBDataUtil.loadWebPage compares the
     * WebView's URL with it and forces a full reload when they match.
     */
    public static String errorPage = "file:///android_asset/errorPage.html";
    public static String errorPageTwo = "file:///android_asset/errorPage_two.html";

    /**
     * 网络不可用提示
     */
    public static void networkNotice() {
        // The toast appears only when isNetworkValid returns false.
        if (isNetworkValid())
            return;
        Toast.makeText(XBApp.getContext(), "网络连接不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * 联网状态判断
     *
     * @return true 网络可用
     */
    public static boolean isNetworkValid() {
        ConnectivityManager connectivityManager = (ConnectivityManager) XBApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                    connectivityManager.getActiveNetwork()
            );
            if (capabilities != null) {
                // NET_CAPABILITY_VALIDATED means the system confirmed real internet access, so a
                // connected network that fails that check counts as unavailable. A missing manager
                // or missing capabilities also gives false.
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return false;
    }

    /**
     * 其他的等待页
     *
     * @return
     */
    public static String getErrorPageTwo() {
        // Returns null while the network is validated, meaning no replacement page is needed.
        if (isNetworkValid())
            return null;
        else
            return errorPageTwo;
    }

    /**
     * 获取错误等待页url
     *
     * @param currentUrl
     * @return
     */
    public static String getErrorPage(String currentUrl) {
        // 9999 matches none of the WebViewClient error constants checked below. This overload
        // therefore returns the error page only when the URL matches and the network is not
        // validated.
        return getErrorPage(9999, currentUrl, errorPage);
    }

    /**
     * 获取错误等待页url
     *
     * @param errorCode
     * @param currentUrl
     * @return
     */
    public static String getErrorPage(int errorCode, String currentUrl) {
        return getErrorPage(errorCode, currentUrl, errorPage);
    }

    /**
     * 获取错误等待页url
     *
     * @param errorCode
     * @param currentUrl
     * @param basePagePath
     * @return
     */
    public static String getErrorPage(int errorCode, String currentUrl, String basePagePath) {
        try {
            // Each marker is chosen by AppConfig.DEBUG, so a debug build matches only the debug
            // hosts and a release build only the release hosts.
            final String CP_CONTAIN_URL = AppConfig.DEBUG ? CommonConstants.IT_CP_URL_DEBUG : CommonConstants.IT_CP_URL_RELEASE;
            final String ZL_CONTAIN_URL = AppConfig.DEBUG ? CommonConstants.IT_ZL_URL_DEBUG : CommonConstants.IT_ZL_URL_RELEASE;
            final String FA_CONTAIN_URL = AppConfig.DEBUG ? CommonConstants.IT_FA_URL_DEBUG : CommonConstants.IT_FA_URL_RELEASE;
            final String MINE_CONTAIN_URL = AppConfig.DEBUG ? CommonConstants.IT_MINE_URL_DEBUG : CommonConstants.IT_MINE_URL_RELEASE;
            // A replacement page is returned only when the URL contains one of the four markers
            // and one more condition holds. Either the error is host lookup, connect, unsupported
            // scheme or timeout, or the network is not validated. Every other case, including a
            // null URL, gives null.
            if (currentUrl != null && (currentUrl.contains(CP_CONTAIN_URL) || currentUrl.contains(ZL_CONTAIN_URL) ||
                    currentUrl.contains(FA_CONTAIN_URL) || currentUrl.contains(MINE_CONTAIN_URL))) {
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT ||
                        errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME ||
                        errorCode == WebViewClient.ERROR_TIMEOUT || !isNetworkValid())
                    return basePagePath;
            }
        } catch (Exception ignored) {
            // Any exception is printed and falls through to null, so the current page is kept.
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * 判断当前是否有活动的网络连接
     *
     * @param activity
     * @return true 为连上, false 为没有
     */
    public static boolean isConnectedToWifi(Activity activity) {
        // Returns true for any active network that is connected or connecting, whatever its
        // transport. The activity is used only to reach the system service.
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

}
