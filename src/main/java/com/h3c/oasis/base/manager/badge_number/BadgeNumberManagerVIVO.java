/*
 * Sets the launcher badge on vivo phones by a broadcast that names the package, its launch
 * activity and the count.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.Context;
import android.content.Intent;

/**
 * vivo手机角标显示未读消息数量
 */
public class BadgeNumberManagerVIVO {

    public static void setBadgeNumber(Context context, int badgeNumber) {
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", BadgeNumberManager.getLauncherClassName(context));
            intent.putExtra("notificationNum", badgeNumber);
            intent.addFlags(0x01000000); // FLAG_RECEIVER_INCLUDE_BACKGROUND
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
