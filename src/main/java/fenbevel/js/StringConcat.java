/*
 * Joins three strings in order; a null argument appears as "null".
 */
package fenbevel.js;

public final class StringConcat {
    public static String concat(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    // Forms under which callers use concat.
    public static String concat(long value, String str2) { return concat(String.valueOf(value), str2, ""); }
    public static String concat(StringBuilder str1, String str2, String str3) { return concat(str1.toString(), str2, str3); }
}
