/*
 * Holds one static helper that appends a looked-up string resource and then a plain string to the
 * caller's builder.
 */
package fenbevel.strings;

import com.h3c.oasis.base.common.CommonConstants;

public final class StringAppender {

    public StringAppender() {}

    /**
     * Appends the string resource str1Id, then str2.
     * @param str1Id  string resource id
     * @param stringBuilder builder to append to
     * @param str2 text appended after the resource string
     */
    public static StringBuilder appendResource(int str1Id, StringBuilder stringBuilder, String str2) {
        // Returns the same builder it was given, so calls can be chained.
        return stringBuilder.append(CommonConstants.getString(str1Id)).append(str2);
    }

    // Names under which callers use appendResource.
    public static StringBuilder appendResourceAndText(int str1Id, StringBuilder stringBuilder, String str2) { return appendResource(str1Id, stringBuilder, str2); }
    public static StringBuilder appendResourceString(int str1Id, StringBuilder stringBuilder, String str2) { return appendResource(str1Id, stringBuilder, str2); }
}
