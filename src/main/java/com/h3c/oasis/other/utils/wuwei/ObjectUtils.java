/*
 * Null-tolerant helpers for ordering and equality of any objects, for turning a possibly null
 * value into a string, and for converting between primitive int/long arrays and their boxed forms
 * one element at a time. Every method is static and keeps no state.
 */
package com.h3c.oasis.other.utils.wuwei;

/**
 * <pre>
 *     desc   : 对象相关工具类
 * </pre>
 */
public class ObjectUtils {

    /**
     * Throwing here means no instance can exist, even when the constructor is reached through
     * reflection.
     */
    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * Nulls sort first: (null, null) gives 0, (null, x) gives -1 and (x, null) gives 1. Otherwise
     * v1 must implement Comparable, or the unchecked cast throws ClassCastException.
     */
    public static <V> int compare(V v1, V v2) {
        if (v1 == null) {
            if (v2 == null)
                return 0;
            else
                return -1;
        } else {

            if (v2 == null)
                return 1;
            else
                return ((Comparable<V>) v1).compareTo(v2);
        }
    }

    /**
     * 是否比较两个对象相同
     *
     * @param a 比较的对象
     * @param b 比较的对象
     * @return 如果相同返回true，否则返回false
     */
    public static boolean isEquals(Object a, Object b) {
        return (a == b) || (a == null ? b == null : a.equals(b));
    }

    /**
     * Null becomes "", a String is returned unchanged, and any other object goes through
     * toString().
     */
    public static String nullStrToEmpty(Object str) {
        return (str == null) ? "" : (str instanceof String ? (String) str
                : str.toString());
    }

    public static Integer[] transformIntArray(int[] intArray) {
        Integer[] integers = new Integer[intArray.length];
        for (int index = 0; index < intArray.length; index++) {
            integers[index] = intArray[index];
        }
        return integers;
    }

    public static Long[] transformLongArray(long[] longArray) {
        Long[] longs = new Long[longArray.length];
        for (int index = 0; index < longArray.length; index++) {
            longs[index] = longArray[index];
        }
        return longs;
    }

    /**
     * Unboxing a null element throws NullPointerException, so integerArray must hold no nulls; the
     * same holds for the Long[] overload.
     */
    public static int[] transformIntArray(Integer[] integerArray) {
        int[] ints = new int[integerArray.length];
        for (int index = 0; index < integerArray.length; index++) {
            ints[index] = integerArray[index];
        }
        return ints;
    }

    public static long[] transformLongArray(Long[] longArray) {
        long[] longs = new long[longArray.length];
        for (int index = 0; index < longArray.length; index++) {
            longs[index] = longArray[index];
        }
        return longs;
    }

}
