/*
 * Reads typed values from a Properties object, returning the caller's default for a missing key
 * and logging an error when a present value cannot be used.
 */
package com.h3c.oasis.base.utils;

import java.util.Properties;

public class PropertiesUtil{
    private static final String TAG = "PropertiesUtil";

    public static boolean getBoolValue(Properties pro, String key, boolean defVal) {
        String value = null;
        // A missing key returns the default without logging.
        if (!pro.containsKey(key)) {
            return defVal;
        }
        value = pro.getProperty(key);
        if (value != null && value.length() > 0) {
            try {
                // Only the integer 1 means true: 1 gives true, 0 or 2 give false, and yes or an
                // empty value give defVal with an error log.
                int tmp = Integer.parseInt(value);
                return (tmp == 1);
            } catch (Exception e) {
                // not a number, falls through to the error log
            }
        }
        LogUtil.e(TAG, "getIntValue Fail, value ==" + value);
        return defVal;
    }

    public static int getIntValue(Properties pro, String key, int defVal) {
        String value = null;
        if (!pro.containsKey(key)) {
            return defVal;
        }
        value = pro.getProperty(key);
        if (value != null && value.length() > 0) {
            try {
                // Non-numeric or empty text, such as 12a, falls back to defVal.
                return Integer.parseInt(value);
            } catch (Exception e) {
                // not a number, falls through to the error log
            }
        }
        LogUtil.e(TAG, "getIntValue Fail, value ==" + value);
        return defVal;
    }
}
