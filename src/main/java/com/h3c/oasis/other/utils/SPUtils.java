/*
 * Wraps one Android SharedPreferences file behind the IPreference interface, and adds Gson storage
 * of objects and lists as JSON strings. getPreference creates one shared instance the first time
 * it is called, guarded by LOCK, and all later reads and writes go through that instance's
 * preferences field. The typed getters all route through get and getValue, which choose the
 * SharedPreferences getter from a DataType and supply fixed defaults. The writers build one
 * Editor, pass each value to the private put, which picks the typed putter from the value's
 * runtime class, and then commit with apply. The public constants are the file and key strings
 * that callers pass in.
 */
package com.h3c.oasis.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * SharedPreferences Util持久化存储工具类
 *
 */
public class SPUtils implements IPreference {

    /**
     * Default file name, used by getPreference(Context) and by the one-argument constructor.
     */
    private static final String FILE_NAME = "shared_preferences";

    // 一键优化
    public static final String CLICK_OPTIMIZE = "click_optimize";
    // 关于开启允许定位功能提示
    public static final String ACCESS_COARSE_LOCATION = "access_coarse_location";
    public static final String ACCESS_COARSE_LOCATION_KEY = "access_coarse_location_key";
    // 局域网扫描
    public static final String LAN_SCAN_HISTORY = "lan_scan_history";
    public static final String LAN_SCAN_HISTORY_KEY = "lan_scan_history_key";
    // 绑定项目列表
    public static final String PROJECT_LIST = "project_list";
    public static final String PROJECT_LIST_KEY = "project_list_key";
    // WiFi断连检测
    public static final String WIFI_CHECK_HISTORY = "wifi_check_history";
    public static final String WIFI_CHECK_HISTORY_KEY = "wifi_check_history_key";
    //  速率测试
    public static final String BAND_WIDTH_HISTORY = "band_width_history";
    public static final String BAND_WIDTH_HISTORY_KEY = "band_width_history_key";

    public static final String ADD_LOCATION = "add_location";
    public static final String SPLASH_NAME_ISFIRSTIN = "splash_name_isfirstin";// 判断第一次登陆该应用
    /**
     * Holds the same string as ADD_LOCATION_LOCATION, so both constants read and write the same
     * stored entry.
     */
    public static final String SPLASH_NAME = "add_location_location";// 欢迎引导页内容
    // 添加项目
    public static final String ADD_LOCATION_BUILD = "add_location_build";
    public static final String ADD_LOCATION_ROOM = "add_location_room";
    public static final String ADD_LOCATION_LOCATION = "add_location_location";
    // AP地图
    public static final String AP_POSITION = "ap_position";
    public static final String AP_POSITION_NAME = "ap_position_name";
    // 搜索历史
    public static final String FIND_AP_HISTORY = "find_ap_history";
    public static final String FIND_AP_HISTORY_KEY = "find_ap_history_key";
    // 门店搜索历史
    public static final String FIND_AP_SEARCH_HISTORY = "find_ap_search_history";
    public static final String FIND_AP_SEARCH_HISTORY_KEY = "find_ap_search_history_key";
    // 一键上网
    public static final String QUICK_NET = "quick_net";
    public static final String QUICK_NET_BEAN = "quick_net_bean";
    public static final String QUICK_NET_BEAN_SHOP = "quick_net_bean_shop";
    // 门店通知
    public static final String SHOP_NOTICE = "shop_notice";
    public static final String SHOP_NOTICE_SHOP_ID = "shop_notice_shop_id";
    public static final String SHOP_NOTICE_TIME = "shop_notice_time";


