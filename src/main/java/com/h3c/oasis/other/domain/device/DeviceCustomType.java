/*
 * Lists device categories, each with a numeric id and two strings, customType and customTypeStr,
 * resolved from Android string resources. Ids are grouped by tens, with ROUTER through
 * XIAO_XIAO_BEI at 10 to 15, the SWITCH entries at 30 and 31 and the AP entries at 40 to 45.
 * Callers read the three values through getters; no lookup by id or string is given here.
 */
package com.h3c.oasis.other.domain.device;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

public enum DeviceCustomType {
    /**
     * NULL uses id -1 and an empty customType, unlike every other entry whose two strings both
     * come from resources, so it stands apart from each real entry and from ALL at 0.
     */
    NULL(-1, "", getString(R.string.oasis_app_unknown)),

    ALL(0, getString(R.string.device_custom_type_all), getString(R.string.device_custom_type_str_all)),
    ROUTER(10, getString(R.string.device_custom_type_router), getString(R.string.device_custom_type_str_router)),
    MER_ROUTER(11, getString(R.string.device_custom_type_merrouter), getString(R.string.device_custom_type_str_merrouter)),
    ER_G3_ROUTER(12, getString(R.string.device_custom_type_erg3router), getString(R.string.device_custom_type_str_erg3router)),
    UR_ROUTER(13, getString(R.string.device_custom_type_urrouter), getString(R.string.device_custom_type_str_urrouter)),
    CLOUD_GATEWAY(14, getString(R.string.device_custom_type_cloudgateway), getString(R.string.device_custom_type_str_cloudgateway)),
    XIAO_XIAO_BEI(15, getString(R.string.device_custom_type_xiaoxiaobei), getString(R.string.device_custom_type_str_xiaoxiaobei)),
    XIAO_BEI_FW(20, getString(R.string.device_custom_type_xiaobeifw), getString(R.string.device_custom_type_str_xiaobeifw)),
    ACG(21, getString(R.string.device_custom_type_acg), getString(R.string.device_custom_type_str_acg)),
    SECURITY(22, getString(R.string.device_custom_type_security), getString(R.string.device_custom_type_str_security)),
    SWITCH(30, getString(R.string.device_custom_type_switch), getString(R.string.device_custom_type_str_switch)),
    SIMPLE_SWITCH(31, getString(R.string.device_custom_type_simple_switch), getString(R.string.device_custom_type_str_less_ctrl_switch)),
    CLOUD_AP(40, getString(R.string.device_custom_type_cloudap), getString(R.string.device_custom_type_str_cloudap)),
    FIT_AP(41, getString(R.string.device_custom_type_fitap), getString(R.string.device_custom_type_str_fitap)),
    AP(42, getString(R.string.device_custom_type_ap), getString(R.string.device_custom_type_str_ap)),
    ROVER_AP(43, getString(R.string.device_custom_type_roverap), getString(R.string.device_custom_type_str_roverap)),
    FAT_AP(44, getString(R.string.device_custom_type_fatap), getString(R.string.device_custom_type_str_fatap)),
    G5_CPE(45, getString(R.string.device_custom_type_cpe5g), getString(R.string.device_custom_type_str_cpe5g)),
    AC(50, getString(R.string.device_custom_type_ac), getString(R.string.device_custom_type_str_ac)),
    WU_LIAN_WANG(60, getString(R.string.device_custom_type_wulianwang), getString(R.string.device_custom_type_str_wulianwang))
    ;
    /**
     * Every string is fetched once while the enum class initializes and is then kept in final
     * fields, so CommonConstants must be able to resolve resources before the first use of any
     * constant, and later changes to what it returns are not picked up.
     */
    private final int id;
    private final String customType;
    private final String customTypeStr;

    DeviceCustomType(int id, String customType, String customTypeStr) {
        this.id = id;
        this.customType = customType;
        this.customTypeStr = customTypeStr;
    }

    /**
     * Constant arguments may call this static method, whereas reading the enum's own static fields
     * from them would not be allowed.
     */
    private static String getString(int string) {
        return CommonConstants.getString(string);
    }

    public String getCustomType() {
        return customType;
    }

    public String getCustomTypeStr() {
        return customTypeStr;
    }

    public int getId() {
        return id;
    }

}
