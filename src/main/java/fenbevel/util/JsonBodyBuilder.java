/*
 * Appends date then check status to the given builder and returns its text.
 */
package fenbevel.util;

public final class JsonBodyBuilder {
	public static String build(StringBuilder builder, String date, String checkStatus) {
		return builder.append(date).append(checkStatus).toString();
	}
}
