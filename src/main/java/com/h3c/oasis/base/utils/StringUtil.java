/*
 * Stateless static helpers for parsing, formatting and validating text, mostly IPv4 addresses,
 * subnet masks, URL queries and account or device fields. The IP helpers share one encoding:
 * getLongIpFromString packs a dotted address into the low 32 bits of a long, and getIpFormLong
 * unpacks it, which lets calculateAddressRange do its masking with plain long arithmetic. Most
 * validators apply a regular expression per call and return a boolean, while isLegalOaisAccount
 * returns a code naming the first rule broken. Nothing is cached between calls, so the methods can
 * be called in any order.
 */
package com.h3c.oasis.base.utils;

import android.text.TextUtils;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.common.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 功能描述：字符串工具类
 */
public class StringUtil {
    // 前ip是否大于后ip
    public static int compareIp(String formIp, String toIp) {
        // Both inputs need at least four numeric dot-separated parts, or the parse or array access
        // in the loop throws.
        String[] formIpArray = formIp.split("\\.");
        String[] toIpArray = toIp.split("\\.");

        // 这里默认都是4段
        for (int i = 0; i < 4; i++) {
            int formIpPiece = Integer.parseInt(formIpArray[i]);
            int toIpPiece = Integer.parseInt(toIpArray[i]);

            if (formIpPiece > toIpPiece) {
                return 1;
            } else if (formIpPiece < toIpPiece) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 判断特殊字符，包括中文需要特殊处理
     */
    public static boolean contaninsIllageChar(String originStr) {
        // The whole string must consist of ASCII letters, digits and the listed punctuation; a
        // space, any non-ASCII character or an empty string fails the match, so the method returns
        // true for them.
        Pattern chinesePattern = Pattern.compile("[A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+\\-=_\\[\\]:;]+");
        return !chinesePattern.matcher(originStr).matches();
    }

    /**
     * 格式化显示int为千分位表示
     */
    public static String formatIntToThousandStr(int originInt) {
        // Negative counts are shown as a fixed placeholder string from resources instead of a
        // number.
        if (originInt < 0){
           return CommonConstants.getString(R.string.default_count_1);
        }
        String originIntStr = originInt + "";
        int originIntStrLength = originIntStr.length();
        if (originIntStrLength < 4) {
            return originIntStr;
        }
        // All but the last three digits stay, and the first of those three becomes the single
        // decimal, truncated rather than rounded: 12345 gives "12.3K", 1999 gives "1.9K", 1234567
        // gives "1234.5K".
        String subString = originIntStr.substring(0, originIntStrLength - 3) +
                "." + originIntStr.charAt(originIntStrLength - 3) + "K";
        return subString;
    }

    // 判断字符串中包含汉字的个数
    public static int getChineseCount(String input) {
        // The class covers ideographs U+4E00 to U+9FA5; each one found adds one, so "ab中文" gives
        // 2.
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    // 将long型整数转换为IP地址
    public static String getIpFormLong(long ip) {
        long a = ((ip) >> 24) & 0xFF;
        long b = ((ip) >> 16) & 0xFF;
        long c = ((ip) >> 8) & 0xFF;
        long d = (ip) & 0xFF;

        return a + "." + b + "." + c + "." + d;
    }

    // 将一个字符串ip转换为long型ip
    public static long getLongIpFromString(String ip) {
        // 截断字符串
        long a = Long.parseLong(ip.substring(0, ip.indexOf("."))) + 0;
        ip = ip.substring(ip.indexOf(".") + 1, ip.length());

        long b = Long.parseLong(ip.substring(0, ip.indexOf("."))) + a * 256;
        ip = ip.substring(ip.indexOf(".") + 1, ip.length());

        long c = Long.parseLong(ip.substring(0, ip.indexOf("."))) + b * 256;
        ip = ip.substring(ip.indexOf(".") + 1, ip.length());

        // The last octet is everything after the third dot.
        long d = Long.parseLong(ip.substring(0, ip.length())) + c * 256;
        return d;
    }

    /**
     * 功能描述: 根据正则表达式得到想要的字符串
     * origin 原始字符串
     */
    public static String getNeedStr(String origin, String regex) {
        // Null or empty input or pattern gives null, the same result as no match.
        if (origin == null || regex == null || origin.length() == 0 || regex.length() == 0) {
            return null;
        }
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(origin);
        // Only the first match is used, and group() returns the entire matched text rather than a
        // capture group.
        if (m.find()) {
            return m.group();
        }
        return null;
    }

    /*
     * 功能描述: 获取url中的参数，以map的方式返回
     * url: 链接地址
     */
    public static Map<String, String> getParamsFromUrl(String url) throws RuntimeException {
        Map<String, String> map = new HashMap<String, String>();
        // The query is everything after the first '?'; a null URL or one without '?' gives an
        // empty map.
        if (url != null && url.contains("?")) {
            String ps = url.substring(url.indexOf("?") + 1);
            if (ps != null && ps.length() > 0) {
                if (ps.contains("&")) {
                    // Each pair is split at its first '=', so "a=1&b=x=y" maps b to "x=y"; a pair
                    // without '=' makes substring throw, a repeated key keeps its last value, and
                    // values are not URL-decoded.
                    String[] param = ps.split("&");
                    for (int i = 0; i < param.length; i++) {
                        String temp = param[i];
                        map.put(temp.substring(0, temp.indexOf("=")),
                                temp.substring(temp.indexOf("=") + 1, temp.length()));
                    }
                } else {
                    map.put(ps.substring(0, ps.indexOf("=")), ps.substring(ps.indexOf("=") +
                            1, ps.length()));
                }
            }
        }
        return map;
    }

    /*
    * 功能描述: 对给出的字符串进行md5编码
    */
    public static String md5(String input) {
        byte[] encrypt = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 makes the digest independent of the platform default charset.
            encrypt = md.digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is wrapped so callers need no handler.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder hexString = new StringBuilder(encrypt.length * 2);
        for (byte b : encrypt) {
            int i = b & 0xFF;
            // Bytes below 0x10 get a leading zero, so each byte takes two characters and the
            // result is 32 lowercase hex digits.
            if (i < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }

    /*
    * 功能描述: 把int类型ip转换成点分格式
    */
    public static String transIntIpAddressToString(int ipAddress) {
        // Zero gives null instead of an address.
        if (ipAddress == 0) {
            return null;
        } else {
            return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
        }
    }

    /*
    * 功能描述: 把流转换成相应编码的字符串
    */
    public static String streamToStr(InputStream inputStream, String coder) {
        if (inputStream == null) {
            return null;
        }
        // A null or empty charset name falls back to UTF-8.
        if (TextUtils.isEmpty(coder)) {
            coder = "utf-8";
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Bytes are copied one at a time until end of stream; the stream is not closed here,
            // so the caller keeps ownership of it.
            for (int i = inputStream.read(); i != -1; i = inputStream.read()) {
                baos.write(i);
            }
            // An unknown charset name raises UnsupportedEncodingException, an IOException, so it
            // also ends in the null return.
            return baos.toString(coder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
 * 功能描述: 把数字类型列表转换成字符串表示
 */
    public static String transListToNumberArr(List<? extends Number> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Elements are joined with commas and no spaces, giving "[1,2,3]"; an empty list gives
        // "[]" and a null list throws.
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /*
  * 功能描述: 把字符串类型列表转换成字符串表示
  */
    public static String transListToStrArr(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            // Each element is written through its toString inside double quotes, giving ["a","b"].
            sb.append("\"").append(list.get(i)).append("\"");
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();

    }

    public static boolean isNotEmpty(String in) {
        return (in != null) && (in.length() != 0);
    }

    public static boolean isBlank(String in) {
        // trim strips characters up to U+0020, so "  \t" counts as blank while isNotEmpty treats
        // it as content.
        return in == null || in.trim().length() == 0;
    }

    public static double parseDouble(String str, double value) {
        // The second argument is the fallback, returned for null, empty or unparsable text; any
        // parse exception is swallowed.
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            // Double.parseDouble tolerates surrounding whitespace, so " 1.5 " gives 1.5.
            value = Double.parseDouble(str);
        } catch (Exception e) {
            return value;
        }
        return value;
    }

    public static float parseFloat(String str, float value) {
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Float.parseFloat(str);
        } catch (Exception e) {
            return value;
        }
        return value;
    }

    public static int parseInt(String str, int value) {
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            // Integer.parseInt rejects surrounding spaces and values beyond int range, so " 7" and
            // "3000000000" both give the fallback.
            value = Integer.parseInt(str);
        } catch (Exception e) {
            return value;
        }
        return value;
    }

    /**
     * 是否包含中文
     */
    public static boolean isContainChinese(String word) {
        // Same ideograph range as getChineseCount, stopping at the first hit.
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(word);
        return m.find();

    }

    /**
     * 是否包含英文字母
     * 有大小写之分
     */
    public static boolean isContainLetters(String word) {
        char[] A_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        char[] a_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
                'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',};

        boolean result = false;
        // Only ASCII letters count; each is searched for separately and the method returns on the
        // first one present.
        for (char word1 : A_LETTERS) {
            String letter = String.valueOf(word1);
            if (word.contains(letter)) {
                result = true;
                return result;
            }
        }

        for (char word1 : a_LETTERS) {
            String letter = String.valueOf(word1);
            if (word.contains(letter)) {
                result = true;
                return result;
            }
        }

        return result;
    }

    /**
     * 功能描述: 判断用户名
     * 用户名只能为6-32个字符，英文、数字、下划线组成，且以字母开头
     * 合法时返回-1
     */
    public static int isLegalOaisAccount(String account) {
        // 为空的时候
        if (account == null || account.length() == 0) {
            // Checks run in order and the first failure wins: 1 empty, 2 length, 3 characters, 4
            // first character, -1 legal; "1abcdef" passes length and characters and returns 4.
            return 1;
        }
        // 长度不合法
        if (account.length() < 6 || account.length() > 32) {
            return 2;
        }

        // 非英文|数字|下划线组成
        Pattern chinesePattern = Pattern.compile("[A-Za-z0-9_]+");
        if (!chinesePattern.matcher(account).matches()) {
            return 3;
        }

        // 首字符不是字母
        char firstChar = account.charAt(0);
        if (!((firstChar >= 'a' && firstChar <= 'z') || (firstChar >= 'A' && firstChar <= 'Z'))) {
            return 4;
        }

        return -1;
    }

    /*
    * 功能描述: 判断密码是否不合法
    * 密码为8-32字符，须同时包含数字、字母和特殊字符，不能含空白和中文
    */
    public static boolean isIllageOasisPassword(String psw) {
        // Lookaheads demand a digit, a letter and one character that is neither letter, digit nor
        // ideograph; the body then allows 8 to 32 characters without whitespace or ideographs.
        // "abc12345" lacks a special character and returns true; "abc123!@" returns false.
        Pattern chinesePattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9\u4e00-\u9fa5])[^\\s\u4e00-\u9fa5]{8,32}$");
        return !chinesePattern.matcher(psw).matches();
    }
    /*
    * 功能描述: 判断是否为邮件地址
    */
    public static boolean isLegalEmailAddress(String originEmail) {
        Pattern chinesePattern = Pattern.
                compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        return chinesePattern.matcher(originEmail).matches();
    }

    /*
   * 功能描述: 判断ssid和psw是否合法
   * 长度为8-63个字符，可以包含数字、字母、也可以混合数字、字母，大小写敏感
   */
    public static boolean isLegalSsidPsw(String param) {
        Pattern chinesePattern = Pattern.compile("^[a-zA-Z0-9]{8,63}$");
        return chinesePattern.matcher(param).matches();
    }

    /*
       * 功能描述: 判断设备的SN是否合法,合法的设备sn长度为 11 到 64个数字、字母、下划线或减号
       */
    public static boolean isLegalDeviceSn(String param) {
        // The early length checks return before the regex, which enforces the same 11 to 64 range;
        // a null argument throws.
        if (param.length() < 11) {
            return false;
        }
        if (param.length() > 64) {
            return false;
        }

        boolean isLegal = param.matches("^[\\da-zA-Z_-]{11,64}$");
        return isLegal;
    }

    /*
    * 功能描述: 判断是否是数字
    */
    public static boolean isNumber(String param) {
        if (param == null || param.length() == 0) {
            return false;
        }
        // The pattern also matches an empty string, so the check above is what makes "" false;
        // only ASCII digits pass, with no sign or decimal point.
        Pattern chinesePattern = Pattern.compile("[0-9]*");
        return chinesePattern.matcher(param).matches();
    }

    /*
   * 功能描述: 判断手机号是否合法
   */
    public static boolean isPhoneNumber(String param) {
        if (param != null && param.length() == 11) {
            // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
            Pattern chinesePattern = Pattern.compile("^1[3456789]{1}[0-9]{9}$");
            return chinesePattern.matcher(param).matches();
        }
        return false;
    }

    /*
   * 功能描述:    反推IpRanges中的掩码的长度
   * 例如255.255.255.0这个掩码反推是24位掩码长度
   */
    public static int maskToDecimal(String mask) {
        String[] fields = mask.split("\\.");
        // 一共四位【255.255.255.255】
        int bitLength = 0;
        for (int i = 0; i < fields.length; i++) {
            int maskCode = Integer.parseInt(fields[i]);
            switch (maskCode) {
                case 255:
                    bitLength += 8;
                    break;
                case 254:
                    bitLength += 7;
                    break;
                case 252:
                    bitLength += 6;
                    break;
                case 248:
                    bitLength += 5;
                    break;
                case 240:
                    bitLength += 4;
                    break;
                case 224:
                    bitLength += 3;
                    break;
                case 192:
                    bitLength += 2;
                    break;
                case 128:
                    bitLength += 1;
                    break;
            }
        }
        return bitLength;
    }

    /**
     * 功能描述: 判断ap_name合法性
     * 长度限制为1~64个字符
     */
    public static boolean isLegalApName(String apName) {
        // Null, empty or over-64 names fail early; the pattern then allows digits, letters, '.',
        // '[', ']', '-', '_' and '/'.
        if (TextUtils.isEmpty(apName) || apName.length() > 64) {
            return false;
        }
        return apName.matches("^[\\dA-Za-z.\\[\\]\\-_/]{1,64}$");
    }

    /**
     * 功能描述: 判断Ap_sn的合法性
     * 长度限制为9~24个字符
     */
    public static boolean isLegalApSn(String apSn) {
        // Letters and digits only, 9 to 24 of them; a null argument throws.
        if (apSn.length() < 9 || apSn.length() > 24) {
            return false;
        }
        return apSn.matches("^[a-zA-Z0-9]{9,24}$");
    }

    /**
     * 功能描述: 判断位置名称的合法性
     * 长度为1~16个字符，由中文、英文、数字、下划线、空格或减号组成
     */
    public static boolean isLegalPositionName(String apPositionName) {
        // The early check allows up to 64 characters, but the pattern caps the name at 16, so 17
        // to 64 characters still return false.
        if (apPositionName.length() > 64) {
            return false;
        }
        return apPositionName.matches("^[a-zA-Z0-9\u4e00-\u9fa5_ -]{1,16}$");
    }

    /**
     * 功能描述: 判断AP位置名称是否不合法
     * 为空或不满足1~16个中文、英文、数字、下划线、空格或减号时不合法
     */
    public static boolean isIllegalApPositionName(String apPositionName) {
        // Null or empty is illegal; otherwise the result negates the same pattern
        // isLegalPositionName uses.
        if (TextUtils.isEmpty(apPositionName)) {
            return true;
        }
        return !apPositionName.matches("^[a-zA-Z0-9\u4e00-\u9fa5_ -]{1,16}$");
    }

    /**
     * 判定是否是Ip地址
     */
    public static boolean isIpAddress(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        String regex = "^(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])" +
                "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}$";
        return ipAddress.matches(regex);
    }

    /**
     * 判断是否是MAC 地址
     * 通过正则表达式进行判断
     */
    public static boolean isMacAddress(String ipAddress) {
        // Null or empty returns false before the pattern is tried.
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        String regex = "^([a-fA-F0-9]{12})|([a-fA-F0-9]{2}" +
                "((:[a-fA-F0-9]{2}){5}|(-[a-fA-F0-9]{2}){5}))$";
        return ipAddress.matches(regex);
    }

    /**
     * 判定是否是掩码地址
     */
    public static boolean isMaskAddress(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        return ipAddress.matches("^(255|254|252|248|240|224|192|128)(\\.0){3}$" +
                "|^255\\.(255|254|252|248|240|224|192|128|0)(\\.0){2}$" +
                "|^(255\\.){2}(255|254|252|248|240|224|192|128|0)\\.0$" +
                "|^(255\\.){3}(255|254|252|248|240|224|192|128|0)$");
    }

    /**
     * 将点分十进制的子网掩码转换为整形的
     * eg:
     * 255.255.255.0 ====》》》 [11111111111111111111111100000000]
     * 即返回24
     * 不合法时返回0
     */
    public static int transMaskToInt(String netMask) {
        String[] netMasks = netMask.split("\\.");
// 掩码各个点分十进制长度不为4（not 255.255.255.255）
        if (netMasks.length == 4) {
            int result = 0;
            for (int i = 0; i < 4; i++) {
                try {
                    int mask = Integer.parseInt(netMasks[i]);
                    switch (mask) {
                        case 255:
                            result += 8;
                            break;
                        case 254:
                            result += 7;
                            return result;
                        case 252:
                            result += 6;
                            return result;
                        case 248:
                            result += 5;
                            return result;
                        case 240:
                            result += 4;
                            return result;
                        case 224:
                            result += 3;
                            return result;
                        case 192:
                            result += 2;
                            return result;
                        case 128:
                            result += 1;
                            return result;
                        case 0:
                            return result;
                        default:
                            return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
            return result;
        } else {
            return 0;
        }
    }

    /**
     * 根据ip地址和子网掩码算出起始ip和截至ip
     * [127.0.0.1,24]该方法需要配合transMaskToInt 判定掩码的合法性
     * 203.0.113.20,255.255.255.0
     * 203.0.113.0~203.0.113.255
     */
    public static String[] calculateAddressRange(String ip, String mask) {
        // "127.0.0.1/24"
        String startIp =
                getIpFormLong(getLongIpFromString(ip) & getLongIpFromString(mask));
        String endIp =
                getIpFormLong((getLongIpFromString(ip) & getLongIpFromString(mask)) + (~getLongIpFromString(mask)));
        String[] result = {startIp, endIp};
        return result;
    }

    // 检测是否只由字母和数字组成
    public static boolean isCharAndNumber(String chars) {
        // Null or empty returns false; otherwise at least one character, all ASCII letters or
        // digits.
        if (chars == null || chars.length() == 0) return false;
        String regex = "[A-Za-z0-9]+";
        return chars.matches(regex);
    }

    // 判定PPPOE的账号或密码合法性
    public static boolean isPPPPOEAccountOrPsw(String accoutOrPsw) {
        // Accepts 1 to 20 letters, digits or underscores; a null argument throws.
        if (accoutOrPsw.matches("^[A-Z0-9a-z_]{1,20}$")) {
            return true;
        } else {
            return false;
        }
    }
    // 判定是否是开放WiFi的SSID
    public static boolean isLegalWifiOpenSSID(String wifiOpenSSID) {
        // matches needs the whole string to fit one alternative: the fixed prefix with six hex
        // digits, the bare word of the second alternative, or that word plus a hyphen and at least
        // one letter or digit.
        return wifiOpenSSID.matches("^(H3C-G-[0-9a-fA-F]{6})|(xiaobei)|(xiaobei-[0-9a-zA-Z]+)$");

    }
}
