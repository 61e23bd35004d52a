/*
 * Sets the launcher badge on Samsung phones by the badge-count broadcast that names the package
 * and its launch activity.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.Context;
import android.content.Intent;

/**
 * 三星手机角标显示未读消息数量
 */
public class BadgeNumberManagerSAMSUNG {

    public static void setBadgeNumber(Context context, int badgeNumber) {
        String launcherClassName = BadgeNumberManager.getLauncherClassName(context);
        if (launcherClassName.isEmpty()) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", badgeNumber);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClassName);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
