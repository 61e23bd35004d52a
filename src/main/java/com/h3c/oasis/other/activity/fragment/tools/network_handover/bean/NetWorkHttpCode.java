/*
 * Turns integer error codes into localized messages. A static table, filled once when the class
 * loads, maps each known code to a string resource. Both helpers look the code up with the same
 * generic fallback: one shows the text as a bottom toast and the other returns it to the caller.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

import android.content.Context;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;

import java.util.HashMap;
import java.util.Map;

public class NetWorkHttpCode {
    /**
     * Keys are error codes and values are string resource IDs; only the static block below writes
     * to it.
     */
    private final static Map<Integer , Integer> ERROR_TO_STRING_MAP = new HashMap<>();

    static {
        ERROR_TO_STRING_MAP.put( 3 , R.string.receiver_account_permission);
        ERROR_TO_STRING_MAP.put( 4 , R.string.network_receiver_unbind_license);
        //接收者不能为自己
        ERROR_TO_STRING_MAP.put( 5 , R.string.network_receiver_cant_self);
        // Codes 6 and 7 resolve to the same message, so the shown text does not tell them apart.
        ERROR_TO_STRING_MAP.put( 6 , R.string.sharing_failure);
        ERROR_TO_STRING_MAP.put( 7 , R.string.sharing_failure);
        //系统繁忙
        ERROR_TO_STRING_MAP.put( 8 , R.string.system_busy);
        //存在重复的地点名称
        ERROR_TO_STRING_MAP.put( 10 , R.string.has_duplicate_place_name);
        //站点迁移中
        ERROR_TO_STRING_MAP.put( 11 , R.string.site_migrating);
        //站点迁移中
        ERROR_TO_STRING_MAP.put( 16 , R.string.site_migrating_msg);
        //共享已过期
        ERROR_TO_STRING_MAP.put( 12 , R.string.sharing_expired);
        //服务不能忽略
        ERROR_TO_STRING_MAP.put( 13 , R.string.service_cannot_be_ignored);
        //site doesn't exist
        ERROR_TO_STRING_MAP.put( 14 , R.string.the_site_does_not_exist);
        //无法获取接收者账号信息
        ERROR_TO_STRING_MAP.put( 15 , R.string.unable_obtain_the_receiver_account_information);
        ERROR_TO_STRING_MAP.put( 17 , R.string.device_monitor_model_upgrade_failure_reason_1);

        //接收者服务错误
        ERROR_TO_STRING_MAP.put( 99 , R.string.receiver_service_error);

    }

    public static void error(int err , Context context) {
        // Any code missing from the table, such as 0 or 1, falls back to the generic failure
        // string instead of failing.
        int orDefault = ERROR_TO_STRING_MAP.getOrDefault(err , R.string.oasis_get_failure);
        ToastUtil.showToastBottom(context.getString(orDefault));
    }

    public static String errorStr(int err, Context context) {
        int orDefault = ERROR_TO_STRING_MAP.getOrDefault(err , R.string.oasis_get_failure);
        return context.getString(orDefault);
    }
}
