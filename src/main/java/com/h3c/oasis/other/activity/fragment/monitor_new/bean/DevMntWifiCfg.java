/*
 * Holds wifi config data for either device family: an AC WiFiBean list or a cloud gateway
 * CGWiFiBean list. Both start null. ACDetailFragment fills only the AC list, so a reader must
 * check which list is set before using it.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;

import java.util.List;

/**
 * wifi配置数据，包含AC设备的wifi列表和云网关设备的wifi列表
 */
public class DevMntWifiCfg {
    /**
     * AC wifi列表
     */
    private List<WiFiBean> acWiFiList;

    /**
     * 云网关wifi列表
     */
    private List<CGWiFiBean> cgWiFiList;

    public List<WiFiBean> getAcWiFiList() {
        return acWiFiList;
    }

    public List<CGWiFiBean> getCgWiFiList() {
        return cgWiFiList;
    }

    public void setAcWiFiList(List<WiFiBean> acWiFiList) {
        this.acWiFiList = acWiFiList;
    }

    public void setCgWiFiList(List<CGWiFiBean> cgWiFiList) {
        this.cgWiFiList = cgWiFiList;
    }
}
