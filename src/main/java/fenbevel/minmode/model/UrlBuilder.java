/*
 * Joins the base URL, a prefix, a number and a suffix; e.g. ("?shopId=", 7, "&x=") yields
 * base?shopId=7&x=.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;

public final class UrlBuilder {
    public static StringBuilder appendUrl(int reqUrlRes, StringBuilder sb, String prefix, long number, String suffix) {
        return sb.append(CommonConstants.getReqUrl(reqUrlRes)).append(prefix).append(number).append(suffix);
    }

    // Name under which callers use appendUrl.
    public static StringBuilder buildUrl(int reqUrlRes, StringBuilder sb, String prefix, long number, String suffix) { return appendUrl(reqUrlRes, sb, prefix, number, suffix); }
}
