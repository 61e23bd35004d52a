/*
 * Bridges a WebView page to native Android actions. JavaScript calls the @JavascriptInterface
 * methods, which run on a WebView background thread; most of them return early when activity is
 * null and hand UI work to runOnUiThread. File export instead decodes on a new thread and reports
 * back through onExportSuccess or onExportFailure. onWebCallAppEvent is one JSON entry point that
 * dispatches on an operate number to the private on...Event helpers and returns a string for query
 * commands. Opening another page posts a sticky NextOasisWebMessage on EventBus and then starts
 * OasisWebActivity.
 */
package com.h3c.oasis.other.utils;

import android.Manifest;
import android.app.Activity;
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
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.xb_bridge.XBBaseJavaScriptUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.account_manage.impl.AccountManageFragment;
import com.h3c.oasis.other.activity.fragment.me.feedback.impl.OasisFeedbackFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.h3c.oasis.other.utils.xb_mine.DownloadBean;
import com.h3c.oasis.other.utils.xb_mine.XiaoBeiMineWebOperateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OasisJavaScriptUtil extends XBBaseJavaScriptUtil {
    /**
     * Progress indicator shared by download and its Glide callbacks; each call passes the previous
     * instance back into ProgressUtil.showHud and keeps the one it returns.
     */
    private KProgressHUD hud;
    public OasisJavaScriptUtil(Activity activity) {
        super(activity);
    }

    /**
     * json 中的 type：0（复制 url） 1（小程序码(本地)） 2（小程序码(服务器) + url） 3（下载地址 url） 4（网页 url + 标题、内容、图片）
     */
    private void onAppPublicizeEvent(JSONObject json) {
        // Clipboard, sharing and toasts all touch the UI, so the whole dispatch runs on the UI
        // thread. Any JSONException from a missing required key, or another exception, is caught
        // here, and only its message goes to the xb_mine_f.lag log. A type outside 0 to 4 does
        // nothing.
        activity.runOnUiThread(() -> {
            try {
                // Type 0 needs url; 1 needs nothing; 2 and 3 need url; 4 needs url, title and
                // content.
                int type = json.getInt("type");
                if (type == 0) {
                    String url = json.getString("url");
                    ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Oasis", url);
                    manager.setPrimaryClip(clipData);
                    ToastUtil.showToastBottom("链接已复制到剪切板");
                } else if (type == 1) {
                    XiaoBeiMineWebOperateUtil.shareLocalOasisQRCode(activity);
                } else if (type == 2) {
                    String url = json.getString("url");
                    XiaoBeiMineWebOperateUtil.shareCloudOasisQRCode(activity, url);
                } else if (type == 3) {
                    String url = json.getString("url");
                    XiaoBeiMineWebOperateUtil.shareDownloadUrl(activity, url);
                } else if (type == 4) {
                    String url = json.getString("url");
                    String title = json.getString("title");
                    String content = json.getString("content");
                    // imgUrl is read through JsonUtil rather than getString, so this key is
                    // treated as optional while the other three keys for type 4 are required.
                    String imgUrl = JsonUtil.getStringFromJSON(json, "imgUrl");
                    XiaoBeiMineWebOperateUtil.shareWebUrl(activity, url, title, content, imgUrl);
                }
            } catch (Exception e) {
                FileUtil.writeLog("xb_mine_f.lag", e.getMessage(), true);
            }
        });
    }

    /**
     * Same flow as nextToOasisWeb, except the log file name is xb_mine_f.log and an empty url is
     * not rejected here.
     */
    private void onOpenOtherWebEvent(String url) {
        activity.runOnUiThread(() -> {
            NextOasisWebMessage message = new NextOasisWebMessage();
            message.setStatusBarColor(Color.BLACK);
            message.setStatusTextColor(256);
            message.setUrl(url);
            message.setLogFile("xb_mine_f.log");
            message.setHardware(true);
            // The message is sticky so that OasisWebActivity, which subscribes only after it
            // starts, still receives the url and display settings. That is why it is posted before
            // startActivity.
            EventBus.getDefault().postSticky(message);
            Intent intent = new Intent(activity, OasisWebActivity.class);
            activity.startActivity(intent);
        });
    }

    private void onFeedbackEvent() {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, OtherStacksActivity.class);
            // OtherStacksActivity reads the fragment's class name from the extra keyed by
            // R.string.param_fragment_name to decide which screen to host. The same pattern is
            // used for account management and messages.
            intent.putExtra(activity.getString(R.string.param_fragment_name), OasisFeedbackFragment.class.getName());
            activity.startActivity(intent);
        });
    }

    private void onAccountManageEvent() {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, OtherStacksActivity.class);
            intent.putExtra(activity.getString(R.string.param_fragment_name), AccountManageFragment.class.getName());
            activity.startActivity(intent);
        });
    }

    private void onWechatServiceEvent(String account, String url) {
        activity.runOnUiThread(() -> {
            XiaoBeiMineWebOperateUtil.wechatService(activity, account, url);
        });
    }

    private void onAppUpgradeEvent(String versionCode, String url) {
        activity.runOnUiThread(() -> {
            XiaoBeiMineWebOperateUtil.appUpgradeVersion(activity, versionCode, url);
        });
    }

    private void installApp(String path) {
        activity.runOnUiThread(() -> {
            XiaoBeiMineWebOperateUtil.installApk(path);
        });
    }

    /**
     * 保存到 oasis_data 目录
     */
    @JavascriptInterface
    public void blobDownFile(String base64) {
        // Decoding and file writing happen on a new thread; only the result callbacks return to
        // the UI thread.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(base64)) {
            onExportFailure();
            return;
        }
        new Thread(() -> {
            // A data URL keeps only the part after the first comma. For example,
            // "data:...;base64,XYZ" becomes "XYZ", while a bare Base64 string is decoded as given.
            byte[] decode = Base64.decode(base64.contains(",") ? base64.split(",")[1] : base64, Base64.DEFAULT);
            // The name is built from the current time to the second, in the form
            // 清单_yyyy_MM_dd_HH_mm_ss.xlsx, so two exports within the same second resolve to the
            // same name.
            String name = StringBuilderUtil.startBuilder("清单_")
                    .append(TimeUtil2.formatCurrentTimeFormatToString("yyyy_MM_dd_HH_mm_ss"))
                    .append(".xlsx").toString();
            File fileInFiles = FileUtil.createFileInFiles(name, "oasis_data");
            // A null or missing file from FileUtil.createFileInFiles ends the export with a
            // failure toast before any bytes are written.
            if (fileInFiles == null || !fileInFiles.exists()) {
                onExportFailure();
                return;
            }
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(fileInFiles);
                outputStream.write(decode);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                onExportFailure();
                // Returning here skips onExportSuccess. The finally block still closes the stream
                // first.
                return;
            } finally {
                StreamUtil.closeStream(outputStream);
            }
            // Reached only after the write and flush succeeded and the stream was closed.
            onExportSuccess(fileInFiles);
        }).start();
    }

    private void onExportFailure() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The toast is dropped if the activity was destroyed while the background thread was
            // working.
            if (activity.isDestroyed()) {
                return;
            }
            ToastUtil.showToastBottom("导出失败");
        });
    }


    private void onExportSuccess(File file) {
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            // The file is checked again on the UI thread. If it is gone, the user sees the failure
            // toast instead of the dialog.
            if (file == null || !file.exists()) {
                onExportFailure();
                return;
            }
            String filePath = FileUtil.getFilePath(file);
            String string = activity.getString(R.string.oasis_file_colon) + filePath;
            ViewUtil.showNoticeDialog(activity, string,
                    activity.getString(R.string.oasis_app_cancel),
                    activity.getString(R.string.oasis_app_share),
                    v -> {
                        // The share button first rejects files that FileUtil.isFileCanShare
                        // refuses, then stops silently when WeChat is not installed.
                        if (!FileUtil.isFileCanShare(file)) {
                            ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
                            return;
                        }
                        OasisWXUtil wxUtil = OasisWXUtil.getInstance(activity);
                        if (!wxUtil.isWeiXinAppInstall(activity)) {
                            return;
                        }
                        // The Android 11 sharing path is used only when both the WeChat version
                        // check passes and the device runs API 30 (R) or higher; otherwise the
                        // file is shared by its absolute path.
                        if (wxUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                           wxUtil.shareFileToWeChatAndroid_11(activity, file, activity.getString(R.string.oasis_file_type_excel), 0);
                        } else {
                            wxUtil.shareFileToWeiXin(activity, file.getAbsolutePath(), file.getName(), activity.getString(R.string.oasis_file_type_excel), 0);
                        }
                    });

        });
    }

    private void showNoticeDialog(String msg, View.OnClickListener onClickListener) {
        // The dialog's message text is made selectable so its contents can be copied.
        ViewUtil.showNoticeDialog(activity, msg, "取消", "查看效果", onClickListener).getTxt_msg()
                .setTextIsSelectable(true);
    }

    @JavascriptInterface
    public String onWebCallAppEvent(String event) {
        // The return value is always a string: "" for actions, or an empty or unparsable event.
        // Operate 2 with type 0 returns "true" or "false", and type 2 returns a JSON progress
        // object.
        if (activity == null) {
            return "";
        }
        if (TextUtils.isEmpty(event)) {
            return "";
        }
        // The raw event is written to the log file and logcat before parsing, so even malformed
        // commands are recorded.
        FileUtil.writeLog("xb_mine_f.lag", event, true);
        LogUtil.e("xb_mine_f", event);
        try {
            JSONObject json = new JSONObject(event);
            int operate = json.getInt("operate");
            switch (operate) {
                case 1:
                    // Whenever ViewUtil.isClickIllegal() reports true, the command is skipped.
                    // Operate 2 has no such check, so repeated progress or permission queries are
                    // never dropped by it.
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    JSONObject jsonObject = json.getJSONObject("data");
                    onAppPublicizeEvent(jsonObject);
                    break;
                case 2:
                    JSONObject data = json.getJSONObject("data");
                    int type = JsonUtil.getIntFromJSON(data, "type");
                    if (type == 0) {
                        // This answer is returned synchronously to JavaScript, so it is computed
                        // on the bridge thread rather than posted to the UI thread.
                        boolean canInstallApplication = XiaoBeiMineWebOperateUtil.checkInstallPermission();
                        return Boolean.toString(canInstallApplication);
                    } else if (type == 1) {
                        String version = data.getString("verCode");
                        String url = data.getString("url");
                        onAppUpgradeEvent(version, url);
                    } else if (type == 2) {
                        DownloadBean downloadProgress = XiaoBeiMineWebOperateUtil.getDownloadProgress();
                        // With no download started, the page still receives valid JSON: a
                        // DownloadBean with status 4 and a reason asking to download first.
                        if (downloadProgress == null) {
                            downloadProgress = new DownloadBean();
                            downloadProgress.setStatus(4);
                            downloadProgress.setReason("请先下载版本");
                        }
                        String jsonProgress = new Gson().toJson(downloadProgress);
                        LogUtil.e("Upgrade", jsonProgress);
                        return jsonProgress;
                    } else if (type == 3) {
                        String path = data.getString("path");
                        installApp(path);
                    } else if (type == 4) {
                        activity.runOnUiThread(() -> {
                            XiaoBeiMineWebOperateUtil.cancelDownloadApp();
                        });
                    } else if (type == 5) {
                        String path = data.getString("path");
                        try {
                            File file = new File(path);
                            // Deletion is limited to files whose canonical path lies under the
                            // app's external files directory. For example, a path that climbs out
                            // of it through "../" fails the startsWith test after
                            // canonicalisation.
                            String dir = activity.getExternalFilesDir(null).getCanonicalPath() + File.separator;
                            // If getExternalFilesDir returns null or the path cannot be resolved,
                            // the exception is caught and nothing is deleted.
                            if (file.getCanonicalPath().startsWith(dir) && file.exists() && file.delete()) {
                                LogUtil.e("Upgrade", "删除" + file.getName() + "成功");
                            }
                        } catch (Exception e) {
                            // 删除失败时忽略
                        }
                    }
                    break;
                case 3:
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    onAccountManageEvent();
                    break;
                case 4:
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    JSONObject jsonObject1 = json.getJSONObject("data");
                    onWechatServiceEvent(jsonObject1.getString("corpId"), jsonObject1.getString("url"));
                    break;
                case 5:
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    onFeedbackEvent();
                    break;
                // Operates 6 to 9 share one action: each opens the data.url page in a new web
                // screen.
                case 6:
                case 7:
                case 8:
                case 9:
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    JSONObject jsonObject2 = json.getJSONObject("data");
                    String url = jsonObject2.getString("url");
                    onOpenOtherWebEvent(url);
                    break;
                case 10:
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    Intent intent = new Intent(activity, OtherStacksActivity.class);
                    intent.putExtra(activity.getString(R.string.param_fragment_name), NewMsgFragment.class.getName());
                    // The sticky message is posted before the activity starts so NewMsgFragment
                    // can pick up the target layout id once it subscribes. Unlike most cases, this
                    // one starts the activity directly from the bridge thread.
                    EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
                    activity.startActivity(intent);
                    break;
                case 11:
                    if (ViewUtil.isClickIllegal()) {
                        break;
                    }
                    JSONObject jsonObject3 = json.getJSONObject("data");
                    String phone = jsonObject3.getString("phone");
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is involved. For example, phone "10086" becomes the data Uri
                    // "tel:10086".
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    activity.startActivity(callIntent);
                    break;
            }
        } catch (Exception e) {
            FileUtil.writeLog("xb_mine_f.lag", e.getMessage(), true);
        }
        return "";
    }

    @JavascriptInterface
    public boolean checkExternalStoragePermission() {
        if (activity == null) {
            return false;
        }
        // The boolean comes solely from XXPermissions.getPermission's return value. The onGranted
        // body is empty, so a grant that happens later does nothing here.
        return XXPermissions.getPermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @JavascriptInterface
    public void download(String url, int type, String suffix, String name) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
        // The progress indicator appears before the type is checked. Only type 1 goes on to load
        // an image.
        hud = ProgressUtil.showHud(activity, hud);
        if (type == 1) {
            // An empty url for an image download dismisses the indicator and reports failure
            // without calling Glide.
            if (TextUtils.isEmpty(url)) {
                hud.dismiss();
                ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                return;
            }
            Glide.with(activity)
                    .asBitmap()
                    .load(url)
                    .into(new OasisTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            hud.dismiss();
                            ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // ImageUtils.saveFile writes the bitmap using the page-supplied name
                            // and suffix, then the indicator is dismissed and completion is
                            // toasted.
                            ImageUtils.saveFile(activity, bitmap, name, suffix);
                            hud.dismiss();
                            ToastUtil.showToastBottom(R.string.download_complete);
                        }
                    });
        }
        });
    }

    @JavascriptInterface
    public void nextToOasisWeb(String url) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // An empty url is ignored on the UI thread, so no message is posted and no activity
            // starts.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            NextOasisWebMessage message = new NextOasisWebMessage();
            message.setStatusBarColor(Color.BLACK);
            message.setStatusTextColor(256);
            message.setUrl(url);
            // Differs from onOpenOtherWebEvent only in this log file name and the empty-url check
            // above.
            message.setLogFile("min_mode_scheme.log");
            message.setHardware(true);
            EventBus.getDefault().postSticky(message);
            Intent intent = new Intent(activity, OasisWebActivity.class);
            activity.startActivity(intent);
        });
    }

    @JavascriptInterface
    public void shareUrl(final String type, final String webUrl, final String title, final String content, final String imgUrl) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an image, the share goes out immediately with a null thumbnail.
                // Otherwise the share waits for Glide to load the bitmap, and a load failure shows
                // a toast and shares nothing.
                if (TextUtils.isEmpty(imgUrl)) {
                    WXShareUtil.shareWeb(activity, type, webUrl, title, content, null);
                } else {
                    Glide.with(activity)
                            .asBitmap()
                            .load(imgUrl)
                            .into(new OasisTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    WXShareUtil.shareWeb(activity, type, webUrl, title, content, bitmap);
                                }
                            });
                }
            }
        });
    }

    @JavascriptInterface
    public void shareWeb(final String type, final String webUrl, final String title, final String content, final String imgUrl) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(imgUrl)) {
                    WXShareUtil.shareWeb(activity, type, CommonConstants.getItBaseUrl() + webUrl, title, content, null);
                } else {
                    Glide.with(activity)
                            .asBitmap()
                            .load(StringBuilderUtil.startBuilder("https://").append(imgUrl).toString())
                            .into(new OasisTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    WXShareUtil.shareWeb(activity, type, CommonConstants.getItBaseUrl() + webUrl, title, content, bitmap);
                                }
                            });
                }
            }
        });
    }

    /**
     * 打开微信端客服聊天
     */
    @JavascriptInterface
    public void toWXOpenCustomerServiceChat(String url) {
        // There is no activity null check or thread switch here; the call runs on the bridge
        // thread through WXShareUtil's shared instance.
        WXShareUtil.getInstance().toWXOpenCustomerServiceChat(url);
    }
}
