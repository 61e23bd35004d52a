/*
 * Joins five strings in order into a new StringBuilder and returns the builder unconverted, so
 * callers can keep appending.
 */
package fenbevel.home2;

public final class StringConcatUtil {

    public static StringBuilder concat(String str1, String str2, String str3, String str4, String str5) {
        StringBuilder sb = (new StringBuilder()).append(str1).append(str2).append(str3).append(str4).append(str5);
        return sb;
    }

}
