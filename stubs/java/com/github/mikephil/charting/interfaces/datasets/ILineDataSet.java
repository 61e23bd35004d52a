// Stand-in for the MPAndroidChart 3.x library (not served): the LineDataSet kind of data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
