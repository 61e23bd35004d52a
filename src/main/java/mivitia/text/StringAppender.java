/*
 * Returns a fresh StringBuilder already holding the given string, ready for chained appends.
 */
package mivitia.text;

public final class StringAppender {
    public static StringBuilder append(String text) {
        return new StringBuilder().append(text);
    }
}
