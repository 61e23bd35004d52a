/*
 * Formats x-axis values using the list of range labels built from loaded client-detail data.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.card_view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

class LabelListAxisFormatter implements IAxisValueFormatter {

    public final ArrayList labelList;

    public LabelListAxisFormatter(ArrayList labelList) {
        this.labelList = labelList;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Truncates the float as the array version does: with three labels, 2.4 gives the third
        // label and 3.0 gives an empty string. Each entry is cast to String.
        int index = (int)value;
        return index < this.labelList.size() ? (String)this.labelList.get(index) : "";
    }
}
