/*
 * Appends a new chart Entry at (x, y) to the caller's list, changing that list in place.
 */
package fenbevel.devicemonitor2;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/**
 * ChartEntry相关操作类
 */

public final class ChartEntryUtils {

    public static void addChartEntry(float x, float y, ArrayList<Entry> values) {
        values.add(new Entry(x, y));
    }
}
