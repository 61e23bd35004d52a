/*
 * Joins the base URL, a prefix, a number and a suffix; e.g. ("?shopId=", 7, "&x=") yields
 * base?shopId=7&x=.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;

public final class UrlBuilder {
    public static StringBuilder appendUrl(int reqUrlRes, StringBuilder sb, String str, long l, String str2) {
        return sb.append(CommonConstants.getReqUrl(reqUrlRes)).append(str).append(l).append(str2);
    }

    // Name under which callers use appendUrl.
    public static StringBuilder buildUrl(int reqUrlRes, StringBuilder sb, String str, long l, String str2) { return appendUrl(reqUrlRes, sb, str, l, str2); }
}
