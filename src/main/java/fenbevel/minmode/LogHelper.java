/*
 * Logs the URL followed directly by the parameter string, with no separator, at error level under
 * the given tag.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.LogUtil;

public final class LogHelper {
    public static void log(String url, String param, String tagName) {
        LogUtil.e(tagName, url + param);
    }
}
