/*
 * Decodes a percent-encoded string into Java chars, reading the bytes as UTF-8 and turning '+'
 * into a space. Each plain character or %XX pair becomes one byte. A lead byte stores its payload
 * bits in ui and the number of continuation bytes still expected in e, and the char is appended
 * when e reaches zero.
 */
package com.h3c.oasis.other.utils;

public class URIDecoder {
    public static String decodeURIComponent(String s) {
        StringBuffer buf = new StringBuffer();
        int i = 0;
        int ui = 0;
        int e = -1;
        while (i < s.length()) {
            int ch = s.charAt(i);
            if (ch == '%') {
                // A '%' must be followed by two more characters; otherwise charAt throws
                // StringIndexOutOfBoundsException.
                char c = s.charAt(++i);
                int hb = (Character.isDigit(c)
                        ? c - '0'
                        : 10 + Character.toLowerCase(c) - 'a') & 0xF;
                c = s.charAt(++i);
                int lb = (Character.isDigit(c) ? c - '0'
                        : 10 + Character.toLowerCase(c) - 'a') & 0xF;
                // For example, "%C3%A9" first gives byte 0xC3, so ui = 0x03 and e = 1. The next
                // byte 0xA9 gives ui = (0x03 << 6) | 0x29 = 0xE9, which is appended as 'é'.
                ch = (hb << 4) | lb;
            } else {
                if (ch == '+') ch = ' ';
            }

            if ((ch & 0xC0) == 0x80) {  // 10xxxxxx (continuation byte)
                ui = (ui << 6) | (ch & 0x3F);
                e--;
                if (e == 0) {
                    if (Character.isValidCodePoint(ui)) buf.appendCodePoint(ui);
                    else buf.append((char) ui);
                }
            } else if ((ch & 0x80) == 0x00) {  // 0xxxxxxx (yields 7 bits)
                buf.append((char) ch);
            } else if ((ch & 0xE0) == 0xC0) {  // 110xxxxx (yields 5 bits)
                ui = ch & 0x1F;
                e = 1;
            } else if ((ch & 0xF0) == 0xE0) {  // 1110xxxx (yields 4 bits)
                ui = ch & 0x0F;
                e = 2;
            } else if ((ch & 0xF8) == 0xF0) {  // 11110xxx (yields 3 bits)
                ui = ch & 0x07;
                e = 3;
            } else if ((ch & 0xFC) == 0xF8) {  // 111110xx (yields 2 bits)
                ui = ch & 0x03;
                e = 4;
            } else                                // 1111110x (yields 1 bit)
            {
                ui = ch & 0x01;
                e = 5;
            }
            i++;
        }
        return buf.toString();
    }
}
