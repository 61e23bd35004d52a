/*
 * Holds one static helper that appends a looked-up string resource and then a plain string to the
 * caller's builder.
 */
package fenbevel.strings;

import com.h3c.oasis.base.common.CommonConstants;

public final class StringAppender {

    public StringAppender() {}

    /**
     * Appends the string resource resId, then text.
     * @param resId  string resource id
     * @param stringBuilder builder to append to
     * @param text text appended after the resource string
     */
    public static StringBuilder appendResource(int resId, StringBuilder stringBuilder, String text) {
        // Returns the same builder it was given, so calls can be chained.
        return stringBuilder.append(CommonConstants.getString(resId)).append(text);
    }

    // Names under which callers use appendResource.
    public static StringBuilder appendResourceAndText(int resId, StringBuilder stringBuilder, String text) { return appendResource(resId, stringBuilder, text); }
    public static StringBuilder appendResourceString(int resId, StringBuilder stringBuilder, String text) { return appendResource(resId, stringBuilder, text); }
}
