/*
 * Downloads an upgrade package with OkHttp, writes it to the app's external files directory, and
 * reports progress, success, failure and cancellation to one Callback on the main thread. The
 * OkHttp callbacks run off the UI thread and never call the Callback directly. Instead they post
 * numbered messages through postMessage, and handleMessage on the main looper turns them into
 * Callback calls or, for cancellation, deletes the partial file and resets state. One shared
 * instance holds the busy flag, the cancel flag, the current Call and the file name, so
 * startDownload is ignored until a final message or reset clears downloading.
 */
package com.h3c.oasis.other.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.other.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 软件版本更新说明: 更新下载管理类
 */
public final class XiaoBeiUpgradeManager implements Handler.Callback {

    /**
     * Bound to the main looper with this class as callback, so each posted message is handled by
     * handleMessage on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private boolean downloading;
    /**
     * Volatile because cancelDownload sets it on the caller's thread while the OkHttp worker reads
     * it inside the copy loop.
     */
    private volatile boolean cancelled;
    /**
     * Set once a response arrives; deleteFile builds the partial file's path from it.
     */
    private String fileName;

    private Call call;
    private Callback callback;

    /**
     * Holder idiom: INSTANCE is built on first use, and JVM class initialization ensures only one
     * is created.
     */
    public static XiaoBeiUpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the singleton so calls chain, e.g. getInstance().setCallback(cb).startDownload(v,
     * url).
     */
    public XiaoBeiUpgradeManager setCallback(Callback callback) {
        this.callback = callback;
        return SingletonHolder.INSTANCE;
    }

    /****************************************Download****************************************/

