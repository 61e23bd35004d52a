/*
 * Turns Chinese text into Hanyu Pinyin with pinyin4j: the full lowercase toneless spelling, the
 * first letter of each syllable, or only the first letter of the string. Characters with codes up
 * to 128 are copied unchanged. For others, the first reading pinyin4j lists is used, so a
 * character with several readings always takes the first.
 */
package com.h3c.oasis.base.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinYinUtil {
    /**
     * 获取汉字的全拼
     */
    public static String getPinYin(String chinaStr) {
        String pinyinStr = "";
        char[] ch = chinaStr.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : ch) {
            // Example: 张三ab gives zhangsanab. A character above 128 that pinyin4j has no reading
            // for makes the lookup throw; the exception is caught and the character is left out.
            if (c > 128) {
                try {
                    pinyinStr += PinyinHelper.toHanyuPinyinStringArray(c,
                            defaultFormat)[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pinyinStr += c;
            }
        }
        return pinyinStr;
    }

    /**
     * 获取汉字的第一个字母
     */
    public static String getPinYinFirstLetter(String chinaStr) {
        String pinyinStr = "";
        // An empty string throws here.
        char firstLetter = chinaStr.charAt(0);//截取首字符
        // Uses pinyin4j's default format. A null result means no reading, so the character is
        // returned as is: Tom gives T, while 李明 gives l.
        String[] punyinStr = PinyinHelper.toHanyuPinyinStringArray(firstLetter);//转成拼音
        if (punyinStr != null) {
            pinyinStr += punyinStr[0].charAt(0);
        } else pinyinStr += firstLetter;//不是汉字

        return pinyinStr;
    }

    /**
     * 获取汉字的全拼音的首字符
     */
    public static String getPinYinHeadChar(String chinaStr) {
        String pinyinStr = "";
        char[] ch = chinaStr.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : ch) {
            // Same rules as getPinYin but keeps one letter per syllable, so 张三ab gives zsab.
            if (c > 128) {
                try {
                    pinyinStr += PinyinHelper.toHanyuPinyinStringArray(c,
                            defaultFormat)[0].charAt(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pinyinStr += c;
            }
        }
        return pinyinStr;
    }
}
