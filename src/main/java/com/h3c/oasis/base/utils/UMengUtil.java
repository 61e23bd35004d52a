/*
 * Sends analytics events to Umeng through MobclickAgent. The static helper builds a map with the
 * current user name and formatted event time, adds caller key/value pairs, submits it under the
 * given event id, then logs it. The string constants are event ids and keys for callers to pass
 * in.
 */
package com.h3c.oasis.base.utils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.manager.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengUtil {

    /**
     * 打开无线配置首页（点击位置）
     */
    public static final String xb_wifi_open = "xb_wifi_open";

    /**
     * 点击位置（提示界面）
     */
    public static final String xb_qn_open_tip_fragment = "xb_qn_open_tip_fragment";

    /**
     * 点击位置（提示界面，连接wifi）
     */
    public static final String xb_qn_open_tip_fragment_connect_wifi_view = "xb_qn_open_tip_fragment_connect_wifi_view";

    /**
     * 点击位置（准备界面）
     */
    public static final String xb_qn_open_ready_view = "xb_qn_open_ready_view";

    /**
     * 点击位置（成功界面，完成）
     */
    public static final String xb_qn_open_success_fragment_finish_view = "xb_qn_open_success_fragment_finish_view";

    /**
     * 点击位置（成功界面，连接wifi）
     */
    public static final String xb_qn_open_success_fragment_connect_wifi_view = "xb_qn_open_success_fragment_connect_wifi_view";

    /**
     * 点击位置（成功界面，保存至相册）
     */
    public static final String xb_qn_open_success_fragment_save_to_album_view = "xb_qn_open_success_fragment_save_to_album_view";

    /**
     * 停留在界面的时长（xb_qn_open_ready_view）
     */
    public static final String xb_qn_open_ready_view_duration = "xb_qn_open_ready_view_duration";

    /**
     * 停留在界面的时长（xb_qn_open_success_fragment）
     */
    public static final String xb_qn_open_success_fragment_duration = "xb_qn_open_success_fragment_duration";

    /**
     * 获取tm登录状态成功的次数
     */
    public static final String xb_qn_find_login_tm_success_count = "xb_qn_find_login_tm_success_count";

    /**
     * 获取tm登录状态失败的次数
     */
    public static final String xb_qn_find_login_tm_failure_count = "xb_qn_find_login_tm_failure_count";

    /**
     * 获取tm登录状态的总时长
     */
    public static final String xb_qn_find_login_tm_duration = "xb_qn_open_find_login_tm_duration";

    /**
     * 开始执行speedTest的动作
     */
    public static final String speed_test_start = "speed_test_start";

    /**
     * 记录停留在布局的时长
     */
    public static final String key_stay_layout_duration = "key_stay_layout_duration";


    public static final String EVENT_ID_NULL = "NULL";


    /**
     * 组装数据并上传至友盟
     * 参数按键、值成对传入，多余的单个参数被忽略
     *
     * @param eventId 事件id
     * @param params  用于封装到map中
     */
    public static void onEventObject(String eventId, Object... params) {

        // A new map is built on every call, so events share no state. The two default entries go
        // in first, so a caller pair keyed key_user_name or key_event_time replaces them.
        HashMap<String, Object> map = new HashMap<>();

        //当前用户账号
        map.put("key_user_name", UserManager.getMspName());

        //当前触发事件的时间
        map.put("key_event_time", TimeUtil2.formatCurrentTimeFormatToString());


        // With fewer than two params only the defaults are sent. Keys sit at even indexes and
        // values at odd ones: for params ("a", 1, "b") the loop stores a=1, then at i=2 finds
        // i+1=3 equal to the length and stops, dropping the trailing "b".
        if (params != null && params.length >= 2) {
            //循环解析参数
            for (int i = 0; i < params.length; i = i + 2) {
                if (i + 1 >= params.length) {
                    break;
                }
                // Keys are turned into strings with toString, so a null key throws
                // NullPointerException. A later duplicate key overwrites an earlier one.
                map.put(params[i].toString(), params[i + 1]);
            }
        }


        // 统计事件
        MobclickAgent.onEventObject(OasisConstruct.getContext(), eventId, map);

        // Runs after the SDK call and shows the event id with the exact map that was sent.
        LogUtil.e("UMengUtil", "eventId = " + eventId + "\n" + map);
    }
}