    /**
     * 开启下载
     *
     * @param downloadUrl   下载地址
     */
    public void startDownload(String newVersion, String downloadUrl) {
        // A second start while busy is dropped; messages 2 to 5 or reset clear the flag on the
        // main thread.
        if (downloading) return;
        // Clears a cancel left from an earlier download so the new one is not stopped at its first
        // read.
        cancelled = false;
        downloading = true;
        OkHttpClient upgradeClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
        Request upgradeRequest = new Request.Builder()
                .url(downloadUrl)
                .get()
                .addHeader("Accept", "application/json, text/plain, */*")
                .addHeader("user-agent", "Android")
                .build();
        // Kept so reset can cancel the request in flight.
        call = upgradeClient.newCall(upgradeRequest);
        call.enqueue(new OkHttpCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                clearCall();
                // Code 6 lands in the default branch of handleMessage, which treats it as a
                // cancellation.
                if (isCancelled()) {
                    postMessage(6, null);
                } else {
                    super.onFailure(call, e);
                    // Chooses the code by connectivity: 3 when offline, which gets the
                    // network-specific text, and 4 when online, which gets the generic failure
                    // text.
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>(){
                        @Override
                        public void onNext(Boolean connected) {
                            if (isCancelled()) {
                                postMessage(6, null);
                            } else {
                                postMessage(connected ? 4 : 3, null);
                            }
                        }
                    });
                }
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    if (isCancelled()) {
                        postMessage(6, null);
                        return;
                    }
                    // A missing body goes to the catch below, which posts 5 and deletes any file.
                    if (response.body() == null) throw new NullPointerException("");
                    LogUtil.e("Upgrade", response.headers().toString());
                    String contentLengthStr = response.headers().get("Content-Length");
                    // Stays 0 when the header is absent or not an int, which selects the fallback
                    // total below.
                    int contentLength = 0;
                    if (contentLengthStr != null) {
                        try {
                            contentLength = Integer.parseInt(contentLengthStr);
                        } catch (Exception ignore) {
                        }
                    }
                    fileName = "ExampleApp_V" + newVersion + ".apk";
                    File apkFile = new File(OasisConstruct.getExternalFilesDir(null), fileName);
                    // With no usable length the fixed fallback is the divisor, so 36,000,000 bytes
                    // received without a header shows 50.
                    int total = contentLength > 0 ? contentLength : 72 * 1000 * 1000;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[2048];
                    int len;
                    int sum = 0;
                    // Cancel is checked before each read, so the loop stops after the chunk
                    // already being written.
                    while (!isCancelled() && (len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // With total 1,000,000 and sum 996,000, progress is 99.6 and is capped to
                        // 99, leaving 100 to the success message.
                        float progress = sum * 100.0f / total;
                        // 下载完成前进度最多显示99
                        if (progress >= 99.5f) {
                            progress = 99;
                        }
                        fos.flush();
                        // One rounded progress message per 2048-byte chunk, posted even when the
                        // value has not changed.
                        postMessage(1, Math.round(progress));
                    }
                    // The loop ends either at end of stream or on cancel; the flag tells which.
                    if (isCancelled()) {
                        postMessage(6, null);
                    } else {
                        postMessage(2, apkFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or write errors post 5, or 6 if a cancel came first, and the partial
                    // file is removed.
                    postMessage(!isCancelled() ? 5 : 6, null);
                    deleteFile();
                } finally {
                    // Runs on every path, including the early return, so the call and both streams
                    // are released.
                    clearCall();
                    StreamUtil.closeStream(is);
                    StreamUtil.closeStream(fos);
                }
            }
        });
    }

    /**
     * Codes: 1 progress, 2 success with the path, 3 to 5 failure, and anything else (6)
     * cancellation.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                downloading = true;
                // Callback is null after cancelDownload, so progress messages already queued are
                // dropped.
                if (callback != null) callback.onDownloadProgress((int) msg.obj);
                break;
            case 2:
                downloading = false;
                String apkPath = (String) msg.obj;
                if (callback != null) callback.onDownloadSuccess(apkPath);
                break;
            case 3:
            case 4:
            case 5:
                downloading = false;
                // Code 3 gets the network text and 4 and 5 share the generic text. The code is
                // passed on so callers can tell them apart.
                String tips = msg.what == 3 ? CommonConstants.getString(R.string.oasis_version_download_failure_by_network) :
                        CommonConstants.getString(R.string.oasis_version_download_failure);
                if (callback != null) callback.onDownloadFailure(msg.what, tips);
                break;
            default:
                LogUtil.e("取消下载");
                // The file is deleted before reset clears fileName, since deleteFile needs the
                // name.
                deleteFile();
                reset();
                break;
        }
        return false;
    }

    /**
     * 发送消息到主线程
     */
    private void postMessage(int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    private void clearCall() {
        call = null;
    }

    /**
     * 取消下载: the running download stops at its next read and reports no more.
     */
    public void cancelDownload() {
        // The worker sees the flag and posts 6, whose handling deletes the file and calls reset.
        cancelled = true;
        callback = null;
    }

    public void reset() {
        // Cancels a live Call and clears all shared state, including the callback.
        if (call != null) {
            call.cancel();
            call = null;
        }
        callback = null;
        downloading = false;
        cancelled = false;
        fileName = null;
    }

    private static final class SingletonHolder {
        private static final XiaoBeiUpgradeManager INSTANCE = new XiaoBeiUpgradeManager();
    }

    private boolean isCancelled() {
        return cancelled;
    }

    private void deleteFile() {
        try {
            File apkFile = new File(OasisConstruct.getExternalFilesDir(null), fileName);
            // Errors are swallowed, and only a delete that succeeds is logged.
            if (apkFile.exists() && apkFile.delete()) LogUtil.e("Upgrade", "删除" + apkFile.getName() + "成功");
        } catch (Exception ignore) {
        }
    }

    /**
     * Every method is called on the main thread. The errorCode is 3, 4 or 5.
     */
    public interface Callback {
        void onDownloadProgress(int progress);

        void onDownloadSuccess(String apkPath);

        void onDownloadFailure(int errorCode, String errorMsg);
    }
}
