/*
 * Appends a looked-up string and a separator to the builder and returns the builder's whole
 * accumulated text.
 */
package fenbevel.listener;

import com.h3c.oasis.base.common.CommonConstants;

public final class CommandBuilder {
    public static String appendString(int id, StringBuilder sb, String separator) {
        return sb.append(CommonConstants.getString(id)).append(separator).toString();
    }

    // Names and forms under which callers use appendString.
    public static String append(int id, StringBuilder sb) { return appendString(id, sb, ""); }
    public static String appendString(int id, StringBuilder sb) { return appendString(id, sb, ""); }
    public static String getStringAndAppend(int id, StringBuilder sb, String separator) { return appendString(id, sb, separator); }
    public static String buildUrl(int id, StringBuilder sb, String separator) { return appendString(id, sb, separator); }
}
