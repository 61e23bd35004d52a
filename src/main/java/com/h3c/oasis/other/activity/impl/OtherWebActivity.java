/*
 * Hosts a WebView page whose settings arrive as a sticky NextOasisWebMessage: registering with
 * EventBus in onCreate delivers that message to onParamsEvent straight away on the main thread,
 * which is what fills params before it is checked. onCreate then wires the close button, loading
 * view, WebViewClient, chrome client and JsBridge, syncs login cookies and loads the page.
 * OasisWebViewClient keeps links on the first page's host inside the WebView and hands others to
 * outside apps. JsBridge gives page script status bar colour, closing, sharing, file export, saved
 * data and browser opening; onDestroy posts the back message and unregisters.
 */
package com.h3c.oasis.other.activity.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.ITEvent;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantMessage;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OtherWebActivity extends AppCompatActivity implements View.OnClickListener {

    public WebView webView;

    /**
     * Set only by onParamsEvent from the sticky message; null means the activity was opened
     * without one.
     */
    public NextOasisWebMessage params;

    public LoadingView loadingView;

    /**
     * Host of the first page's URL; links to this host stay inside the WebView.
     */
    private String pageHost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window flags are set before registering, so a status bar colour from the params, applied
        // in onParamsEvent, overrides the default set here.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setStatusBarColor(getColor(R.color.oasis_color_5a7df8));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setNavigationBarColor(Color.BLACK);
        // Registering delivers the sticky NextOasisWebMessage to onParamsEvent synchronously on
        // this main thread, so it must come before the params check below.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oasis_web);

        // With no sticky message there is nothing to load, so the activity closes; webView then
        // stays null, which is why onStart and onStop check it.
        if (params == null) {
            finish();
            return;
        }

        View closeView = findViewById(R.id.close);

        if (params.isHideCloseView()) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(this);
        }

        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnTouchListener(new OasisOnTouchListener());

        webView = findViewById(R.id.web_view);

        webView.setWebViewClient(new OasisWebViewClient());
        webView.setWebChromeClient(new OasisWebChromeClient(params.getLogFile()));

        if (params.isHardware()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // 如果存在先移除
        webView.removeJavascriptInterface("oasisAppObj");
        ViewUtil.setWebView(webView, false);

        // The processed URL feeds the host check, the cookies and the load, so all three agree; an
        // empty URL leaves pageHost null, and then isPageHost rejects every link.
        String url = OkHttpUtil.urlEnglishExc(params.getUrl());
        pageHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // 同步到Cookies 中
        syncCookies(url);

        // Registered under the same name removed above, so page script reaches JsBridge as
        // window.oasisAppObj.
        webView.addJavascriptInterface(new JsBridge(), "oasisAppObj");

        // These headers go only with this first request; later loads through
        // shouldOverrideUrlLoading call loadUrl without them.
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Connection", "Keep-Alive");
        headerParams.put("Access-Control-Allow-Origin", "*");
        webView.loadUrl(url, headerParams);
    }

    /**
     * @param url 设置Web 跨域的 Cookie
     */
    public static void syncCookies(String url) {
        // Builds one semicolon-separated string, e.g. CASTGC=a;SESSION=b;lang=cn; followed by
        // whatever UserManager.getCookie returns, which the loop below splits back into single
        // name=value cookies.
        String cookieBuilder = "CASTGC=" + LoginState.getInstance().getCASTGC() + ";SESSION=" +
                LoginState.getInstance().getSessionId() + ";lang=cn;" +
                UserManager.getCookie(new String[]{null});

        CookieManager instance = CookieManager.getInstance();
        // Session cookies from an earlier page are cleared and the store flushed before the new
        // values are set for this URL.
        instance.removeSessionCookies(null);
        instance.flush();
        instance.setAcceptCookie(true);
        // Blank pieces, such as the one after a trailing semicolon, are skipped; each remaining
        // piece is set by its own call, since setCookie takes one cookie at a time.
        for (String cookie : cookieBuilder.split(";")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                instance.setCookie(url, cookie.trim());
            }
        }
    }

    /**
     * 显示加载框
     */
    public final void showLoading() {
        // Called from onPageStarted, so every navigation, including link loads inside the page,
        // shows the view again until onPageFinished or onReceivedError hides it.
        loadingView.setLoadingMsg(getString(R.string.oasis_loading));
        loadingView.showLoading();
    }

    /**
     * 隐藏加载框
     */
    public final void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    public final void onStop() {
        if (webView != null) {
            webView.onPause();
        }
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the WebView history first; only on its first page does the activity
        // close and post an ITEvent.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            EventBus.getDefault().post(new ITEvent());
        }
    }

    @Override
    public final void onDestroy() {
        // The back message carried in the params, if any, is posted on every close, whether by
        // back, the close button or a script call.
        if (params != null && params.getBackMessage() != null) {
            EventBus.getDefault().post(params.getBackMessage());
        }
        ViewUtil.destroyWebView(webView);
        webView = null;
        // Removing any remaining sticky NextOasisWebMessage keeps the next OtherWebActivity from
        // picking up this page's params.
        EventBus.getDefault().removeStickyEvent(NextOasisWebMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(NextOasisWebMessage params) {
        // The event is removed as soon as it is consumed, so only this instance receives it.
        EventBus.getDefault().removeStickyEvent(params);
        this.params = params;

        // A colour of 0 means none was given and the default from onCreate stays; otherwise
        // getStatusTextColor is applied as system UI visibility flags.
        if (params.getStatusBarColor() != 0) {
            Window window = getWindow();
            window.setStatusBarColor(params.getStatusBarColor());
            window.getDecorView().setSystemUiVisibility(params.getStatusTextColor());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view registers this listener, so any click closes the page.
        finish();
    }

    private boolean isPageHost(String url) {
        // Hosts that differ only in letter case match; a null host from Uri.parse, as for a
        // mailto: link, never matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageHost)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    public class OasisWebViewClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same-host links refresh cookies and load inside the WebView; any other host, or a
            // URL with no host, goes to the system with ACTION_VIEW, and a failure to start it,
            // such as no app for the scheme, is only logged. Returning true in both branches means
            // the WebView never loads the URL on its own.
            if (isPageHost(url)) {
                syncCookies(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("open url failed: " + url);
                }
                return true;
            }
            view.loadUrl(url);
            LogUtil.e("shouldOverrideUrlLoading url == " + url);
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only logs; returning the superclass result lets the WebView fetch every resource
            // normally.
            LogUtil.e("shouldInterceptRequest url == " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished == " + url);
            hideLoading();
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback also fires for failed sub-resources, so the loading view can be hidden
            // while the main page is still loading.
            super.onReceivedError(view, request, error);
            hideLoading();
            LogUtil.e("onReceivedError: " + error);
        }
    }

    public final class JsBridge {

        /**
         * Outer activity, used by ShareRunnable and ShareTarget as the context for sharing and
         * image loading.
         */
        final OtherWebActivity host = OtherWebActivity.this;

        @JavascriptInterface
        public boolean checkExternalStoragePermission() {
            // The callback ignores the grant result; the page only receives the boolean that
            // getPermission returns.
            return XXPermissions.getPermission(OtherWebActivity.this, new EmptyPermissionCallback(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        /**
         * 返回扫码结果
         */
        @JavascriptInterface
        public String getScanRes() {
            // Returns the intent's list extra unchanged, or null when the activity was started
            // without it.
            LogUtil.e("OasisWeb", getIntent().getStringExtra("list"));
            return getIntent().getStringExtra("list");
        }

        /**
         * 改变statusbar 颜色
         */
        @JavascriptInterface
        public void setStatusbar(final String colorstr) {
            try {
                LogUtil.e("QuickNet", "颜色：" + colorstr);
                // parseColor throws IllegalArgumentException on a bad string, caught below; e.g.
                // #FF0000 parses, while an empty or unknown value is only logged.
                final int color = Color.parseColor(colorstr);
                OasisConstruct.runOnUiThread(() -> {
                    // The activity may close before the posted task runs, so it checks first.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    DisplayUtil.setStatusBarBgColor(OtherWebActivity.this, color);
                });
            } catch (Exception e) {
                LogUtil.e("颜色格式错误：" + colorstr);
            }
        }

        @JavascriptInterface
        public void webBackEvent() {
            runOnUiThread(() -> finish());
        }

        /**
         * 通知升级助手后关闭页面
         */
        @JavascriptInterface
        public void webBackEvent(String message) {
            // Posts the page's message as an UpgradeAssistantMessage, then closes; webExitEvent
            // below closes without using its message.
            EventBus.getDefault().post(new UpgradeAssistantMessage(message));
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void webExitEvent(String message) {
            runOnUiThread(() -> finish());
        }


        @JavascriptInterface
        public void shareWeb(String title, String path, String desc, String shareLink, String thumbUrl) {
            // Argument order changes here: thumbUrl becomes ShareRunnable's imagePath, which
            // decides whether a thumbnail is loaded before sharing.
            runOnUiThread(new ShareRunnable(this, thumbUrl, title, path, desc, shareLink));
        }

        /**
         * 数据导出
         */
        @JavascriptInterface
        public void blobDownFile(String blobValue) {
            // Empty input fails at once, on the bridge thread, without starting the worker.
            if (TextUtils.isEmpty(blobValue)) {
                showExportFailure();
                return;
            }
            // Decoding and writing run on a new thread so the bridge call returns at once; results
            // come back through showExportFailure or showExportDialog, which switch to the UI
            // thread.
            new Thread(() -> {
                String base64 = blobValue;
                // Accepts a data URL or bare Base64: with a comma, the second comma-separated part
                // is kept, e.g. header,AAAA gives AAAA.
                if (blobValue.contains(",")) {
                    String[] values = blobValue.split(",");
                    base64 = values[1];
                }
                byte[] data = Base64.decode(base64, Base64.DEFAULT);
                // The file name carries the current time to the second, so exports made in
                // different seconds get different files.
                File file = FileUtil.createFileInFiles("清单_" + TimeUtil2.formatCurrentTimeFormatToString("yyyy_MM_dd_HH_mm_ss") + ".xlsx", "oasis_data");
                // The write happens only when FileUtil returned a file that already exists on
                // disk; otherwise the export fails.
                if (file != null && file.exists()) {
                    OutputStream outStream = null;
                    try {
                        outStream = new FileOutputStream(file);
                        outStream.write(data);
                        outStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showExportFailure();
                        // Returning skips the dialog; the finally block still closes the stream.
                        return;
                    } finally {
                        StreamUtil.closeStream(outStream);
                    }
                    showExportDialog(file);
                } else {
                    showExportFailure();
                }
            }).start();
        }

        public final void showExportFailure() {
            runOnUiThread(() -> {
                // Both helpers are called from worker threads and post to the UI thread, where
                // they do nothing if the activity is already destroyed.
                if (isDestroyed()) {
                    return;
                }

                ToastUtil.showToastBottom("导出失败");
            });
        }

        public final void showExportDialog(final File file) {
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }

                // Checked again on the UI thread because showExportDialog is public and may be
                // handed a missing file.
                if (file == null || !file.exists()) {
                    showExportFailure();
                    return;
                }

                ViewUtil.showNoticeDialog(OtherWebActivity.this, getString(R.string.oasis_file_colon) + FileUtil.getFilePath(file), getString(R.string.oasis_app_cancel), getString(R.string.oasis_app_share), view -> {
                    // Clicking share first checks isFileCanShare, then stops if isWeiXinAppInstall
                    // fails; shareFileToWeChatAndroid_11 is used only when checkVersionValid
                    // passes and the device runs API R or newer, and every other case uses
                    // shareFileToWeiXin with the file path.
                    if (!FileUtil.isFileCanShare(file)) {
                        ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
                        return;
                    }
                    final Activity activity = OtherWebActivity.this;
                    OasisWXUtil wxUtil = OasisWXUtil.getInstance(activity);
                    if (!wxUtil.isWeiXinAppInstall(activity)) {
                        return;
                    }
                    if (!wxUtil.checkVersionValid()) {
                        wxUtil.shareFileToWeiXin(activity, file.getAbsolutePath(), file.getName(), getString(R.string.oasis_file_type_excel), 0);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        wxUtil.shareFileToWeChatAndroid_11(activity, file, getString(R.string.oasis_file_type_excel), 0);
                        return;
                    }
                    wxUtil.shareFileToWeiXin(activity, file.getAbsolutePath(), file.getName(), getString(R.string.oasis_file_type_excel), 0);
                });
            });
        }

        /**
         * @return 升级助手获取保存值
         */
        @JavascriptInterface
        public String getWebSaveData(String type) {
            // Reads the same prefs file and user-prefixed key that webSaveData writes, e.g. type
            // step for user u reads key u_step; an empty type or missing entry gives an empty
            // string.
            if (TextUtils.isEmpty(type)) {
                return "";
            }
            return SpUtil.getValue(OtherWebActivity.this, CommonConstants.getDomain() + "_upgrade_assistant.xml", UserManager.getUserName() + "_" + type, "");
        }

        /**
         * 保存当前助手数据
         *
         * @param value web 端数据
         */
        @JavascriptInterface
        public void webSaveData(String value) {
            try {
                // The value must be a JSON object with a key field; the whole JSON text is stored,
                // so getWebSaveData returns it as sent. Invalid JSON or a missing key field throws
                // and is caught, storing nothing.
                JSONObject jsonObject = new JSONObject(value);
                final String type = jsonObject.getString("key");
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                String name = CommonConstants.getDomain() + "_upgrade_assistant.xml";
                String key = UserManager.getUserName() + "_" + type;
                SpUtil.putValue(OtherWebActivity.this, name, key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 手机默认浏览器打开网页
         */
        @JavascriptInterface
        public void webOpenPhoneBrowser(final String url) {
            runOnUiThread(() -> {
                // Empty URLs are ignored; any other string goes to ACTION_VIEW, so the system
                // picks the app that handles its scheme.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            });
        }
    }
}
