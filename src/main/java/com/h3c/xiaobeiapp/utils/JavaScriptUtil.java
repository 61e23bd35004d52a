/*
 * Exposes native actions to web pages in a WebView. Each @JavascriptInterface method is called
 * from page script on the WebView's bridge thread, not the UI thread, so most of them move their
 * work onto the UI thread with activity.runOnUiThread before touching views, fragments or starting
 * activities. All methods share the activity inherited from XBBaseJavaScriptUtil, and it is cast
 * to XBMainActivity wherever main-screen operations are needed. Sharing methods load an image with
 * Glide and pass the bitmap to WXShareUtil. File methods save through Glide, DownloadManager or a
 * background thread that writes decoded Base64. Navigation methods post a sticky NextXBWebMessage
 * and then start XBWebActivity, and onWebCallAppEvent routes a JSON operate code to the private
 * helpers at the end.
 */
package com.h3c.xiaobeiapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.xb_bridge.XBBaseJavaScriptUtil;
import com.h3c.oasis.other.activity.fragment.me.account_manage.impl.AccountManageFragment;
import com.h3c.oasis.other.activity.fragment.me.feedback.impl.OasisFeedbackFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.h3c.xiaobeiapp.NextXBWebMessage;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.activity.XBMainActivity;
import com.h3c.xiaobeiapp.activity.XBWebActivity;
import com.h3c.xiaobeiapp.bean.XbGlideTarget;
import com.h3c.xiaobeiapp.fragment.XBCommonFragment;
import com.h3c.xiaobeiapp.util.MyUtils;
import com.h3c.xiaobeiapp.utils.xb_mine.XBMineWebOperateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Bridge object whose public annotated methods page script can call; it adds main-screen, sharing,
 * download and navigation actions to the base bridge.
 */
public class JavaScriptUtil extends XBBaseJavaScriptUtil {
    private KProgressHUD hud;
    // 当前显示页面的地址
    public volatile String pageUrl;

    public JavaScriptUtil(Activity activity) {
        super(activity);
    }

    /**
     * 关闭底部弹窗
     *
     * @param adId 弹窗id
     * @return  ACTIVITY：界面存在，NO_ACTIVITY：界面被销毁
     */
    @JavascriptInterface
    public String closeBottomMask(String adId){
        // The string result lets page script tell whether the close request reached a live screen;
        // the work itself happens later on the UI thread.
        if (activity == null) {
            return "NO_ACTIVITY";
        }
        // The cast assumes the hosting activity is XBMainActivity; any other activity type would
        // throw ClassCastException inside the posted runnable.
        activity.runOnUiThread(() -> {
            ((XBMainActivity)activity).closeBottomMask(adId);
        });
        return "ACTIVITY";
    }

