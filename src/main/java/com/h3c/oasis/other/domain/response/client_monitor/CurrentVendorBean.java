/*
 * Holds the current vendor distribution as a list of CurrentVendorBeanData entries, along with a
 * PieDataSet and ClientGridBean cells for display. The data field is public, while the two display
 * fields are private and set only through their setters.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.github.mikephil.charting.data.PieDataSet;
import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class CurrentVendorBean extends BaseResponse {
    /**
     * The public field and getData return the same list.
     */
    public List<CurrentVendorBeanData> data;
    private PieDataSet pieDataSet;
    private List<ClientGridBean> clientGridBeans;

    public List<ClientGridBean> getClientGridBeans() {
        return clientGridBeans;
    }

    public List<CurrentVendorBeanData> getData() {
        return data;
    }

    public PieDataSet getPieDataSet() {
        return pieDataSet;
    }

    public void setClientGridBeans(List<ClientGridBean> clientGridBeans) {
        this.clientGridBeans = clientGridBeans;
    }

    public void setData(List<CurrentVendorBeanData> data) {
        this.data = data;
    }

    public void setPieDataSet(PieDataSet pieDataSet) {
        this.pieDataSet = pieDataSet;
    }
}
