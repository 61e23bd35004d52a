/*
 * Appends index then suffix to the given builder and returns its full text.
 */
package fenbevel.cloudnet2;

public final class StringAppender {

    public static String appendWithIndex(StringBuilder builder, int index, String suffix) {
        return builder.append(index).append(suffix).toString();
    }

    // Names under which callers use appendWithIndex.
    public static String append(StringBuilder builder, int index, String suffix) { return appendWithIndex(builder, index, suffix); }
    public static String appendToString(StringBuilder builder, int index, String suffix) { return appendWithIndex(builder, index, suffix); }
}
