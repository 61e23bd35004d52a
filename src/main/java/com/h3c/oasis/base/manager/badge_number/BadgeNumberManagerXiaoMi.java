/*
 * Puts the count on the launcher icon by briefly posting a notification that carries the number.
 * On Android O and later it first registers the "default" channel with badges turned on. It
 * cancels the previous notification with the same id, sets the count through reflection as well as
 * setNumber, posts the notification, and removes it again 100 ms later on the main thread.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.h3c.oasis.base.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米状态栏角标显示未读消息数量
 */
public class BadgeNumberManagerXiaoMi {
    
    /**
     * A fixed id, so each call replaces and then cancels the same notification instead of stacking
     * new ones.
     */
    private static final int notificationId = 123468;
    
    public static void setBadgeNumber(Context context, int badgeNumber) {
        
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // For example, badgeNumber 5 gives the text "您有5条未读消息".
        String message = "您有" + badgeNumber + "条未读消息";
        
        // Channels exist only from O onward; registering a channel that already exists with the
        // same values has no effect, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default",
                    "默认通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(context, "default")
                .setContentTitle("消息提示")
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_icon)
                .setAutoCancel(true)
                .setChannelId("default")
                .setNumber(badgeNumber)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build();
        
        // 把之前的清除了，再重新设置 badgeNumber
        manager.cancel(notificationId);
        try {
            // If the field or method is missing, or access fails, the exception is printed and
            // skipped, and the notification is still posted with the count from setNumber.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeNumber);

        } catch (Exception e) {
            // The notification is posted even when the reflective step fails.
            e.printStackTrace();
        }
        manager.notify(notificationId, notification);
        
        // 先显示，100毫秒后再撤销通知
        new Handler(Looper.getMainLooper()).postDelayed(() -> manager.cancel(notificationId), 100);
    }
}
