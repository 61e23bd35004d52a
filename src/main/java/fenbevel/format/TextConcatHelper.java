/*
 * Joins an int and a string, so concat(3, "s") returns "3s".
 */
package fenbevel.format;

public final class TextConcatHelper {
    public static String concat(int number, String text) {
        return number + text;
    }
}
