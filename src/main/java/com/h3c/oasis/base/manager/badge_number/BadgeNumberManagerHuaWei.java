/*
 * Sets the launcher badge on Huawei phones through the launcher's badge content provider, naming
 * the package and its launch activity.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 华为手机角标显示未读消息数量
 */
public class BadgeNumberManagerHuaWei {

    public static void setBadgeNumber(Context context, int badgeNumber) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", BadgeNumberManager.getLauncherClassName(context));
            extra.putInt("badgenumber", badgeNumber);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // Launchers without the provider do not show a badge.
            e.printStackTrace();
        }
    }
}
