// Stand-in for the MPAndroidChart 3.x library (not served): the PieDataSet kind of data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
