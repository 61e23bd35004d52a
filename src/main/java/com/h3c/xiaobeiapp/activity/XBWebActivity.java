/*
 * Shows one web page in a WebView and links it to native features through a JavaScript object
 * named "oasisAppObj". The page's settings arrive as a sticky NextXBWebMessage on EventBus.
 * onCreate registers before initView, so that message is already in the message field when the
 * view is built; with no message the activity finishes. The bridge methods run off the UI thread
 * and post view work to it. File picking, scanning and downloads come back through
 * onActivityResult and the DownloadEvent subscriber. pageUrl, set on each page start, decides
 * which pages may read the session cookie, and onDestroy posts the return event and tears
 * everything down.
 */
package com.h3c.xiaobeiapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.activity.fragment.main.ITEvent;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantMessage;
import com.h3c.oasis.other.activity.fragment.wifi.event.DownloadEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.DownloadBroadcast;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.h3c.xiaobeiapp.NextXBWebMessage;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.bean.XbGlideTarget;
import com.h3c.xiaobeiapp.event.JumpPageEvent;
import com.h3c.xiaobeiapp.ui.XBLoadingView;
import com.h3c.xiaobeiapp.util.MyUtils;
import com.h3c.xiaobeiapp.utils.BitmapUtils;
import com.h3c.xiaobeiapp.utils.JSCommonUtil;
import com.h3c.xiaobeiapp.utils.MapFixUtil;
import com.h3c.xiaobeiapp.utils.NetWorkUtil;
import com.h3c.xiaobeiapp.utils.XBDataUtil;
import com.h3c.xiaobeiapp.utils.XBwxUtil;
import com.h3c.xiaobeiapp.utils.XbPermissionDescDialog;
import com.h3c.xiaobeiapp.utils.xb_mine.XBMineWebOperateUtil;
import com.h3c.xiaobeiapp.zxing.activity.XBScanActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class XBWebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The one WebView of the screen. It is nulled in onDestroy, so late callbacks such as
     * ResumeAsyncTask skip it.
     */
    private WebView webView;
    /**
     * Set to this in onCreate before initView. The bridge, dialogs and the permission helper use
     * it as their context.
     */
    Activity activity;
    /**
     * Progress indicator for exportExcel. It is dismissed in writeResponseBodyToDisk's finally
     * block or in the request's onError. A second export started before the first ends replaces
     * the reference.
     */
    KProgressHUD hud;

    /**
     * mLoadingView covers downloads, sharing and saving. xbMLoadingView covers page loads and
     * follows the top margin set by setMainLayoutMargin.
     */
    protected LoadingView mLoadingView;
    protected XBLoadingView xbMLoadingView;

    /**
     * Root layout whose top margin setMainLayoutMargin changes so the page can sit below a status
     * bar that is drawn over the content.
     */
    LinearLayout linearLayout;
    /**
     * Pending WebView file-chooser callback, stored by onShowFileChooser. startGetPhoto or
     * onActivityResult answers it with URIs or null and then nulls it, so each chooser request is
     * answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Download-complete receiver; null means none is registered. download keeps at most one
     * registered, and it is removed once the DownloadEvent is handled or in onDestroy.
     */
    private DownloadBroadcast mDownloadBroadcast;
    /**
     * The "name.extension" of the latest download, which onMessageEvent uses to find the file
     * under it/. shareImage also passes it as its save name.
     */
    private String fileName;
    /**
     * Type passed in by the page's download call. It picks the fallback MIME type in download; on
     * completion, 2 saves a video and other values share the file.
     */
    private int downType;
    private LocationManager locationManager;
    /**
     * Built lazily on first use and then reused, so the title and description of the first build
     * stay for later shows.
     */
    private XbPermissionDescDialog descDialog;

    /**
     * Full-screen video support: fl_video hosts the view WebView hands to onShowCustomView, and
     * the callback is kept to tell WebView when it is hidden.
     */
    private FrameLayout mLayout;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Page settings taken from the sticky event: URL, status bar look, top margin, loading
     * options, log file and the event to post back on destroy.
     */
    private NextXBWebMessage message;
    // 当前显示页面的地址
    private volatile String pageUrl;

    /**
     * The two chooser codes are bytes and widen to int when compared with requestCode. 21 marks
     * the generic file picker and 11 the Matisse photo picker.
     */
    private final byte REQUEST_CODE_CHOOSE_FILE = 21;
    private final byte REQUEST_CODE_CHOOSE = 11;
    public static final byte STORAGE_PERMISSION_CODE = 101;
    public static final byte CAMERA_PERMISSION_CODE = 104;
    public static final byte FIND_PERMISSION_CODE = 105;
    /**
     * 1001 returns a ScanActivity result to the page's toAndroidCalWithParam; 1002 returns an
     * XBScanActivity result to scanQrcodeResultToWeb.
     */
    public static final int REQUEST_CODE_SN = 1001;
    public static final int REQUEST_CODE_XB_SN = 1002;

    /**
     * Shows the dialog with the default file-permission title.
     */
    private void showPermissionDescDialog(int descRes) {
        showPermissionDescDialog(descRes,R.string.xb_file_permission_apply_title);
    }

    /**
     * Because the dialog is cached, titleRes and descRes only take effect on the first call; later
     * calls show the dialog built then. Any exception while building or showing is printed and
     * swallowed.
     */
    private void showPermissionDescDialog(int descRes,int titleRes) {
        // 单个权限直接弹框
        try {
            if (descDialog == null) {
                descDialog = new XbPermissionDescDialog(activity).builder()
                        .setTitle(titleRes)
                        .setDesc(descRes);
            }
            descDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the cached dialog only if it exists and is showing; exceptions are printed and
     * ignored.
     */
    private void hidePermissionDescDialog() {
        try {
            if (descDialog != null) {
                if (descDialog.isShowed()) {
                    descDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Window flags are set before super.onCreate: not fullscreen, system bar backgrounds drawn by
     * the app, hardware acceleration, a fixed status bar color and a black navigation bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // 硬件加速
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#5A7DF8"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 设置导航栏颜色
        window.setNavigationBarColor(Color.BLACK);

        // Registration comes before setContentView and initView because registering delivers the
        // sticky NextXBWebMessage at once on the main thread. If it moved after initView, message
        // would still be null and the activity would finish.
        EventBus.getDefault().register(XBWebActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xb_web);
        activity = this;

        // initView must run first: initTopBar uses linearLayout and xbMLoadingView from it. When
        // initView finished early, message is null and initTopBar returns at once.
        initView();
        initTopBar();
    }

    /**
     * With isStatusBar set, the content is laid out under the status bar with dark status icons.
     * The bar takes the message's color code, or transparent when that code is the empty string.
     */
    private void initTopBar() {
        if (message == null) {
            return;
        }
        // 启用状态栏
        if (message.isStatusBar()) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // 硬件加速
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            // 设置状态栏颜色
            if(!"".equals(message.getColorCode())){
                window.setStatusBarColor(Color.parseColor(message.getColorCode()));
            }else{
                window.setStatusBarColor(0x00000000);
            }
            // The content now starts under the status bar, which is why the top margin from the
            // message is applied next.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        // Applied whether or not the status bar branch ran. The value is in dp.
        setMainLayoutMargin(message.getMarginTop());
    }

    /**
     * Every resume fetches the unread alarm count on a background thread and hands it to the
     * page's _onWebResume function.
     */
    @Override
    public void onResume() {
        super.onResume();
        new ResumeAsyncTask().execute();
    }

    /**
     * doInBackground runs off the main thread, so getUnreadAlarmCount's thread-name guard passes
     * and the network call runs. onPostExecute runs on the UI thread, where calling the WebView is
     * allowed.
     */
    class ResumeAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return getUnreadAlarmCount();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (webView != null) {
                    // s is JSON text, either the server body or a fallback error object. It is
                    // placed inside single quotes, so the page receives it as a string and parses
                    // it itself.
                    webView.loadUrl("javascript: _onWebResume('" + s + "');");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取未读告警数量，不能在主线程调用
     */
    private String getUnreadAlarmCount() {
        // The guard only checks the current thread's name. A call on the main thread gets an error
        // JSON with code 1 instead of a blocking request; the bridge thread and AsyncTask workers
        // pass.
        if ("main".equals(Thread.currentThread().getName())) {
            return "{\"code\":1,\"message\":\"主线程无法请求接口\"}";
        }

        // Fixed service endpoint; the request carries the user's session cookie from UserManager.
        String url = "https://service.example/v3/ace/oasis/oasis-rest-alarm/appAlarm/getAlarmCount";

        // Request body: alarms from the app source, an empty shop list, readStatus 1, from the
        // start of today up to now in milliseconds.
        String params = JsonUtil.getJsonObject("alarmSrc", "app", "shopIds",
                JsonUtil.getJsonArray(), "startTime", TimeUtil2.getTodayStartTimeMillisecond(),
                "endTime", System.currentTimeMillis(), "readStatus", 1).toString();

        // The Call is made by OkHttpUtil and run here with execute(), which blocks the current
        // thread until the response or an exception.
        Call call = OkHttpUtil.asyncRequest(url, UserManager.getCookie(), params);
        Response response = null;
        try {
            response = call.execute();
            // Only HTTP 200 with a body returns the server text. Any other status, a missing body
            // or an exception all give the same "failed" JSON with code 1.
            if (200 == response.code()) {
                if (response.body() != null) {
                    return response.body().string();
                }
            }
            return "{\"code\":1,\"message\":\"获取失败\"}";
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"code\":1,\"message\":\"获取失败\"}";

        } finally {
            // Runs on every path, including the early returns. The body string has been read in
            // full before the response is closed.
            StreamUtil.closeStream(response);
        }
    }

    /**
     * 接收页面参数（粘性事件）
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(NextXBWebMessage nextXBWebMessage) {
        // Removing the sticky event stops a later XBWebActivity that registers from getting the
        // same parameters again.
        EventBus.getDefault().removeStickyEvent(nextXBWebMessage);
        message = nextXBWebMessage;

        // A status bar color of 0 keeps the onCreate default. Otherwise the status text value is
        // passed straight in as system UI visibility flags.
        if (nextXBWebMessage.getStatusBarColor() != 0) {
            Window window = getWindow();
            window.setStatusBarColor(nextXBWebMessage.getStatusBarColor());
            window.getDecorView().setSystemUiVisibility(nextXBWebMessage.getStatusTextColor());
        }
    }

    /**
     * Converts dp to pixels, for example 20 dp at density 3.0 gives 60 px. The change is posted to
     * the layout, which also lets updateMarginTop call this from the bridge thread. The loading
     * view gets the raw dp value.
     */
    private void setMainLayoutMargin(int marginTop) {
        linearLayout.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, getResources().getDisplayMetrics());
            linearLayout.setLayoutParams(layoutParams);
        });
        if (xbMLoadingView != null) {
            xbMLoadingView.setRelativeLayoutMargin(marginTop);
        }
    }

    @Override
    public void onDestroy() {
        // The return event is posted before the WebView is torn down, so whoever opened this page
        // is told it closed.
        if (message != null && message.getBackMessage() != null) {
            EventBus.getDefault().post(message.getBackMessage());
        }

        // After destroying the WebView the field is nulled, so later lifecycle and AsyncTask
        // callbacks that check it for null do nothing.
        ViewUtil.destroyWebView(webView);
        webView = null;
        EventBus.getDefault().removeStickyEvent(NextOasisWebMessage.class);
        EventBus.getDefault().unregister(XBWebActivity.this);
        // Covers a download whose completion event never arrived; unregistering a receiver that is
        // not registered would throw, hence the null check and reset.
        if (mDownloadBroadcast != null) {
            unregisterReceiver(mDownloadBroadcast);
            mDownloadBroadcast = null;
        }
        super.onDestroy();
    }

    /**
     * The WebView is resumed and paused with the activity's visibility: onStart resumes it and
     * onStop pauses it before super.
     */
    @Override
    public void onStart() {
        super.onStart();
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


    /**
     * With no message the activity finishes and the view fields stay null. Otherwise it finds the
     * views, installs the clients, configures WebSettings, exposes the bridge and loads the
     * message URL.
     */
    protected void initView() {
        if (message == null) {
            finish();
            return;
        }
        linearLayout = findViewById(R.id.xb_web_root_view);
        mLayout = findViewById(R.id.fl_video);

        // The back button in the loading title bar is the only view wired to onClick, which
        // finishes the activity.
        findViewById(R.id.xb_loading_title_back).setOnClickListener(this);

        xbMLoadingView = findViewById(R.id.xb_loading_view);
        xbMLoadingView.setOnTouchListener(new OasisOnTouchListener());
        xbMLoadingView.setTopLayoutVisibility(message.isLoadingTop());

        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());

        webView = findViewById(R.id.web_view);
        // The chrome client writes the page's console output to the log file named in the message.
        webView.setWebViewClient(new OasisWebViewClient());
        webView.setWebChromeClient(new OasisWebChromeClient(message.getLogFile()));

        if (message.isHardware()) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        }

        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the bridge. Pages loaded from file URLs may not read other file
        // URLs or other origins.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);


        //适应内容
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Zoom is off, the wide viewport is honoured, DOM storage and geolocation are on, and with
        // LOAD_NO_CACHE every load goes to the network.
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容模式加载http与https混合内容

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        // Every @JavascriptInterface method of JavaScriptUtil becomes callable as
        // window.oasisAppObj. The blob-download script injected by downFileByBlobUrl calls back
        // into blobDownFile through this name.
        webView.addJavascriptInterface(new JavaScriptUtil(), "oasisAppObj");
        //字体调整
        settings.setTextZoom(100);

        // The message URL goes through OkHttpUtil.urlEnglishExc before loading, and refreshPage
        // does the same on reload.
        String urlExc = OkHttpUtil.urlEnglishExc(message.getUrl());
        ViewUtil.webViewLoadUrl(webView, urlExc);
        webView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Returns the last known fix, not a fresh one: the network provider on Wi-Fi, GPS otherwise.
     * It returns null without location permission, when the provider has no fix, or on any
     * exception. The bridge calls it off the UI thread.
     */
    private Location getLocationInfo() {
        Location location = null;
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(XBWebActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(XBWebActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            } else {
                if (NetWorkUtil.isConnectedToWifi(XBWebActivity.this)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } else {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Only the loading title back button is registered, so any click closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history. Only when there is none does the activity
        // close and post an ITEvent.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();

            EventBus.getDefault().post(new ITEvent());
        }
    }

    /**
     * Loading overlay used by downloads and sharing; the no-argument form shows the generic
     * loading text.
     */
    public void showLoadingView() {
        mLoadingView.setLoadingMsg(getString(R.string.oasis_loading));
        mLoadingView.showLoading();
    }

    public void showLoadingView(String msg) {
        mLoadingView.setLoadingMsg(msg);
        mLoadingView.showLoading();
    }

    /**
     * Page-load overlay, shown from onPageStarted when the message asks for it and hidden on
     * finish, error or 100% progress.
     */
    public void xbShowLoadingView() {
        xbMLoadingView.showLoading(null);
    }

    public void xbHideLoadingView() {
        xbMLoadingView.hideLoading();
    }

    public void hideLoadingView() {
        mLoadingView.hideLoading();
    }

    public void setAcceptType(String[] acceptTypes) {
        List<String> params = Arrays.asList(acceptTypes);
        if (params.contains("image/*")) {
            startGetPhoto();
        } else {
            XBDataUtil.startGetFile(activity, STORAGE_PERMISSION_CODE,
                    REQUEST_CODE_CHOOSE_FILE, mUploadCallbackAboveL, acceptTypes);
        }
    }

    /**
     * If XXPermissions.getPermission returns true for camera and storage, the Matisse picker opens
     * for a single item and reports under REQUEST_CODE_CHOOSE. Otherwise the chooser is answered
     * with null at once, so the page is not left waiting.
     */
    private void startGetPhoto() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (XXPermissions.getPermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permission, boolean isAllAgreed) {
            }
        }, permissions)) {
            Matisse.from(activity).
                    choose(MimeType.ofAll()). // 选择 mimeType 作用域
                    countable(true). // true:选中后显示数字 false:选中后显示对号
                    maxSelectable(1) // 可选的最大数
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 图片显示表格的方向
                    .imageEngine(new GlideEngine()) // 引擎 {@link GlideEngine}
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))
                    .forResult(REQUEST_CODE_CHOOSE);
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    /**
     * A blob: URL can only be read inside the page. The injected script fetches it with
     * XMLHttpRequest, turns it into a base64 data URL with FileReader and passes that to
     * blobDownFile. The URL is placed inside a single-quoted JavaScript string.
     */
    private void downFileByBlobUrl(String url) {
        String jsMethodBlob = "  var request = new XMLHttpRequest();" +
                "        request.open('GET', '" + url + "', true);" +
                "        request.setRequestHeader('Content-type', 'text/plain');" +
                "        request.responseType = 'blob';" +
                "        request.onload = function (e) {" +
                "            console.log('执行测试:'+this.status);" +
                "            if (this.status === 200) {" +
                "                var blobFile = this.response;" +
                "                var reader = new FileReader();" +
                "                reader.readAsDataURL(blobFile);" +
                "                reader.onloadend = function() {" +
                "                var base64data = reader.result;" +
                "                window.oasisAppObj.blobDownFile(base64data);" +
                "                }" +
                "             }" +
                "        };" +
                "        request.send();";
        String url1 = "javascript:" + jsMethodBlob;
        webView.loadUrl(url1);
    }

    private void downFileByHttpUrl(String url) {
    }


    /**
     * Synchronized because the page can start downloads one after another. The page's prefix and
     * dir arguments arrive here as name and extension, so "report" and "pdf" give report.pdf in
     * the external files it/ folder. A file of that name is deleted first.
     */
    public synchronized void download(String url, String name, String extension) {
        fileName = name + "." + extension;
        File dir = XBApp.getContext().getExternalFilesDir(null);
        File f = new File(dir, "it/" + fileName);
        if (f.exists()) {
            f.delete();
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle(fileName);

        String mime;
        // A null extension becomes "" because a switch on a null String throws
        // NullPointerException. Unknown extensions fall back on downType: 2 gives video/mp4, 3
        // gives the docx type, and anything else gives image/jpeg.
        switch (extension == null ? "" : extension) {
            case "pdf":
                mime = "application/pdf";
                break;
            case "pptx":
                mime = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "docx":
                mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "jpg":
                mime = "image/jpeg";
                break;
            case "jpeg":
                mime = "image/jpeg";
                break;
            case "jpe":
                mime = "image/jpeg";
                break;
            case "png":
                mime = "image/png";
                break;
            case "mp4":
                mime = "video/mp4";
                break;
            case "mov":
                mime = "video/x-sgi-movie";
                break;
            default:
                mime = downType == 2 ? "video/mp4" :
                        downType == 3 ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" :
                                "image/jpeg";
                break;
        }

        request.setMimeType(mime);

        File path = new File(dir, "it");
        // The destination is external files it/fileName, the same place the stale-file check above
        // and onMessageEvent look.
        request.setDestinationInExternalFilesDir(this, "it", fileName);


        request.setVisibleInDownloadsUi(true);

        downloadManager.enqueue(request);

        // The filter listens for completion, notification clicks and view-downloads. The receiver
        // is given the it/ folder.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // A receiver left from an earlier download is removed before a new one is registered, so
        // at most one is active.
        if (mDownloadBroadcast != null) {
            unregisterReceiver(mDownloadBroadcast);
        }
        mDownloadBroadcast = new DownloadBroadcast(path);
        registerReceiver(mDownloadBroadcast, intentFilter);
    }


    /**
     * Runs on the main thread when a DownloadEvent is posted. It finds the finished file from
     * fileName; a video (downType 2) is saved to the gallery, any other file goes to WeChat. Every
     * branch hides the loader and unregisters the receiver so the next download can register a
     * fresh one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        File dir = XBApp.getContext().getExternalFilesDir(null);
        File file_ = new File(dir + "/it", fileName);

        if (downType == 2) {
            // The toast shows the completion text followed by the string saveVideo returns.
            String videoShareUrl = ImageUtils.saveVideo(XBWebActivity.this, file_);
            ToastUtil.showToastBottom(getString(R.string.download_complete_video) + videoShareUrl);
        } else {
            OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(XBWebActivity.this);
            if (oasisWXUtil.isWeiXinAppInstall(XBWebActivity.this)) {
                // The file type is the last dot-separated part of the name, for example
                // "plan.v2.docx" gives "docx".
                String[] fileType = null;
                if (file_.getName() != null) {
                    fileType = file_.getName().split("\\.");
                }
                // On Android 11 and later with a WeChat version that passes checkVersionValid, the
                // file object is shared. Otherwise the file's absolute path is shared.
                if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    oasisWXUtil.shareFileToWeChatAndroid_11(activity, file_, fileType !=null? fileType[fileType.length - 1] : null,0);
                } else {
                    // 分享文件给微信
                    oasisWXUtil.shareFileToWeiXin(activity, file_.getAbsolutePath(), file_.getName(), fileType !=null? fileType[fileType.length - 1] : null,0);
                }
            } else {
                hideLoadingView();
                if (mDownloadBroadcast != null) {
                    unregisterReceiver(mDownloadBroadcast);
                    mDownloadBroadcast = null;
                }
                return;
            }
        }

        hideLoadingView();
        // 下载完成后删除广播，下次在注册
        if (mDownloadBroadcast != null) {
            unregisterReceiver(mDownloadBroadcast);
            mDownloadBroadcast = null;
        }
    }

    /**
     * On success, each request code sends its result to its target: the file chooser callback, or
     * the page's scan functions. On cancel only the two chooser codes answer null. Exceptions are
     * printed and swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "onActivityResult: ");
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
                    // The generic picker gives one URI through getData, which is wrapped in a
                    // single-element array for the chooser callback.
                    Uri path = data.getData();
                    Uri[] uris = new Uri[]{path};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                    mUploadCallbackAboveL = null;

                } else if (requestCode == REQUEST_CODE_SN) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String result = bundle.getString("result");
                    // JSONObject.quote makes a JavaScript-safe double-quoted literal. Because a
                    // javascript: URL is percent-decoded before it runs, each % becomes %25, so
                    // "50%" arrives in the page as "50%".
                    String url = "javascript:toAndroidCalWithParam(" + JSONObject.quote(result).replace("%", "%25") + ")";
                    webView.loadUrl(url);
                } else if (requestCode == REQUEST_CODE_CHOOSE) {
                    // 选择图片页面
                    List<Uri> uriList = Matisse.obtainResult(data);
                    // Only a non-empty selection answers the callback, and only the first picked
                    // URI is sent.
                    if (!ArrayUtil.isEmpty(uriList)) {
                        Uri[] uris = new Uri[]{uriList.get(0)};
                        mUploadCallbackAboveL.onReceiveValue(uris);
                        mUploadCallbackAboveL = null;
                    }
                } else if (requestCode == REQUEST_CODE_XB_SN) {
                    // 小贝扫码返回
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String result = bundle.getString("result");
                    // Same quoting and % escaping as the REQUEST_CODE_SN case, sent to the page's
                    // scanQrcodeResultToWeb.
                    String url = "javascript:scanQrcodeResultToWeb(" + JSONObject.quote(result).replace("%", "%25") + ")";
                    webView.loadUrl(url);
                }

            } else {
                // Cancelling either picker sends null, which ends the page's pending file input.
                if (requestCode == REQUEST_CODE_CHOOSE_FILE || requestCode == REQUEST_CODE_CHOOSE) {
                    // 取消选择时回传空结果
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns XXPermissions.getPermission's result for the camera. The grant callback is empty, so
     * a later grant opens nothing.
     */
    private boolean checkPermission() {

        if (XXPermissions.getPermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permission, boolean isAllAgreed) {
            }
        }, Manifest.permission.CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * 跳转至扫码页面
     */
    private void webToScanPage() {
        if (XXPermissions.getPermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permission, boolean isAllAgreed) {
                Intent intent = new Intent(XBApp.getContext(), XBScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE_XB_SN);
            }
        }, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(XBApp.getContext(), XBScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_XB_SN);
        }
    }

    /**
     * Only called when the activity handles orientation changes itself. Landscape switches to
     * fullscreen for video, and portrait restores the non-fullscreen window.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                break;

            case Configuration.ORIENTATION_PORTRAIT:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;

        }
    }

    /**
     * Bridge exposed as window.oasisAppObj. Its methods run on WebView's JavaScript thread, not
     * the UI thread, so those that touch views or start activities go through runOnUiThread, and
     * methods that return values answer the page synchronously.
     */
    private class JavaScriptUtil {
        @JavascriptInterface
        public void updateMarginTop(int marginTop) {
            // setMainLayoutMargin posts the layout change to the UI thread itself.
            setMainLayoutMargin(marginTop);
        }

        /**
         * 横竖屏切换
         */
        @JavascriptInterface
        public void changeScreenOrientation() {
            // Configuration.ORIENTATION_PORTRAIT and ActivityInfo.SCREEN_ORIENTATION_PORTRAIT are
            // both 1, so the check works. Portrait toggles to landscape and back; any other
            // requested orientation, such as unspecified, is left as is.
            if (Configuration.ORIENTATION_PORTRAIT == activity.getRequestedOrientation()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        /**
         * 获取定位
         */
        @JavascriptInterface
        public String requestSingleLocation() {
            // Runs on the bridge thread and uses the last known fix. The transformed pair is
            // returned as its second element, a comma, then its first; "none" means no location.
            Location location = getLocationInfo();
            if (location != null) {
                double[] doubles = MapFixUtil.transform(location.getLatitude(), location.getLongitude());
                return doubles[1] + "," + doubles[0];
            } else {
                return "none";
            }
        }

        /**
         * 刷新页面
         */
        @JavascriptInterface
        public void refreshPage() {
            // Reloads the URL from the message, not the page currently shown in pageUrl.
            activity.runOnUiThread(() -> {
                String url = OkHttpUtil.urlEnglishExc(message.getUrl());
                webView.loadUrl(url);
            });
        }

        @JavascriptInterface
        public void shareText(String title, String text) {
            // Text share to WeChat posted to the UI thread; title and text are passed in swapped
            // order to match wxShareText's parameters.
            runOnUiThread(() -> XBwxUtil.wxShareText(XBWebActivity.this, text, title));
        }

        @JavascriptInterface
        public void shareImage(String flag, String dataBase64Image) {
            // Expects a data URL and decodes only the part after the first comma, so
            // "data:image/png;base64,AAAA" decodes "AAAA". Without a comma the index access throws
            // and the catch shows the image error toast.
            runOnUiThread(() -> {
                showLoadingView(getString(R.string.xb_wx_sharing));
                if (TextUtils.isEmpty(dataBase64Image)) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.xb_save_image_null_page);
                    return;
                }

                try {
                    // 只使用baseImage64中的数据进行解析
                    final byte[] bytes = Base64.decode(dataBase64Image.split(",")[1], Base64.DEFAULT);
                    // Glide decodes the bytes into a Bitmap. It is saved under the current
                    // fileName field as PNG, then compressed again to PNG bytes and shared with
                    // flag choosing the WeChat target.
                    Glide.with(XBWebActivity.this).asBitmap().load(bytes).into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // 保存该图
                            ImageUtils.saveFile(XBWebActivity.this, resource, fileName, "png");
                            hideLoadingView();
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            byte[] byteArray = outputStream.toByteArray();
                            //分享
                            XBwxUtil.wxShareImage(activity, byteArray, flag);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            hideLoadingView();
                            ToastUtil.showToastBottom(R.string.xb_image_exception);
                        }
                    });

                } catch (Exception e) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.xb_image_exception);
                    e.printStackTrace();
                }

            });

        }

        /**
         * 跳转至扫码页面
         */
        @JavascriptInterface
        public void toScanPage() {
            // Permission check and scanner launch happen in webToScanPage.
            webToScanPage();
        }


        /**
         * 获取用户未读告警数量
         */
        @JavascriptInterface
        public String getUnreadAlarmCountOfUser() {
            // Runs the alarm request on the bridge thread, so the page's call blocks until the
            // network returns or fails.
            return getUnreadAlarmCount();
        }

        @JavascriptInterface
        public void showKeyboard() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // SHOW_FORCED shows the soft keyboard even if no view asked for input.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 显示键盘
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS); // 强制输入法键盘显示
                }
            });

        }

        /**
         * 获取cookie，只交给与本页面加载地址同域名的页面
         */
        @JavascriptInterface
        public String getOasisCookie() {
            // The cookie goes out only when the current page's host equals the host of the URL the
            // activity opened, ignoring case. For example, a start host "a.example" and a page
            // host "A.example" match; any other or null host gives "".
            String host = Uri.parse(message.getUrl()).getHost();
            String url = pageUrl;
            return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost()) ? UserManager.getCookie() : "";
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        public void checkUpdate() {
            // Update check with the activity as context and true as the second argument.
            MyUtils.checkUpdate(XBWebActivity.this, true);
        }

        /**
         * 关闭当前app的web
         */
        @JavascriptInterface
        public void webBackEvent() {
            // finish is queued on the UI thread while the ITEvent is posted at once from the
            // bridge thread.
            runOnUiThread(() -> finish());
            EventBus.getDefault().post(new ITEvent());
        }

        @JavascriptInterface
        public void itWebBack(String params) {
            runOnUiThread(() -> finish());
            // Same close as webBackEvent but posts a JumpPageEvent tagged "itWebBack".
            EventBus.getDefault().post(new JumpPageEvent("itWebBack"));
        }

        @JavascriptInterface
        public void shareWeb(String flag, String url, String title, String description, String image) {
            // 分享链接，拼接IT域名
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(image)) {
                        WXShareUtil.shareWeb(XBWebActivity.this, flag, CommonConstants.getItBaseUrl() + url, title, description, null);
                    } else {
                        Glide.with(XBWebActivity.this).asBitmap().load("https://" + image).into(new XbGlideTarget() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                WXShareUtil.shareWeb(XBWebActivity.this, flag, CommonConstants.getItBaseUrl() + url, title, description, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                ToastUtil.showToastBottom(R.string.oasis_share_failure);
                            }
                        });
                    }
                }
            });

        }

        /**
         * Like shareWeb but url and image are used exactly as given.
         */
        @JavascriptInterface
        public void shareUrl(String flag, String url, String title, String description, String image) {
            // 仅分享链接 不拼接域名
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(image)) {
                        WXShareUtil.shareWeb(XBWebActivity.this, flag, url, title, description, null);
                    } else {
                        Glide.with(XBWebActivity.this).asBitmap().load(image).into(new XbGlideTarget() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                WXShareUtil.shareWeb(XBWebActivity.this, flag, url, title, description, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                ToastUtil.showToastBottom(R.string.oasis_share_failure);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Like shareUrl, but the loaded thumbnail is cropped first using settings parsed from the
         * xbrealCropSetting JSON.
         */
        @JavascriptInterface
        public void shareWx(String flag, String url, String title, String description, String image, String xbrealCropSetting) {
            // 仅分享链接 不拼接域名
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(image)) {
                        WXShareUtil.shareWeb(XBWebActivity.this, flag, url, title, description, null);
                    } else {
                        Glide.with(XBWebActivity.this).asBitmap().load(image).into(new XbGlideTarget() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // 裁剪
                                Bitmap bitmap = BitmapUtils.crop(BitmapUtils.getXbJsonBean(xbrealCropSetting), resource);
                                WXShareUtil.shareWeb(XBWebActivity.this, flag, url, title, description, bitmap);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                ToastUtil.showToastBottom(R.string.oasis_share_failure);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Type 1 is fetched as an image by Glide and saved with prefix as the name and dir as the
         * format. Any other type stores downType first, since download's MIME fallback and
         * onMessageEvent read it, then goes through DownloadManager with dir as the extension.
         */
        @JavascriptInterface
        public void download(String url, int type, String prefix, String dir) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingView(getString(R.string.oasis_downloading));

                    // 没有下载链接的情况
                    if (TextUtils.isEmpty(url)) {
                        hideLoadingView();
                        ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                        return;
                    }

                    // 如果是1 说明是图片格式下载
                    if (type == 1) {
                        Glide.with(XBWebActivity.this).asBitmap().load(url).into(new XbGlideTarget() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ImageUtils.saveFile(XBWebActivity.this, resource, prefix, dir);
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
                        downType = type;
                        XBWebActivity.this.download(url, prefix, dir);
                    }
                }
            });
        }

        /**
         * Same data-URL handling as shareImage, but the image is only saved under the given name
         * and format with a success toast; an empty string or missing comma shows the error toast.
         */
        @JavascriptInterface
        public void downloadBase64Img(String base64Img, String fileName, String dir) {
            runOnUiThread(() -> {
                showLoadingView(getString(R.string.oasis_downloading));
                if (TextUtils.isEmpty(base64Img)) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.xb_save_image_error_page);
                    return;
                }

                try {

                    // 只使用baseImage64中的数据进行解析
                    final byte[] bytes = Base64.decode(base64Img.split(",")[1], Base64.DEFAULT);
                    Glide.with(XBWebActivity.this).asBitmap().load(bytes).into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ImageUtils.saveFile(XBWebActivity.this, resource, fileName, dir);
                            hideLoadingView();
                            ToastUtil.showToastBottom(R.string.xb_save_image_success_page);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            hideLoadingView();
                            ToastUtil.showToastBottom(R.string.xb_save_image_error_page);
                        }
                    });

                } catch (Exception e) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.xb_save_image_error_page);
                    e.printStackTrace();
                }

            });

        }

        /**
         * 通知升级助手并关闭页面
         */
        @JavascriptInterface
        public void webBackEvent(String msg) {
            // The UpgradeAssistantMessage carrying msg is posted before the finish is queued.
            EventBus.getDefault().post(new UpgradeAssistantMessage(msg));
            runOnUiThread(() -> finish());
        }

        /**
         * 获取扫描结果
         */
        @JavascriptInterface
        public String getScanRes() {
            // Returns the launching intent's "list" extra, or null when it was not supplied.
            LogUtil.e("OasisWeb", getIntent().getStringExtra("list"));
            return getIntent().getStringExtra("list");
        }

        /**
         * 缓存数据，按 key 字段保存
         */
        @JavascriptInterface
        public void webSaveData(String data) {
            // Saves the whole JSON text in the preferences file named from the current domain,
            // under the user name joined to its "key" field, so user "u1" and key "draft" give
            // "u1_draft". A missing key throws and is swallowed, so nothing is saved.
            try {
                String fileName = CommonConstants.getDomain() + "_upgrade_assistant.xml";
                JSONObject jsonObject = new JSONObject(data);
                String key = jsonObject.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    key = UserManager.getUserName() + "_" + key;
                    SpUtil.putValue(XBWebActivity.this, fileName, key, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getWebSaveData(String key) {
            // Reads with the same user-prefixed key and file as webSaveData; an empty key or a
            // missing value gives "".
            if (!TextUtils.isEmpty(key)) {

                String fileName = CommonConstants.getDomain() + "_upgrade_assistant.xml";
                key = UserManager.getUserName() + "_" + key;
                return SpUtil.getValue(XBWebActivity.this, fileName, key, "");
            }
            return "";
        }

        @JavascriptInterface
        public void webOpenPhoneBrowser(String url) {
            // Hands the URL to whichever app handles ACTION_VIEW; an empty URL does nothing.
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            });
        }

        /**
         * 把Base64的文件数据写入本地存储
         */
        @JavascriptInterface
        public void blobDownFile(final String dataBase64) {
            // Decoding and writing run on a new thread. A data URL is cut after its first comma,
            // and the bytes go to an .xlsx file in "oasis_data" named with a yyyy_MM_dd_HH_mm_ss
            // timestamp. Results are reported through onExportFailure or onExportSuccess, which
            // post to the UI thread.
            if (TextUtils.isEmpty(dataBase64)) {
                onExportFailure();
                return;
            }

            new Thread(() -> {
                byte[] bytes;
                String forSplit = dataBase64;
                if (dataBase64.contains(",")) {
                    forSplit = dataBase64.split(",")[1];
                }
                //解码部分
                bytes = Base64.decode(forSplit, Base64.DEFAULT);

                // 创建保存的文件
                String fileName = "清单_"
                        + TimeUtil2.formatCurrentTimeFormatToString("yyyy_MM_dd_HH_mm_ss")
                        + ".xlsx";
                // 把解码后的byte流写入手机文件中
                File file = FileUtil.createFileInFiles(fileName, "oasis_data");
                // A file that FileUtil could not create stops the export with the failure toast
                // before any write.
                if (file == null || !file.exists()) {
                    onExportFailure();
                    return;
                }

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(bytes);
                    fos.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    onExportFailure();
                    return;

                } finally {
                    // The stream is closed on every path. The return in the catch skips
                    // onExportSuccess after a failed write.
                    StreamUtil.closeStream(fos);
                }
                onExportSuccess(file);
            }).start();
        }

        /**
         * Posted to the UI thread, and skipped once the activity is destroyed, because the caller
         * may be a worker thread.
         */
        private void onExportFailure() {
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }
                ToastUtil.showToastBottom("导出失败");
            });
        }

        /**
         * Shows a dialog naming the file with Cancel and Share. Share first checks
         * FileUtil.isFileCanShare and shows the size toast on failure, then does nothing unless
         * WeChat is installed. It uses the Android 11 file share when the version check passes,
         * otherwise FileUtil.shareFile.
         */
        private void onExportSuccess(File file) {
            runOnUiThread(() -> {
                if (isDestroyed()) {
                    return;
                }

                if (file == null || !file.exists()) {
                    onExportFailure();
                    return;
                }

                ViewUtil.showNoticeDialog(XBWebActivity.this,
                        getString(R.string.oasis_file_colon) + file.getName(),
                        getString(R.string.oasis_app_cancel), getString(R.string.oasis_app_share),
                        view -> {
                            if (!FileUtil.isFileCanShare(file)) {
                                ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
                                return;
                            }

                            OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(XBWebActivity.this);
                            if (!oasisWXUtil.isWeiXinAppInstall(activity)) {
                                return;
                            }

                            if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                oasisWXUtil.shareFileToWeChatAndroid_11(XBWebActivity.this, file,
                                        getString(R.string.oasis_file_type_excel),0);
                            } else {
                                // 分享
                                FileUtil.shareFile(XBWebActivity.this, file);
                            }
                        });
            });
        }

        /**
         * 检验是否有本地存储权限
         */
        @JavascriptInterface
        public boolean checkExternalStoragePermission() {
            // Reports getPermission's result for write storage straight back to the page; the
            // grant callback does nothing.
            if (XXPermissions.getPermission(XBWebActivity.this, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permission, boolean isAllAgreed) {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 导出Excel到本地存储
         */
        @JavascriptInterface
        public void exportExcel(String method, String params, String url, String fileName) {
            // The params string is sent as the JSON body with the given method and url. onNext
            // writes the body to fileName in "oasis_data"; onError dismisses the progress and
            // shows a failure toast.
            hud = ProgressUtil.showHud(XBWebActivity.this, getString(R.string.oasis_getting));
            hud.show();

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
            EngineeringMethods.getITExportExcel(url, requestBody, method, new HttpObserverImpl<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    writeResponseBodyToDisk(responseBody, fileName);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ProgressUtil.hudDismiss(hud);
                    ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                }
            });
        }

        /**
         * Copies the body in 4096-byte chunks until read returns -1, then flushes and opens the
         * share dialog. An IOException shows a failure toast, and the finally block dismisses the
         * progress and closes both streams on every path after the file exists.
         */
        private void writeResponseBodyToDisk(ResponseBody responseBody, String fileName) {
            // 创建保存的文件
            File file = FileUtil.createFileInFiles(fileName, "oasis_data");
            // If the file cannot be created the method returns before its finally block, so the
            // progress indicator stays up here.
            if (file == null || !file.exists()) {
                onExportFailure();
                return;
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];

                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                onExportSuccess(file);

            } catch (IOException e) {
                ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));

            } finally {
                ProgressUtil.hudDismiss(hud);
                StreamUtil.closeStream(inputStream);
                StreamUtil.closeStream(outputStream);
            }
        }

        /**
         * App 扫码
         */
        @JavascriptInterface
        public void scanQRCode() {
            // Skipped when OasisActivity reports no current activity or one whose local class name
            // contains "ScanActivity", which stops a second scanner from opening over the first.
            Activity activity = OasisActivity.getCurrentActivity();
            if (activity == null || activity.getLocalClassName().contains("ScanActivity")) {
                return;
            }

            // Camera permission is required. The scan result comes back under REQUEST_CODE_SN and
            // goes to toAndroidCalWithParam.
            if (checkPermission()) {
                Intent intent = new Intent(XBApp.getContext(), ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SN);
            }

        }

        /**
         * Logs the JSON to a file and logcat, then dispatches on its "operate" number. Operate 2
         * returns updateApp's code unless it is "-9999"; 4, 10 and 11 return "" after acting; any
         * other value, bad JSON or a finishing activity gives "". Operates 4, 10 and 11 do nothing
         * when ViewUtil.isClickIllegal is true.
         */
        @JavascriptInterface
        public String onWebCallAppEvent(String jsonString) {
            if (isFinishing() || isDestroyed()) {
                return "";
            }

            if (TextUtils.isEmpty(jsonString)) {
                return "";
            }

            FileUtil.writeLog("xb_mine_f.lag", jsonString, true);
            LogUtil.e("xb_mine_f", jsonString);

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int operate = jsonObject.getInt("operate");

                // 应用商店
                if (operate == 2) {
                    String code = JSCommonUtil.updateApp(activity, jsonObject);
                    if (!"-9999".equals(code)) {
                        return code;
                    }
                    return "";
                }

                // 微信公众号
                if (operate == 4) {
                    if (ViewUtil.isClickIllegal()) {
                        return "";
                    }

                    // The service call needs corpId and url from "data" and runs on the UI thread.
                    // A missing field throws and the outer catch returns "".
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String corpId = jsonData.getString("corpId");
                    String url = jsonData.getString("url");

                    activity.runOnUiThread(() -> {
                        XBMineWebOperateUtil.wechatService(activity, corpId, url);
                    });

                    return "";
                }

                if (operate == 10) {
                    if (ViewUtil.isClickIllegal()) {
                        return "";
                    }
                    Intent intent = new Intent(getApplicationContext(), OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), NewMsgFragment.class.getName());
                    // The sticky event is posted before the activity starts, so it is waiting when
                    // the message fragment registers and selects the warning tab.
                    EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
                    startActivity(intent);
                    return "";
                }

                if (operate == 11) {
                    if (ViewUtil.isClickIllegal()) {
                        return "";
                    }

                    try {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // For example {"operate":11,"data":{"phone":"123"}} opens the dialer with
                        // tel:123. Any error here is ignored.
                        String phone = jsonData.getString("phone");

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                    return "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return "";
        }

    }

    /**
     * Records each page URL, shows the page loader when the message asks for it, keeps navigation
     * in this WebView and swaps in an error page when a main-frame load fails.
     */
    private class OasisWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Kept so getOasisCookie can compare the current page's host; loads started through
            // shouldOverrideUrlLoading also pass through here.
            pageUrl = url;
            if (message.isShowLoading()) {
                xbShowLoadingView();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links and URLs accepted by XBDataUtil.isExistUrl go to other apps through
            // ACTION_VIEW; everything else loads in this WebView. Returning true in both cases
            // means WebView does not also handle the URL.
            if (url.startsWith("tel:") || XBDataUtil.isExistUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            xbHideLoadingView();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            xbHideLoadingView();
            String errorPage = NetWorkUtil.getErrorPageTwo();
            // Only a main-frame failure replaces the page, and only when NetWorkUtil supplies an
            // error page; failed images or scripts just hide the loader.
            if (errorPage != null && request.isForMainFrame()) {
                webView.loadUrl(errorPage);
            }
        }

        //可以拦截和重定向
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Logs every resource request and lets it load unchanged.
            LogUtil.e("url == " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the base behaviour, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }
    }


    /**
     * Logs every field of the download, then routes blob: URLs to downFileByBlobUrl on the UI
     * thread.
     */
    private class MinModeDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtil.e("WebLoad", "url : " + url + "\n"
                    + "userAgent : " + userAgent + "\n"
                    + "contentDisposition : " + contentDisposition + "\n"
                    + "mimetype : " + mimetype + "\n"
                    + "contentLength : " + contentLength + "\n"
            );

            // On the UI thread because downFileByBlobUrl calls webView.loadUrl; skipped once the
            // activity is destroyed.
            runOnUiThread(() -> {
                if (isDestroyed()) return;
                if (url.startsWith("blob")) {
                    downFileByBlobUrl(url);
                } else if (url.startsWith("http")) { // 链接
                    downFileByHttpUrl(url);
                }
            });

        }
    }

    /**
     * Handles geolocation prompts, full-screen video, progress, console logging and file choosing
     * for the page. The optional varargs replace the log tag, which defaults to "ConsoleMessage".
     */
    private class OasisWebChromeClient extends WebChromeClient {

        private String TAG = "ConsoleMessage";
        private final String logFileName;

        public OasisWebChromeClient(String logFileName, String... params) {
            this.logFileName = logFileName;
            if (params != null && params.length > 0) {
                TAG = params[0];
            }
        }

        /**
         * Requests location permissions with an explanation string. Whether they are granted at
         * once or later, it shows the open-location notice when neither GPS nor network location
         * is on. The origin is then allowed geolocation for this request without remembering the
         * choice.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 检查是否打开了设备位置设置
            String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            if (XXPermissions.getPermission(activity, getString(R.string.xb_file_permission_find_content), new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permission, boolean isAllAgreed) {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    // 指示是否启用GPS提供程序的布尔值
                    boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    // 指示是否启用网络提供程序的布尔值
                    boolean isNetWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    //判断是否开启了定位
                    if (!isGPS && !isNetWork) {
                        showPermissionDescDialog(R.string.xb_file_open_location_info,R.string.xb_file_notice_title);
                    }
                }
            }, permission)) {

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // 指示是否启用GPS提供程序的布尔值
                boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // 指示是否启用网络提供程序的布尔值
                boolean isNetWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                //判断是否开启了定位
                if (!isGPS && !isNetWork) {
                    showPermissionDescDialog(R.string.xb_file_open_location_info,R.string.xb_file_notice_title);
                }
            }
            // 设置允许地理位置
            callback.invoke(origin, true, false);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A blank 1x1 bitmap is used as the poster shown before an HTML video plays.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            return bitmap;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second custom view while one is shown is refused through its callback. Otherwise
            // the video view fills fl_video, which is raised above the page, and the screen turns
            // landscape.
            super.onShowCustomView(view, callback);
            //防止重复添加custom view
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            mLayout.addView(mCustomView);
            mLayout.setVisibility(View.VISIBLE);
            mLayout.bringToFront();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // Removes the video view, hides the container, tells WebView through the saved
            // callback (errors ignored) and returns to portrait; without a shown view it does
            // nothing.
            super.onHideCustomView();
            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
                mLayout.removeView(mCustomView);
                mCustomView = null;
                mLayout.setVisibility(View.GONE);
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Hides the page loader at 100% as well as in onPageFinished.
            if (newProgress == 100) {
                xbHideLoadingView();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtil.e(TAG, "message : " + consoleMessage.message());

            String logStr = "message : " + consoleMessage.message() + "\n"
                    + "source : " + consoleMessage.sourceId();

            FileUtil.writeLog(logFileName, logStr, true);

            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored for the picker flows to answer. Returning true tells WebView
            // the app will answer it.
            mUploadCallbackAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            setAcceptType(acceptTypes);

            return true;
        }
    }

}
