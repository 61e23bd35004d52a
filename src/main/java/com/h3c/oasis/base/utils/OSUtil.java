/*
 * Tells the phone's system skin from the build properties.
 */
package com.h3c.oasis.base.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class OSUtil {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    private OSUtil() {
    }

    /**
     * True on Huawei's EMUI, which sets the ro.build.version.emui property.
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
