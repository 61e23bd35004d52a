/*
 * Sets the launcher badge on Sony phones by the home screen's update-badge broadcast; a count of 0
 * hides the badge.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.Context;
import android.content.Intent;

/**
 * 索尼手机角标显示未读消息数量
 */
public class BadgeNumberManagerSONY {

    /**
     * Sends the Sony home screen's update-badge broadcast for this package's launch activity.
     * Nothing is sent when that class name is empty, and a failing send is only printed.
     */
    public static void setBadgeNumber(Context context, int badgeNumber) {
        String launcherClassName = BadgeNumberManager.getLauncherClassName(context);
        if (launcherClassName.isEmpty()) {
            return;
        }
        try {
            Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
            // SHOW_MESSAGE is false for a count of 0 or below, which hides the badge; a count of 3
            // gives true with MESSAGE "3".
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", badgeNumber > 0);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(badgeNumber));
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
