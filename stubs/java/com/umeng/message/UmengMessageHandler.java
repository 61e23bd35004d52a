// Stand-in for the Umeng push SDK (the push service is not rebuilt): handles an arriving message. A notification
// message is shown as a system notification with its title and text, whose tap opens the SDK's tap
// screen (NotificationClickActivity); a custom message is left to subclasses. Messages arrive only
// when something (a test) hands one to handleMessage.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    static final String CHANNEL_ID = "upush_default";
    private static int nextId = 1;

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int id;
        synchronized (UmengMessageHandler.class) {
            id = nextId++;
        }
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setWhen(msg.getMsgTime())
                .setContentIntent(NotificationClickActivity.tapIntent(context, id, msg))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
