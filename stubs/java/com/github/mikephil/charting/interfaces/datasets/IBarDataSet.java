// Stand-in for the MPAndroidChart 3.x library (not served): the BarDataSet kind of data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
