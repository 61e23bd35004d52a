/*
 * Reads text from app assets or raw resources into one string, a list of lines or a key/value map,
 * and uses such maps to look up a device vendor by MAC address prefix. The lookup maps load from
 * an asset file into static fields on first use and are reused after that; they are reloaded only
 * while null or empty. getBrand passes a lowercased MAC to getNewBrand, which loads the map and
 * matches with getBrandAll. getBrand1, getBrand2 and getBrandAll differ only in which slice of the
 * MAC they use as the key.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.content.Context;
import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 资源文件相关工具类
 * </pre>
 */
public class ResourceUtils {

    private static final String TAG = "ResourceUtils";

    private ResourceUtils() {
        throw new AssertionError();
    }

    /**
     * 读取Asset中的文件
     */
    public static String geFileFromAssets(Context ctx, String fileName) {
        // A null context or empty file name returns null, the same value a read failure gives, so
        // callers cannot tell the two apart.
        if (ctx == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        StringBuilder s = new StringBuilder("");
        try {

            InputStreamReader inputReader = new InputStreamReader(ctx.getResources()
                    .getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine drops line terminators, so the lines are joined with nothing between them.
            while ((line = bufReader.readLine()) != null) {
                s.append(line);
            }
            bufReader.close();
            return s.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取Raw中的文件
     *
     * @param id  R.raw.[fileName]
     */
    public static String geFileFromRaw(Context ctx, int id) {
        if (ctx == null) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(ctx.getResources().openRawResource(id));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                s.append(line);
            }
            bufReader.close();
            return s.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 从assets 文件夹中获取文件并读取数据
     */
    public static List<String> geFileToListFromAssets(Context ctx, String fileName) {
        if (ctx == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            InputStreamReader inputReader = new InputStreamReader(ctx.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            // Each line becomes one element without its terminator. An empty file gives an empty
            // list, not null.
            while ((line = bufReader.readLine()) != null)
                list.add(line);
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 读取Raw中的文件并转为List
     */
    public static List<String> geFileToListFromRaw(Context ctx, int resId) {
        if (ctx == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            InputStreamReader inputReader = new InputStreamReader(ctx.getResources().openRawResource(resId));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                list.add(line);
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 从assets 文件夹中获取文件并读取数据
     */
    public static Map<String, String> geFileToMapFromAssets(Context ctx, String fileName) {
        if (ctx == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            InputStreamReader inputReader = new InputStreamReader(ctx.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Each line is split at its last '=', so a key may contain '=' but a value cannot.
                // Keys are lowercased to match the lowercased MAC slices, and values are kept as
                // they are. When a key appears twice, the later line's value wins.
                map.put(line.substring(0, line.lastIndexOf("=")).toLowerCase(),
                        line.substring(line.lastIndexOf("=") + 1, line.length()));
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    /**
     * Cache filled on first use by getNewBrand. Once it is non-empty it is never reloaded, so a
     * later call with a different fileName still reads the first file's entries.
     */
    static public Map<String, String> newMap;

    /**
     * 获取新厂商
     */
    public static String getNewBrand(Context ctx, String fileName, String macHeader, int type) {
        if (ctx == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        if (newMap == null || newMap.size() == 0) {
            newMap = geFileToMapFromAssets(ctx, fileName);
        }
        String brand = getBrandAll(newMap, macHeader);
        return brand;
    }

    /**
     * Cache for getOtherBrand, filled the same way as newMap.
     */
    static public Map<String, String> otherMap;

    /**
     * 获取其他厂商
     */
    public static String getOtherBrand(Context ctx, String fileName, String macHeader, int type) {
        if (ctx == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        if (otherMap == null || otherMap.size() == 0) {
            otherMap = geFileToMapFromAssets(ctx, fileName);
        }
        // type picks the key slice: 1 uses getBrand1 and 2 uses getBrand2, while 0 and any other
        // value use getBrandAll.
        if (type == 0) {
            return getBrandAll(otherMap, macHeader);
        } else if (type == 1) {
            return getBrand1(otherMap, macHeader);
        } else if (type == 2) {
            return getBrand2(otherMap, macHeader);
        } else {
            return getBrandAll(otherMap, macHeader);
        }

    }

    /**
     * Cache for getWirelessBrand, filled the same way as newMap.
     */
    static public Map<String, String> wirelessMap;

    /**
     * 获取无线接入厂商
     */
    public static String getWirelessBrand(Context ctx, String fileName, String macHeader, int type) {
        if (ctx == null || StringUtils.isEmpty(fileName)) {
            return null;
        }
        if (wirelessMap == null || wirelessMap.size() == 0) {
            wirelessMap = geFileToMapFromAssets(ctx, fileName);
        }
        if (type == 0) {
            return getBrandAll(wirelessMap, macHeader);
        } else if (type == 1) {
            return getBrand1(wirelessMap, macHeader);
        } else if (type == 2) {
            return getBrand2(wirelessMap, macHeader);
        } else {
            return getBrandAll(wirelessMap, macHeader);
        }
    }


    /**
     * 根据mac地址获取厂商
     */
    public static String getBrand(Context ctx, String mac) {
        // The MAC is lowercased here so it matches the lowercased keys built by
        // geFileToMapFromAssets.
        if (TextUtils.isEmpty(mac)) {
            return null;
        } else {
            String res = getNewBrand(ctx, "oui_20231114.txt", mac.toLowerCase(), 0);
            return res;
        }
    }

    /**
     * 从mac地址第4到8位匹配厂商
     */
    public static String getBrand1(Map<String, String> map, String mac) {
        // The key is characters 3 to 7, so "aa:bb:cc:dd:ee:ff" gives "bb:cc". The MAC must be at
        // least 8 characters long.
        return map.get(mac.substring(3, 8));
    }

    /**
     * 从mac地址前五位匹配厂商
     */
    public static String getBrand2(Map<String, String> map, String mac) {
        // The key is the first five characters, so "aa:bb:cc:dd:ee:ff" gives "aa:bb".
        return map.get(mac.substring(0, 5));
    }

    /**
     * 从mac地址前八位匹配厂商
     */
    public static String getBrandAll(Map<String, String> map, String mac) {
        // The key is the first 8 characters, the three-byte prefix in colon form, for example
        // "aa:bb:cc".
        String sth = mac.substring(0, 8);
        String res = map.get(sth);
        if (TextUtils.isEmpty(res)) {
            // 未命中时，清除第二个十六进制位中的本地管理位后重试
            String sth1 = mac.substring(0, 1);
            String sth2 = mac.substring(2, 8);
            String sth22 = sth.substring(1, 2);
            // Each case subtracts 2 from the second hex digit: "02:11:22" is retried as "00:11:22"
            // and "fe:11:22" as "fc:11:22". The digits 0, 1, 4, 5, 8, 9, c and d match no case, so
            // the same key is simply looked up again.
            switch (sth22) {
                case "2":
                    sth22 = "0";
                    break;
                case "3":
                    sth22 = "1";
                    break;
                case "6":
                    sth22 = "4";
                    break;
                case "7":
                    sth22 = "5";
                    break;
                case "a":
                    sth22 = "8";
                    break;
                case "b":
                    sth22 = "9";
                    break;
                case "e":
                    sth22 = "c";
                    break;
                case "f":
                    sth22 = "d";
                    break;
            }
            // Only the second character changes; sth1 and sth2 keep the rest of the 8-character
            // prefix as it was.
            sth = sth1 + sth22 + sth2;
            res = map.get(sth);
        }
        // If neither try finds a non-empty value, the localized "unknown" string is returned
        // instead of null.
        if (!TextUtils.isEmpty(res)) {
            return res;
        } else {
            return CommonConstants.getString(R.string.oasis_app_unknown);
        }
    }

}
