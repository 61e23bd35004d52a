/*
 * Works out the first and last address of the subnet of an IPv4 address and its dotted netmask:
 * the network address and the broadcast address. A bad address or mask gives "".
 */
package com.h3c.oasis.other.utils.wuwei;

public class IpCaculate {

    /** The network address, for example 192.168.1.37 with 255.255.255.0 gives 192.168.1.0. */
    public static String getStartIp(String ip, String mask) {
        long ipValue = toLong(ip);
        long maskValue = toLong(mask);
        if (ipValue < 0 || maskValue < 0) {
            return "";
        }
        return toIp(ipValue & maskValue);
    }

    /** The broadcast address, for example 192.168.1.37 with 255.255.255.0 gives 192.168.1.255. */
    public static String getEndIp(String ip, String mask) {
        long ipValue = toLong(ip);
        long maskValue = toLong(mask);
        if (ipValue < 0 || maskValue < 0) {
            return "";
        }
        return toIp((ipValue & maskValue) | (~maskValue & 0xFFFFFFFFL));
    }

    private static long toLong(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        try {
            for (String part : parts) {
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return -1;
                }
                value = (value << 8) | octet;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return value;
    }

    private static String toIp(long value) {
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
    }
}
