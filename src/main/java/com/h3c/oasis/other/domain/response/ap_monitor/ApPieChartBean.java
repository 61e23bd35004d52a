/*
 * Describes one pie chart card: a title, a description with an int image id, a colors array and an
 * MPAndroidChart PieDataSet. The constructor takes no data set, so getPieDataSet returns null
 * until setPieDataSet supplies one.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.github.mikephil.charting.data.PieDataSet;

public class ApPieChartBean {
    private String title;
    private String description;
    private PieDataSet pieDataSet;
    private int[] colors;
    private int descriptionImage;

    /**
     * colors is stored by reference, so later changes the caller makes to that array show up
     * through getColors.
     */
    public ApPieChartBean(String title, String description, int descriptionImage, int[] colors) {
        this.title = title;
        this.description = description;
        this.descriptionImage = descriptionImage;
        pieDataSet = pieDataSet;
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public String getDescription() {
        return description;
    }

    public int getDescriptionImage() {
        return descriptionImage;
    }

    public PieDataSet getPieDataSet() {
        return pieDataSet;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the caller's array itself, not a copy, so the bean and the caller share it.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionImage(int descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public void setPieDataSet(PieDataSet pieDataSet) {
        this.pieDataSet = pieDataSet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
