/*
 * Appends a resource string from CommonConstants and then the number to the caller's builder, and
 * returns the builder's full content.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.common.CommonConstants;

public final class ResourceStrings {
    public static String appendResourceAndId(int resId, StringBuilder sb, long value) {
        return sb.append(CommonConstants.getString(resId)).append(value).toString();
    }

    // Forms under which callers use this helper without an id.
    public static String appendResource(int resId, StringBuilder sb) { return sb.append(CommonConstants.getString(resId)).toString(); }
    public static String build(int resId, StringBuilder sb) { return appendResource(resId, sb); }
    public static String appendResourceString(int resId, StringBuilder sb) { return appendResource(resId, sb); }
}
