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
}
