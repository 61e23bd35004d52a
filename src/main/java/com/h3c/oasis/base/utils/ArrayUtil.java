/*
 * Null-safe emptiness checks for lists and JSON arrays, and a mutable list built from an array.
 */
package com.h3c.oasis.base.utils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ArrayUtil {

    private ArrayUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(JSONArray array) {
        return !isEmpty(array);
    }

    /**
     * Unlike Arrays.asList the result can grow and shrink; a null array gives an empty list.
     */
    public static <T> List<T> asList(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }
}
