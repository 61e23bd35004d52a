/*
 * Per-model AP count response: data holds the raw CurrentApModelCountBeanData rows, while
 * pieDataSet and apGridBeans hold chart and grid forms. Nothing here builds those from data; they
 * stay null until their setters are called.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.github.mikephil.charting.data.PieDataSet;
import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class CurrentApModelCountBean extends BaseResponse{

    private PieDataSet pieDataSet;
    private List<ApGridBean> apGridBeans;
    private List<CurrentApModelCountBeanData> data;

    public List<ApGridBean> getApGridBeans() {
        return apGridBeans;
    }

    public List<CurrentApModelCountBeanData> getData() {
        return data;
    }

    public PieDataSet getPieDataSet() {
        return pieDataSet;
    }

    public void setApGridBeans(List<ApGridBean> apGridBeans) {
        this.apGridBeans = apGridBeans;
    }

    public void setData(List<CurrentApModelCountBeanData> data) {
        this.data = data;
    }

    public void setPieDataSet(PieDataSet pieDataSet) {
        this.pieDataSet = pieDataSet;
    }

}
