/*
 * Writes a debug log line under the given tag, with the prefix joined straight onto the message
 * and no separator.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.LogUtil;

public final class LogHelper {
    public static void logMessage(String prefix, String msg, String tag) {
        LogUtil.d(tag, prefix + msg);
    }

    // Name under which callers use logMessage.
    public static void debug(String prefix, String msg, String tag) { logMessage(prefix, msg, tag); }
}
