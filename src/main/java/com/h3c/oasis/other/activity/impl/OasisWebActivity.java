/*
 * Hosts a WebView page described by a sticky NextOasisWebMessage and connects it to native
 * features: file choosing, QR scanning, downloads, Excel export and sharing, per-user key-value
 * storage and HTTP requests sent through the presenter. Page script reaches AppScriptInterface
 * through the OasisScriptInterface registered as oasisAppObj. Results go back to the page by three
 * routes: javascript: URLs, evaluateJavascript, or the ValueCallback kept in filePathCallback. The
 * fields filePathCallback, fileType, downloadFileName, downloadReceiver and progressHud connect a
 * request started in one method to the callback that finishes it later, so each must be set before
 * its completion path runs. onCreate registers with EventBus before super.onCreate, and initView
 * finishes the activity if webParams is still null. onDestroy tears down the WebView, bridge,
 * receiver, EventBus registration and presenter.
 */
package com.h3c.oasis.other.activity.impl;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.IOasisWebView;
import com.h3c.oasis.other.activity.fragment.main.ITEvent;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantMessage;
import com.h3c.oasis.other.activity.fragment.wifi.event.DownloadEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.DownloadBroadcast;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.min_mode.OnWebBackEventToHome;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.presenter.IOasisWebPresenter;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.h3c.oasis.other.utils.wuwei.filePick.EssFile;
import com.h3c.oasis.other.utils.wuwei.filePick.FilePicker;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import fenbevel.js.StringConcat;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.listeners.ImagePickerPermissionCallback;
import fenbevel.presenters.OasisWebPresenter;
import fenbevel.webscript.LoggingScriptListener;
import fenbevel.webscript.OasisScriptInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OasisWebActivity extends OasisActivity<IOasisWebPresenter> implements IOasisWebView,View.OnClickListener {

    /**
     * Request code for ScanActivity; onActivityResult matches it to forward the scan text to the
     * page, and onRequestPermissionsResult starts the scanner with the literal 1001, which equals
     * this value.
     */
    public static final int REQUEST_CODE_SN = 1001;
    /**
     * Passed by openFilePicker to PermissionUtil.checkExternalStoragePermission;
     * onRequestPermissionsResult treats this code as the end of a file-chooser attempt and
     * resolves the pending chooser with null.
     */
    public final static byte STORAGE_PERMISSION_CODE = 101;
    /**
     * Filled only by onParamsEvent from the sticky event; every view setup and WebViewClient
     * callback reads it, which is why initView stops when it is null.
     */
    public NextOasisWebMessage webParams;
    public WebView webView;
    public LoadingView mLoadingView;
    public ImageView backView;

    /**
     * Pending chooser callback from onShowFileChooser; every completion path calls onReceiveValue
     * and then clears the field, because WebView will not open another chooser until the previous
     * callback has received a value.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * True from the initial loadUrl in initView until the next onPageFinished, so the
     * failure-to-blank handling applies only to the first page load.
     */
    public boolean urlLoading;
    public OasisScriptInterface scriptBridge;
    public KProgressHUD progressHud;
    /**
     * Set from the page through disableBack; onKeyDown reads it to skip the base handling of the
     * first back key press.
     */
    public boolean backDisabled;
    /**
     * Copied from onDownload before download runs; it picks the fallback MIME type in download and
     * decides in onMessageEvent whether the finished file is saved as a video or shared.
     */
    public int fileType;
    /**
     * At most one receiver is registered at a time: download unregisters the previous one before
     * registering a new one, and onMessageEvent and onDestroy unregister and clear it.
     */
    public DownloadBroadcast downloadReceiver;
    public String downloadFileName;


    /**
     * Enqueues a DownloadManager request for the file named name + "." + expansion in the "it"
     * folder of the app's external files directory, then registers a receiver for the completion
     * and notification broadcasts. For example, name "report" and expansion "pdf" give
     * "report.pdf" with MIME type application/pdf. On success the loading view stays visible until
     * onMessageEvent hides it.
     */
    public synchronized void download(String src, String name, String expansion) {

        String requestedName = StringConcat.concat(name, ".", expansion);
        // Rejects names that contain a directory part. For example, "../x.pdf" reduces to "x.pdf"
        // and fails the check, so the loading view is hidden, a failure toast is shown and nothing
        // is enqueued.
        if (!isPlainFileName(requestedName)) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
            return;
        }
        downloadFileName = requestedName;
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(src));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(downloadFileName);
        String mimeType;
        if ("pdf".equals(expansion)) {
            mimeType = "application/pdf";
        } else if ("pptx".equals(expansion)) {
            mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        } else if ("docx".equals(expansion)) {
            mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if ("jpg".equals(expansion)) {
            mimeType = "image/jpeg";
        } else if ("jpeg".equals(expansion)) {
            mimeType = "image/jpeg";
        } else if ("jpe".equals(expansion)) {
            mimeType = "image/jpeg";
        } else if ("png".equals(expansion)) {
            mimeType = "image/png";
        } else if ("mp4".equals(expansion)) {
            mimeType = "video/mp4";
        } else if ("mov".equals(expansion)) {
            mimeType = "video/quicktime";
        } else {
            // Extensions not listed above fall back on fileType. For example, "zip" with fileType
            // 2 becomes video/mp4, with 3 the Word document type, and with any other value
            // image/jpeg.
            if (fileType == 2) {
                mimeType = "video/mp4";
            } else if (fileType == 3) {
                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else {
                mimeType = "image/jpeg";
            }
        }
        request.setMimeType(mimeType);

        // The "it" folder under OasisConstruct's external files directory is handed to the
        // DownloadBroadcast created below.
        File externalFilesDir = OasisConstruct.getExternalFilesDir(null);
        File file = new File(externalFilesDir, "it");

        // The request also appears in the system Downloads UI; enqueue returns at once and the
        // transfer runs in DownloadManager.
        request.setDestinationInExternalFilesDir(this, "it", downloadFileName);
        request.setVisibleInDownloadsUi(true);
        downloadManager.enqueue(request);
//        注册下载广播
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // Removing the earlier receiver before registering the new one keeps a second download
        // from leaving two receivers listening for the same broadcasts.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        downloadReceiver = new DownloadBroadcast(file);
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_oasis_web;
    }

    public void hideLoadingView() {
        mLoadingView.hideLoading();
    }

    @Override
    public void initView() {
        // Every later step reads webParams, so without the sticky parameters the activity closes
        // instead of loading anything.
        if (webParams == null) {
            finish();
            return;
        }
        backView = findViewById(R.id.back_view);
        // This is only the initial visibility; OasisWebViewClient.onPageFinished shows or hides
        // the back view again after each page.
        backView.setVisibility(webParams.isShowBackView() ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(this);

        View closeView = findViewById(R.id.close);
        if (webParams.isHideCloseView()) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(this);
        }

        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());

        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new OasisWebViewClient());
        // Console messages from the page are appended to the log file named in the parameters.
        webView.setWebChromeClient(new OasisWebChromeClient(webParams.getLogFile()));
        if (webParams.isHardware()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // 设置webview
        ViewUtil.setWebView(webView, false);

        // AppScriptInterface receives the calls; it is wrapped in OasisScriptInterface, and the
        // wrapper is what page script sees as oasisAppObj.
        scriptBridge = new OasisScriptInterface(new AppScriptInterface());
        webView.addJavascriptInterface(scriptBridge, "oasisAppObj");

        String url = OkHttpUtil.urlEnglishExc(webParams.getUrl());
        // Set before the load starts so the first onPageFinished is recognised as the end of the
        // initial URL's load.
        urlLoading = true;
        ViewUtil.webViewLoadUrl(webView, url, webParams.getMenuId());
    }

    /**
     * Tracks whether the current main-frame load failed, shows and hides the loading view around
     * page loads, and keeps navigation to the configured host inside this WebView.
     */
    public class OasisWebViewClient extends WebViewClient {
        /**
         * Set only by main-frame errors and cleared at the end of every onPageFinished.
         */
        public boolean loadFailed = false;

        public OasisWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webParams.isShowLoading()) {
                showLoadingView();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Logs every resource URL and then defers to the default, which returns null so the
            // WebView loads the resource itself.
            LogUtil.e("url == " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingView();
            // This branch is reached after a failed initial load was replaced with about:blank.
            // Clearing history here keeps back navigation from returning to the failed page, and
            // returning early leaves the back view visible.
            if ("about:blank".equals(url)) {
                webView.clearHistory();
                return;
            }
            // Trace of a failure: the initial load errors, onReceivedError sets loadFailed, and
            // this finish swaps in about:blank and shows the back view. After any successful page
            // the back view is hidden, even when the parameters asked for it.
            if (urlLoading && loadFailed && webParams.isShowBackView()) {
                webView.loadUrl("about:blank");
                backView.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
            }
            urlLoading = false;
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame errors count, so a failed image or script does not blank the page.
            if (request.isForMainFrame()) {
                loadFailed = true;
            }
            hideLoadingView();
        }

        /**
         * Always returns true, so the WebView never navigates by itself. tel: links open the
         * dialer, same-host URLs are loaded here explicitly, and everything else goes to another
         * app; an exception thrown there, such as when no app can handle the URL, is only printed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("tel:")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }else if (isSameHost(url)) {
                view.loadUrl(url);
            }else{
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Compares the host of the configured start URL with the target host, ignoring case. A URL
         * without a host, or a start URL without one, counts as a different host and goes to the
         * external branch.
         */
        private boolean isSameHost(String url) {
            String host = Uri.parse(webParams.getUrl()).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
        }
    }

    /**
     * Mirrors page console output to logcat and to a log file, and routes file-input requests to
     * setAcceptType.
     */
    public class OasisWebChromeClient extends WebChromeClient{

        public String logTag = "ConsoleMessage";
        public final String logFile;

        /**
         * Only the first optional tag is used; without one the tag stays "ConsoleMessage".
         */
        public OasisWebChromeClient(String logFile, String... logTag) {
            this.logFile = logFile;
            if (logTag.length > 0) {
                this.logTag = logTag[0];
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtil.e(logTag, StringBuilderUtil.startBuilder("message : ").append(consoleMessage.message()).toString());
            FileUtil.writeLog(logFile, StringBuilderUtil.startBuilder("message : ").append(consoleMessage.message()).append("\nsource : ").append(consoleMessage.sourceId()).toString(), true);
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A chooser still pending is resolved with null first, because only one callback can
            // be kept in the shared field.
            if (OasisWebActivity.this.filePathCallback != null) {
                OasisWebActivity.this.filePathCallback.onReceiveValue(null);
            }
            OasisWebActivity.this.filePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // Only the first accept type drives the choice; a missing accept attribute yields "",
            // and setAcceptType then resolves the chooser with null at once.
            String acceptType = acceptTypes.length > 0 ? acceptTypes[0] : "";
            OasisWebActivity.this.setAcceptType(acceptType);
            // Returning true tells WebView the app is handling the chooser, so filePathCallback
            // must be completed later by onActivityResult, onRequestPermissionsResult or
            // setAcceptType.
            return true;
        }
    }

    /**
     * Native side of the page bridge. Callbacks that touch views or start activities post to the
     * UI thread with runOnUiThread, and most overrides call the LoggingScriptListener method
     * first.
     */
    public final class AppScriptInterface extends LoggingScriptListener {

        @Override
        public final boolean onCheckExternalStoragePermission() {
            super.onCheckExternalStoragePermission();

            boolean hasThePermission = PermissionUtil.isHasThePermission(OasisWebActivity.this, 23, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The current permission state is returned to the page immediately; the settings
            // dialog shown when it is missing does not change that result.
            if (!hasThePermission) {
                runOnUiThread(() -> {
                    ViewUtil.showNoticeDialog(OasisWebActivity.this, R.string.oasis_no_permission_external_storage, true, view -> {
                        PermissionUtil.goToSettingPermission(OasisWebActivity.this);
                    });
                });
            }
            return hasThePermission;
        }

        @Override
        public final void onSetStatusBarColor(int color) {
            // The page can call after the activity has started closing, so window changes are
            // skipped then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            DisplayUtil.setStatusBarBgColor(OasisWebActivity.this, color);
        }

        /**
         * Stores the whole JSON text under a user-scoped key in a per-domain preferences file. For
         * example, domain d, user u and key k write to file d_upgrade_assistant.xml under key u_k.
         * JSON without "key" makes getString throw, the exception is caught, and nothing is
         * stored.
         */
        @Override
        public final void onWebSaveData(String data) {
            super.onWebSaveData(data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String key = jsonObject.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    String xml = CommonConstants.getDomain() + "_upgrade_assistant.xml";
                    String key1 = UserManager.getUserName() + "_" + key;
                    SpUtil.putValue(OasisWebActivity.this, xml, key1, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final String onGetWebSaveData(String key) {
            super.onGetWebSaveData(key);
            String value = "";
            if (!TextUtils.isEmpty(key)) {
                String xml = CommonConstants.getDomain() + "_upgrade_assistant.xml";
                String key1 = UserManager.getUserName() + "_" + key;
                value = SpUtil.getValue(OasisWebActivity.this, xml, key1, "");
            }
            return value;
        }

        @Override
        public final void onWebBackEvent(String message) {
            super.onWebBackEvent(message);
            if (message != null) {
                EventBus.getDefault().post(new UpgradeAssistantMessage(message));
            } else {
                EventBus.getDefault().post(new ITEvent());
            }
            runOnUiThread(OasisWebActivity.this::finish);
        }

        @Override
        public final void onWebBackEventToHome() {
            super.onWebBackEventToHome();
            runOnUiThread(() -> {
                OasisWebActivity.this.finish();
            });
            EventBus.getDefault().post(new OnWebBackEventToHome());
        }

        @Override
        public final void disableBack(boolean disable) {
            super.disableBack(disable);
            backDisabled = disable;
        }

        @Override
        public final boolean onWebSendRequestByApp(WebReqBean webReqBean) {
            super.onWebSendRequestByApp(webReqBean);
            if (isFinishing() || isDestroyed()) {
                return false;
            }
            IOasisWebPresenter presenter = mPresenter;
            if (presenter != null) {
                presenter.requestOasis(webReqBean);
                return true;
            }
            return false;
        }

        @Override
        @JavascriptInterface
        public void onWebCallAppEvent(String data) {
            super.onWebCallAppEvent(data);
            if (isFinishing() || isDestroyed() || TextUtils.isEmpty(data)) {
                return;
            }
            FileUtil.writeLog("xb_mine_f.lag", data, true);
            LogUtil.e("xb_mine_f", data);
            runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int operate = jsonObject.getInt("operate");
                    switch (operate) {
                        case 10:
                            if (!ViewUtil.isClickIllegal()) {
                                Intent intent = new Intent(OasisWebActivity.this.getApplicationContext(), OtherStacksActivity.class);
                                intent.putExtra(OasisWebActivity.this.getString(R.string.param_fragment_name), NewMsgFragment.class.getName());
                                // The sticky message is posted before the activity starts so it is
                                // already waiting when the message fragment subscribes.
                                EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
                                OasisWebActivity.this.startActivity(intent);
                            }
                            break;
                        case 11:
                            if (!ViewUtil.isClickIllegal()) {
                                try {
                                    JSONObject data1 = jsonObject.getJSONObject("data");
                                    // A missing "data" or "phone" throws, the exception is
                                    // swallowed, and nothing is dialed.
                                    String phone = data1.getString("phone");
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data2 = Uri.parse("tel:" + phone);
                                    intent.setData(data2);
                                    OasisWebActivity.this.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void onScanQRCode() {
            super.onScanQRCode();
            Activity currentActivity = OasisActivity.getCurrentActivity();
            if (currentActivity != null && !currentActivity.getLocalClassName().contains("ScanActivity")) {
                OnPermissionCallback permissionCallback = new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Intent intent = new Intent(OasisConstruct.getContext(), ScanActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SN);
                    }
                };
                boolean result = XXPermissions.getPermission(OasisWebActivity.this, permissionCallback, Manifest.permission.CAMERA);
                if (result) {
                    Intent intent = new Intent(OasisConstruct.getContext(), ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SN);
                }
            }
        }

        @Override
        public final String onGetScanRes() {
            super.onGetScanRes();
            LogUtil.e("OasisWeb", getIntent().getStringExtra("list"));
            return getIntent().getStringExtra("list");
        }

        @Override
        public final void onExportExcel(String method, String jsonData, String param, String fileName) {
            super.onExportExcel(method, jsonData, param, fileName);
            progressHud = ProgressUtil.showHud(OasisWebActivity.this, getString(R.string.oasis_getting));
            progressHud.show();
            EngineeringMethods.getITExportExcel(param,
                    RequestBody.create(MediaType.parse("application/json"), jsonData),
                    method,
                    new HttpObserverImpl() {
                        @Override
                        public void onNext(Object o) {
                            ResponseBody body = (ResponseBody) o;
                            saveResponseBody(OasisWebActivity.this, body, fileName);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ProgressUtil.hudDismiss(progressHud);
                            ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                        }
                    });
        }


        @Override
        public final void onDownload(String imageUrl, int fileType, String fileName, String type) {
            super.onDownload(imageUrl, fileType, fileName, type);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingView(getString(R.string.oasis_downloading));
                    if (TextUtils.isEmpty(imageUrl)) {
                        hideLoadingView();
                        ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                        return;
                    }
                    if (fileType == 1) {
                        Glide.with(OasisWebActivity.this).asBitmap().load(imageUrl).into(new OasisTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ImageUtils.saveFile(OasisWebActivity.this, resource, fileName, type);
                                hideLoadingView();
                                ToastUtil.showToastBottom(R.string.download_complete);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                hideLoadingView();
                                ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                            }
                        });
                    } else {
                        // Must run before download, because download's MIME fallback and the later
                        // onMessageEvent both read the field.
                        setFileType(OasisWebActivity.this, fileType);
                        download(imageUrl, fileName, type);
                    }

                }
            });
        }

        @Override
        public final void onBlobDownFile(String data) {
            super.onBlobDownFile(data);
            if (TextUtils.isEmpty(data)) {
                showExportFailed();
                return;
            }
            new Thread(() -> createAndShareExcel(data)).start();
        }

        @Override
        public final void onShareWeb(String title, String target, String transaction, String content, String path1) {
            super.onShareWeb(title, target, transaction, content, path1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(path1)) {
                        WXShareUtil.shareWeb(OasisWebActivity.this, title, CommonConstants.getItBaseUrl() + target, transaction, content, null);
                    } else {
                        Glide.with(OasisWebActivity.this).asBitmap().load(StringBuilderUtil.startBuilder("https://").append(path1).toString()).into(new OasisTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                ToastUtil.showToastBottom(R.string.oasis_share_failure);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                WXShareUtil.shareWeb(OasisWebActivity.this, title, CommonConstants.getItBaseUrl() + target, transaction, content, resource);
                            }
                        });
                    }

                }
            });
        }

        @Override
        public final void onShareUrl(String title, String target, String transaction, String content, String path1) {
            super.onShareUrl(title, target, transaction, content, path1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(path1)) {
                        WXShareUtil.shareWeb(OasisWebActivity.this, title, target, transaction, content, null);
                    } else {
                        Glide.with(OasisWebActivity.this).asBitmap().load(path1).into(new OasisTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                ToastUtil.showToastBottom(R.string.oasis_share_failure);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                WXShareUtil.shareWeb(OasisWebActivity.this, title, target, transaction, content, resource);
                            }
                        });
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "onActivityResult: ");
        if (resultCode == RESULT_OK) {
            if (requestCode == 21) {
                List<EssFile> extraResult = data.getParcelableArrayListExtra("extra_result_selection");
                // The picker was started with a maximum of one file, so only the first path is
                // used; toUri turns it into a Uri that can be shared.
                Uri[] uris = new Uri[]{toUri(extraResult.get(0).getAbsolutePath())};
                filePathCallback.onReceiveValue(uris);

                filePathCallback = null;
            } else if (requestCode == REQUEST_CODE_SN) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("result");
                // Pass the scan result as a quoted JS string literal; '%' is escaped since javascript: URLs are percent-decoded
                String url = StringConcat.concat("javascript:toAndroidCalWithParam(", JSONObject.quote(result).replace("%", "%25"), ")");
                webView.loadUrl(url);

            } else if (requestCode == 11) {
                List<Uri> uris1 = Matisse.obtainResult(data);
                if (!ArrayUtil.isEmpty(uris1)) {
                    Uri[] uris = new Uri[]{uris1.get(0)};
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                }
            }
        } else {
            if (requestCode == 21 || requestCode == 11) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public int getActivityBarStyle() {
        return 8192;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate lets the sticky NextOasisWebMessage be delivered into
        // webParams.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        DisplayUtil.setStatusBarBgColor(this, getColor(R.color.color_f2f3f5));
        backDisabled = false;
    }

    @Override
    public final void onBackLoginSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(com.h3c.oasis.base.R.string.bundle_type_login), true);
        OasisUtil.restartMainActivity(OasisWebActivity.this, getString(com.h3c.oasis.base.R.string.bundle_type_login), bundle);
        finishOtherActivity();
    }

    @Override
    public final void onCookieInvalid() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(com.h3c.oasis.base.R.string.bundle_type_login), true);
        OasisUtil.restartMainActivity(OasisWebActivity.this, getString(com.h3c.oasis.base.R.string.bundle_type_login), bundle);
        finishOtherActivity();
    }

    private void setFileType(OasisWebActivity oasisWebActivity, int fileType) {
        oasisWebActivity.fileType = fileType;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ViewUtil.showNoticeDialog(this, getString(R.string.oasis_no_permission_camera), getString(R.string.oasis_app_cancel), getString(R.string.tool_go_to_setting), view->PermissionUtil.goToSettingPermission(OasisWebActivity.this));
        } else {
            //跳转界面
            Intent scanIntent = new Intent(OasisWebActivity.this, ScanActivity.class);
            startActivityForResult(scanIntent, 1001);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            EventBus.getDefault().post(new ITEvent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has disabled back, the initial back press skips the base handling;
        // repeated presses still reach it.
        if (backDisabled && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pauses and resumes the WebView with the activity's visibility. The null check covers an
        // early finish in initView and the reference cleared in onDestroy.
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

    @Override
    public void requestOasisFailure(WebReqBean webReqBean, int errorType, String errorMsg) {
        int code;
        String message;
        if (errorType == 4) {
            code = -100;
            message = getString(R.string.oasis_network_error);
        } else {
            code = -110;
            message = getString(R.string.oasis_request_failure);
        }
        requestOasisSuccess(webReqBean, "{\"code\":" + code + ",\"message\":\"" + message + "\"}");
    }

    @Override
    public void requestOasisSuccess(WebReqBean webReqBean, String response) {
        // Presenter replies can arrive after the page is gone, so nothing is evaluated once the
        // WebView is cleared or the activity is closing.
        if (webView != null && !isFinishing() && !isDestroyed()) {
            webReqBean.setRespTime(System.currentTimeMillis());
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String result;
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONObject beanJson = new JSONObject(gson.toJson(webReqBean));
                beanJson.putOpt("data", responseJson);
                result = beanJson.toString();
            } catch (Exception e) {
                // response is not JSON: send it as plain data
                webReqBean.setData(response);
                result = gson.toJson(webReqBean);
            }
            String script = StringConcat.concat("javascript:onAppSendWebRequestResult(", result, ")");
            webView.evaluateJavascript(script, value -> {});
        }
    }

    @Override
    public void onDestroy() {
        // The back message is posted first, while this activity is still registered with EventBus.
        if (webParams != null && webParams.getBackMessage() != null) {
            EventBus.getDefault().post(webParams.getBackMessage());
        }
        ViewUtil.destroyWebView(webView);
        if (scriptBridge != null) {
            // The bridge's listener is cleared so it no longer points at this activity or its
            // inner AppScriptInterface.
            scriptBridge.setListener(null);
        }
        scriptBridge = null;
        webView = null;

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        // A NextOasisWebMessage that was never consumed is removed so a later instance does not
        // pick up these parameters.
        EventBus.getDefault().removeStickyEvent(NextOasisWebMessage.class);
        EventBus.getDefault().unregister(this);

        if (mPresenter != null) {
            mPresenter.release();
        }

        super.onDestroy();
        mPresenter = null;
    }

    @Override
    public final IOasisWebPresenter initPresenter() {
        // This presenter receives onWebSendRequestByApp calls and is released in onDestroy.
        return new OasisWebPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        // Rebuilds the same path download wrote to, from the "it" folder and downloadFileName.
        File externalFilesDir = new File(OasisConstruct.getExternalFilesDir(null) + "/it", downloadFileName);

        if (fileType == 2) {
            String path = ImageUtils.saveVideo(this, externalFilesDir);
            ToastUtil.showToastBottom(getString(R.string.download_complete_video) + path);
        } else {
            OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(this);
            if (!oasisWXUtil.isWeiXinAppInstall(this)){
                hideLoadingView();
                if (downloadReceiver != null) {
                    unregisterReceiver(downloadReceiver);
                    downloadReceiver = null;
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && oasisWXUtil.checkVersionValid()){
                // On Android 11 and later with a valid app version, the MIME type is probed from
                // the file; if probing fails, a share-failure toast is shown instead.
                try {
                    WXShareUtil.getInstance().shareFileToWeChatAndroid_11(this, externalFilesDir.getPath(), Files.probeContentType(externalFilesDir.toPath()), 0);
                } catch (IOException e) {
                    ToastUtil.showToastBottom(getString(R.string.oasis_share_failure));
                }
            }else {
                WXShareUtil.getInstance().ShareFileToWeiXin(externalFilesDir.getPath(), externalFilesDir.getName(), 0);
            }

        }
        hideLoadingView();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(NextOasisWebMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        webParams = message;
        if (message.getStatusBarColor() != 0) {
            Window window = getWindow();
            window.setStatusBarColor(message.getStatusBarColor());
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(message.getStatusTextColor());

        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    public void showLoadingView() {
        mLoadingView.setLoadingMsg(getString(R.string.oasis_loading));
        mLoadingView.showLoading();
    }

    public void showLoadingView(String loading) {
        mLoadingView.setLoadingMsg(loading);
        mLoadingView.showLoading();
    }


    public void setAcceptType(String type) {
        if ("image/*".equalsIgnoreCase(type)) {
            // Matisse starts only when getPermission returns true; otherwise the result is handled
            // by ImagePickerPermissionCallback.
            if (XXPermissions.getPermission(this, new ImagePickerPermissionCallback(this), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {

                Matisse.from(OasisWebActivity.this)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(new GlideEngine())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))
                        .forResult(11);
            }
        } else if ("application/vnd.ms-excel".equalsIgnoreCase(type)) {
            openFilePicker(".xls");
        } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equalsIgnoreCase(type)) {
            openFilePicker(".xlsx");
        } else if ("application/vnd.ms-powerpoint".equalsIgnoreCase(type)) {
            openFilePicker(".ppt");
        } else if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equalsIgnoreCase(type)) {
            openFilePicker(".pptx");
        } else if ("application/msword".equalsIgnoreCase(type)) {
            openFilePicker(".doc");
        } else if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equalsIgnoreCase(type)) {
            openFilePicker(".docx");
        } else if ("application/pdf".equalsIgnoreCase(type)) {
            openFilePicker(".pdf");
        } else if ("text/csv".equalsIgnoreCase(type)) {
            openFilePicker(".csv");
        } else if ("text/plain".equalsIgnoreCase(type)) {
            openFilePicker(".txt");
        } else if ("text/html".equalsIgnoreCase(type)) {
            openFilePicker(".html", ".htm");
        } else if ("video/*".equalsIgnoreCase(type)) {
            openFilePicker(".avi", ".mpg", ".mpeg", ".mp4");
        } else if ("audio/*".equalsIgnoreCase(type)) {
            openFilePicker(".mp3", ".wav", ".etc");
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Starts FilePicker with request code 21 for one file of the given extensions. If the storage
     * check fails nothing opens here; onRequestPermissionsResult then resolves the chooser for
     * STORAGE_PERMISSION_CODE.
     */
    public final void openFilePicker(String... types) {
        if (PermissionUtil.checkExternalStoragePermission(this, STORAGE_PERMISSION_CODE)) {
            FilePicker.from(this).chooseForBrowser().setMaxCount(1)
                    .setFileTypes(types)
                    .requestCode(21).start();
        }
    }


    public Uri toUri(String filepath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, getString(R.string.oasis_file_provider), new File(filepath));
        } else {
            return Uri.fromFile(new File(filepath));
        }
    }


    /**
     * Static and given the activity explicitly, so it can run from the HTTP observer callback.
     * Whatever the outcome, the HUD in activity.progressHud is dismissed, either on the early
     * return or in the finally block.
     */
    public static void saveResponseBody(OasisWebActivity activity, ResponseBody responseBody, String fileName) {
        // Unsafe names skip file creation entirely and are reported like a failed creation.
        File file = isPlainFileName(fileName) ? FileUtil.createFileInFiles(fileName,"oasis_data") : null;

        if (file == null ||!file.exists()) {
            activity.showExportFailed();
            ProgressUtil.hudDismiss(activity.progressHud);
            return;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] readBuffer = new byte[4096];
            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks until read returns -1. For example, a 10000-byte body
            // whose reads fill the buffer is written as 4096, 4096 and 1808 bytes.
            while (true) {
                int read = inputStream.read(readBuffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(readBuffer, 0, read);
            }
            outputStream.flush();

            activity.showFileShareDialog(file);
        } catch (IOException e) {
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
        } finally {
            ProgressUtil.hudDismiss(activity.progressHud);
            StreamUtil.closeStream(inputStream);
            StreamUtil.closeStream(outputStream);
        }

    }


    /**
     * Posts to the UI thread because callers include the background thread of createAndShareExcel.
     * After confirmation the file is first checked with FileUtil.isFileCanShare. It is then shared
     * through OasisWXUtil on Android 11 and later with a valid version, or through
     * FileUtil.shareFile otherwise; if OasisWXUtil reports its app missing, nothing is shared.
     */
    public final void showFileShareDialog(File file) {
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                if (file == null || !file.exists()) {
                    showExportFailed();
                    return;
                }
                ViewUtil.showNoticeDialog(OasisWebActivity.this, getString(R.string.oasis_file_colon) + file.getName(), getString(R.string.oasis_app_cancel), getString(R.string.oasis_app_share), view->{
                    if (!FileUtil.isFileCanShare(file)) {
                        ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
                        return;
                    }
                    OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(OasisWebActivity.this);
                    if (!oasisWXUtil.isWeiXinAppInstall(OasisWebActivity.this)){
                        return;
                    }
                    if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        oasisWXUtil.shareFileToWeChatAndroid_11(OasisWebActivity.this, file, getString(R.string.oasis_file_type_excel), 0);
                    }else {
                        FileUtil.shareFile(OasisWebActivity.this, file);
                    }
                });
            }
        });
    }

    /**
     * True only for a non-empty name with no directory part that is not "." or "..". For example,
     * "report.xlsx" passes and "a/b.xlsx" fails because getName returns "b.xlsx".
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Can be called from any thread because it posts the toast, which is skipped once the activity
     * is closing.
     */
    public final void showExportFailed() {
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                ToastUtil.showToastBottom("导出失败");
            }
        });


    }

    /**
     * Runs on the worker thread started by onBlobDownFile. A data-URL prefix is dropped by taking
     * the text after the first comma, so "data:...;base64,UEsD..." decodes "UEsD...". The file
     * gets a fixed prefix, the current time in yyyy_MM_dd_HH_mm_ss form and an .xlsx extension.
     */
    private void createAndShareExcel(String data) {
        byte[] buffer = Base64.decode(data.contains(",") ? data.split(",")[1] : data, Base64.DEFAULT);
        File file = FileUtil.createFileInFiles( StringBuilderUtil.startBuilder("清单_").append(TimeUtil2.formatCurrentTimeFormatToString("yyyy_MM_dd_HH_mm_ss")).append(".xlsx").toString(), "oasis_data");
        if (file == null || !file.exists()) {
            showExportFailed();
            return;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(buffer);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            showExportFailed();
            return;
        } finally {
            StreamUtil.closeStream(outputStream);
        }

        // Reached only after the bytes were written and flushed; a write error has already
        // returned after reporting the failure.
        showFileShareDialog(file);
    }
}
