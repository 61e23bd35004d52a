/*
 * String checks for the WiFi tools: emptiness, and the length of a text in which each character
 * outside ASCII (for example a Chinese character) counts as two.
 */
package com.h3c.oasis.other.utils.wuwei;

public class StringUtils {

    /** True for null, "" and text made only of blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Length with every non-ASCII character counted twice; 0 for null. */
    public static int calculateLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
