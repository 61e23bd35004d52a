/*
 * Bundles four values: a source marker, a report path, topology data as text and the shop. Each
 * field is set on its own and returned unchanged, so a field that was never set comes back as null
 * rather than an empty string.
 */
package com.h3c.oasis.other.activity.fragment.report.message;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * 预览报告数据流转实体
 */

public class PreviewReportMessage {

    private String from;
    private String reportPath;
    private String topologyData;
    private ShopInfoBean shopBean;

    public String getFrom() {
        return from;
    }

    public String getReportPath() {
        return reportPath;
    }

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public String getTopologyData() {
        return topologyData;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public void setTopologyData(String topologyData) {
        this.topologyData = topologyData;
    }
}
