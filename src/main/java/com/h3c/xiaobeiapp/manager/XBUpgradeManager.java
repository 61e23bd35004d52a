/*
 * Downloads an APK upgrade as a process-wide singleton. OkHttp streams the body on its own thread
 * into the app's external files directory. Progress and results go as messages to a main-thread
 * Handler, and handleMessage forwards them to the registered Callback. The isDownloading and
 * isCancelDownload flags are shared by both threads. Callers register a callback, call download,
 * and end with cancelDownload or finish, which resets the state so a new download can start.
 */
package com.h3c.xiaobeiapp.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.XBApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implementing Handler.Callback lets the main-thread Handler route every worker message through
 * handleMessage.
 */
public class XBUpgradeManager implements Handler.Callback {

    private final String TAG = "Upgrade";
    private final byte DOWNLOAD_PROGRESS = 1;
    private final byte DOWNLOAD_SUCCESS = 2;
    private final byte NETWORK_ERROR = 3;
    private final byte REQUEST_FAILURE = 4;
    private final byte DOWNLOAD_FAILURE = 5;
    /**
     * A cancel needs no case of its own in handleMessage, because its default branch treats any
     * unlisted code as a cancel.
     */
    private final byte DOWNLOAD_CANCEL = 6;
    /**
     * Bound to the main looper, so callbacks reach the UI thread even though downloads run on
     * OkHttp threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    private Call requestCall; //升级请求
    private Callback callback; //升级回调，下载完毕后通知更新显示或提示失败
    private boolean isDownloading; //判断是否在下载
    private boolean isCancelDownload; //判断是否取消下载
    private String fileName; //用于取消下载时删除文件

    /**
     * The holder class creates the instance lazily on first access, with class loading making that
     * creation thread-safe.
     */
    private static final class InstanceHolder {
        static final XBUpgradeManager instance = new XBUpgradeManager();
    }

    private XBUpgradeManager() {
    }

    public static XBUpgradeManager getInstances() {
        return InstanceHolder.instance;
    }

    public XBUpgradeManager registerCallback(Callback callback) {
        this.callback = callback;
        // Returns the singleton so a download call can be chained.
        return InstanceHolder.instance;
    }

