// Stand-in for the Umeng push SDK (the push service is not rebuilt): one push message: title, text, the extra map,
// the receive time and how it is shown and opened.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String msg_id;
    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String title;
    public String text;
    public String custom;
    public String after_open = NOTIFICATION_GO_APP;
    public String url;
    public String activity;
    public Map<String, String> extra = new HashMap<>();
    private long msgTime = System.currentTimeMillis();

    public UMessage() {
    }

    public UMessage(String title, String text, Map<String, String> extra) {
        this.title = title;
        this.text = text;
        if (extra != null) {
            this.extra = extra;
        }
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
