/*
 * Static helpers that back an in-app "mine" page: downloading an upgrade APK, checking install
 * permission, launching the installer, and sharing text, images or web links to WeChat. The
 * upgrade flow keeps one static DownloadBean. appUpgradeVersion replaces it, the manager callbacks
 * update its status, progress, path or reason, getDownloadProgress lets callers poll it, and
 * cancelDownloadApp clears it. A successful download is recorded in preferences as JSON, so a
 * later call for the same version can reuse the file without downloading again. The share methods
 * all return silently when isWeiXinAppInstall reports false, and most show a KProgressHUD while
 * they prepare the content.
 */
package com.h3c.oasis.other.utils.xb_mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.manager.XiaoBeiUpgradeManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fenbevel.jsonbuild.StringBuilderUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class XiaoBeiMineWebOperateUtil {

    /**
     * Passed to SpUtil as the store name, while FILE_NAME is passed as the key, so one preference
     * entry holds the JSON record of the last finished download.
     */
    private static final String APP_DOWNLOAD = "xb_sp_file";
    private static final String FILE_NAME = "xb_sp_file";

    /**
     * Status values set in this class: 1 means the APK is ready (progress 100, path set), 2 means
     * it failed (reason set), and 3 means it is downloading (progress set). The field is null
     * before the first upgrade call and after a cancel.
     */
    private static DownloadBean downloadBean;

    /**
     * Returns the shared object itself, not a snapshot, so the caller sees later updates from the
     * callbacks; it may be null.
     */
    public static DownloadBean getDownloadProgress() {
        return downloadBean;
    }

    /**
     * After this call getDownloadProgress returns null, but a callback that still fires will
     * create a new bean because each callback checks for null first.
     */
    public static void cancelDownloadApp() {
        XiaoBeiUpgradeManager.getInstance().cancelDownload();
        downloadBean = null;
    }

    /**
     * Starts every call with a fresh bean, then either reuses a cached APK and returns at once, or
     * registers callbacks and starts a network download.
     */
    public static void appUpgradeVersion(Activity activity, String versionCode, String downloadUrl) {
        downloadBean = new DownloadBean();
        // 先检测一遍本地下载目录是否包含相同版本的应用程序
        String spFile = SpUtil.getValue(OasisConstruct.getContext(), APP_DOWNLOAD, FILE_NAME,
                "");
        // The cached record must have a non-empty path, the same versionCode, status "success" and
        // a positive length. For example, with the record {versionCode "5", length 1024} and a
        // request for "5", a file of exactly 1024 bytes is reused.
        if (!TextUtils.isEmpty(spFile)) {
            try {
                JSONObject jsonObject = new JSONObject(spFile);

                String currentVersionCode = jsonObject.getString("versionCode");
                String filePath = jsonObject.getString("filePath");
                String status = jsonObject.getString("status");
                long length = jsonObject.getLong("length");
                if (!TextUtils.isEmpty(filePath) && versionCode.equals(
                        currentVersionCode) && "success".equals(
                        status) && length > 0) {
                    File file = new File(filePath);
                    // Comparing against the stored length rejects a file that was truncated or
                    // replaced after it was recorded.
                    if (file.exists() && file.length() == length) {
                        //说明 本地存在 包含当前版本信息的 apk 覆盖安装包
                        FileUtil.writeLog("xb_mine_f.lag", "检测到已有下载的版本，版本号对应，使用该版本", true);
                        if (downloadBean == null) {
                            downloadBean = new DownloadBean();
                        }
                        downloadBean.setStatus(1);
                        downloadBean.setProgress(100);
                        downloadBean.setPath(filePath);
                        return;
                    }
                }
            } catch (Exception exception) {
            }
        }
        // Any parse error, missing key or mismatch above lands here, because getString and getLong
        // throw on absent keys and the catch ignores the exception. setCallback returns the
        // manager, so the callback is always installed before startDownload runs.
        XiaoBeiUpgradeManager.getInstance().setCallback(
                new XiaoBeiUpgradeManager.Callback() {
                    // Makes sure "start download" is logged only once per download, on the first
                    // progress event.
                    private boolean flag = true;

                    /**
                     * 下载失败
                     *
                     * @param errorCode 错误码
                     * @param msg 错误信息
                     */
                    @Override
                    public void onDownloadFailure(int errorCode, String msg) {
                        LogUtil.e("Upgrade", msg);
                        FileUtil.writeLog("xb_mine_f.lag", msg, true);
                        // Recreates the bean when a cancel has cleared it, so a late failure is
                        // still visible to pollers.
                        if (downloadBean == null) {
                            downloadBean = new DownloadBean();
                        }
                        downloadBean.setStatus(2);
                        downloadBean.setReason(msg);
                        // Resets the manager after a failure, as the success path also does,
                        // leaving it ready for the next startDownload.
                        XiaoBeiUpgradeManager.getInstance().reset();
                    }

                    /**
                     * 下载进度
                     *
                     * @param progress 进度
                     */
                    @Override
                    public void onDownloadProgress(int progress) {
                        LogUtil.e("Upgrade", "下载进度：" + progress);
                        if (flag) {
                            flag = false;
                            FileUtil.writeLog("xb_mine_f.lag", "开始下载版本", true);
                        }
                        if (downloadBean == null) {
                            downloadBean = new DownloadBean();
                        }
                        downloadBean.setStatus(3);
                        downloadBean.setProgress(progress);
                    }

                    /**
                     * 下载成功
                     *
                     * @param filePath 下载完毕后APP存储地址
                     */
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        LogUtil.e("Upgrade", "下载完成：" + filePath);
                        FileUtil.writeLog("xb_mine_f.lag", "版本下载完成", true);
                        File file = new File(filePath);
                        // Stores the file length as it is at completion; the reuse check in
                        // appUpgradeVersion compares against this number on later calls.
                        JSONObject jsonObject = JsonUtil.getJsonObject(
                                "versionCode", versionCode,
                                "filePath", filePath,
                                "status", "success",
                                "length", file.length());
                        String spJson = jsonObject.toString();
                        SpUtil.putValue(OasisConstruct.getContext(), APP_DOWNLOAD, FILE_NAME,
                                spJson);
                        if (downloadBean == null) {
                            downloadBean = new DownloadBean();
                        }
                        downloadBean.setStatus(1);
                        downloadBean.setProgress(100);
                        downloadBean.setPath(filePath);
                        XiaoBeiUpgradeManager.getInstance().reset();
                    }
                }
        ).startDownload(versionCode, downloadUrl);
    }


    /**
     * Below API 26 this always returns true. On API 26 and later it returns the current grant.
     * When the permission is missing it posts the opening of the system screen for this package
     * and returns false at once, so the result never reflects what the user picks on that screen
     * and the caller must check again later.
     */
    public static boolean checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean packageInstalled = OasisConstruct.getContext()
                    .getPackageManager()
                    .canRequestPackageInstalls();
            if (!packageInstalled) {
                OasisConstruct.runOnUiThread(()->{
                    Uri packageUri = Uri.parse(
                            StringBuilderUtil.startBuilder("package:")
                                    .append(OasisConstruct.getContext().getPackageName())
                                    .toString());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            packageUri);
                    // The intent is started from the application context rather than an Activity,
                    // which needs NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    OasisConstruct.getContext().startActivity(intent);
                });
            }
            return packageInstalled;
        }
        return true;
    }

    /**
     * Shows a failure toast and stops if the file is missing; otherwise it hands the APK to the
     * system installer with the package-archive MIME type.
     */
    public static void installApk(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToastBottom(R.string.cloud_net_device_list_status_upgrade_failure);
            return;
        }
        try {
            // Makes the file readable by all apps so the installer can open it through a plain
            // file URI; a failure is only printed.
            file.setReadable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = CommonConstants.getString(R.string.oasis_file_provider);
            data = FileProvider.getUriForFile(OasisConstruct.getContext(),
                    authority, file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        install.setDataAndType(data, "application/vnd.android.package-archive");

        OasisConstruct.getContext()
                .startActivity(install);
    }

    /**
     * The HUD is cancellable, so the user can close it; the share steps below check isShowing and
     * skip sharing when it has already been closed.
     */
    private static KProgressHUD initKProgressHUD(Activity activity) {
        return KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    /**
     * Shares the URL as plain text to WeChat.
     */
    public static void shareDownloadUrl(Activity activity, String downloadUrl) {
        OasisWXUtil shareUtil = OasisWXUtil.getInstance(activity);
        if (!shareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        shareUtil.shareTextToWx(activity, downloadUrl);
    }

    /**
     * Checks the network first and then shares a JPEG built from a bundled resource, caching it in
     * the app's external files directory.
     */
    public static void shareLocalOasisQRCode(Activity activity) {
        final OasisWXUtil shareUtil = OasisWXUtil.getInstance(activity);
        if (!shareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        KProgressHUD kProgressHUD = initKProgressHUD(activity)
                .show();

        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean isNetworkAvailable) {

                if (isNetworkAvailable) {
                    final File file = new File(activity.getExternalFilesDir(null),
                            "app_share_image.jpg");
                    // The image is written only when it does not exist yet, so later calls reuse
                    // it. On any failure the partial file is deleted so the existence check below
                    // fails.
                    if (!file.exists()) {
                        try (BufferedOutputStream fileOutputStream = new BufferedOutputStream(
                                new FileOutputStream(file))) {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                    R.mipmap.icon_share_app);
                            // Encodes at JPEG quality 80. A false return is turned into an
                            // exception to reach the cleanup; a null bitmap from decodeResource
                            // also ends in the catch through a NullPointerException.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)) {
                                throw new IOException("compress failed");
                            }
                            fileOutputStream.flush();
                        } catch (Exception e) {
                            file.delete();
                        }
                    }

                    if (!file.exists()) {
                        kProgressHUD.dismiss();
                        ToastUtil.showToastBottom(R.string.oasis_share_failure);
                        return;
                    }

                    // If the user closed the HUD while the image was being prepared, nothing is
                    // shared.
                    if (kProgressHUD.isShowing()) {
                        kProgressHUD.dismiss();
                        // 兼容 Android 11
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && shareUtil.checkVersionValid()) {
                            shareUtil.shareImageToWeChatAndroid_11(activity, file, null, 0);
                        } else {
                            shareUtil.shareImageToWx(activity, file.getAbsolutePath(), 0);
                        }
                    }
                } else {
                    // Without a network no image is written and the user sees a network-specific
                    // failure toast.
                    kProgressHUD.dismiss();
                    ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                }
            }
        });
    }

    /**
     * Downloads the image at the URL into app_share_image2.jpg, overwriting it on each call, then
     * shares that file to WeChat.
     */
    public static void shareCloudOasisQRCode(Activity activity, String url) {
        final OasisWXUtil shareUtil = OasisWXUtil.getInstance(activity);
        if (!shareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        KProgressHUD kProgressHUD = initKProgressHUD(activity)
                .show();
        OkHttpUtil.asyncRequest(url)
                .enqueue(new OkHttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        // After a request failure the network is checked again so the toast can
                        // tell "no network" apart from other failures.
                        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean isNetworkAvailable) {
                                // The HUD and the toasts are touched only on the UI thread; if the
                                // HUD was closed, no message is shown.
                                OasisConstruct.runOnUiThread(() -> {
                                    if (kProgressHUD.isShowing()) {
                                        kProgressHUD.dismiss();
                                        if (isNetworkAvailable) {
                                            ToastUtil.showToastBottom(R.string.oasis_share_failure);
                                        } else {
                                            ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onRequestResponse(Call call, Response response) {
                        File file = new File(activity.getExternalFilesDir(null),
                                "app_share_image2.jpg");

                        try {
                            try (InputStream inputStream = response.body()
                                    .byteStream();
                                 OutputStream os = new FileOutputStream(file)) {
                                int data;
                                // Copies the body one byte at a time. Try-with-resources closes
                                // both streams before the share step reads the file.
                                while ((data = inputStream.read()) != -1) {
                                    os.write(data);
                                }
                                os.flush();
                            }
                            OasisConstruct.runOnUiThread(() -> {
                                if (kProgressHUD.isShowing()) {
                                    kProgressHUD.dismiss();
                                    // An empty file, as left by an empty body, counts as a failure
                                    // rather than being shared.
                                    if (file.exists() && file.length() > 0) {
                                        // 兼容 Android 11
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && shareUtil.checkVersionValid()) {
                                            shareUtil.shareImageToWeChatAndroid_11(activity, file, null, 0);
                                        } else {
                                            shareUtil.shareImageToWx(activity, file.getAbsolutePath(), 0);
                                        }
                                    } else {
                                        ToastUtil.showToastBottom(R.string.oasis_share_failure);
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Any I/O error while writing, or a null body, ends in the generic
                            // share failure toast.
                            OasisConstruct.runOnUiThread(() -> {
                                if (kProgressHUD.isShowing()) {
                                    kProgressHUD.dismiss();
                                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shares a web page with a thumbnail. The bundled app icon is used when no image URL is given;
     * otherwise Glide loads the image first.
     */
    public static void shareWebUrl(Activity activity, String weburl, String title, String intro,
            String imageUrl) {
        final OasisWXUtil shareUtil = OasisWXUtil.getInstance(activity);
        if (!shareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.app_icon);
            shareUtil.shareWeb(activity, weburl, title, intro, bitmap);
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .into(new OasisTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // When the image fails to load, the user gets a toast and nothing is
                        // shared.
                        ToastUtil.showToastBottom(R.string.oasis_share_failure);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap,
                            Transition<? super Bitmap> transition) {
                        // Sharing waits until Glide delivers the bitmap, so it happens after this
                        // method has returned.
                        shareUtil.shareWeb(activity, weburl, title, intro, bitmap);
                    }
                });
    }

    /**
     * Hands the openId and origin to the WeChat helper, but only when the app is installed.
     */
    public static void wechatService(Activity activity, String openId, String origin) {
        final OasisWXUtil shareUtil = OasisWXUtil.getInstance(activity);
        if (!shareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        shareUtil.wechatService(activity, openId, origin);
    }

}
