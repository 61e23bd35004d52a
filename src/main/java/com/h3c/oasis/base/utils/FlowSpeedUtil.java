/*
 * Formats byte counts and bit rates as short strings with unit suffixes. Every public method ends
 * in transUnit(num, format, units), picking a units array and a DecimalFormat pattern: "#.#" for
 * the one-argument helpers and "#.##" when a given format is empty.
 */
package com.h3c.oasis.base.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Description : 流量、网速转换工具
 */
public class FlowSpeedUtil {

    /**
     * Each array runs from smallest to largest with a 1024 step between entries; the KBPS and KB
     * variants start one step up, for inputs already in kilo units.
     */
    public static String UNIT_BPS[] = new String[]{"bps", "Kbps", "Mbps", "Gbps", "Tbps"};
    public static String UNIT_KBPS[] = new String[]{"Kbps", "Mbps", "Gbps", "Tbps"};

    public static String UNIT_B[] = new String[]{"B", "KB", "MB", "GB", "TB"};
    public static String UNIT_KB[] = new String[]{"KB", "MB", "GB", "TB"};

    /**
     * 流量转换单位
     *
     * @param num
     * @return
     */
    public static String flowTransUnit(double num) {
        return transUnit(num, "#.#", UNIT_B);
    }

    /**
     * 流量转换单位
     *
     * @param num
     * @param format 显示格式
     * @return
     */
    public static String flowTransUnit(double num, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "#.##";
        }
        return transUnit(num, format, UNIT_B);
    }

    /**
     * 网速转换单位
     *
     * @param num
     * @return
     */
    public static String speedTransUnit(double num) {
        return transUnit(num, "#.#", UNIT_BPS);
    }

    /**
     * 网速转换单位
     *
     * @param num
     * @param format 显示格式
     * @return
     */
    public static String speedTransUnit(double num, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "#.##";
        }
        return transUnit(num, format, UNIT_BPS);
    }

    /**
     * 按给定单位转换
     *
     * @param num
     * @param units 单位列表
     * @return
     */
    public static String transUnit(double num, String units[]) {
        return transUnit(num, "#.##", units);
    }

    /**
     * Divides by 1024^i but moves up only once num reaches 1000 × 1024^i, so 2048 B gives "2KB"
     * and 1010 B gives 1010/1024 ≈ 0.99, shown as "1KB" under "#.#". Negative values stay in the
     * first unit, the last unit takes anything larger, and an empty array yields "".
     */
    public static String transUnit(double num, String format, String units[]) {
        DecimalFormat df = new DecimalFormat(format);
        String result = "";
        int len = units.length;

        for (int i = 0; i < len; i++) {
            double pos = Math.pow(1024, i);
            double nextPos = 1000 * pos;
            if (i == len - 1) {
                result = df.format(num / pos) + units[i];
                break;
            } else if (num < nextPos) {
                result = df.format(num / pos) + units[i];
                break;
            }
        }
        return result;
    }
}
