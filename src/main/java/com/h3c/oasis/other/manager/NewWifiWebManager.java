/*
 * Keeps a per-domain web UI package up to date in app-private storage under
 * filesDir/wifi_opening/<domain>/. The singleton holds one WifiWebUpdater for each domain whose
 * check is still running. check() either hands the caller's callback to that running updater or
 * creates and starts a new one. Each updater runs the version request, local-copy check, download
 * and unzip on a worker thread, then posts one result message to its Handler. The handler reports
 * to the callback, saves the new version and zip name in shared preferences on success, and drops
 * the updater from the list.
 */
package com.h3c.oasis.other.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.ZipUtil;
import com.h3c.oasis.other.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NewWifiWebManager {
    /**
     * Used as the local version when preferences hold none, so on a first run the server's version
     * is compared against 1.0.0.
     */
    private final String defaultVersion = "1.0.0";
    private final String defaultName = "wifi_opening_soap";
    /**
     * Volatile so the double-checked locking in getInstance() never publishes a partly built
     * instance to another thread.
     */
    private static volatile NewWifiWebManager wifiWebManager;
    private Context context;
    /**
     * Updaters with a check in flight; check() adds one only when none matches the current domain,
     * and handleMessage removes it once its final result is delivered.
     */
    private List<WifiWebUpdater> managerList;

    private NewWifiWebManager() {
        context = OasisConstruct.getContext();
        managerList = new ArrayList<>();
    }

    public static NewWifiWebManager getInstance() {
        if (wifiWebManager == null) {
            synchronized (NewWifiWebManager.class) {
                if (wifiWebManager == null) {
                    wifiWebManager = new NewWifiWebManager();
                }
            }
        }
        return wifiWebManager;
    }

    /**
     * Synchronized so two callers for the same domain cannot both create an updater. If one is
     * running, the new callback replaces the old one and is told the current phase at once:
     * onCheckIsNeedUpdate while the version request is pending, otherwise onDownLoadWifiH5UI with
     * the latest version known so far. CommonConstants.getDomain() must not return null, since
     * equals() is called on it.
     */
    public synchronized void check(CheckCallback callback) {
        String domain = CommonConstants.getDomain();
        WifiWebUpdater wifiWebUpdater = null;
        for (WifiWebUpdater webUpdater : managerList) {
            if (domain.equals(webUpdater.getDomain())) {
                wifiWebUpdater = webUpdater;
                break;
            }
        }
        if (wifiWebUpdater != null) {
            wifiWebUpdater.setCallback(callback);
            if (callback != null) {
                if (wifiWebUpdater.getState() == WifiWebUpdater.STATE_CHECKING) {
                    callback.onCheckIsNeedUpdate();
                } else {
                    callback.onDownLoadWifiH5UI(wifiWebUpdater.getLatestVersion());
                }
            }
        } else {
            WifiWebUpdater updater = new WifiWebUpdater(domain, callback);
            managerList.add(updater);
            updater.startCheck();
        }
    }

    /**
     * Runs one check/download/unzip cycle for one domain. The numeric state values are not in
     * progress order (PREPARE is 5, DOWNLOADING is 3) and are passed to callbacks as result codes.
     * STATE_DOWNLOAD is used only as the result code when an update failed but an older local copy
     * exists.
     */
    public final class WifiWebUpdater implements Handler.Callback {
        public static final int STATE_NORMAL = 0x1;
        public static final int STATE_CHECKING = 0x2;
        public static final int STATE_PREPARE = 0x5;
        public static final int STATE_DOWNLOADING = 0x3;
        public static final int STATE_DOWNLOAD_FAILED = 0x6;
        public static final int STATE_UNZIPPING = 0x4;
        public static final int STATE_UNZIP_FAILED = 0x7;
        public static final int STATE_DOWNLOAD = 0x8;

        /**
         * Any other message code, including 0 from a bare new Message() in startCheck, falls to
         * the default branch of handleMessage, which means no update was needed.
         */
        private static final int MSG_CHECK_IS_NEED_UPDATE = 0x65;
        private static final int MSG_DOWNLOAD_IS_FAILED = 0x70;
        private static final int MSG_UNZIP_IS_FAILED = 0x7A;
        private static final int MSG_UNZIP_IS_SUCCESS = 0x79;
        /**
         * Set by checkLocalVersion; handleMessage uses it to choose the failure result code.
         */
        public boolean localExists;
        public boolean canDownload;
        public String domain;
        public int state;
        public Handler handler;
        public CheckCallback callback;
        public String downloadUrl;
        public String localVersion;
        public String savedZipName;
        public String latestVersion;
        public String zipName;

        /**
         * The Handler is bound to the calling thread's Looper, so the updater must be built on a
         * thread that has one, and results arrive there. Persisted values are keyed
         * "<domain>_<key>". latestVersion and zipName start equal to the stored values, so they
         * stay local if the server supplies nothing.
         */
        public WifiWebUpdater(final String domain, CheckCallback callback) {
            this.domain = domain;
            this.callback = callback;
            this.handler = new Handler(WifiWebUpdater.this);
            localVersion = SpUtil.getValue(context, CommonConstants.SP_FILE_NAME_COMMON, new StringBuilder(domain).append("_").append(CommonConstants.SP_KEY_WIFI_WEB_VERSION).toString(), defaultVersion);
            savedZipName = SpUtil.getValue(context, CommonConstants.SP_FILE_NAME_COMMON, new StringBuilder(domain).append("_").append(CommonConstants.SP_KEY_WIFI_ZIP_FILE_NAME).toString(), defaultName);
            latestVersion = localVersion;
            zipName = savedZipName;
        }

        /**
         * requestVersion must run before checkLocalVersion, because the latter reads the
         * downloadUrl and canDownload values the request sets. Each run posts exactly one result
         * message, besides the checking message sent inside requestVersion.
         */
        public final void startCheck() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setCanDownload(requestVersion());
                    checkLocalVersion();
                    Message message = new Message();
                    if (isDownloadable()) {
                        // Unzipping is attempted only after a complete download.
                        if (downloadPackage()) {
                            if (unzipPackage()) {
                                setState(STATE_NORMAL);
                                message.what = MSG_UNZIP_IS_SUCCESS;
                            } else {
                                setState(STATE_UNZIP_FAILED);
                                message.what = MSG_UNZIP_IS_FAILED;
                                LogUtil.e("解压版本失败");
                            }
                        } else {
                            setState(STATE_DOWNLOAD_FAILED);
                            message.what = MSG_DOWNLOAD_IS_FAILED;
                            LogUtil.e("下载版本失败");
                        }
                        // arg1 carries the failure state so handleMessage can report it as the
                        // second result code.
                        message.arg1 = getState();
                        getHandler().sendMessage(message);
                    } else {
                        // Only two states reach this branch: NORMAL, when a local copy exists and
                        // nothing newer is offered, which leaves what at 0; and DOWNLOAD_FAILED,
                        // when there is no local copy and no download URL.
                        if (getState() != STATE_NORMAL) {
                            LogUtil.e("下载版本失败");
                            message.what = MSG_DOWNLOAD_IS_FAILED;
                            message.arg1 = getState();
                        }
                        getHandler().sendMessage(message);
                    }
                }
            }).start();
        }

        /**
         * Decides the final download flag. A missing local copy forces a download whenever a URL
         * is known, even if the server version is not newer. Example: local "1.0.0" by default,
         * server "1.0.0", no files yet: requestVersion returns false, but the file is absent and
         * downloadUrl is set, so canDownload becomes true.
         */
        private void checkLocalVersion() {
            state = STATE_PREPARE;
            // The local copy is looked up as the saved zip name inside the folder of the saved
            // version.
            File file = new File(context.getFilesDir(), "wifi_opening/" + domain + "/" + localVersion + "/" + savedZipName);
            if (file.exists()) {
                localExists = true;
                if (!canDownload) {
                    state = STATE_NORMAL;
                }
            } else {
                localExists = false;
                if (TextUtils.isEmpty(downloadUrl)) {
                    canDownload = false;
                    state = STATE_DOWNLOAD_FAILED;
                } else {
                    canDownload = true;
                }
            }
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Handler getHandler() {
            return handler;
        }

        public boolean isDownloadable() {
            return canDownload;
        }

        public void setCanDownload(boolean canDownload) {
            this.canDownload = canDownload;
        }

        /**
         * Sets CHECKING and posts a message so the callback hears onCheckIsNeedUpdate on the
         * handler thread. Returns true only when the reply has code 1, a non-empty downloadUrl and
         * zip name, and a newer version. downloadUrl, zipName and latestVersion stay set even when
         * it returns false because the version is not newer. Any exception yields false.
         */
        private boolean requestVersion() {
            state = STATE_CHECKING;
            handler.sendEmptyMessage(MSG_CHECK_IS_NEED_UPDATE);
            String checkVersionUrl;
            // The rd/at domains and the English build take the URL from the base URL; all others
            // use the fixed domain string resource.
            if (context.getString(R.string.oasis_domain_oasis_rd).equals(domain) || context.getString(R.string.oasis_domain_oasis_at).equals(domain)) {
                checkVersionUrl = CommonConstants.getBaseUrl() + context.getString(R.string.check_wifi_web_version_soap);
            } else {
                if (CommonConstants.isEnglishVersion()) {
                    checkVersionUrl = CommonConstants.getBaseUrl() + context.getString(R.string.check_wifi_web_version_soap);
                } else {
                    checkVersionUrl = context.getString(R.string.oasis_http_domain_oasis) + context.getString(R.string.check_wifi_web_version_soap);
                }
            }
            String body = JsonUtil.getJsonObject("app-type", "android", "app-version", CommonConstants.getAppVersionName(), "vue", "vue", "app-server-address", domain).toString();
            Response response = null;
            try {
                response = OkHttpUtil.asyncRequest(checkVersionUrl, "", body).execute();
                ResponseBody responseBody = response.body();
                if (response.code() == 200 && responseBody != null) {
                    String string = responseBody.string();
                    LogUtil.e(string);
                    FileUtil.writeLog("wifi_opening.log", "result", true);
                    JSONObject json = new JSONObject(string);
                    int code = JsonUtil.getIntFromJSON(json, "code");
                    if (code != 1) {
                        String msg = JsonUtil.getStringFromJSON(json, "message");
                        LogUtil.e(TextUtils.isEmpty(msg) ? "检查WIFI—WEB版本失败" : msg);
                        return false;
                    }
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        downloadUrl = data.getString("downloadUrl");
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            // Takes the text between the last slash and ".zip":
                            // ".../pkg/web_v2.zip" gives "web_v2". With no ".zip", indexOf is -1
                            // and substring throws; the catch below turns that into false.
                            zipName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.indexOf(".zip"));
                            if (TextUtils.isEmpty(zipName)) {
                                return false;
                            }
                            latestVersion = data.getString("version");
                            LogUtil.e("检查WIFI—WEB版本为：" + latestVersion);
                            return isNewerVersion();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the response on every path, including the early returns.
                StreamUtil.closeStream(response);
            }
            return false;
        }

        /**
         * Sets DOWNLOADING and tells the callback on the UI thread before any bytes arrive.
         * Streams the body in 2 KB chunks to wifi_opening/<domain>/<zipName>.zip, replacing any
         * existing file. Returns true only for HTTP 200 with the whole body copied; other status
         * codes or any exception give false.
         */
        public final boolean downloadPackage() {
            state = STATE_DOWNLOADING;
            if (callback != null) {
                OasisConstruct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownLoadWifiH5UI(WifiWebUpdater.this.latestVersion);
                    }
                });
            }
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(this.downloadUrl).addHeader("Connection", "close").build();
            boolean success = false;
            try (Response response = okHttpClient.newCall(request).execute();) {
                if (response.code() == 200) {
                    InputStream is = null;
                    int len = 0;
                    OutputStream os = null;
                    byte[] buf = new byte[2048];
                    try {
                        File domainFile = new File(context.getFilesDir(), "wifi_opening/" + domain);
                        // The domain folder must exist before FileOutputStream can create the zip
                        // inside it.
                        if (!domainFile.exists() && !domainFile.mkdirs()) {
                            throw new RuntimeException("domainFile 创建失败");
                        }
                        is = response.body().byteStream();
                        File zipFile = new File(context.getFilesDir(), "wifi_opening/" + domain + "/" + zipName + ".zip");
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        os = new FileOutputStream(zipFile);
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }
                        os.flush();
                        LogUtil.e("下载版本成功");
                        FileUtil.writeLog("wifi_opening.log", "下载版本成功", true);
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return success;
        }

        /**
         * Compares dot-separated numeric segments from the left; a missing segment counts as -1.
         * Examples: local 1.0.0 vs server 1.0.1 is true at the third segment; local 1.0 vs server
         * 1.0.0 is true, since 0 > -1; equal versions are false. A non-numeric segment throws
         * NumberFormatException, which gives false.
         */
        public final boolean isNewerVersion() {
            String[] local_data = localVersion.split("\\.");
            String[] server_data = latestVersion.split("\\.");
            int localLen = local_data.length;
            int serverLen = server_data.length;
            int bigLen = localLen < serverLen ? serverLen : localLen;
            try {
                for (int i = 0; i < bigLen; i++) {
                    int serverVersio = i >= serverLen ? -1 : Integer.parseInt(server_data[i]);
                    int localVersio = i >= localLen ? -1 : Integer.parseInt(local_data[i]);
                    if (serverVersio > localVersio) {
                        return true;
                    } else if (serverVersio < localVersio) {
                        return false;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        /**
         * Clears any folder already named for latestVersion so no stale files mix with the new
         * ones, then extracts into it. If the delete fails, mkdirs returns false and the method
         * returns false. After a successful extraction, the previous version's folder is removed
         * when the names differ. Errors in that cleanup are ignored and still count as success.
         * The downloaded zip itself is kept.
         */
        private boolean unzipPackage() {
            state = WifiWebUpdater.STATE_UNZIPPING;
            try {
                File webZip = new File(context.getFilesDir(), "wifi_opening/" + domain + "/" + zipName + ".zip");
                File dir = new File(context.getFilesDir(), "wifi_opening/" + domain + "/" + latestVersion);
                if (dir.exists()) {
                    if (deleteRecursive(dir)) {
                        LogUtil.e("删除成功");
                    }
                }
                if (dir.mkdirs()) {
                    ZipUtil.unzipFile(webZip, dir);
                    FileUtil.writeLog("wifi_opening.log", "解压版本成功", true);
                } else {
                    throw new RuntimeException("创建目录失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                if (!latestVersion.equals(localVersion)) {
                    File dir = new File(context.getFilesDir(), "wifi_opening/" + domain + "/" + localVersion);
                    if (dir.exists()) {
                        if (deleteRecursive(dir)) {
                            LogUtil.e("删除成功");
                        }
                    }
                }

            } catch (Exception e) {
            }
            return true;
        }

        /**
         * Deletes depth-first, children before the folder. The argument must be an existing
         * directory, because listFiles() returns null otherwise. The result reflects only the
         * deletion of the top entry.
         */
        public boolean deleteRecursive(File fileOrDirectory) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursive(child);
                }
            }
            return fileOrDirectory.delete();
        }

        /**
         * Runs on the Looper the updater was built on. The checking message keeps the updater
         * registered; every other branch is final and removes it so the next check() starts a new
         * cycle. Result codes: (NORMAL, 0) for success or no update; (DOWNLOAD, failure state)
         * when a failure leaves an older local copy in place; (0, failure state) when there is
         * none.
         */
        @Override
        public final boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_IS_NEED_UPDATE:
                    if (callback != null) {
                        callback.onCheckIsNeedUpdate();
                        return false;
                    }
                    break;
                case MSG_UNZIP_IS_SUCCESS:
                    LogUtil.e("解压版本成功");
                    state = STATE_NORMAL;
                    // Saving the new version and zip name makes the next updater's constructor
                    // treat this package as the local copy.
                    SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, domain + "_" + CommonConstants.SP_KEY_WIFI_WEB_VERSION, latestVersion);
                    SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, domain + "_" + CommonConstants.SP_KEY_WIFI_ZIP_FILE_NAME, zipName);
                    if (callback != null) {
                        callback.onCheckWifiH5UIFinish(state, 0);
                    }
                    managerList.remove(this);
                    break;
                case MSG_DOWNLOAD_IS_FAILED:
                case MSG_UNZIP_IS_FAILED:
                    state = msg.arg1;
                    if (callback != null) {
                        if (localExists) {
                            callback.onCheckWifiH5UIFinish(STATE_DOWNLOAD, state);
                        } else {
                            callback.onCheckWifiH5UIFinish(0, state);
                        }
                    }
                    managerList.remove(this);
                    break;
                default:
                    LogUtil.e("不需要更新");
                    if (callback != null) {
                        callback.onCheckWifiH5UIFinish(state, 0);
                    }
                    managerList.remove(this);
                    break;
            }
            return false;
        }

        public final String getDomain() {
            return domain;
        }

        public final void setCallback(CheckCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * onCheckIsNeedUpdate and onCheckWifiH5UIFinish arrive on the updater's handler thread,
     * onDownLoadWifiH5UI on the UI thread.
     */
    public interface CheckCallback {
        /**
         * 正在检查是否需要更新
         */
        void onCheckIsNeedUpdate();

        /**
         * 正在下载最新版本
         *
         * @param latestVersion 最新版本
         */
        void onDownLoadWifiH5UI(String latestVersion);

        /**
         * 检查结束
         *
         * @param resultCode    结果状态码
         * @param preResultCode 失败时的状态码，否则为0
         */
        void onCheckWifiH5UIFinish(int resultCode, int preResultCode);
    }
}
