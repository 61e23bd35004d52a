/*
 * Tells whether a text holds emoji, which names sent to the devices and the platform may not
 * contain.
 */
package com.h3c.oasis.other.utils;

public class EmojiUtils {

    /** True when text holds a character outside the Basic Multilingual Plane or a symbol emoji. */
    public static boolean isContainEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF                                // emoji planes (surrogate pairs)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // miscellaneous symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows and stars
                || codePoint == 0x200D || codePoint == 0xFE0F    // joiner, emoji presentation
                || (codePoint >= 0x20E3 && codePoint <= 0x20E3); // keycap
    }
}
