// Stand-in for the MPAndroidChart 3.x library (not served): the RadarDataSet kind of data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {
}
