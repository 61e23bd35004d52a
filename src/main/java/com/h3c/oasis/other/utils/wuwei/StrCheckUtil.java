/*
 * Checks the names typed for buildings, rooms and locations of a multi-point test: they may hold
 * only Chinese characters, letters, digits, '-' and '_'.
 */
package com.h3c.oasis.other.utils.wuwei;

import java.util.regex.Pattern;

public class StrCheckUtil {

    private static final Pattern ALLOWED = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-]*$");

    /** True when str holds a character other than the allowed ones. */
    public static boolean isSpecialChar1(String str) {
        return str != null && !ALLOWED.matcher(str).matches();
    }
}
