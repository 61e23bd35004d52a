/*
 * Bundles what one pie chart card shows: a title, a description with an image resource id, the
 * color array for the slices, and the chart library's PieDataSet. The constructor takes no data
 * set, so the PieDataSet is attached afterwards through setPieDataSet.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.github.mikephil.charting.data.PieDataSet;

public class ClientPieChartBean {
    private String title;
    private String description;
    private int descriptionImage;//描述图片
    private PieDataSet pieDataSet;
    private int[] colors;

    public ClientPieChartBean(String title, String description, int descriptionImage, int[] colors) {
        this.title = title;
        this.description = description;
        this.descriptionImage = descriptionImage;
        this.pieDataSet = pieDataSet;
        this.colors = colors;
    }

    /**
     * Returns the same array that was passed in, not a copy, so changing its entries changes this
     * bean's colors.
     */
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