    // 漫游测试
    public static final String ROAMING_TEST = "roaming_test";
    public static final String CONNECT_WIFI = "connect_wifi";
    public static final String CONNECT_WIFI_OPEN = "connect_wifi_open";
    // 漫游测试历史
    public static final String ROAMING_RESULT_HISTORY = "roaming_result_history";
    public static final String ROAMING_RESULT_HISTORY_KEY = "roaming_result_history_key";
    // 漫游测试输入IP历史
    public static final String ROAMING_INPUT_HISTORY = "ROAMING_INPUT_HISTORY";
    public static final String ROAMING_INPUT_ADDR_HISTORY_KEY = "roaming_input_addr_history_key";
    public static final String ROAMING_INPUT_HISTORY_ADDR_KEY = "roaming_input_history_addr_key";
    public static final String ROAMING_INPUT_HISTORY_INTERVAL_KEY = "roaming_input_history_interval_key";
    public static final String ROAMING_INPUT_HISTORY_DATA_SIZE_KEY = "roaming_input_history_data_size_key";
    // 网络测速
    public static final String SPEED_TEST = "speed_test";
    public static final String SPEED_TEST_HISTORY = "speed_test_history";
    public static final String SPEED_TEST_HISTORY_KEY = "speed_test_history_new_key";
    public static final String SPEED_TEST_TIME = "speed_test_time";
    // 当前测速结果保存
    public static final String SPEED_TEST_CURRRNT_KEY="speed_test_currrnt_key";
    // tracert
    public static final String TRACERT_HISTORY = "tracert_history";
    public static final String TRACERT_HISTORY_KEY = "tracert_history_key";
    // tracert 历史输入IP
    public static final String TRACERT_ADDR_HISTORY = "tracert_addr_history";
    public static final String TRACERT_ADDR_HISTORY_KEY = "tracert_addr_history_key";

    /**
     * Guards the first creation of iPreference. initPreference also synchronizes on the class, so
     * it repeats the null check.
     */
    private static final Object LOCK = new Object();
    private SharedPreferences preferences;
    /**
     * Process-wide instance returned by both getPreference overloads. Once it is set, it is never
     * replaced.
     */
    private static IPreference iPreference;

    /**
     * Creates the shared instance with FILE_NAME on the first call. Only the first caller's
     * Context is used; later contexts are ignored.
     */
    public static IPreference getPreference(Context context) {
        synchronized (LOCK) {
            if (iPreference == null) {
                initPreference(context, FILE_NAME);
            }
        }
        return iPreference;
    }

    /**
     * Picks the SharedPreferences getter that matches the DataType. A missing key gives -1, -1f,
     * -1L, false or null, so a stored -1 or false looks the same as an absent key unless contains
     * is checked. A DataType not listed here gives null.
     */
    private Object getValue(String key, IPreference.DataType type) {
        if (type == IPreference.DataType.INTEGER) {
            return preferences.getInt(key, -1);
        } else if (type == IPreference.DataType.FLOAT) {
            return preferences.getFloat(key, -1f);
        } else if (type == IPreference.DataType.BOOLEAN) {
            return preferences.getBoolean(key, false);
        } else if (type == IPreference.DataType.LONG) {
            return preferences.getLong(key, -1L);
        } else if (type == IPreference.DataType.STRING) {
            return preferences.getString(key, null);
        } else if (type == IPreference.DataType.STRING_SET) {
            return preferences.getStringSet(key, null);
        } else {
            return null;
        }
    }

    /**
     * The null check is repeated because getPreference holds only LOCK, not the class monitor.
     * Whichever overload runs first fixes the file name for the whole process.
     */
    private static synchronized void initPreference(Context context, String preferencesName) {
        if (iPreference == null)
            iPreference = new SPUtils(context, preferencesName);
    }

