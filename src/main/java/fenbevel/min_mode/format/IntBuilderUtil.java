/*
 * Wraps an int in a new StringBuilder holding its decimal text; for example, 42 gives "42".
 */
package fenbevel.min_mode.format;

public final class IntBuilderUtil {

    /**
     * @param i
     * @return StringBuilder of int.
     */
    public static StringBuilder toStringBuilder(final int i) {
        return new StringBuilder().append(i);
    }

}
