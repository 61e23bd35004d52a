/*
 * Sets the launcher badge on Lenovo phones through the launcher's badge content provider.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 联想手机角标显示未读消息数量
 */
public class BadgeNumberManagerLENOVO {

    public static void setBadgeNumber(Context context, int badgeNumber) {
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", badgeNumber);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
