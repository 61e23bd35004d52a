/*
 * Joins two strings with +; a null operand becomes the text "null".
 */
package fenbevel.cloudnet2;

public final class StringConcatenator {

    public static String concat(String left, String right) {
        return left + right;
    }
}
