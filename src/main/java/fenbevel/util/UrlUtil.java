/*
 * Turns a URL built up in a StringBuilder into the request URL string.
 */
package fenbevel.util;

public final class UrlUtil {
    public static String toUrl(StringBuilder url) {
        return url.toString();
    }
}
