/*
 * Handles taps on push notifications by turning the "fullMsg" extra into a PushAlarmMessage and
 * routing the user to the alarm screen. launchApp unescapes and parses the payload, then, on the
 * main thread, picks a route from the tracked activity list and the login state. The routes are:
 * the alarm fragment host when the main screen is at index 1, a restart of the main screen
 * carrying the alarm bundle, or the app's launch screen when at most one activity is tracked.
 */
package com.h3c.oasis.base.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.ActLifeListener;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YMMsgClickHandler extends UmengNotificationClickHandler {
    private static final String TAG = "YM_Push";

    @Override
    public void openActivity(Context context, UMessage msg) {
        Gson gson = new Gson();
        String text = gson.toJson(msg);
    }

    @Override
    public void dismissNotification(Context context, UMessage uMessage) {
        Gson gson = new Gson();
        String text = gson.toJson(uMessage);
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        Map<String, String> map = uMessage.getExtra();
        // A missing or empty extras map, or a missing or empty "fullMsg", ends handling with no
        // navigation.
        if (map == null || map.size() == 0) {
            return;
        }
        final String jsonStr = map.get("fullMsg");
        if (jsonStr == null || jsonStr.length() == 0) {
            return;
        }
        // Turns each backslash-quote pair into a plain quote, e.g. {\"id\":\"7\"} becomes
        // {"id":"7"}, so the payload parses as JSON.
        final String payload = jsonStr.replaceAll("\\\\\"", "\"");
        Handler handler = new Handler(Looper.getMainLooper());
        // Parsing and navigation run on the main looper.
        handler.post(() -> {
            PushAlarmMessage alarmMessage = new PushAlarmMessage();
            // id, level and shopId are all required; a missing or mistyped field abandons the tap
            // silently. aliasList and message are not read on this path.
            try {
                JSONObject jsonObject = new JSONObject(payload);
                alarmMessage.setId(jsonObject.getString("id"));
                alarmMessage.setLevel(jsonObject.getInt("level"));
                alarmMessage.setShopId(jsonObject.getLong("shopId"));
            } catch (Exception e) {
                return;
            }

            List<Activity> activityList = ActLifeListener.activityList;
            // With more than one tracked activity, the element at index 1 decides the route; when
            // the user is logged out nothing happens.
            if (activityList != null && activityList.size() > 1) {
                Activity topActivity = activityList.get(1);
                // 如果登录了才处理
                if (UserManager.isLoggedIn()) {
                    // 如果是主页面，打开告警消息页面
                    if (topActivity instanceof BaseMainActivity) {
                        // Opens the host activity, looked up by class name, with the alarm
                        // fragment name and bundle. NEW_TASK is set because context need not be an
                        // Activity.
                        Intent intent = new Intent(context,
                                CommonConstants.getClassByName("com.h3c.oasis.other.activity.impl.OtherStacksActivity"));
                        intent.putExtra(context.getString(R.string.param_fragment_name),
                                "com.h3c.oasis.other.activity.fragment.msg.impl.AlarmMsgFragment");
                        intent.putExtra(context.getString(R.string.param_bundle), getAlarmBundle(context,
                                alarmMessage));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Any other activity at index 1 causes the main screen to be restarted in
                        // a new task carrying the alarm bundle.
                        OasisUtil.restartMainActivityNewTask(context,
                                context.getString(R.string.param_bundle),
                                getAlarmBundle(context, alarmMessage));
                    }
                }
            } else {
                // With at most one tracked activity, the package's launch intent is used, falling
                // back to the named splash class if none is declared.
                Intent launch = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                if (launch == null) {
                    launch = new Intent(context,
                            CommonConstants.getClassByName("com.h3c.xiaobeiapp.activity.XBSplashActivity"));
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // 启动Splash页面
                launch.putExtra(context.getString(R.string.param_bundle),
                        getAlarmBundle(context, alarmMessage));
                context.startActivity(launch);
            }

        });
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Gson gson = new Gson();
        String text = gson.toJson(msg);
    }

    /**
     * Stores the message as a Parcelable under the param_bundle_type key; callers put this bundle
     * under param_bundle.
     */
    private Bundle getAlarmBundle(Context context, PushAlarmMessage alarmMessage) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(context.getString(R.string.param_bundle_type), alarmMessage);
        return bundle;
    }

}
