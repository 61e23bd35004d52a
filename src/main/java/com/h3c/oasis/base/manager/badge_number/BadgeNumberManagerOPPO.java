/*
 * Sets the launcher badge on OPPO phones through the badge content provider, falling back to the
 * older unsettled-event broadcast when the provider is missing.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * OPPO手机角标显示未读消息数量
 */
public class BadgeNumberManagerOPPO {

    public static void setBadgeNumber(Context context, int badgeNumber) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("app_badge_count", badgeNumber);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, extras);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("com.oppo.unsettledevent");
                intent.putExtra("pakeageName", context.getPackageName());
                intent.putExtra("number", badgeNumber);
                intent.putExtra("upgradeNumber", badgeNumber);
                context.sendBroadcast(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
