/*
 * Appends date then check status to the given builder and returns its text.
 */
package fenbevel.util;

public final class JsonBodyBuilder {
	public static String build(StringBuilder builder, String date, String checkStatus) {
		return builder.append(date).append(checkStatus).toString();
	}

	// Names and forms under which callers use build.
	public static String append(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String appendAndBuild(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String appendParams(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String appendToString(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String buildPath(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String buildPrefix(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String concat(StringBuilder builder, String date, String checkStatus) { return build(builder, date, checkStatus); }
	public static String concat(String start, String date, String checkStatus) { return build(new StringBuilder(start), date, checkStatus); }
}
