// Stand-in for the Umeng push SDK (the push service is not rebuilt): the screen that a tap on a push notification
// opens. An app that targets Android 12 or later may not start screens from a receiver after a
// notification tap, so the tap goes through this screen, which hands the message to the push
// client's click handler (PushAgent.setNotificationClickHandler) and closes once the handler's own
// posted work has run.
package com.umeng.message;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;

public class NotificationClickActivity extends Activity {
    static final String EXTRA_MESSAGE = "umeng_message";

    /** The notification's tap: this screen, carrying the message. */
    static PendingIntent tapIntent(Context context, int id, UMessage msg) {
        Intent intent = new Intent(context, NotificationClickActivity.class)
                .putExtra(EXTRA_MESSAGE, new Gson().toJson(msg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (json != null) {
            PushAgent.getInstance(this).getNotificationClickHandler().handleMessage(this, new Gson().fromJson(json, UMessage.class));
        }
        new Handler(Looper.getMainLooper()).post(this::finish);
    }
}
