/*
 * Appends the base URL, then the path, to the caller's builder and returns the combined text.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.common.CommonConstants;

public final class UrlBuilder {

    public static String appendBaseUrl(StringBuilder url, String path) {
        return url.append(CommonConstants.getBaseUrl())
                .append(path)
                .toString();
    }

    // Names under which callers use appendBaseUrl.
    public static String build(StringBuilder url, String path) { return appendBaseUrl(url, path); }
    public static String buildUrl(StringBuilder url, String path) { return appendBaseUrl(url, path); }
    public static String appendPath(StringBuilder url, String path) { return appendBaseUrl(url, path); }
}
