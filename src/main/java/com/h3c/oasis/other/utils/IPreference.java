/*
 * The preference store that SPUtils implements: typed reads by key, writes of single values, maps
 * and string lists, and removal. DataType names the SharedPreferences type that a read uses.
 */
package com.h3c.oasis.other.utils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPreference {

    enum DataType {
        INTEGER, LONG, BOOLEAN, FLOAT, STRING, STRING_SET
    }

    void put(String key, Object value);

    <T> void putAll(Map<String, T> valueMap);

    void putAll(String key, List<String> valueList);

    void putAll(String key, List<String> valueList, Comparator<String> comparator);

    <T> T get(String key, DataType dataType);

    Map<String, ?> getAll();

    List<String> getAll(String key);

    void remove(String key);

    void removeAll(List<String> keyList);

    void removeAll(String[] keys);

    boolean contains(String key);

    void clear();

    String getString(String key);

    float getFloat(String key);

    int getInteger(String key);

    long getLong(String key);

    boolean getBoolean(String key);

    Set<String> getSet(String key);
}