    @Override
    public void clear() {
        // Removes every key in the backing file, not only the keys named by the constants here.
        preferences.edit().clear().apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key, IPreference.DataType dataType) {
        // Unchecked cast. T is inferred at the call site, so a type mismatch appears there as a
        // ClassCastException rather than here.
        return (T) getValue(key, dataType);
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Override
    public boolean getBoolean(String key) {
        // Unboxing cannot meet null here, because getValue returns false for a missing key. The
        // same holds for the numeric getters below, which default to -1.
        return (Boolean) get(key, IPreference.DataType.BOOLEAN);
    }

    /**
     * Creates the instance the same way as the one-argument overload, but preferencesName only
     * applies if no instance exists yet. For example, getPreference(ctx) followed by
     * getPreference(ctx, "other") still returns the instance backed by FILE_NAME.
     */
    public static IPreference getPreference(Context context, String preferencesName) {
        synchronized (LOCK) {
            if (iPreference == null)
                initPreference(context, preferencesName);
        }
        return iPreference;
    }

    @Override
    public float getFloat(String key) {
        return (Float) get(key, IPreference.DataType.FLOAT);
    }

    @Override
    public int getInteger(String key) {
        return (Integer) get(key, IPreference.DataType.INTEGER);
    }

    @Override
    public long getLong(String key) {
        return (Long) get(key, IPreference.DataType.LONG);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getSet(String key) {
        // Returns null when the key is missing.
        return (Set<String>) get(key, IPreference.DataType.STRING_SET);
    }

    @Override
    public String getString(String key) {
        // Returns null when the key is missing.
        return (String) get(key, IPreference.DataType.STRING);
    }

    @Override
    public void put(String key, Object value) {
        // A single-key write gets its own Editor. apply updates memory at once and writes to disk
        // asynchronously.
        SharedPreferences.Editor editor = preferences.edit();
        put(editor, key, value);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private void put(SharedPreferences.Editor editor, String key, Object value) {
        // A null key writes nothing. Values of types not listed below, such as Double, or a null
        // value, are also skipped without error.
        if (key == null)
            return;
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set<?>) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        }
    }

    @Override
    public <T> void putAll(Map<String, T> valueMap) {
        // All entries share one Editor and one apply, so they are committed together. Entries with
        // a null key or an unsupported value are skipped, as in put.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, T> entry : valueMap.entrySet()) {
            put(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public void removeAll(List<String> keyList) {
        // All removals are batched into one apply. Keys that are not present are ignored.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keyList) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public void removeAll(String[] keys) {
        this.removeAll(Arrays.asList(keys));
    }


    /**
     * 保存对象
     *
     */
    public <T> void setData(String key, T data) {
        // A null object is ignored, so any value already stored under the key stays as it was.
        if (data == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        // The object is stored as a JSON string, so getData needs a class that Gson can rebuild
        // from that JSON.
        String value = new Gson().toJson(data);
        editor.putString(key, value);
        editor.apply();

    }

    /**
     * 获取对象
     *
     */
    public <T> T getData(String key, Class<T> clazz) {
        T t = null;
        String value = preferences.getString(key, null);
        t = new Gson().fromJson(value, clazz);
        return t;
    }

    /**
     * 保存对象List
     *
     */
    public <T> void setDataList(String key, List<T> datas) {
        SharedPreferences.Editor editor = preferences.edit();
        String value = new Gson().toJson(datas);
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取对象List<T>
     *
     */
    public <T> List<T> getDataList(String key, Class<T> clazz) {
        // A missing key gives an empty list, never null.
        List<T> datas = new ArrayList<T>();
        String value = preferences.getString(key, null);
        if (value == null)
            return datas;

        try {
            // Any exception during parsing or conversion is swallowed, and the elements converted
            // so far are returned. For example, a three-element array whose third element fails
            // gives a two-element list.
            JsonArray array = new JsonParser().parse(value).getAsJsonArray();
            for (JsonElement elem : array) {
                // Each element is converted on its own with clazz, so the list holds instances of
                // clazz rather than generic JSON maps.
                datas.add(new Gson().fromJson(elem, clazz));
            }
        } catch (Exception e) {
        }
        return datas;
    }

    /**
     * Creates an instance separate from the shared iPreference, backed by FILE_NAME.
     */
    public SPUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates an instance separate from the shared iPreference, backed by the named file.
     */
    public SPUtils(Context context, String prefName) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

    }

    /**
     * 按字符串自然顺序比较
     */
    public class ComparatorImpl implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            // String.compareTo compares UTF-16 code units, so uppercase sorts before lowercase:
            // "B" comes before "a".
            return lhs.compareTo(rhs);
        }
    }

    @Override
    public void putAll(String key, List<String> valueList) {
        // ComparatorImpl is an inner class, so it is created from this instance.
        this.putAll(key, valueList, new ComparatorImpl());
    }

    @Override
    public void putAll(String key, List<String> valueList, Comparator<String> comparator) {
        // The TreeSet drops duplicates and any values the comparator treats as equal. For example,
        // ["b","a","b"] is stored as {"a","b"}. With the default comparator, a null element throws
        // inside compareTo.
        TreeSet<String> set = new TreeSet<>(comparator);
        for (String value : valueList) {
            set.add(value);
        }
        preferences.edit().putStringSet(key, set).apply();
    }

    /**
     * 以非泛型方法get set集合中所有元素，并返回
     *
     * @param key 目标集合的ID标志
     * @return 返回装有元素(类型为String)的List集合
     */
    @Override
    public List<String> getAll(String key) {
        List<String> array = new ArrayList<>();
        // Reads the set through the generic get, with T inferred as Set<String>.
        Set<String> set = get(key, IPreference.DataType.STRING_SET);

        // Returns null, not an empty list, when the key is missing or its set is empty, so callers
        // must check for null. Otherwise the elements are copied in the set's iteration order.
        if (set != null && set.size() != 0) {
            for (String str : set) {
                array.add(str);
            }
        } else {
            return null;
        }
        return array;
    }
}
