/*
 * Keeps a locally stored web bundle up to date for the current server domain, one background
 * update task per domain. check() reuses a running task or starts one on a new thread, which asks
 * a version endpoint for a download URL and version, downloads the zip if needed and unpacks it
 * under the app's files directory. Results go through a Handler back to the thread that created
 * the task, which saves the new version and zip name in preferences, reports to the CheckCallback
 * and removes the task from the shared list.
 */
package com.h3c.oasis.other.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LocalWebManager {
    private final String TAG = "LocalWebManager";
    /**
     * Version assumed when preferences hold none for the domain; compared segment by segment in
     * isNewerVersion.
     */
    private final String defaultVersion = "1.0.0";
    private final String defaultName = "local_management";
    /**
     * Root folder under getFilesDir(); each domain gets its own subfolder holding downloaded zips
     * and one folder per unpacked version.
     */
    private final String defaultDir = "local_open_web2/";
    private final String LOG_FILE = "local_open_web.log";
    private static LocalWebManager webManager;
    private final Context context;
    /**
     * Tasks still running, at most one per domain; check() adds to it and handleMessage removes
     * the task once it reports a final result.
     */
    private final List<DomainUpdateTask> managerList;

    private LocalWebManager() {
        context = OasisConstruct.getContext();
        managerList = new ArrayList<>();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still build only one
     * manager.
     */
    public static LocalWebManager getInstance() {
        if (webManager == null) {
            synchronized (LocalWebManager.class) {
                if (webManager == null) {
                    webManager = new LocalWebManager();
                }
            }
        }
        return webManager;
    }

    /**
     * Synchronized so two calls for the same domain cannot both miss the list and start two tasks.
     */
    public synchronized void check(CheckCallback callback) {
        String prodDomain = CommonConstants.getDomain();
        DomainUpdateTask domainUpdateTask = null;
        for (DomainUpdateTask task : managerList) {
            if (prodDomain.equals(task.getDomain())) {
                domainUpdateTask = task;
                break;
            }
        }
        // A task for this domain is already running: its callback is replaced, and the new caller
        // is told at once whether the check is still in progress (state 2) or which version the
        // task is currently working toward.
        if (domainUpdateTask != null) {
            domainUpdateTask.setCallback(callback);
            if (callback != null) {
                if (domainUpdateTask.getState() == 2) {
                    callback.onCheckIsNeedUpdate();
                } else {
                    callback.onDownLoadLocalOpenH5UI(domainUpdateTask.getLatestVersion());
                }
            }
            return;
        }

        // The task is listed before its thread starts, so a later check() for this domain finds it
        // instead of starting a second download.
        domainUpdateTask = new DomainUpdateTask(prodDomain, callback);
        managerList.add(domainUpdateTask);
        domainUpdateTask.start2();
    }

    public interface CheckCallback {

        /**
         * 开始检查更新时回调
         */
        void onCheckIsNeedUpdate();

        /**
         * 回调当前应该生效的版本号
         */
        void onDownLoadLocalOpenH5UI(String version);

        /**
         * 检查结束时回调，state为最终状态，result为失败时的状态码
         */
        void onCheckLocalOpenH5UIFinish(int state, int result);
    }

    /**
     * One update run for a single domain; its fields are written on the worker thread and read by
     * handleMessage, so the run's final state and versions are taken from them when the result
     * message arrives.
     */
    public final class DomainUpdateTask implements Handler.Callback {
        public final String domain;
        public final Handler handler;
        public CheckCallback callback;
        /**
         * Values set by this class: 2 checking, 3 downloading, 4 unpacking, 5 check done and
         * update pending, 1 up to date or updated, 6 nothing downloaded, 7 unpack failed;
         * callbacks may also receive 8 (old copy kept) or 0 (no usable copy).
         */
        public int state;
        public String currentVersion;
        public String latestVersion;
        public String currentZipName;
        public String newZipFileName;
        public String downloadUrl;
        //是否获取到最新版本
        public boolean hasNewVersion;
        //本地是否有当前版本的压缩文件
        public boolean hasLocalCopy;

        /**
         * Reads the stored version and zip name under keys of the form "<domain>_<key>"; latest
         * starts equal to current so that if the server gives nothing, no version change is seen.
         */
        public DomainUpdateTask(String domain, CheckCallback callback) {
            this.domain = domain;
            this.callback = callback;
            // Handler(Callback) binds to the creating thread's Looper, so check() must run on a
            // thread that has one, and every callback from handleMessage runs there.
            this.handler = new Handler(this);

            this.currentVersion = SpUtil.getValue(context, CommonConstants.SP_FILE_NAME_COMMON,
                    new StringBuilder(domain).append("_").append(CommonConstants.SP_KEY_LOCAL_OPEN_WEB_VERSION).toString(), defaultVersion);
            this.currentZipName = SpUtil.getValue(context, CommonConstants.SP_FILE_NAME_COMMON,
                    new StringBuilder(domain).append("_").append(CommonConstants.SP_KEY_LOCAL_OPEN_ZIP_FILE_NAME).toString(), defaultName);
            this.latestVersion = currentVersion;
            this.newZipFileName = currentZipName;
        }

        public int getState() {
            return state;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        /**
         * Runs on the worker thread started by start2(). Only the worker thread runs the network
         * and file steps; every outcome is turned into one message for handleMessage, and the
         * final state decides whether the bundle is downloaded, the old copy kept or a failure
         * reported.
         */
        private void requestVersionAndUpdate() {
            String requestUrl;
            //设置状态为正在寻求更新
            state = 2;
            // Message 101 makes handleMessage call onCheckIsNeedUpdate on the handler's thread.
            handler.sendEmptyMessage(101);
            // The three named domains and the English build use the current base URL; any other
            // domain asks the fixed domain from resources.
            if (context.getString(R.string.oasis_domain_oasis_rd).equals(domain) || context.getString(R.string.oasis_domain_oasis_at).equals(domain) || context.getString(R.string.oasis_http_domain_oasis).equals(domain)) {
                requestUrl = CommonConstants.getBaseUrl() + context.getString(R.string.check_wifi_web_version_soap);
            } else if (CommonConstants.isEnglishVersion()) {
                requestUrl = CommonConstants.getBaseUrl() + context.getString(R.string.check_wifi_web_version_soap);
            } else {
                requestUrl = context.getString(R.string.oasis_http_domain_oasis) + context.getString(R.string.check_wifi_web_version_soap);
            }
            String requestBody = JsonUtil.getJsonObject(
                    "app-type", "android",
                    "app-version", CommonConstants.getAppVersionName(),
                    "vue", "vue",
                    "app-server-address", domain)
                    .toString();
            Response response = null;
            boolean downloadFlag = false;
            try {
                response = OkHttpUtil.asyncRequest(requestUrl, "", requestBody).execute();
                ResponseBody responseBody;
                // Anything other than HTTP 200 with a body, a code other than 1, bad JSON or a
                // missing field leaves downloadFlag false, and the exceptions are only printed.
                if ((response.code() == 200) && ((responseBody = response.body()) != null)) {
                    String result = responseBody.string();
                    LogUtil.e(TAG, result);
                    FileUtil.writeLog(LOG_FILE, result, true);
                    //json转换 code为1是成功
                    JSONObject jsonObject = new JSONObject(result);
                    int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                    if (code == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            this.downloadUrl = data.getString("localManagementUrl");
                            if (!TextUtils.isEmpty(this.downloadUrl)) {
                                //openH5UI添加端口号
                                if (CommonConstants.getBaseUrl().contains("portal.example:22443")) {
                                    this.downloadUrl = this.downloadUrl.replace("portal.example", "portal.example:22443");
                                }
                                Log.d(TAG, "downloadH5Url: " + this.downloadUrl);

                                // The zip name is the text between the last slash and ".zip", e.g.
                                // ".../web_2.zip" gives "web_2"; if ".zip" is absent, indexOf
                                // returns -1, substring throws and the outer catch leaves
                                // downloadFlag false.
                                int start = downloadUrl.lastIndexOf("/");
                                int end = downloadUrl.indexOf(".zip");
                                newZipFileName = downloadUrl.substring(start + 1, end);
                                if (!TextUtils.isEmpty(newZipFileName)) {
                                    latestVersion = data.getString("version");
                                    LogUtil.e(TAG, "检查LOCAL_OPEN_WEB版本为：" + latestVersion + "\n"
                                            + "downloadH5Url : " + downloadUrl + "\n"
                                            + "newZipFileName : " + newZipFileName);
                                    // A download is wanted only when the server's version is
                                    // higher than the stored one.
                                    downloadFlag = isNewerVersion();
                                }
                            }
                        }
                    } else {
                        String codeContent = JsonUtil.getStringFromJSON(jsonObject, "message");
                        LogUtil.e(TAG, TextUtils.isEmpty(codeContent) ? "检查WIFI—WEB版本失败" : codeContent);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                StreamUtil.closeStream(response);
            }
            hasNewVersion = downloadFlag;
            state = 5;
            // A local copy counts as present when the current version folder holds an entry named
            // after the current zip; with a copy and no newer version the run ends as up to date.
            if (new File(context.getFilesDir(), defaultDir + domain + "/" + currentVersion + "/" + currentZipName).exists()) {
                hasLocalCopy = true;
                if (!hasNewVersion) {
                    state = 1;
                }
            } else {
                hasLocalCopy = false;
                // With no local copy, any download URL from the server triggers a download even if
                // its version is not higher; no URL means nothing can be shown, so the run fails
                // with state 6.
                if (TextUtils.isEmpty(downloadUrl)) {
                    hasNewVersion = false;
                    state = 6;
                } else {
                    hasNewVersion = true;
                }
            }
            // A new Message has what 0, which reaches the default branch of handleMessage when
            // nothing is sent as 112, 121 or 122.
            Message message = new Message();
            if (hasNewVersion) {
                boolean ifSuccess = false;
                if (!downloadZip()) {
                    state = 6;
                    message.what = 112;
                    LogUtil.e(TAG, "下载版本失败");
                } else {
                    try {
                        //设置状态为解压中
                        state = 4;
                        //从本地获取ZIP文件对象
                        File zipFile = new File(context.getFilesDir(), defaultDir + domain + "/" + newZipFileName + ".zip");
                        //最新版本的解压目录
                        File oldFile = new File(context.getFilesDir(), defaultDir + domain + "/" + latestVersion);
                        // Both the version folder and the zip name come from the server, so they
                        // are checked to resolve inside this domain's folder before anything is
                        // deleted or written.
                        if (!isInsideDomainDir(latestVersion) || !isInsideDomainDir(newZipFileName + ".zip")) {
                            throw new RuntimeException("版本路径无效");
                        }
                        // Any earlier unpack of the same version is removed first; if mkdirs then
                        // fails, the exception ends with state 7.
                        if (oldFile.exists()) {
                            boolean deleteFlag = deleteRecursively(oldFile);
                            // 如果删除成功，返回 true，否则返回 false
                            if (deleteFlag) {
                                LogUtil.e(TAG, "删除成功");
                            }
                        }
                        //创建对应的文件夹
                        if (!oldFile.mkdirs()) {
                            throw new RuntimeException("创建目录失败");
                        }
                        //利用File对象解压
                        ZipUtil.unzipFile(zipFile, oldFile);
                        FileUtil.writeLog(LOG_FILE, "解压版本成功", true);
                        // 版本不一致时删除旧版本的文件夹
                        try {
                            // The previous version's folder is removed only after the new one
                            // unpacks, and a failed delete does not undo the update; when the
                            // versions match, the same folder was already replaced above.
                            if (!latestVersion.equals(currentVersion)) {
                                //版本变更
                                File historyOldFile = new File(context.getFilesDir(), defaultDir + domain + "/" + currentVersion);
                                if (historyOldFile.exists()) {
                                    boolean deleteOldVersionFlag = deleteRecursively(historyOldFile);
                                    // 如果删除成功，返回 true，否则返回 false
                                    if (deleteOldVersionFlag) {
                                        LogUtil.e(TAG, "删除成功");
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                        ifSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The message carries the final state in arg1, which the failure branch of
                    // handleMessage passes on as the result code.
                    if (ifSuccess) {
                        state = 1;
                        message.what = 121;
                    } else {
                        state = 7;
                        message.what = 122;
                        LogUtil.e(TAG, "解压版本失败");
                    }
                }
                message.arg1 = state;
            } else if (state != 1) {
                // Reached with state 6 when there was neither a local copy nor a download URL.
                LogUtil.e(TAG, "下载版本失败");
                message.what = 112;
                message.arg1 = state;
            }
            handler.sendMessage(message);
        }

        public final String getDomain() {
            return domain;
        }

        /**
         * Each call starts a new thread; check() calls it once per task.
         */
        public final void start2() {
            new Thread(this::requestVersionAndUpdate).start();
        }

        /**
         * Runs on the handler's thread, so callbacks and changes to managerList happen there and
         * not on the worker thread. Returns false so the Handler's own handleMessage also runs.
         */
        @Override
        public final boolean handleMessage(Message msg) {
            CheckCallback callback;
            switch (msg.what) {
                case 101:
                    callback = this.callback;
                    if (callback != null) {
                        callback.onCheckIsNeedUpdate();
                    }
                    break;
                // Preferences are updated only here, after a successful unpack, so a failed run
                // leaves the stored version and zip name as they were.
                case 121://成功更换新版本
                    LogUtil.e(TAG, "解压版本成功");
                    state = 1;
                    SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON,
                            domain + "_" + CommonConstants.SP_KEY_LOCAL_OPEN_WEB_VERSION, latestVersion);
                    SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON,
                            domain + "_" + CommonConstants.SP_KEY_LOCAL_OPEN_ZIP_FILE_NAME, newZipFileName);
                    if (this.callback != null) {
                        this.callback.onCheckLocalOpenH5UIFinish(state, 0);
                    }
                    // Removing the task lets the next check() for this domain start a fresh run.
                    LocalWebManager.this.managerList.remove(this);
                    break;
                // A failed run reports 8 when the earlier bundle is still on disk and 0 when there
                // is none, with the failing state as the result code.
                case 112://失败
                case 122://失败
                    state = msg.arg1;
                    if (this.callback != null) {
                        if (hasLocalCopy) {
                            this.callback.onCheckLocalOpenH5UIFinish(8, msg.arg1);//使用旧版本
                        } else {
                            this.callback.onCheckLocalOpenH5UIFinish(0, msg.arg1);//获取版本失败
                        }
                    }
                    LocalWebManager.this.managerList.remove(this);
                    break;
                // Reached with what 0 when the version is already current; the callback gets state
                // 1 and result 0.
                default:
                    LogUtil.e(LocalWebManager.this.TAG, "不需要更新");
                    CheckCallback ignored = this.callback;
                    if (ignored != null) {
                        ignored.onCheckLocalOpenH5UIFinish(this.state, 0);
                    }
                    LocalWebManager.this.managerList.remove(this);
                    break;
            }
            return false;
        }

        public final void setCallback(CheckCallback callback) {
            this.callback = callback;
        }


        /**
         * Resolves the name against this domain's folder and accepts it only if the canonical path
         * stays under it, e.g. "../x" resolves outside and is rejected; the added separator keeps
         * a sibling such as "<domain>2" from matching by prefix. Empty names and I/O errors return
         * false.
         */
        private boolean isInsideDomainDir(String name) {
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            File base = new File(context.getFilesDir(), defaultDir + domain);
            try {
                String basePath = base.getCanonicalPath() + File.separator;
                return new File(base, name).getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Streams the zip into the domain folder as "<zip name>.zip" and returns true only when
         * the whole body was written; a non-200 response or any exception returns false, which the
         * caller turns into state 6.
         */
        public final boolean downloadZip() {
            state = 3;
            if (!isInsideDomainDir(newZipFileName + ".zip")) {
                return false;
            }
            // Posted to the UI thread because this method runs on the worker thread.
            if (callback != null) {
                OasisConstruct.runOnUiThread(() -> callback.onDownLoadLocalOpenH5UI(latestVersion));
            }
            // 创建 OkHttpClient 对象
            OkHttpClient client = new OkHttpClient();

            // 创建 Request 对象
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .addHeader("Connection", "close")
                    .build();

            // 执行请求
            try (Response response = client.newCall(request).execute()) {
                if (response.code() == 200) {
                    byte[] buf = new byte[2048];
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        //生成目录缓存文件夹
                        File domainFile = new File(context.getFilesDir(), defaultDir + domain);
                        if (!domainFile.exists() && !domainFile.mkdirs()) {
                            throw new RuntimeException("domainFile 创建失败");
                        }
                        is = response.body().byteStream();
                        File zipFile = new File(context.getFilesDir(), defaultDir + domain + "/" + newZipFileName + ".zip");
                        // A leftover zip with the same name is deleted so the new body is written
                        // to a fresh file.
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        fos = new FileOutputStream(zipFile);
                        int len;
                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        LogUtil.e(TAG, "下载版本成功");
                        FileUtil.writeLog(LOG_FILE, "下载版本成功", true);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        //关闭所有IO
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        /**
         * Compares dot-separated numeric segments from the left and returns true only when the
         * latest version is strictly higher. A missing segment counts as -1, e.g. current "1.0"
         * and latest "1.0.0" gives 0 > -1, so true; "1.2" against latest "1.10" gives 10 > 2, so
         * true.
         */
        public final boolean isNewerVersion() {
            // 解析当前版本和最新版本的主版本号、次版本号和补丁号
            String[] version1Parts = currentVersion.split("\\.");
            String[] version2Parts = latestVersion.split("\\.");
            // 取两个版本中较长的段数
            int maxLength = Math.max(version1Parts.length, version2Parts.length);
            for (int i = 0; i < maxLength; i++) {
                // 获取最新版本和当前版本的每一部分版本号
                int version1Part = -1;
                int version2Part = -1;
                try {
                    if (i < version2Parts.length) {
                        // Despite the names, version1Part holds the latest version's segment and
                        // version2Part the current one's, so a positive comparison means the
                        // latest is newer.
                        version1Part = Integer.parseInt(version2Parts[i]);
                    }
                    if (i < version1Parts.length) {
                        version2Part = Integer.parseInt(version1Parts[i]);
                    }
                } catch (Exception ignored) {
                    // Any non-numeric segment in either version makes the method return false, so
                    // no download is triggered by the version check.
                    return false;
                }
                // 比较版本号的每一部分
                if (version1Part > version2Part) {
                    // 最新版本较新
                    return true;
                } else if (version1Part < version2Part) {
                    // 当前版本较新
                    return false;
                }
            }
            // 两个版本相同
            return false;
        }

        /**
         * Deletes files and subfolders depth first, then the folder itself; the result reflects
         * only the final delete of the given folder.
         */
        public static boolean deleteRecursively(File file) {
            // 获取要删除的文件
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) { // 删除文件
                    f.delete();
                } else if (f.isDirectory()) { // 递归删除文件夹
                    deleteRecursively(f);
                }
            }
            // 删除文件夹
            return file.delete();
        }
    }
}
