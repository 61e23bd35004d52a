/*
 * Pairs a pointNum string with an int array coordinate. The array is stored and returned as the
 * same reference, so a caller that edits it edits the bean.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

public class PointItem {

    private int[] coordinate;
    private String pointNum;

    public int[] getCoordinate() {
        return coordinate;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setCoordinate(int[] coordinate) {
        this.coordinate = coordinate;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }
}
