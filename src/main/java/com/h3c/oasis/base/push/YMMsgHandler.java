/*
 * Filters incoming pushes so that only recent alarms addressed to the current alias are shown and
 * forwarded. Both handlers require a login and a non-empty PushHelper.currAlias, and both unescape
 * the "fullMsg" extra into a PushAlarmMessage. Each then checks that currAlias is in the
 * comma-separated alias list, lets the superclass display the message when notifications are
 * enabled, and posts it on the default EventBus. The static preTime is shared, so vibration fires
 * at most once a minute across both message kinds.
 */
package com.h3c.oasis.base.push;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 推送消息处理类
 */
public class YMMsgHandler extends UmengMessageHandler {
    private static final String TAG = "YM_Push";
    /**
     * Time of the last vibration in ms, shared by all instances and both handlers.
     */
    private static long preTime = 0;

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        if (!UserManager.isLoggedIn() || TextUtils.isEmpty(PushHelper.currAlias)) {
            return;
        }
        LogUtil.i(TAG, "Notification 推送消息：" + new Gson().toJson(msg));
        //消息时间超过两小时不再通知
        long time = msg.getMsgTime();
        long currentTime = System.currentTimeMillis();
        // Messages whose time is more than 7,200,000 ms (two hours) before now are dropped; e.g.
        // one sent 2 h 1 min ago is ignored.
        if (currentTime - time > 1000 * 60 * 60 * 2) {
            return;
        }

        Map<String, String> map = msg.getExtra();
        if (map == null || map.size() == 0) {
            return;
        }
        String jsonStr = map.get("fullMsg");
        if (jsonStr == null || jsonStr.length() == 0) {
            return;
        }
        jsonStr = jsonStr.replaceAll("\\\\\"", "\"");

        PushAlarmMessage alarmMessage = new PushAlarmMessage();
        // Unlike the custom path, fields are read by hand and aliasList is required too; any
        // missing field drops the push.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            alarmMessage.setAliasList(jsonObject.getString("aliasList"));
            alarmMessage.setId(jsonObject.getString("id"));
            alarmMessage.setLevel(jsonObject.getInt("level"));
            alarmMessage.setShopId(jsonObject.getLong("shopId"));
        } catch (Exception e) {
            return;
        }

        if (TextUtils.isEmpty(alarmMessage.getAliasList())) {
            return;
        }

        boolean inList = false;
        String[] alias = alarmMessage.getAliasList().split(",");
        int len = alias.length;
        // Case-insensitive match that stops at the first hit; e.g. list "Ab,cd" matches alias
        // "ab". Entries are not trimmed, so "ab, cd" does not match "cd".
        for (int i = 0; !inList && i < len; i++) {
            inList = alias[i].equalsIgnoreCase(PushHelper.currAlias);
        }
        if (!inList) {
            return;
        }
        // 通知栏已启用时才显示通知并震动
        if (PushAgent.getInstance(context).isNotificationEnabled() && CommonConstants.isPermitNotification(context)) {
            super.dealWithNotificationMessage(context, msg);
            //最低为1分钟震动一次，不会每条消息都震动
            long currTime = System.currentTimeMillis();
            // Vibrates only if more than 60,000 ms have passed since the last vibration; e.g.
            // alarms at 0 s and 30 s vibrate once.
            if (currTime - preTime > 60 * 1000) {
                preTime = currTime;
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
            }
        }
        // The text comes from the push itself, not the JSON, and the event is posted even when
        // display was skipped.
        alarmMessage.setMessage(msg.text);
        EventBus.getDefault().post(alarmMessage);
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        if (!UserManager.isLoggedIn() || TextUtils.isEmpty(PushHelper.currAlias)) {
            return;
        }
        String text = new Gson().toJson(msg);

        Map<String, String> map = msg.getExtra();
        if (map == null || map.size() == 0) {
            return;
        }
        String jsonStr = map.get("fullMsg");
        if (jsonStr == null || jsonStr.length() == 0) {
            return;
        }
        jsonStr = jsonStr.replaceAll("\\\\\"", "\"");
        // Gson maps the JSON fields straight onto the bean; a malformed payload drops the push.
        PushAlarmMessage alarmMessage;
        try {
            alarmMessage = new Gson().fromJson(jsonStr, PushAlarmMessage.class);
        } catch (Exception e) {
            return;
        }
        if (alarmMessage == null || TextUtils.isEmpty(alarmMessage.getAliasList())) {
            return;
        }
        // Exact, case-sensitive membership test, unlike the notification path.
        if (!Arrays.asList(alarmMessage.getAliasList().split(",")).contains(PushHelper.currAlias)) {
            return;
        }

        // 通知栏已启用时才显示通知并震动
        if (PushAgent.getInstance(context).isNotificationEnabled()) {
            super.dealWithCustomMessage(context, msg);
            //最低为一分钟震动一次，不会每条消息都震动
            long currTime = System.currentTimeMillis();
            if (currTime - preTime > 60 * 1000) {
                preTime = currTime;
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
            }
        }
        // Posted whether or not a notification was shown; message holds whatever the JSON
        // supplied.
        EventBus.getDefault().post(alarmMessage);
    }
}
