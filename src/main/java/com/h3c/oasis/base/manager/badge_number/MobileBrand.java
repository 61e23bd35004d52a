/*
 * Maker names that BadgeNumberManager compares, ignoring case, with Build.MANUFACTURER; only
 * HUAWEI through LENOVO have branches there.
 */
package com.h3c.oasis.base.manager.badge_number;

public class MobileBrand {
    public static final String HUAWEI = "Huawei";
    public static final String XIAOMI = "Xiaomi";
    public static final String VIVO = "vivo";
    public static final String OPPO = "OPPO";
    public static final String SAMSUNG = "samsung";
    public static final String SONY = "Sony";
    public static final String LENOVO = "LENOVO";
    /**
     * These five constants are not used anywhere in the selection shown.
     */
    public static final String YULONG = "YuLong";
    public static final String LG = "LG";

    public static final String ZTE = "ZTE";
    public static final String LETV = "Letv";
    public static final String MEIZU = "Meizu";
}
