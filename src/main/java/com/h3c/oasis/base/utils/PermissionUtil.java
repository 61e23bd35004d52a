/*
 * Checks runtime permissions and, when one is missing, asks the system for it, so the result
 * arrives later in onRequestPermissionsResult under the given request code. Each check returns
 * true only when nothing had to be requested. False means a request dialog was started and the
 * caller should wait for that callback. Some checks take an sdkVersion and treat permissions as
 * granted on devices below it, and goToSettingPermission opens the app's system settings page for
 * permissions the user must change by hand.
 */
package com.h3c.oasis.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 检查获取权限
     */
    public static boolean checkCameraPermission(Activity act, int requestCode) {
        boolean flag = true;
        if (act.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns false right after asking; the grant or denial is reported later with
            // requestCode.
            act.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            flag = false;
        }
        return flag;
    }

    public static boolean checkCameraPermission(Activity act, Fragment fragment, int requestCode) {
        boolean flag = true;
        if (act.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Checked through the activity but requested through the fragment, so the result goes
            // to the fragment's onRequestPermissionsResult.
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            flag = false;
        }
        return flag;
    }


    public static boolean checkExternalStoragePermission(Activity act, int requestCode) {
        boolean flag = true;
        if (act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            act.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            flag = false;
        }
        return flag;
    }

    public static boolean checkExternalStoragePermission(Activity act, Fragment fragment, int requestCode) {
        boolean flag = true;
        if (act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            flag = false;
        }
        return flag;
    }


    public static boolean checkLocationPermission(Activity act, int sdkVersion, int requestCode) {
        boolean flag = true;
        // Below sdkVersion no check runs and true is returned.
        if (Build.VERSION.SDK_INT >= sdkVersion) {
            if (act.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                act.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                flag = false;
            }
        }
        return flag;
    }

    public static void goToSettingPermission(Context context) {
        Intent intent = new Intent();
        // Required when context is not an Activity, since starting an activity from such a context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 判断有木有权限
     */
    public static boolean isHasThePermission(Context context, int sdkVersion, String permission) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= sdkVersion) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        }
        return flag;
    }

    public static boolean checkHasThePermission(Activity activity, int sdkVersion,
                                                List<String> permissions, int requestCode) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= sdkVersion) {
            List<String> wantList = new ArrayList<>();
            // Collects only the permissions not yet granted; an empty input list returns true with
            // no request.
            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.get(i);
                boolean flag2 = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                //如果已有权限，不计入
                flag = flag && flag2 ? true : false;
                if (!flag2) {
                    wantList.add(permission);
                }
            }
            //有未批准的权限，提示申请
            if (wantList.size() > 0) {
                // One request covers every missing permission. For example, with CAMERA and
                // ACCESS_FINE_LOCATION given and only CAMERA granted, just ACCESS_FINE_LOCATION is
                // asked for.
                activity.requestPermissions(wantList.toArray(new String[0]), requestCode);
                flag = false;
            }
        }
        return flag;
    }
}
