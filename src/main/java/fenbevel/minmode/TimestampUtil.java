/*
 * Appends the current time in epoch milliseconds to the given builder, changing it in place, and
 * returns the builder's whole text.
 */
package fenbevel.minmode;

public final class TimestampUtil {
    public static String appendTimestamp(StringBuilder url) {
        url.append(System.currentTimeMillis());
        return url.toString();
    }
}
