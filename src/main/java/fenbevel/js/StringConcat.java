/*
 * Joins three strings in order; a null argument appears as "null".
 */
package fenbevel.js;

public final class StringConcat {
    public static String concat(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }
}
