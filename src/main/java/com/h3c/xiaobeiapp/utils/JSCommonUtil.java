/*
 * Handles an app-upgrade request by reading an integer "type" from the "data" object of param:
 * type 0 checks install permission, 1 starts a download, 2 reports progress, 3 installs, 4 cancels
 * and 5 deletes a file. Download, install and cancel calls are posted with runOnUiThread, so they
 * run after updateApp has returned.
 */
package com.h3c.xiaobeiapp.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.utils.xb_mine.DownloadBean;
import com.h3c.xiaobeiapp.utils.xb_mine.XBMineWebOperateUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线升级
 */

public class JSCommonUtil {

    public static String updateApp(Activity activity, JSONObject param) throws JSONException {
        // A missing "data", "verCode", "url" or "path" makes getJSONObject or getString throw
        // JSONException to the caller.
        JSONObject dataObj = param.getJSONObject("data");
        //0=获取安装权限 1=升级 2=查询下载进度 3=安装 4=取消下载 5=删除
        int type = JsonUtil.getIntFromJSON(dataObj, "type");
        // Only types 0 and 2 replace this value, so every other type returns "-9999".
        String result = "-9999";
        if (type == 0) {
            result = Boolean.toString(XBMineWebOperateUtil.checkInstallPermission());
        } else if (type == 1) {
            String versionName = dataObj.getString("verCode");
            String downloadUrl = dataObj.getString("url");
            onAppUpgradeEvent(activity, versionName, downloadUrl);
        } else if (type == 2) {
            DownloadBean downloadBean = XBMineWebOperateUtil.getDownloadProgress();
            // With no download yet, a bean with status 4 and a reason is serialized instead, so
            // the caller still receives a JSON object.
            if (downloadBean == null) {
                downloadBean = new DownloadBean();
                downloadBean.setStatus(4);
                downloadBean.setReason("请先下载版本");
            }
            result = new Gson().toJson(downloadBean);
            LogUtil.e("Upgrade", result);
        } else if (type == 3) {
            String pathDir = dataObj.getString("path");
            installApp(activity, pathDir);
        } else if (type == 4) {
            activity.runOnUiThread(() -> XBMineWebOperateUtil.cancelDownloadApp());
        } else if (type == 5) {
            String pathDir = dataObj.getString("path");
            try {
                File file = new File(pathDir);
                // The trailing separator stops a sibling directory whose name merely begins with
                // this one from matching.
                String dir = activity.getExternalFilesDir(null).getCanonicalPath() + File.separator;
                // Comparing canonical paths resolves ".." segments, so only an existing file under
                // the app's external files directory is deleted.
                if (file.getCanonicalPath().startsWith(dir) && file.exists()) {
                    if (file.delete()) {
                        LogUtil.e("Upgrade", "删除" + file.getName() + "成功");
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    private static void onAppUpgradeEvent(Activity activity, String versionName, String url) {
        activity.runOnUiThread(() -> {
            XBMineWebOperateUtil.appUpgradeVersion(activity, versionName, url);
        });
    }

    private static void installApp(Activity activity, String apkPath) {
        activity.runOnUiThread(() -> XBMineWebOperateUtil.installApk(apkPath));
    }

}
