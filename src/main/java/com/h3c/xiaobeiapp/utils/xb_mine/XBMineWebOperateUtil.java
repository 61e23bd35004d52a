/*
 * Provides static helpers for a "mine" screen that share content to WeChat and that download,
 * cache and install an app update. Each sharing method first checks that WeChat is installed.
 * Image shares show a cancellable spinner and share only while it is still showing, using the
 * Android 11 share path when the SDK is 30 or above and the WeChat version check passes. The
 * upgrade flow keeps one static DownloadBean: appUpgradeVersion creates it, XBUpgradeManager
 * callbacks update it, getDownloadProgress reads it, and cancelDownloadApp and deleteCacheFile set
 * it to null. A successful download is saved as a JSON record in SpUtil, so a later call for the
 * same version can reuse the file.
 */
package com.h3c.xiaobeiapp.utils.xb_mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.common.CommonConstants;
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
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.xb_mine.DownloadBean;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.bean.XbGlideTarget;
import com.h3c.xiaobeiapp.manager.XBUpgradeManager;
import com.h3c.xiaobeiapp.util.MyUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class XBMineWebOperateUtil {
    /**
     * Both constants are passed together to SpUtil to find the saved download record, a JSON
     * string holding versionCode, filePath, status and length.
     */
    private static final String APP_DOWNLOAD = "xb_sp_file";
    private static final String FILE_NAME = "xb_sp_file";
    /**
     * Shared by every upgrade run; it may be null before the first run or after a cancel or
     * delete, which is why each callback checks for null before writing to it.
     */
    private static DownloadBean downloadBean;

    /**
     * Each download state change passes the shared downloadBean, not a copy, so the receiver sees
     * the same object the static getter returns.
     */
    public interface OperateCallback {
        void onDownload(DownloadBean downloadBean);
    }

    /**
     * The user can cancel the spinner, and the share methods check isShowing() before sharing, so
     * a cancelled spinner also cancels the share.
     */
    private static KProgressHUD initKProgressHUD(Activity activity) {
        return KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    /**
     * 微信分享二维码
     */
    public static void shareLocalOasisQRCode(Activity activity) {
        OasisWXUtil wxShareUtil = OasisWXUtil.getInstance(activity);
        // If WeChat is missing, the method returns without showing the spinner.
        if (!wxShareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        KProgressHUD progressHUD = initKProgressHUD(activity).show();
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean available) {
                if (available){
                    // The image is encoded once into app-specific external storage, and later
                    // calls reuse the existing file without encoding it again.
                    File file = new File(activity.getExternalFilesDir(null), "app_share_image.jpg");
                    if (!file.exists()){
                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_share_app);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                                throw new IOException("compress failed");
                            }
                            bos.flush();
                        } catch (Exception e) {
                            // Deleting a partly written file lets the exists check below report
                            // the failure instead of sharing a broken image.
                            file.delete();
                        }
                    }
                    if (!file.exists()){
                        progressHUD.dismiss();
                        ToastUtil.showToastBottom(R.string.oasis_share_failure);
                        return;
                    }
                    // If the user dismissed the spinner while the network check ran, nothing is
                    // shared.
                    if (progressHUD.isShowing()) {
                        progressHUD.dismiss();
                        // SDK 30 and above uses the variant that takes a File; older versions pass
                        // the absolute path.
                        if (Build.VERSION.SDK_INT >= 30 && wxShareUtil.checkVersionValid()){
                            wxShareUtil.shareImageToWeChatAndroid_11(activity, file, null, 0);
                        }else {
                            wxShareUtil.shareImageToWx(activity, file.getAbsolutePath(), 0);
                        }
                    }
                }else {
                    progressHUD.dismiss();
                    ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                }
            }
        });
    }

    /**
     * 微信分享二维码
     */
    public static void shareCloudOasisQRCode(Activity activity, String oasisShareUrl) {
        OasisWXUtil wxShareUtil = OasisWXUtil.getInstance(activity);
        if (!wxShareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        KProgressHUD progressHUD = initKProgressHUD(activity).show();
        // The request runs asynchronously, so callbacks may arrive off the main thread, which is
        // why UI work is posted through XBApp.runOnUiThread.
        OkHttpUtil.asyncRequest(oasisShareUrl).enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // After a failure, the network is checked again so the toast can say whether a
                // lost connection was the cause.
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean available) {
                        XBApp.runOnUiThread(()->{
                            if (progressHUD.isShowing()) {
                                progressHUD.dismiss();
                                if (available){
                                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                                }else {
                                    ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                // A file name separate from the local share is used, and each call overwrites it
                // with the latest download.
                File file = new File(activity.getExternalFilesDir(null), "app_share_image2.jpg");

                try {
                    try (InputStream is = response.body().byteStream();
                         OutputStream os = new FileOutputStream(file)) {
                        int read = -1;
                        // The whole response body is copied to the file until the stream returns
                        // -1.
                        while ((read = is.read()) != -1) {
                            os.write(read);
                        }
                        os.flush();
                    }

                    XBApp.runOnUiThread(() -> {
                        if (progressHUD.isShowing()) {
                            progressHUD.dismiss();
                            // An empty body leaves a zero-length file, which counts as a failure
                            // rather than being shared.
                            if (file.exists() && file.length()>0) {
                                if (Build.VERSION.SDK_INT >= 30 && wxShareUtil.checkVersionValid()) {
                                    wxShareUtil.shareImageToWeChatAndroid_11(activity, file, null, 0);
                                }else {
                                    wxShareUtil.shareImageToWx(activity, file.getAbsolutePath(), 0);
                                }
                            }else {
                                ToastUtil.showToastBottom(R.string.oasis_share_failure);
                            }
                        }
                    });
                } catch (Exception e) {
                    XBApp.runOnUiThread(() -> {
                        if (progressHUD.isShowing()) {
                            progressHUD.dismiss();
                            ToastUtil.showToastBottom(R.string.oasis_share_failure);
                        }
                    });
                }
            }
        });
    }

    /**
     * 微信分享文本
     */
    public static void shareDownloadUrl(Activity activity, String downloadUrl) {
        OasisWXUtil wxShareUtil = OasisWXUtil.getInstance(activity);
        if (!wxShareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        // The download URL is shared as plain text, with no spinner or network check.
        wxShareUtil.shareTextToWx(activity, downloadUrl);
    }

    /**
     * 微信分享链接
     */
    public static void shareWebUrl(Activity activity, String url, String title, String desc, String imgUrl) {
        OasisWXUtil wxShareUtil = OasisWXUtil.getInstance(activity);
        if (!wxShareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        // A null or empty image URL falls back to the bundled app icon as the link thumbnail.
        if (TextUtils.isEmpty(imgUrl)) {
            wxShareUtil.shareWeb(activity, url, title, desc, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon));
        }else {
            // Sharing waits for Glide to load the thumbnail; if the load fails, a toast is shown
            // and nothing is shared.
            Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new XbGlideTarget() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            wxShareUtil.shareWeb(activity, url, title, desc, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ToastUtil.showToastBottom(R.string.oasis_share_failure);
                        }
                    });

        }
    }

    public static void wechatService(Activity activity, String openIdEncode, String url) {
        OasisWXUtil wxShareUtil = OasisWXUtil.getInstance(activity);
        if (!wxShareUtil.isWeiXinAppInstall(activity)) {
            return;
        }
        // Passes the arguments through unchanged once the install check succeeds.
        wxShareUtil.wechatService(activity, openIdEncode, url);
    }

    public static void appUpgradeVersion(Activity activity, String versionCode, String downloadUrl) {
        // Without a callback, the download still runs and updates downloadBean, so progress can
        // only be read through getDownloadProgress.
        appUpgradeVersion(activity, versionCode, downloadUrl, null);
    }

    public static void appUpgradeVersion(Activity activity, String versionCode, String downloadUrl, OperateCallback callback) {
        // Each call replaces the shared bean, so a previous run's status is lost even when the
        // cached file is reused.
        downloadBean = new DownloadBean();
        String fileText = SpUtil.getValue(XBApp.getContext(), APP_DOWNLOAD, FILE_NAME, "");
        if (!TextUtils.isEmpty(fileText)) {
            try {
                JSONObject save = new JSONObject(fileText);
                String code = save.getString("versionCode");
                String filePath = save.getString("filePath");
                String status = save.getString("status");
                long length = save.getLong("length");
                // Reuse needs a non-empty path, a matching version, status "success" and a
                // positive length, and then the file on disk must have exactly that length. For
                // example, a record with length 1000 and a 900-byte file leads to a new download.
                if (!TextUtils.isEmpty(filePath) && versionCode.equals(code) && "success".equals(status) && length > 0) {
                    File file = new File(filePath);
                    if (file.exists() && file.length() == length) {
                        FileUtil.writeLog("xb_mine_f.lag", "检测到已有下载的版本，版本号对应，使用该版本", true);
                        if (downloadBean == null){
                            downloadBean = new DownloadBean();
                        }
                        downloadBean.setStatus(1);
                        downloadBean.setProgress(100);
                        downloadBean.setPath(filePath);
                        if (callback != null){
                            callback.onDownload(downloadBean);
                        }
                        return;
                    }
                }
            } catch (Exception e) {

            }

        }
        // Reached when there is no record, a key is missing, the JSON is malformed or any reuse
        // check fails.
        XBUpgradeManager.getInstances().registerCallback(new XBUpgradeManager.Callback() {
            // The flag belongs to this callback instance, so the "download started" log line is
            // written once per download, not on every progress tick.
            private boolean flag = true;
            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.e("Upgrade", "下载进度：" + progress);
                if (flag){
                    flag = false;
                    FileUtil.writeLog("xb_mine_f.lag", "开始下载版本", true);
                }
                if (downloadBean == null){
                    downloadBean = new DownloadBean();
                }
                // The code sets status 3 during progress, 1 on success with progress 100, and 2 on
                // failure with a reason.
                downloadBean.setStatus(3);
                downloadBean.setProgress(progress);
                if (callback != null) {
                    callback.onDownload(downloadBean);
                }
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                LogUtil.e("Upgrade", "下载完成：" + filePath);
                FileUtil.writeLog("xb_mine_f.lag", "版本下载完成", true);
                File file = new File(filePath);
                // The record stores the actual file length, which the reuse check later compares
                // against the file on disk.
                String save = JsonUtil.getJsonObject(
                        "versionCode", versionCode,
                        "filePath", filePath,
                        "status","success",
                        "length", file.length()).toString();
                // The record is saved before the callback runs, so a call made from inside the
                // callback already sees the cached version.
                SpUtil.putValue(XBApp.getContext(), APP_DOWNLOAD, FILE_NAME, save);
                if (downloadBean == null){
                    downloadBean = new DownloadBean();
                }
                downloadBean.setStatus(1);
                downloadBean.setProgress(100);
                downloadBean.setPath(filePath);
                // finish() is called on both success and failure before the caller is notified.
                XBUpgradeManager.getInstances().finish();
                if (callback != null) {
                    callback.onDownload(downloadBean);
                }
            }

            @Override
            public void onDownloadFailure(int code, String msg) {
                LogUtil.e("Upgrade", msg);
                FileUtil.writeLog("xb_mine_f.lag", msg, true);
                if (downloadBean == null){
                    downloadBean = new DownloadBean();
                }
                downloadBean.setStatus(2);
                downloadBean.setReason(msg);
                XBUpgradeManager.getInstances().finish();
                if (callback != null) {
                    callback.onDownload(downloadBean);
                }
            }
        }).download(versionCode, downloadUrl);
    }


    public static void installApk(String path){

        File file = new File(path);
        // A missing file shows the upgrade failure toast and starts no installer.
        if (!file.exists()) {
            ToastUtil.showToastBottom(R.string.cloud_net_device_list_status_upgrade_failure);
            return;
        }

        try {
            // Failures while changing permissions are only logged and do not stop the install.
            // setReadable(true, false) makes the file readable by all users.
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // From Android N, a FileProvider content URI with a read grant is used; earlier versions
        // use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(
                    XBApp.getContext(),
                    CommonConstants.getString(R.string.oasis_file_provider),
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // The app context is not an Activity, so the FLAG_ACTIVITY_NEW_TASK flag added above is
        // needed.
        XBApp.getContext().startActivity(intent);

    }

    public static boolean checkInstallPermission(){
        // Below Android O there is no per-app install permission to check, so the method returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            boolean b = XBApp.getContext().getPackageManager().canRequestPackageInstalls();
            if (!b){
                // When permission is missing, the unknown-sources settings page for this package
                // is opened and false is returned, so the caller must ask again after the user
                // returns.
                XBApp.runOnUiThread(()->{
                    Uri packageURI = Uri.parse("package:" + XBApp.getContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    XBApp.getContext().startActivity(intent);
                });
            }
            return b;
        }
        return true;
    }

    public static DownloadBean getDownloadProgress(){
        // Returns null if no upgrade has started or after a cancel or cache delete.
        return downloadBean;
    }

    public static void cancelDownloadApp() {
        XBUpgradeManager.getInstances().cancelDownload();
        // Setting the bean to null does not stop a callback that is already firing, and that
        // callback would create a new bean through its null check.
        downloadBean = null;
    }

    public static void deleteCacheFile() {
        String fileText = SpUtil.getValue(XBApp.getContext(), APP_DOWNLOAD, FILE_NAME, "");
        if (!TextUtils.isEmpty(fileText)) {
            try {
                JSONObject save = new JSONObject(fileText);
                // every saved key must be present, otherwise nothing is deleted
                save.getString("versionCode");
                String filePath = save.getString("filePath");
                save.getString("status");
                save.getLong("length");
                // The file is deleted before the record is cleared.
                MyUtils.deleteFile(filePath);
                // Clearing the record makes the next appUpgradeVersion call download again, even
                // for the same version.
                SpUtil.putValue(XBApp.getContext(), APP_DOWNLOAD, FILE_NAME, "");
                downloadBean = null;
            } catch (Exception e) {

            }
        }
    }

}
