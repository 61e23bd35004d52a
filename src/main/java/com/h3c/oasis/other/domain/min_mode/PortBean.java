/*
 * Bundles three parallel lists describing physical interfaces: status entries, interface entries
 * and PoE port entries. The fields are public and also have accessors, so code can reach them
 * either way. Nothing here matches entries across the lists by index or by name, so any pairing is
 * up to the reader.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

public class PortBean {
    public List<PhyIfStatusBean> phyIfStatusBeans;
    public List<PhyInterfaceBean> phyInterfaceBeans;
    public List<PoePortsBean> poePortsBeans;

    public List<PhyIfStatusBean> getPhyIfStatusBeans() {
        return phyIfStatusBeans;
    }

    public List<PhyInterfaceBean> getPhyInterfaceBeans() {
        return phyInterfaceBeans;
    }

    public List<PoePortsBean> getPoePortsBeans() {
        return poePortsBeans;
    }

    public void setPhyIfStatusBeans(List<PhyIfStatusBean> phyIfStatusBeans) {
        this.phyIfStatusBeans = phyIfStatusBeans;
    }

    public void setPhyInterfaceBeans(List<PhyInterfaceBean> phyInterfaceBeans) {
        this.phyInterfaceBeans = phyInterfaceBeans;
    }

    public void setPoePortsBeans(List<PoePortsBean> poePortsBeans) {
        this.poePortsBeans = poePortsBeans;
    }

}
