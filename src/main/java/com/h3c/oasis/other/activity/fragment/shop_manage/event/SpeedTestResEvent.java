/*
 * Carries two lists of chart Entry points, one for download and one for upload, as a single event.
 * The constructor and setters keep the given list references and do not copy them, so later
 * changes to those lists show through the getters.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class SpeedTestResEvent {
    private ArrayList<Entry> downPoint;
    private ArrayList<Entry> upPoint;

    public SpeedTestResEvent(ArrayList<Entry> downPoint, ArrayList<Entry> upPoint) {
        this.downPoint = downPoint;
        this.upPoint = upPoint;
    }

    public ArrayList<Entry> getDownPoint() {
        return downPoint;
    }

    public ArrayList<Entry> getUpPoint() {
        return upPoint;
    }

    public void setDownPoint(ArrayList<Entry> downPoint) {
        this.downPoint = downPoint;
    }

    public void setUpPoint(ArrayList<Entry> upPoint) {
        this.upPoint = upPoint;
    }
}
