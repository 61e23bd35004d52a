/*
 * Helpers used around the app's WebViews, all stateless. They check the storage permission, open
 * the system document picker for a file input, turn file paths into Uris for other apps, load
 * pages with the user's phone appended, attach a loading view and recognise app-store links.
 * loadWebPage reads the current phone from UserManager and compares the page with
 * NetWorkUtil.errorPage to choose between a fresh load and a plain reload.
 */
package com.h3c.xiaobeiapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.activity.XBMainActivity;
import com.h3c.xiaobeiapp.ui.XBLoadingView;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;
import com.h3c.xiaobeiapp.utils.it_web.WebType;

import java.io.File;
import java.util.List;

public class XBDataUtil {

    public static boolean permissionValidate(Activity activity, int requestCode) {
        boolean isValidate = true;
        // The activity must be an XBMainActivity, because it is cast to show the explanation
        // dialog. A false return means the request is still pending, and the answer arrives in
        // onRequestPermissionsResult under requestCode.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((XBMainActivity) activity).showPermissionDescDialog(R.string.xb_file_permission_apply_content);
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            isValidate = false;
        }
        return isValidate;
    }

    public static void startGetFile(Activity context, int register, int requestCode, ValueCallback<Uri[]> filePathCallback, boolean single, String... mimeTypes) {
        if (XXPermissions.getPermission(context,
                new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only files that can be opened as
            // streams. The chosen Uris come back in onActivityResult under requestCode, not
            // through filePathCallback.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (single) {
                intent.setType("*/*");
                context.startActivityForResult(intent, requestCode);
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                context.startActivityForResult(intent, requestCode);
            }
        } else {
            // Passing null ends the WebView's pending file chooser with no selection, which lets
            // the page open the chooser again.
            filePathCallback.onReceiveValue(null);
        }
    }


    /**
     * 处理input标签的文件回传，涉及到权限处理
     * 默认单选
     *
     * @param context
     * @param register
     * @param requestCode
     * @param filePathCallback
     * @param mimeTypes
     */
    public static void startGetFile(Activity context, int register, int requestCode, ValueCallback<Uri[]> filePathCallback, String... mimeTypes) {
        // Always requests single selection.
        startGetFile(context, register, requestCode, filePathCallback, true, mimeTypes);
    }

    /**
     * 获取的文件路径转换成Uri
     */
    public static Uri toUri(final Activity context, String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getApplicationInfo().packageName + ".fileprovider";
            uri = FileProvider.getUriForFile(context, authority, new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }

    public static void loadWebPage(WebView webView, String mPhone, String currentUrl, boolean isForceLoad) {
        // A full load happens when it is forced, when no phone was recorded, when the user's phone
        // has changed, or when the error page is showing. In every other case the current page is
        // simply reloaded.
        if (isForceLoad || mPhone == null || !mPhone.equals(UserManager.getMspPhone())
                || NetWorkUtil.errorPage.equals(webView.getUrl())) {
            webView.clearCache(true);
            webView.clearHistory();
            String mobile = UserManager.getMspPhone();
            // Cache and history are cleared first, so back navigation cannot return to the
            // previous page. The phone is Base64-encoded without padding: "12" becomes "MTI"
            // rather than "MTI=", and an empty phone gives an empty value.
            webView.loadUrl(currentUrl + "?phone="
                    + (TextUtils.isEmpty(mobile) ? "" : Base64.encodeToString(mobile.getBytes(), Base64.NO_PADDING))
                    + "&appType=android&appVersion=" + CommonConstants.getAppVersionName());
        } else {
            webView.reload();
        }
    }

    public static void setXbLoadView(FrameLayout layoutParent, WebType webType) {
        try {
            XBLoadingView xbLoadingView = ITWebViewUtil.getXbLoadView(webType);
            if (xbLoadingView == null) {
                return;
            }
            // A view that already has a parent cannot be added again because addView would throw,
            // so an attached loading view is left where it is.
            if (xbLoadingView.getParent() != null) {
                return;
            }
            layoutParent.addView(xbLoadingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是appstore跳转的链接
     *
     * @param url
     * @return
     */
    public static boolean isExistUrl(String url) {
        if (url == null)
            return false;
        // Matches only these four market schemes, by exact lowercase prefix.
        return url.startsWith("vivomarket://") || url.startsWith("mimarket://")
                || url.startsWith("oppomarket://") || url.startsWith("appmarket://");
    }

}
