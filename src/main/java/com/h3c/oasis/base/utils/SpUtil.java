/*
 * Reads and writes values in app-private SharedPreferences files chosen by name. Every write opens
 * a new Editor and ends with commit, which saves synchronously on the calling thread; putValues
 * batches several pairs into one commit. The getters and setters are overloaded by value type, so
 * the static type of the default or value decides which preference type is used.
 */
package com.h3c.oasis.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SpUtil {
    private static SharedPreferences getSharedPreferences(Context context, String file_name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
    }

    public static Editor getEditor(Context context, String file_name) {
        return getSharedPreferences(context, file_name).edit();
    }

    public static void putValues(Context context, String file_name, Object... args) {
        // args must alternate key and value; a null, empty or odd-length list writes nothing.
        if (args == null || args.length == 0 || args.length % 2 != 0) {
            return;
        }
        Editor editor = getEditor(context, file_name);
        for (int i = 0; i < args.length; i += 2) {
            // Keys must be Strings or the cast throws ClassCastException; a null value throws at
            // getClass.
            String key = (String) args[i];
            Object value = args[i + 1];

            // Dispatch is by simple class name, and values of other types, such as Double, are
            // skipped without error. Example: putValues(ctx, "cfg", "a", 1, "b", true) stores int
            // a=1 and boolean b=true.
            switch (value.getClass().getSimpleName()) {
                case "String":
                    editor.putString(key, (String) value);
                    break;
                case "Integer":
                    editor.putInt(key, (Integer) value);
                    break;
                case "Boolean":
                    editor.putBoolean(key, (Boolean) value);
                    break;
                case "Long":
                    editor.putLong(key, (Long) value);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) value);
                    break;
            }
        }
        // All pairs are saved together in one synchronous commit, and its result is ignored.
        editor.commit();
    }

    /**
     * The default's type must match how the key was stored. Reading a key stored as long with an
     * int default throws ClassCastException, so pass 0L, not 0, for long values.
     */
    public static int getValue(Context context, String file_name, String key, int default_value) {
        return getSharedPreferences(context, file_name).getInt(key, default_value);
    }

    public static void putValue(Context context, String file_name, String key, int value) {
        Editor editor = getEditor(context, file_name);
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getValue(Context context, String file_name, String key, boolean default_value) {
        return getSharedPreferences(context, file_name).getBoolean(key, default_value);
    }

    public static void putValue(Context context, String file_name, String key, boolean value) {
        Editor editor = getEditor(context, file_name);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getValue(Context context, String file_name, String key, String default_value) {
        return getSharedPreferences(context, file_name).getString(key, default_value);
    }

    /**
     * Needs a float default such as 0f to be chosen.
     */
    public static float getValue(Context context, String file_name, String key, float default_value) {
        return getSharedPreferences(context, file_name).getFloat(key, default_value);
    }

    public static void putValue(Context context, String file_name, String key, String value) {
        Editor editor = getEditor(context, file_name);
        editor.putString(key, value);
        editor.commit();
    }

    public static void putValue(Context context, String file_name, String key, float value) {
        Editor editor = getEditor(context, file_name);
        editor.putFloat(key, value);
        editor.commit();
    }

    public static long getValue(Context context, String file_name, String key, long default_value) {
        return getSharedPreferences(context, file_name).getLong(key, default_value);
    }

    public static void putValue(Context context, String file_name, String key, long value) {
        Editor editor = getEditor(context, file_name);
        editor.putLong(key, value);
        editor.commit();
    }
}
