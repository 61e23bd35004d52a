/*
 * Appends the logged-in user's name to the caller's builder, which is changed in place, and
 * returns the builder's whole text.
 */
package fenbevel.enclosure_upload;

import com.h3c.oasis.base.common.LoginState;

public final class UserNameFormatter {

	public static String appendUserName(StringBuilder appendTo) {
		return appendTo.append(LoginState.getInstance().getUserName()).toString();
	}

}
