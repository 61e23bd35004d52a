/*
 * Appends a value then a suffix to the given builder and returns its text.
 */
package fenbevel.util;

public final class JsonBodyBuilder {
	public static String build(StringBuilder builder, String value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}

	// Names and forms under which callers use build.
	public static String append(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String appendAndBuild(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String appendParams(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String appendToString(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String buildPath(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String buildPrefix(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String concat(StringBuilder builder, String value, String suffix) { return build(builder, value, suffix); }
	public static String concat(String prefix, String value, String suffix) { return build(new StringBuilder(prefix), value, suffix); }
}
