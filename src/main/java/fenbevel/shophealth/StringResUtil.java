/*
 * Looks up the string for a resource id through CommonConstants, appends it to the given builder,
 * and returns the builder's whole text.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.common.CommonConstants;

public final class StringResUtil {

    public static String appendResourceString(final int resourceId, final StringBuilder builder) {
        return builder.append(CommonConstants.getString(resourceId)).toString();
    }

    // Names and forms under which callers use appendResourceString.
    public static String getString(int resourceId, StringBuilder builder) { return appendResourceString(resourceId, builder); }
    public static String appendString(int resourceId, StringBuilder builder) { return appendResourceString(resourceId, builder); }
    public static String getResourceString(int resourceId, StringBuilder builder) { return appendResourceString(resourceId, builder); }
    public static String appendRes(int resourceId, StringBuilder builder) { return appendResourceString(resourceId, builder); }
    public static String appendResource(int resourceId, StringBuilder builder) { return appendResourceString(resourceId, builder); }
    public static String appendResourceString(int resourceId, StringBuilder builder, String suffix) { return builder.append(CommonConstants.getString(resourceId)).append(suffix).toString(); }
    public static String append(int resourceId, StringBuilder builder, String suffix) { return appendResourceString(resourceId, builder, suffix); }
    public static String appendResourceAndId(int resourceId, StringBuilder builder, long id) { return builder.append(CommonConstants.getString(resourceId)).append(id).toString(); }
    public static String build(int resourceId, StringBuilder builder, long id) { return appendResourceAndId(resourceId, builder, id); }
}
