/*
 * Formats the value with the given DecimalFormat, appends it and the suffix to the builder, and
 * returns the builder's full text.
 */
package fenbevel.minmode;

import java.text.DecimalFormat;

public final class StringFormatter {

    public static String formatAndAppend(DecimalFormat format, double value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }

    // Name under which callers use formatAndAppend.
    public static String formatWithUnit(DecimalFormat format, double value, StringBuilder builder, String suffix) { return formatAndAppend(format, value, builder, suffix); }
}