    /**
     * 转到oasis的其他页面
     *
     * @param path 页面类型
     */
    @JavascriptInterface
    public void toProjectPage(String path) {
        // The network notice is issued before the activity check, so it still runs when no
        // activity is attached.
        NetWorkUtil.networkNotice();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            ((XBMainActivity)activity).changeToFragment(path);
        });
    }

    /**
     * 刷新当前fragment
     */
    @JavascriptInterface
    public void refreshPage() {
        // Asks the fragment currently shown in XBMainActivity to reload; that fragment must be an
        // XBCommonFragment for the cast to succeed.
        activity.runOnUiThread(() -> {
            ((XBCommonFragment) ((XBMainActivity)activity).getCurrFragment()).refreshPage();
        });
    }


    /**
     * 微信分享文字
     *
     * @param type    分享类型
     * @param content 分享文本
     */
    @JavascriptInterface
    public void shareText(String type, String content) {
        // Sharing runs on the UI thread because XBwxUtil is given the activity as its context.
        activity.runOnUiThread(() ->{
            XBwxUtil.wxShareText(activity, content, type);
        });
    }

    /**
     * 获取当前用户未读告警总数接口
     *
     * @return 接口返回的告警数量json
     */
    @JavascriptInterface
    public String getUnreadAlarmCountOfUser() {
        // Android names its main thread "main", and a blocking network call there is refused by
        // the platform, so the method returns a failure JSON instead of calling. The usual bridge
        // thread passes this check.
        if ("main".equals(Thread.currentThread().getName())) {
            return "{\"code\":1,\"message\":\"主线程无法请求接口\"}";
        }
        // The body asks for today's unread app alarms: the window runs from today's start time to
        // now, the shop list is empty, and readStatus is 1.
        String params = JsonUtil.getJsonObject(
                        "alarmSrc", "app",
                        "shopIds", JsonUtil.getJsonArray(),
                        "startTime", TimeUtil2.getTodayStartTimeMillisecond(),
                        "endTime", System.currentTimeMillis(),
                        "readStatus", 1)
                .toString();
        // OkHttpUtil only builds the Call here, with the user's cookie; execute() below runs it
        // synchronously on this bridge thread so the body can be returned to script directly.
        Call call = OkHttpUtil.asyncRequest("https://service.example/v3/ace/oasis/oasis-rest-alarm/appAlarm/getAlarmCount",
                UserManager.getCookie(), params);
        Response response = null;
        try {
            response = call.execute();
            // Only HTTP 200 with a body returns the server JSON unchanged. Any other status, or an
            // exception, produces the same code 1 failure JSON.
            if (200 == response.code() && response.body() != null) {
                return response.body().string();
            } else {
                return "{\"code\":1,\"message\":\"获取失败\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response is closed on every path, including the early returns inside the try.
            StreamUtil.closeStream(response);
        }
        return "{\"code\":1,\"message\":\"获取失败\"}";
    }

    /**
     * web端需要输入时，调用，弹出软键盘
     */
    @JavascriptInterface
    public void showKeyboard() {
        if (activity == null) {
            return;
        }
        // The keyboard toggle must run on the UI thread, so it is posted to the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard even though no native input view asked for focus;
                // the web page owns the input field.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
    }


    /**
     * 返回Oasis cookie，只交给IT域名下的页面
     */
    @JavascriptInterface
    public String getOasisCookie() {
        // The cookie is given only when the current page's host equals the host of the IT base
        // URL, compared without case. For example, a page under the same host as that base gets
        // the cookie, and a page on any other host gets an empty string.
        String host = Uri.parse(CommonConstants.getItBaseUrl()).getHost();
        String url = pageUrl;
        // A null pageUrl or a base URL without a host also gives an empty string, so script never
        // receives null.
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost()) ? UserManager.getCookie() : "";
    }


    /**
     * 需要检查更新时调用此方法
     */
    @JavascriptInterface
    public void checkUpdate() {
        if (activity != null) {
            // Passes true to MyUtils.checkUpdate; nothing happens without an attached activity.
            MyUtils.checkUpdate(activity, true);
        }
    }

    /**
     * 分享H5页面到微信
     * @param type          分享类型
     * @param url           页面地址
     * @param title         标题
     * @param content       描述
     * @param imgUrl          图片地址
     */
    @JavascriptInterface
    public void shareWeb(String type, String url, String title, String content, String imgUrl) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // url is a path relative to the IT base URL: the base is prepended here, whereas
                // shareUrl uses the url exactly as given.
                String url1 = CommonConstants.getItBaseUrl() + url;
                // With no image the page is shared at once with a null thumbnail. Otherwise the
                // share waits for Glide to finish loading the bitmap.
                if(TextUtils.isEmpty(imgUrl)){
                    // 分享H5页面
                    WXShareUtil.shareWeb(activity, type, url1, title, content, null);
                }else{
                    // 加载图片
                    Glide.with(activity).asBitmap().load("https://" + imgUrl).into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // 分享H5页面
                            WXShareUtil.shareWeb(activity, type, url1, title, content, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On a failed image load the share is dropped and only a failure toast
                            // is shown.
                            super.onLoadFailed(errorDrawable);
                            ToastUtil.showToastBottom(R.string.oasis_share_failure);
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享H5页面到微信
     * @param type          分享类型
     * @param url           页面地址
     * @param title         标题
     * @param content       描述
     * @param imgUrl          图片地址
     */
    @JavascriptInterface
    public void shareUrl(String type, String url, String title, String content, String imgUrl) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same flow as shareWeb, except that url and imgUrl are used unchanged.
                if(TextUtils.isEmpty(imgUrl)){
                    // 分享H5页面
                    WXShareUtil.shareWeb(activity, type, url, title, content, null);
                }else{
                    // 加载图片
                    Glide.with(activity).asBitmap().load(imgUrl).into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // 分享H5页面
                            WXShareUtil.shareWeb(activity, type, url, title, content, resource);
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
     * 分享H5页面到微信
     * @param type          分享类型
     * @param url           页面地址
     * @param title         标题
     * @param content       描述
     * @param imgUrl          图片地址
     * @param json          图片裁剪参数
     */
    @JavascriptInterface
    public void shareWx(String type, String url, String title, String content, String imgUrl, String json) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(imgUrl)){
                    // 分享H5页面
                    WXShareUtil.shareWeb(activity, type, url, title, content, null);
                }else{
                    // 加载图片
                    Glide.with(activity).asBitmap().load(imgUrl).into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The loaded bitmap is cropped with parameters parsed from json before
                            // it becomes the shared thumbnail; this crop step is the only
                            // difference from shareUrl.
                            Bitmap b = BitmapUtils.crop(BitmapUtils.getXbJsonBean(json), resource);
                            // 分享H5页面
                            WXShareUtil.shareWeb(activity, type, url, title, content, b);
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
     * 下载文件
     * @param link          路径
     * @param downType      文件操作类型
     * @param fileName      文件名称
     * @param fileType      文件类型
     */
    @JavascriptInterface
    public void download(String link, int downType, String fileName, String fileType) {
        // Runs on the UI thread because it updates XBMainActivity's loading view and download
        // state before anything starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((XBMainActivity)activity).setFileName(null);
                ((XBMainActivity)activity).setDownType(downType);
                ((XBMainActivity)activity).showLoadingView(activity.getString(R.string.oasis_downloading));

                // An empty link ends at once: the loading view that was just shown is hidden again
                // and a failure toast appears.
                if(TextUtils.isEmpty(link)){
                    ((XBMainActivity)activity).hideLoadingView();
                    ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                    return;
                }

                // downType 1 means an image: Glide fetches it as a bitmap and ImageUtils saves it
                // under fileName and fileType. Every other downType goes through the
                // DownloadManager overload.
                if (downType == 1) {
                    Glide.with(activity).asBitmap().load(link).into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ImageUtils.saveFile(activity, resource, fileName, fileType);
                            ((XBMainActivity)activity).hideLoadingView();
                            ToastUtil.showToastBottom(R.string.download_complete);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ((XBMainActivity)activity).hideLoadingView();
                            ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                        }
                    });
                }else{
                    // Calls the synchronized overload, whose parameter order differs: downType
                    // comes first, then link.
                    download(downType, link, fileName, fileType);
                }
            }
        });
    }

    /**
     * Queues a system download into the app's external files "it" directory. For example, fileName
     * "report" and fileType "pdf" become "report.pdf" with MIME type application/pdf, saved at the
     * files root under it/report.pdf.
     */
    public synchronized void download(int downType, String link, String fileName, String fileType) {
        fileName = fileName + "." + fileType;
        // 文件放在应用外部文件目录
        File fileRoot = XBApp.getContext().getExternalFilesDir((String)null);
        File file = new File(fileRoot, "it/" + fileName);
        // A name that resolves outside the "it" directory, for example one containing "../", fails
        // the canonical-path check; the download stops with the loading view hidden and a failure
        // toast.
        if (!isInsideDir(new File(fileRoot, "it"), file)) {
            ((XBMainActivity)activity).hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
            return;
        }
        // An older file with the same name is deleted first so the new download can take its
        // place.
        if(file.exists()){
            file.delete();
        }

        ((XBMainActivity)activity).setFileName(fileName);
        // 下载
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        // The MIME type comes from the extension first. For unknown extensions it falls back on
        // downType: 2 gives video/mp4, 3 gives the docx type, and anything else gives image/jpeg.
        String typeName = "application/vnd.ms-powerpoint";
        if("pdf".equals(fileType)){
            typeName = "application/pdf";
        }else if("pptx".equals(fileType)){
            typeName = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }else if("docx".equals(fileType)){
            typeName = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }else if("jpg".equals(fileType)){
            typeName = "image/jpeg";
        }else if("jpeg".equals(fileType)){
            typeName = "image/jpeg";
        }else if("jpe".equals(fileType)){
            typeName = "image/jpeg";
        }else if("png".equals(fileType)){
            typeName = "image/png";
        }else if("mp4".equals(fileType)){
            typeName = "video/mp4";
        }else if("mov".equals(fileType)){
            typeName = "video/x-sgi-movie";
        }else {
            if(downType == 2){
                typeName = "video/mp4";
            }else if(downType == 3){
                typeName = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            }else {
                typeName = "image/jpeg";
            }
        }
        request.setMimeType(typeName);
        // destFile is the directory, not the file; it is handed to XBMainActivity after enqueue
        // together with the file name stored earlier.
        File destFile = new File(fileRoot, "it");
        // The destination is given as type directory "it" plus the file name, so it matches the
        // path the containment check tested above.
        request.setDestinationInExternalFilesDir(activity, "it", fileName);
        request.setVisibleInDownloadsUi(true);
        downloadManager.enqueue(request);
        ((XBMainActivity)activity).setMDownloadBroadcast(destFile);
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the prefix test. The trailing separator stops a sibling such as "itx" from passing as inside
     * "it". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 跳转到xb网页界面
     * @param url   oasis的url
     */
    @JavascriptInterface
    public void nextToOasisWeb(String url){
        // The network notice comes before the activity check and before the empty-url check.
        NetWorkUtil.networkNotice();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if(TextUtils.isEmpty(url)){
                return;
            }
            // The page settings travel in a sticky EventBus event. Because it is posted before
            // XBWebActivity starts, the new activity receives it when it registers.
            NextXBWebMessage message = new NextXBWebMessage();
            message.setStatusBarColor(Color.BLACK);
            // These settings (black status bar, text color 256, hardware flag, hidden close view,
            // loading shown, log file name) are fixed for every page opened this way.
            message.setStatusTextColor(256);
            message.setUrl(url);
            message.setLogFile("min_mode_scheme.log");
            message.setHardware(true);
            message.setHideCloseView(true);
            message.setShowLoading(true);
            EventBus.getDefault().postSticky(message);
            Intent intent = new Intent(activity, XBWebActivity.class);
            activity.startActivity(intent);
        });
    }

    /**
     * 跳转到xb的二级界面
     * @param url   oasis的url
     * @param statusBar 是否显示statusbar
     */
    @JavascriptInterface
    public void toXBSecondPage(String url, boolean statusBar, String colorCode, int loadingViewMarginTop){
        NetWorkUtil.networkNotice();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if(TextUtils.isEmpty(url)){
                return;
            }
            // Built the same way as in nextToOasisWeb, plus the status-bar visibility, color code
            // and loading-view margin chosen by the page.
            NextXBWebMessage message = new NextXBWebMessage();
            message.setStatusBarColor(Color.BLACK);
            message.setStatusTextColor(256);
            message.setUrl(url);
            message.setLogFile("min_mode_scheme.log");
            message.setHardware(true);
            message.setHideCloseView(true);
            message.setShowLoading(true);
            message.setStatusBar(statusBar);
            message.setColorCode(colorCode);
            message.setMarginTop(loadingViewMarginTop);
            // The loading view is placed from the top only for a positive margin. For example, 48
            // sets loadingTop to true, while 0 or a negative value sets it to false.
            message.setLoadingTop(loadingViewMarginTop > 0);
            EventBus.getDefault().postSticky(message);
            Intent intent = new Intent(activity, XBWebActivity.class);
            activity.startActivity(intent);
        });
    }

    /**
     * @description 导出文件至本地
     */
    @JavascriptInterface
    public void blobDownFile(String base64) {
        if (activity == null) {
            return;
        }
        // An empty payload reports failure at once, without starting a thread.
        if (TextUtils.isEmpty(base64)) {
            onExportFailure();
            return;
        }
        // Decoding and the file write run on a new thread; results return to the UI thread through
        // onExportSuccess or onExportFailure.
        new Thread(() -> {
            // Accepts a data URL or bare Base64. For "data:...;base64,QUJD" the text after the
            // first comma, "QUJD", is decoded; input without a comma is decoded whole.
            String result = base64.contains(",") ? base64.split(",")[1] : base64;
            byte[] baseByte = Base64.decode(result, Base64.DEFAULT);
            // Each export gets a new .xlsx file in "oasis_data", named with the current time to
            // the second, so exports in different seconds do not overwrite each other.
            File file = FileUtil.createFileInFiles("清单_"
                    + TimeUtil2.formatCurrentTimeFormatToString("yyyy_MM_dd_HH_mm_ss")
                    +".xlsx","oasis_data");
            if (file == null || !file.exists()) {
                onExportFailure();
                return;
            }
            FileOutputStream fileOutputStream = null;
            try {
                // On a write error the stream is still closed by finally, and failure is reported
                // instead of success.
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(baseByte);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                onExportFailure();
                return;
            } finally {
                StreamUtil.closeStream(fileOutputStream);
            }
            onExportSuccess(file);
        }).start();
    }
    /**
     * @description 导出失败
     */
    private void onExportFailure() {
        if (activity == null) {
            return;
        }
        // The toast is skipped if the activity was destroyed while the export thread was running.
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            ToastUtil.showToastBottom("导出失败");
        });
    }
    /**
     * @description 导出成功后，弹框提示可分享文件
     */
    private void onExportSuccess(File file) {
        // Checks run on the UI thread: a destroyed activity shows nothing, and a file that is
        // missing by now becomes a failure.
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            if (file == null || !file.exists()) {
                onExportFailure();
                return;
            }
            String faultListPath = FileUtil.getFilePath(file);
            faultListPath = activity.getString(R.string.oasis_file_colon) + faultListPath;
            // The dialog shows the saved path and offers cancel or share; only the share button
            // has a listener here.
            ViewUtil.showNoticeDialog(activity, faultListPath, activity.getString(R.string.oasis_app_cancel),
                    activity.getString(R.string.oasis_app_share), view -> {
                // Sharing stops with a toast when FileUtil.isFileCanShare rejects the file. The
                // toast resource name refers to a 10M limit.
                if (!FileUtil.isFileCanShare(file)) {
                    ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
                    return;
                }
                OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(activity);
                // Nothing is shared when OasisWXUtil reports that its app is not installed.
                if (!oasisWXUtil.isWeiXinAppInstall(activity)) {
                    return;
                }
                // The Android 11 specific share is used only when OasisWXUtil.checkVersionValid()
                // passes and the device is on API level R or higher; otherwise the file is shared
                // by absolute path and name.
                if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    oasisWXUtil.shareFileToWeChatAndroid_11(activity, file, activity.getString(R.string.oasis_file_type_excel), 0);
                } else {
                    oasisWXUtil.shareFileToWeiXin(activity, file.getAbsolutePath(), file.getName(), activity.getString(R.string.oasis_file_type_excel), 0);
                }
            });
        });
    }

    @JavascriptInterface
    public boolean checkExternalStoragePermission() {
        // Returns whatever XXPermissions.getPermission reports for write access to external
        // storage; the callback does nothing, so a later grant does not notify the page.
        return XXPermissions.getPermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 打开微信客服
     */
    @JavascriptInterface
    public void toWXOpenCustomerServiceChat(String data) {
        // Passes the page's data string unchanged to WXShareUtil.
        WXShareUtil.getInstance().toWXOpenCustomerServiceChat(data);
    }


    /**
     * 调用OasisApp端接口
     */
    @JavascriptInterface
    public String onWebCallAppEvent(String json) {
        // Expects JSON such as {"operate":4,"data":{"corpId":"...","url":"..."}}. A missing
        // activity or empty input returns "" and logs nothing.
        if (activity == null || TextUtils.isEmpty(json)) {
            return "";
        }
        // Every request is appended to a log file and to logcat before parsing, so malformed input
        // is also recorded.
        FileUtil.writeLog("xb_mine_f.lag", json, true);
        LogUtil.e("xb_mine_f", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-integer operate, or missing data keys, throws into the catch below;
            // the message is logged and "" is returned.
            switch (jsonObject.getInt("operate")) {
                case 1: {
                    //进入更多推广视图
                    if (!ViewUtil.isClickIllegal()) {
                        onAppPublicizeEvent(jsonObject.getJSONObject("data"));
                    }
                    break;
                }
                case 3: {
                    if (!ViewUtil.isClickIllegal()) {
                        onAccountManageEvent();
                    }
                    break;
                }
                case 4: {
                    if (!ViewUtil.isClickIllegal()) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        onWechatServiceEvent(dataJson.getString("corpId"), dataJson.getString("url"));
                    }
                    break;
                }
                case 5: {
                    if (!ViewUtil.isClickIllegal()) {
                        onFeedbackEvent();
                    }
                    break;
                }
                // Codes 6 to 9 do the same thing: open data.url in XBWebActivity.
                case 6:
                case 7:
                case 8:
                case 9: {
                    if (!ViewUtil.isClickIllegal()) {
                        onOpenOtherWebEvent(jsonObject.getJSONObject("data").getString("url"));
                    }
                    break;
                }
                case 10: {
                    if (!ViewUtil.isClickIllegal()) {
                        Intent intent = new Intent(activity, OtherStacksActivity.class);
                        intent.putExtra(activity.getString(R.string.param_fragment_name), NewMsgFragment.class.getName());
                        // The sticky event names the warning layout and is posted before the
                        // activity starts, so NewMsgFragment can read it on creation.
                        EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
                        activity.startActivity(intent);
                    }
                    break;
                }
                case 11: {
                    if (!ViewUtil.isClickIllegal()) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String phoneNumber = dataJson.getString("phone");
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        activity.startActivity(intent);
                    }
                    break;
                }
                // Operate 2 runs on the bridge thread and returns JSCommonUtil.updateApp's result
                // to script. Only "-9999" is treated as no result; it falls through to default,
                // and the method returns "".
                case 2: {
                    String result = JSCommonUtil.updateApp(activity, jsonObject);
                    if (!"-9999".equals(result)) {
                        return result;
                    }
                }
                default:
                    break;
            }
        } catch (Exception e) {
            FileUtil.writeLog("xb_mine_f.lag", e.getMessage(), true);
        }
        return "";
    }

    /**
     * 编写oasis推广逻辑
     *
     * @param jsonObject 入参
     */
    private void onAppPublicizeEvent(JSONObject jsonObject) {
        // The payload's type picks the action: 0 copies url to the clipboard, 1 shares a local QR
        // code, 2 and 3 pass url to the cloud QR code and download link helpers, and 4 shares a
        // web page. Any other type does nothing.
        activity.runOnUiThread(() -> {
            try {
                int type = jsonObject.getInt("type");
                if (type == 0) {
                    String copyUrl = jsonObject.getString("url");
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Oasis", copyUrl));
                    ToastUtil.showToastBottom("链接已复制到剪切板");
                } else if (type == 1) {
                    XBMineWebOperateUtil.shareLocalOasisQRCode(activity);
                } else if (type == 2) {
                    String url = jsonObject.getString("url");
                    XBMineWebOperateUtil.shareCloudOasisQRCode(activity, url);
                } else if (type == 3) {
                    String url = jsonObject.getString("url");
                    XBMineWebOperateUtil.shareDownloadUrl(activity, url);
                }else if (type == 4) {
                    String url = jsonObject.getString("url");
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    // imgUrl is read through JsonUtil.getStringFromJSON, while the fields above
                    // use getString, which throws when a key is missing. Such errors are only
                    // written to the log.
                    String imgUrl = JsonUtil.getStringFromJSON(jsonObject, "imgUrl");
                    XBMineWebOperateUtil.shareWebUrl(activity, url, title, content, imgUrl);
                }
            } catch (Exception e) {
                FileUtil.writeLog("xb_mine_f.lag", e.getMessage(), true);
            }
        });
    }

    private void showNoticeDialog(String noticeMsg, View.OnClickListener listener) {
        // Shows a two-button notice with its message text made selectable so it can be copied.
        ViewUtil.showNoticeDialog(activity, noticeMsg,
                "取消", "查看效果", listener).getTxt_msg().setTextIsSelectable(true);
    }

    private void onAccountManageEvent() {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, OtherStacksActivity.class);
            // OtherStacksActivity is told which fragment to show by passing the fragment class
            // name under the param_fragment_name key.
            intent.putExtra(activity.getString(R.string.param_fragment_name), AccountManageFragment.class.getName());
            activity.startActivity(intent);
        });
    }

    /**
     * Runs the helper on the UI thread with the corpId and url taken from the operate 4 payload.
     */
    private void onWechatServiceEvent(String corpId, String url) {
        activity.runOnUiThread(() -> {
            XBMineWebOperateUtil.wechatService(activity, corpId, url);
        });
    }

    private void onFeedbackEvent() {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, OtherStacksActivity.class);
            // Opens the feedback fragment the same way as account management, through
            // OtherStacksActivity and the fragment class name.
            intent.putExtra(activity.getString(R.string.param_fragment_name), OasisFeedbackFragment.class.getName());
            activity.startActivity(intent);
        });
    }

    private void onOpenOtherWebEvent(String url) {
        activity.runOnUiThread(() -> {
            // Unlike nextToOasisWeb, this message leaves the close view and loading flags unset
            // and logs to "xb_mine_f.log"; it is still posted sticky before XBWebActivity starts.
            NextXBWebMessage message = new NextXBWebMessage();
            message.setStatusBarColor(Color.BLACK);
            message.setStatusTextColor(256);
            message.setUrl(url);
            message.setLogFile("xb_mine_f.log");
            message.setHardware(true);
            EventBus.getDefault().postSticky(message);
            Intent intent = new Intent(activity, XBWebActivity.class);
            activity.startActivity(intent);
        });
    }
}
