/*
 * Holds two public palettes of packed ARGB ints built with android.graphics.Color.rgb. colors1 has
 * four entries and colors2 has seven, and both start with the same color. The arrays are shared,
 * mutable statics, so any write is seen by every reader.
 */
package com.h3c.oasis.base.common;

public class Color {
    private static final String COLOR_FILE_NAME = "color_file";

    public static int[] colors1 = {android.graphics.Color.rgb(90, 188, 158), android.graphics.Color.rgb(124, 209, 189), android.graphics.Color.rgb(180, 230, 214), android.graphics.Color.rgb(219, 243, 238)};
    public static int[] colors2 = {android.graphics.Color.rgb(90, 188, 158), android.graphics.Color.rgb(116, 168, 237), android.graphics.Color.rgb(244, 173, 124), android.graphics.Color.rgb(229, 129, 67),
            android.graphics.Color.rgb(245, 173, 66), android.graphics.Color.rgb(250, 210, 143), android.graphics.Color.rgb(141, 213, 197)};

    private static String app_theme_color;
}
