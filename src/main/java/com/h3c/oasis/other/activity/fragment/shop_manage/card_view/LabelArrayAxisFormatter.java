/*
 * Turns chart x-axis values into labels from a fixed array and serves as the placeholder formatter
 * while the client-detail chart has no data.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.card_view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class LabelArrayAxisFormatter implements IAxisValueFormatter {

    public final String[] labels;

    public LabelArrayAxisFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // The float value is truncated, so 0.7 maps to index 0, and any index at or past the array
        // length yields an empty label.
        int index = (int)value;
        return index < this.labels.length ? this.labels[index] : "";
    }
}