    /**
     * 下载安装包
     *
     * @param versionCode 版本号
     * @param downloadUrl 下载地址
     */
    public void download(String versionCode, String downloadUrl) {
        // Calls while a download is running are ignored; success, failure or finish clear the flag
        // again.
        if (isDownloading) return;
        isCancelDownload = false;
        isDownloading = true;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .get()
                .addHeader("Accept", "application/json, text/plain, */*")
                .addHeader("user-agent", "Android")
                .build();
        requestCall = client.newCall(request);
        requestCall.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestCall = null;
                //请求失败时判断是否为取消下载
                if (isCancelDownload) {
                    handler.sendEmptyMessage(DOWNLOAD_CANCEL);
                    return;
                }
                super.onFailure(call, e);
                //检查当前网络是否可用
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean networkAvailable) {
                        if (isCancelDownload) {
                            handler.sendEmptyMessage(DOWNLOAD_CANCEL);
                        } else {
                            sendMessage(networkAvailable ? REQUEST_FAILURE : NETWORK_ERROR, null);
                        }
                    }
                });
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                InputStream is = null;
                OutputStream os = null;
                try {
                    if (isCancelDownload) {
                        handler.sendEmptyMessage(DOWNLOAD_CANCEL);
                        return;
                    }
                    //空的Body视为请求失败
                    if (response.body() == null) {
                        // Sent to the catch block below, so an empty body is reported as a
                        // download failure and the file is deleted.
                        throw new NullPointerException("");
                    }
                    //获取文件大小
                    LogUtil.e(TAG, response.headers().toString());
                    int fileSize = 0;
                    String contentLength = response.headers().get("Content-Length");
                    if (contentLength != null) {
                        try {
                            fileSize = Integer.parseInt(contentLength);
                        } catch (Exception ignored) {
                        }
                    }
                    //创建一个空文件，后续向该文件中写入数据
                    fileName = "DemoApp_V" + versionCode + ".apk";
                    File file = new File(XBApp.getContext().getExternalFilesDir(null), fileName);
                    // Without a usable Content-Length, 72000000 is used as the divisor for
                    // progress.
                    if (fileSize <= 0) fileSize = 72000000;
                    //读取下载内容，并写入文件
                    is = response.body().byteStream();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    int len;
                    double length = 0;
                    float progress;
                    int roundProgress;
                    // The cancel flag is checked before every read, so cancelDownload stops the
                    // copy after the current chunk.
                    while (!isCancelDownload && (len = is.read(buf)) != -1) {
                        //写入文件
                        os.write(buf, 0, len);
                        //计算出下载的百分比
                        length += len;
                        progress = (float) length * 100 / (float) fileSize;
                        // Progress stops at 99, and only the success message marks completion:
                        // 71,700,000 of 72,000,000 bytes gives 99.58, reported as 99, while
                        // 36,000,000 gives 50.
                        roundProgress = Math.round(progress >= 99.5F ? 99 : progress);
                        //下载进行时在循环中刷新进度条
                        os.flush();
                        sendMessage(DOWNLOAD_PROGRESS, roundProgress);
                    }
                    //下载完毕后判断是否取消下载，没有取消则下载完成
                    if (isCancelDownload) {
                        handler.sendEmptyMessage(DOWNLOAD_CANCEL);
                    } else {
                        sendMessage(DOWNLOAD_SUCCESS, file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常时判断是否为取消下载
                    handler.sendEmptyMessage(isCancelDownload ? DOWNLOAD_CANCEL : DOWNLOAD_FAILURE);
                    //异常终止时删除文件
                    deleteFile();
                } finally {
                    requestCall = null;
                    StreamUtil.closeStream(is);
                    StreamUtil.closeStream(os);
                }
            }
        });
    }

    //异常终止或取消下载时删除文件
    private void deleteFile() {
        try {
            // Uses the name set by download, so it must run before finish clears it.
            File file = new File(XBApp.getContext().getExternalFilesDir(null), fileName);
            if (file.exists() && file.delete()) {
                LogUtil.e(TAG, "删除" + file.getName() + "成功");
            }
        } catch (Exception ignored) {
        }
    }

    private void sendMessage(int what, Object obj) {
        if (handler == null) return;
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Only sets the flag and drops the callback; the worker notices the flag and posts the
        // cancel message, whose handling deletes the file and resets state.
        isCancelDownload = true;
        callback = null;
    }

    /**
     * 终止请求并重置下载状态
     */
    public void finish() {
        if (requestCall != null) {
            // Stops any request still in flight, so no further messages come from it.
            requestCall.cancel();
            requestCall = null;
        }
        callback = null;
        isDownloading = false;
        isCancelDownload = false;
        fileName = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_PROGRESS:
                //下载进行时通知进度条刷新
                isDownloading = true;
                int progress = (int) msg.obj;
                if (callback != null) callback.onDownloadProgress(progress);
                break;
            case DOWNLOAD_SUCCESS:
                //下载完成时通知回调
                isDownloading = false;
                String path = (String) msg.obj;
                if (callback != null) callback.onDownloadSuccess(path);
                break;
            case NETWORK_ERROR:
            case REQUEST_FAILURE:
            case DOWNLOAD_FAILURE:
                //下载失败时通知提示
                isDownloading = false;
                final String info = CommonConstants.getString(msg.what == NETWORK_ERROR ? R.string.oasis_version_download_failure_by_network : R.string.oasis_version_download_failure);
                if (callback != null) callback.onDownloadFailure(msg.what, info);
                break;
            default:
                LogUtil.e("取消下载");
                //先删除文件，finish会清空文件名
                deleteFile();
                finish();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    /**
     * 升级下载的回调接口
     */
    public interface Callback {
        /**
         * 下载进度回调
         *
         * @param progress 百分比
         */
        void onDownloadProgress(int progress);

        /**
         * 下载成功回调
         *
         * @param path 文件路径
         */
        void onDownloadSuccess(String path);

        /**
         * 下载失败回调
         *
         * @param code 状态码
         * @param info 提示信息
         */
        void onDownloadFailure(int code, String info);
    }
}
