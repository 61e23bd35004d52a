/*
 * Formats chart numbers as percentages with a chosen DecimalFormat. Both the entry-label override
 * and the axis-label override create a fresh StringBuilder and pass the format, the value and a
 * "%" suffix to StringFormatter.formatAndAppend, so value labels and axis labels look the same.
 */
package com.h3c.oasis.other.ui.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

import fenbevel.minmode.StringFormatter;

public class MyPercentFormatter extends PercentFormatter {

    /**
     * Allow a custom decimalformat
     *
     * @param format
     */
    public MyPercentFormatter(DecimalFormat format) {
        super(format);

    }

    /**
     * The pattern goes straight to DecimalFormat, which throws IllegalArgumentException if the
     * pattern is not valid.
     */
    public MyPercentFormatter(String format) {
        this(new DecimalFormat(format));
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        StringBuilder sb = new StringBuilder();
        return StringFormatter.formatAndAppend(mFormat, value, sb,"%");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        StringBuilder sb = new StringBuilder();
        return StringFormatter.formatAndAppend(mFormat, value, sb, "%");
    }
}
