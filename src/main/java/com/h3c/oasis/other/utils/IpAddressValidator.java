/*
 * Checks the addresses typed into the router WAN static-IP form: host and gateway addresses must
 * be dotted class A, B or C addresses outside the reserved 0.x and 127.x ranges, and a subnet mask
 * must be a contiguous mask of 1 to 30 bits. A bit count typed instead of a mask is turned into its
 * dotted form.
 */
package com.h3c.oasis.other.utils;

import com.h3c.oasis.base.utils.StringUtil;

public final class IpAddressValidator {

    private IpAddressValidator() {
    }

    /**
     * True for a dotted address whose first byte is 1 to 223 (class A, B or C) and is neither 0
     * nor the loopback 127.
     */
    public static boolean isNonReservedIpAddress(String ipAddress) {
        if (!StringUtil.isIpAddress(ipAddress)) {
            return false;
        }
        int first = Integer.parseInt(ipAddress.substring(0, ipAddress.indexOf('.')));
        return first >= 1 && first <= 223 && first != 127;
    }

    /**
     * True for a dotted subnet mask with contiguous ones and a length of 1 to 30 bits, the same
     * range the mask-bit field accepts.
     */
    public static boolean isIPAddressInMaskRange(String mask) {
        if (!StringUtil.isMaskAddress(mask)) {
            return false;
        }
        int bits = StringUtil.transMaskToInt(mask);
        return bits >= 1 && bits <= 30;
    }

    /**
     * Turns a mask bit count such as "24" into "255.255.255.0"; a value that is not 0 to 32
     * comes back unchanged.
     */
    public static String getMaskByMaskBit(String maskBit) {
        int bits;
        try {
            bits = Integer.parseInt(maskBit.trim());
        } catch (NumberFormatException e) {
            return maskBit;
        }
        if (bits < 0 || bits > 32) {
            return maskBit;
        }
        long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
        return ((mask >> 24) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "." + ((mask >> 8) & 0xFF) + "." + (mask & 0xFF);
    }
}
