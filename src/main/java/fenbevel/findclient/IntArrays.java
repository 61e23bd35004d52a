/*
 * Integer helpers: copyPrefix(3) returns {1, 2, 3} copied from DEFAULT_VALUES, so length must be 0
 * to 5.
 */
package fenbevel.findclient;

public final class IntArrays {
    public static final int[] DEFAULT_VALUES = {1, 2, 3, 4, 5};

    public static int decrementNonZero(int value) {
        if (value != 0) {
            return value - 1;
        }
        // throw null raises a NullPointerException when the value is zero.
        throw null;
    }

    public static int[] copyPrefix(int length) {
        int[] values = new int[length];
        System.arraycopy(DEFAULT_VALUES, 0, values, 0, length);
        return values;
    }
}
