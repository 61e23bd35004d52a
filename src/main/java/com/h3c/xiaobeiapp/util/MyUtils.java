/*
 * Version-update and invite-code helpers. checkUpdate asks the version service for the latest
 * release and compares it with the installed version through versionBigThan. It then either shows
 * a toast or opens showUpdateDialog, which downloads and installs the APK through
 * XBMineWebOperateUtil while a progress bar advances. saveInviteCode posts an invite code on a
 * background thread. Its Authorization header is a token that getToken gets by logging in with the
 * fixed account in XBConstants. Network callbacks arrive off the UI thread, so each view or toast
 * change is posted with runOnUiThread.
 */
package com.h3c.xiaobeiapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.bean.UpdateRespBean;
import com.h3c.xiaobeiapp.utils.xb_mine.XBMineWebOperateUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyUtils {

    /**
     * 比较版本号大小
     *
     * @param currentVersion       当前版本号
     * @param targetVersion        最新的版本号
     * @return 当前版本大于或等于最新的版本号返回true，解析出错时也返回true
     */
    public static boolean versionBigThan(String currentVersion, String targetVersion) {
        try {
            // Segments are split on literal dots and compared as integers. "1.10.2" against "1.9"
            // ties on 1, then 10 > 9, so the result is true; a string comparison would not get
            // this.
            String[] verArray1 = currentVersion.split("\\.");
            String[] verArray2 = targetVersion.split("\\.");

            // Only the shared prefix is compared. "2.0" against "2.0.1" ties on both segments and
            // falls to the length check, where 2 segments < 3 gives false; "2.0.1" against "2.0"
            // gives true.
            int minLen = Math.min(verArray1.length, verArray2.length);
            //逐段比较版本号
            for (int i = 0; i < minLen; i++) {
                if (Integer.parseInt(verArray1[i]) > Integer.parseInt(verArray2[i])) {
                    return true;
                } else if (Integer.parseInt(verArray1[i]) < Integer.parseInt(verArray2[i])) {
                    return false;
                }

            }
            //前面各段都相同时，段数不少于对方即为不小于
            return verArray1.length >= verArray2.length;

        } catch (Exception e) {
            // A segment such as "1.0-beta" or a null version lands here. The method then returns
            // true, so the app counts as current and no update is offered.
            e.printStackTrace();
        }

        return true;


    }

    /**
     * 检测版本更新
     */
    public static void checkUpdate(Activity activity, boolean isCheck) {
        // The query carries the platform and the app's version name, and the reply is parsed into
        // UpdateRespBean.
        String url = XBConstants.API_GET_VERSION + "?version=android&code=" + CommonConstants.getAppVersionName();
        // The callback runs on an OkHttp worker thread. isCheck marks a check the user asked for:
        // only then are the "failed" and "already latest" toasts shown.
        OkHttpUtil.asyncRequest(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getVersion-onFailure", "==" + e.getMessage());
                // Automatic checks, or calls without an activity, fail silently.
                if (activity == null || !isCheck) {
                    return;
                }
                activity.runOnUiThread(() -> ToastUtil.showToastCenter(activity.getString(R.string.xb_update_failed_toast)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any exception from reading or parsing the body or from the package lookup
                    // goes to the catch below.
                    String string = response.body().string();
                    Gson gson = new Gson();
                    UpdateRespBean updateRespBean = gson.fromJson(string, UpdateRespBean.class);
                    if (updateRespBean.getSuccess()) {
                        if (activity == null) {
                            return;
                        }
                        UpdateRespBean.Data data = updateRespBean.getData();
                        // A missing version number, or isUse set to "N", ends quietly with no
                        // toast even when isCheck is true.
                        if (data == null || data.getVersionNumber() == null) {
                            return;
                        }
                        if ("N".equals(data.getIsUse())) {
                            return;
                        }
                        // The installed versionName comes from PackageManager and is compared with
                        // the server's versionNumber.
                        String currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        // Equal versions count as bigger: "3.2.0" against "3.2.0" returns true, so
                        // no dialog appears.
                        boolean isBigger = versionBigThan(currentVersion, data.getVersionNumber());
                        if (isBigger) {
                            if(isCheck){
                                activity.runOnUiThread(() -> ToastUtil.showToastCenter(activity.getString(R.string.xb_update_latest_toast)));
                            }
                            return;
                        }
                        String dialogTips = String.format(activity.getString(R.string.xb_update_dialog_tips), data.getVersionNumber());
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each note gets a trailing newline, and trim drops the last one. A null
                        // list throws in the loop and reaches the catch.
                        for (String s : data.getList()) {
                            stringBuilder.append(s).append("\n");
                        }
                        String noteStr = stringBuilder.toString().trim();
                        // Only the exact string "Y" forces the update; any other value, or null,
                        // allows "not now".
                        boolean forceUpdate = "Y".equals(data.getForceUpdate());
                        activity.runOnUiThread(() -> showUpdateDialog(activity, dialogTips, noteStr, forceUpdate, data.getVersionNumber(), data.getVersionUrl()));

                    }
                } catch (Exception e) {
                    Log.i("getVersion", "==" + e.getMessage());
                    // Failures after a response arrives also toast only for checks the user asked
                    // for.
                    if (isCheck) {
                        activity.runOnUiThread(() -> ToastUtil.showToastCenter(activity.getString(R.string.xb_update_failed_toast)));
                    }
                }
            }
        });
    }

    /**
     * 弹出更新框
     */
    public static void showUpdateDialog(Activity activity, String tips, String contentStr, boolean forceUpdate, String version, String downUrl) {
        // 清空吧
        XBMineWebOperateUtil.deleteCacheFile();

        // The dialog is set to 300 x 343 dp with a custom animation, and these attributes are
        // applied before show.
        Dialog updatePopupDialog = new Dialog(activity, R.style.AlertDialogStyle);
        updatePopupDialog.setContentView(R.layout.layout_update_dialog);
        //得到当前窗体
        Window window = updatePopupDialog.getWindow();
        //得到窗体的属性
        WindowManager.LayoutParams wl = window.getAttributes();
        //修改宽度
        wl.width = DisplayUtil.dp2Px(activity, 300f);
        //修改高度
        wl.height = DisplayUtil.dp2Px(activity, 343f);
        //修改动画效果
        wl.windowAnimations = R.style.popu_animation;
        //保存窗体属性
        updatePopupDialog.getWindow().setAttributes(wl);
        updatePopupDialog.show();

        TextView tvUpdateTips = updatePopupDialog.findViewById(R.id.tv_tips);
        ImageView ivUpdate = updatePopupDialog.findViewById(R.id.iv_update);
        TextView tvNotUpdate = updatePopupDialog.findViewById(R.id.tv_not_now);
        TextView tvUpdates = updatePopupDialog.findViewById(R.id.tv_notes);
        ProgressBar progressBar = updatePopupDialog.findViewById(R.id.pb_progress);
        // Tints the progress drawable with a fixed blue so that only the bar's color changes.
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#FF0094ff"), PorterDuff.Mode.SRC_IN);

        tvUpdateTips.setText(tips);
        tvUpdates.setText(contentStr);

        // A forced update cannot be dismissed by back or by an outside touch. The "not now" label
        // becomes INVISIBLE, so it keeps its space in the layout.
        updatePopupDialog.setCancelable(!forceUpdate);
        updatePopupDialog.setCanceledOnTouchOutside(!forceUpdate);

        tvNotUpdate.setVisibility(forceUpdate ? View.INVISIBLE : View.VISIBLE);

        // Any running download is cancelled before the dialog closes.
        tvNotUpdate.setOnClickListener(v -> {
            // 取消下载
            XBMineWebOperateUtil.cancelDownloadApp();
            updatePopupDialog.dismiss();
        });

        ivUpdate.setOnClickListener(view -> {
            // Without install permission the tap stops here, and the button and state stay
            // unchanged.
            if (!XBMineWebOperateUtil.checkInstallPermission()) {
                return;
            }
            // 下载文件
            ivUpdate.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            updatePopupDialog.setCancelable(false);
            updatePopupDialog.setCanceledOnTouchOutside(false);

            // 状态 1：下载完成，3：下载中，其余为失败
            XBMineWebOperateUtil.appUpgradeVersion(activity, version, downUrl, apkDownBean -> {
                // Any status other than 3, whether finished or failed, restores the button and the
                // cancel behavior chosen by forceUpdate. Progress reports keep the dialog locked.
                if (apkDownBean.getStatus() != 3) {
                    activity.runOnUiThread(() -> {
                        ivUpdate.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        updatePopupDialog.setCancelable(!forceUpdate);
                        updatePopupDialog.setCanceledOnTouchOutside(!forceUpdate);
                    });
                }
                // Status 1 installs from the reported path, 3 moves the bar, and anything else
                // shows a retry toast.
                if (apkDownBean.getStatus() == 1) {
                    activity.runOnUiThread(() -> XBMineWebOperateUtil.installApk(apkDownBean.getPath()));
                } else if (apkDownBean.getStatus() == 3) {
                    activity.runOnUiThread(() -> progressBar.setProgress(apkDownBean.getProgress()));
                } else {
                    activity.runOnUiThread(() -> ToastUtil.showToastCenter("下载失败，请重试"));
                }
            });
        });
    }


    /**
     * Deletes the file at path if it exists and logs only on success. A missing file, a failed
     * delete or any exception ends silently.
     */
    public static void deleteFile(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                if (f.delete()) {
                    LogUtil.e("Upgrade", "删除" + f.getName() + "成功");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存邀请码
     */
    public static void saveInviteCode(String code, String phone, String userId) {
        // Runs on a new thread because both getToken and the save request block on execute().
        new Thread(() -> {
            try {
                // A null or empty code returns before any network call, so no token is requested.
                if (code == null || "".equals(code)) {
                    return;
                }
                String token = getToken();
                JSONObject json = new JSONObject();
                json.put("userId", userId);
                json.put("phone", phone);
                json.put("inviteCode", code);
                OkHttpClient client = OkHttpUtil.createClient();
                RequestBody bodyRey = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
                // The token is sent as the raw Authorization value, with userId, phone and
                // inviteCode in a JSON body.
                Request request = new Request.Builder().url(XBConstants.API_GET_INVITE_CODE).post(bodyRey).addHeader("Authorization", token).build();
                Response response = client.newCall(request).execute();
                // The reply is only logged and is not passed back to any caller.
                if (response.isSuccessful() && response.body() != null) {
                    String result = response.body().string();
                    Log.i("saveInviteCode=", result);
                }
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 获取token
     */
    public static String getToken() {
        // Blocks on execute(), so it must run off the UI thread. It logs in with the fixed
        // XBConstants account and returns the "token" field of the JSON reply. It returns null on
        // an unsuccessful status, a missing field or any exception.
        try {
            JSONObject json = new JSONObject();
            json.put("account", XBConstants.userName);
            json.put("password", XBConstants.passWord);
            OkHttpClient client = OkHttpUtil.createClient();
            RequestBody bodyRey = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
            Request request = new Request.Builder().url(XBConstants.API_GET_LOGIN).post(bodyRey).addHeader("auth-type", "DB").addHeader("Accept", "application/json, text/plain, */*").build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                String result = response.body().string();
                Gson gson = new Gson();
                // Gson parses into a raw HashMap. A token that is not a string makes the cast
                // throw, and the catch turns that into null.
                HashMap map = gson.fromJson(result, HashMap.class);
                return (String) map.get("token");
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
