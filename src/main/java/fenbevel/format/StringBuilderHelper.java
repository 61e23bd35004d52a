/*
 * Returns a StringBuilder holding the three strings in order, so the caller can append more.
 */
package fenbevel.format;

public final class StringBuilderHelper {
    public static StringBuilder concat(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        return builder.append(first).append(second).append(third);
    }

    // Name under which callers use concat.
    public static StringBuilder newBuilder(String first, String second, String third) { return concat(first, second, third); }
}
