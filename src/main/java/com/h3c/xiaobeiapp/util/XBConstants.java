/*
 * Configuration values for the app: service endpoint URLs, a switch for ignoring SSL errors, and
 * the fixed account that getToken uses to get a token for saving invite codes.
 */
package com.h3c.xiaobeiapp.util;

/**
 * Each field is a static final literal, so it is a compile-time constant that the compiler copies
 * into every class that reads it.
 */
public class XBConstants {

    /**
     * 需要忽略ssl证书的时候，将这个设置为true
     */
    public static final boolean DISABLE_SSL_ERROR = true;

    /**
     * 消息中心
     */
    public static final String H5_MESSAGE_CENTER = "https://web.service.example/messageCenter";

    /**
     * 获取token所用的账号
     */
    public static final String userName = "invite_account";

    /**
     * 账号对应的密码
     */
    public static final String passWord = "YOUR_PASSWORD";

    /**
     * 获取版本号
     */
    public static final String API_GET_VERSION = "https://api.service.example/cbapp/v1.0/app/api/getVersion";

    /**
     * 获取token
     */
    public static final String API_GET_LOGIN = "https://api.service.example/cbapp/v1.0/api/user/login";

    /**
     * 保存邀请码
     */
    public static final String API_GET_INVITE_CODE = "https://api.service.example/cbapp/v1.0/inviteCode/api/saveCode";

    /**
     * 告警数量的API
     */
    public static final String API_ALARM_COUNT = "https://cloud.service.example/v3/ace/oasis/oasis-rest-alarm/appAlarm/getAlarmCount";

}
