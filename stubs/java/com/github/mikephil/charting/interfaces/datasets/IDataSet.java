// Stand-in for the MPAndroidChart 3.x library (not served): a data set of entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    List<T> getValues();

    String getLabel();

    void setLabel(String label);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void calcMinMax();

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    boolean addEntry(T e);

    boolean removeEntry(T e);

    void clear();
}
