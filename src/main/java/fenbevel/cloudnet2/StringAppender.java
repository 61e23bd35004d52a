/*
 * Appends index then suffix to the given builder and returns its full text.
 */
package fenbevel.cloudnet2;

public final class StringAppender {

    public static String appendWithIndex(StringBuilder builder, int index, String suffix) {
        return builder.append(index).append(suffix).toString();
    }
}
