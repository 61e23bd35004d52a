/*
 * Holds the current SSID distribution: the response list of SSID name and client count pairs, plus
 * two display slots, a PieDataSet and a list of ClientGridBean cells. This class does not build
 * the display slots from the response list; they are filled only through their setters.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.github.mikephil.charting.data.PieDataSet;
import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class CurrentSSIDBean extends BaseResponse {
    private List<CurrentSSIDBeanData> data;

    private PieDataSet pieDataSet;
    private List<ClientGridBean> clientGridBeans;

    public List<ClientGridBean> getClientGridBeans() {
        return clientGridBeans;
    }

    public List<CurrentSSIDBeanData> getData() {
        return data;
    }

    public PieDataSet getPieDataSet() {
        return pieDataSet;
    }

    public void setClientGridBeans(List<ClientGridBean> clientGridBeans) {
        this.clientGridBeans = clientGridBeans;
    }

    public void setData(List<CurrentSSIDBeanData> data) {
        this.data = data;
    }

    public void setPieDataSet(PieDataSet pieDataSet) {
        this.pieDataSet = pieDataSet;
    }
}
