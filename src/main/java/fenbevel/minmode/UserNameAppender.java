/*
 * Appends the current user name to the given builder, changing it, and returns the resulting text.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.manager.UserManager;

public final class UserNameAppender {

    public static String appendUserName(StringBuilder str) {
        return str.append(UserManager.getUserName()).toString();
    }

    // Names under which callers use appendUserName.
    public static String append(StringBuilder str) { return appendUserName(str); }
    public static String toUrl(StringBuilder str) { return appendUserName(str); }
}
