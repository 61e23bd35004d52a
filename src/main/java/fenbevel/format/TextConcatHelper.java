/*
 * Joins an int and a string, so concat(3, "s") returns "3s".
 */
package fenbevel.format;

public final class TextConcatHelper {
    public static String concat(int number, String text) {
        return number + text;
    }

    // Form under which callers concatenate onto a builder.
    public static String appendToString(StringBuilder builder, String first, String second) { return builder.append(first).append(second).toString(); }
}
