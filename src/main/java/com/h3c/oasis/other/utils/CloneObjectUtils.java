/*
 * Deep-copies beans, or lists of beans, by writing them to JSON with Gson and reading the JSON
 * back into the given class.
 */
package com.h3c.oasis.other.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class CloneObjectUtils {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * 深度克隆javaBean
     */
    public static <T> T cloneObject(T obj, Class<T> objectClass) {
        // serializeNulls keeps null fields in the JSON. Only what Gson serializes is carried over,
        // and objList must not be null.
        return gson.fromJson(gson.toJson(obj), objectClass);
    }

    /**
     * 深度克隆集合
     */
    public static <T> List<T> cloneObjects(List<T> objList, Class<T> objClass) {
        List<T> newList = new ArrayList<>();
        for (T t : objList) {
            newList.add(cloneObject(t, objClass));
        }
        return newList;
    }

}
