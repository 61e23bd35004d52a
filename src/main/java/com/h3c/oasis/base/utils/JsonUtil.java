/*
 * Wraps org.json lookups so that a missing or mistyped key returns a fallback instead of throwing:
 * -1 for numbers, null for strings and containers, or a caller-given default. It also builds
 * JSONArray and JSONObject instances from varargs and lists. printLog has an empty body, so the
 * failure messages are dropped. A -1 result cannot be told apart from a stored -1.
 */
package com.h3c.oasis.base.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mivitia.text.StringAppender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : json处理工具类
 */
public class JsonUtil {
    //是否打印日志
    private static final boolean PRINT_LOG = false;
    private static final String TAG = "JsonUtil";

    private static void printLog(String msg) {
    }

    /**
     * Maps true to 1, false to 0 and failure to -1, giving a three-state int.
     */
    public static int getBooleanFromJSON(JSONObject json, String key) {
        try {
            return json.getBoolean(key) ? 1 : 0;
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return -1;
    }

    public static double getDoubleFromJSON(JSONObject json, String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return -1;
    }

    /**
     * Reads the value as text and then parses it, so both 3.5 and "3.5" work; a non-numeric string
     * throws NumberFormatException, which lands in the second catch and gives -1.
     */
    public static float getFloatFromJSON(JSONObject json, String key) {
        try {
            return Float.parseFloat(json.getString(key));
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return -1;
    }

    public static int getIntFromJSON(JSONObject json, String key) {
        try {
            // org.json coerces numeric strings and truncates fractional numbers here.
            return json.getInt(key);
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return -1;
    }

    /**
     * 获取JSONArray 格式的数据
     *
     * @param json json 对象
     * @param key  key值
     * @return
     */
    public static JSONArray getJSONArrayFromJSON(JSONObject json, String key) {
        try {
            return json.getJSONArray(key);
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return null;
    }

    public static JSONObject getJSONObjectFromJSON(JSONObject json, String key) {
        try {
            return json.getJSONObject(key);
        } catch (JSONException e) {
            printLog("没有获取到" + key + "对应的JSON对象");
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return null;
    }

    //可变参数转化为jsonArray
    public static JSONArray getJsonArray(Object... objects) {
        // Null or empty varargs give an empty array. A single List argument binds to the List
        // overload at compile time.
        JSONArray jsonArray = new JSONArray();
        if (objects != null && objects.length > 0) {
            for (Object object : objects) {
                jsonArray.put(object);
            }
        }
        return jsonArray;
    }

    //key:value 对应的
    public static JSONObject getJsonObject(Object... objects) {
        // Reads arguments as alternating key, value. An odd count gives an empty object, a null
        // key skips its pair, and a non-String key throws ClassCastException to the caller, since
        // the cast is outside the try. For example, ("a", 1, "b", "x") gives {"a":1,"b":"x"}.
        JSONObject jsonObject = new JSONObject();
        if (objects != null && objects.length % 2 == 0) {
            for (int i = 0; i < objects.length; i += 2) {
                String key = (String) objects[i];
                if (key == null) {
                    continue;
                }
                Object o = objects[i + 1];
                try {
                    if (o == null || o instanceof JSONObject || o instanceof JSONArray || o instanceof String) {
                        // A null value makes org.json remove the key rather than store it.
                        jsonObject.put(key, o);
                    } else {
                        //解决传int型 put会变为string的问题
                        String simpleName = o.getClass().getSimpleName();
                        // Only the five boxed types listed are written; any other value type, such
                        // as Short or a List, is silently skipped.
                        switch (simpleName) {
                            case "Integer":
                                jsonObject.put(key, ((Integer) o).intValue());
                                break;
                            case "Long":
                                jsonObject.put(key, ((Long) o).longValue());
                                break;
                            case "Float":
                                // The float widens to double; NaN or infinite values make put
                                // throw, and the pair is dropped.
                                jsonObject.put(key, ((Float) o).floatValue());
                                break;
                            case "Double":
                                jsonObject.put(key, ((Double) o).doubleValue());
                                break;
                            case "Boolean":
                                jsonObject.put(key, ((Boolean) o).booleanValue());
                                break;
                        }
                    }
                } catch (Exception e) {
                    // 无法写入的键值对直接忽略
                }
            }
        }
        return jsonObject;
    }

    public static long getLongFromJSON(JSONObject json, String key) {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return -1;
    }

    public static JSONArray getStrJsonArray(List<?> listIps) {
        JSONArray jsonArray = new JSONArray();
        for (Object listIp : listIps) {
            // String.valueOf turns null elements into "null"; a null list throws
            // NullPointerException.
            jsonArray.put(String.valueOf(listIp));
        }
        return jsonArray;
    }

    /**
     * 获取String 型数据
     *
     * @param json json 对象
     * @param key  key值
     * @return
     */
    public static String getStringFromJSON(JSONObject json, String key) {
        try {
            // getString turns JSON null into the text "null". To tell that apart from a real
            // string "null", the serialized object is searched for the key followed by a quoted
            // "null". So {"n":null} gives null and {"n":"null"} gives "null". The key goes into
            // the regex as is.
            String s = json.getString(key);
            if ("null".equalsIgnoreCase(s)) {
                Pattern pattern = Pattern.compile("\"" + key + "\": *\"" + s + "\"");
                Matcher matcher = pattern.matcher(json.toString());
                if (matcher.find()) {
                    return s;
                } else {
                    return null;
                }
            } else {
                return s;
            }
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return null;
    }

    public static JSONArray getJsonArray(List<?> list) {
        JSONArray jsonArray = new JSONArray();
        for (Object o : list) {
            // Elements are stored as they are, without conversion; a null list throws
            // NullPointerException.
            jsonArray.put(o);

        }
        return jsonArray;
    }

    /**
     * 获取int型数据
     *
     * @param json      json 对象
     * @param key       key值
     * @param defaValue 默认值
     * @return
     */
    public static int getIntFromJSON(JSONObject json, String key, int defaValue) {
        try {
            // Same coercion as the two-argument version, but any failure returns defaValue.
            return json.getInt(key);
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return defaValue;
    }

    /**
     * 获取String 型数据
     *
     * @param json      json 对象
     * @param key       key值
     * @param defaValue 默认值
     * @return
     */
    public static String getStringFromJSON(JSONObject json, String key, String defaValue) {
        try {
            String s = json.getString(key);
            // Same null check as the two-argument version, with defaValue in place of null.
            if ("null".equalsIgnoreCase(s)) {
                Pattern pattern = Pattern.compile("\"" + key + "\": *\"" + s + "\"");
                Matcher matcher = pattern.matcher(json.toString());
                if (matcher.find()) {
                    return s;
                } else {
                    return defaValue;
                }
            } else {
                return s;
            }
        } catch (JSONException e) {
            printLog("没有获取到" + key);
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return defaValue;
    }

    public static JSONObject getJSONObjectFromJSON(JSONArray jsonArray, int index) {
        try {
            // An index out of range or an element that is not an object gives null.
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            printLog("没有获取到需要的JSON对象");
        } catch (Exception e) {
            printLog(StringAppender.append("解析异常：").append(e.getClass().getSimpleName()).toString());
        }
        return null;
    }

}
