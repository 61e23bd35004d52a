/*
 * Result callbacks for the interface management screen. They cover physical interface pages and
 * status, PoE ports, loopback entries, physical entities looked up by device serial, reading
 * config from the device and restarting PoE ports. Each success carries a list or nothing, and
 * each failure carries a code and message.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhysicalEntitiesBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

public interface IInterfaceManageFragmentView extends IBaseView {

    void getPhyIfPageSuccess(List<PhyInterfaceBean> phyInterfaceBeanList);

    void getPhyIfPageFailure(int code, String msg);

    void getPhyIfStatusSuccess(List<PhyIfStatusBean> phyIfStatusBeanList);

    void getPhyIfStatusFailure(int code, String msg);

    /**
     * Same status list type as getPhyIfStatus; this separate pair answers the request that reads
     * status from the device.
     */
    void getPhyIfStatusFromDeviceSuccess(List<PhyIfStatusBean> phyIfStatusBeanList);

    void getPhyIfStatusFromDeviceFailure(int code, String msg);

    void readConfigFromDeviceSuccess();

    void readConfigFromDeviceFailure(int code, String msg);

    void getLoopBackedSuccess(List<String> mLoopBackedList);

    void getLoopBackedFailure(int code, String msg);

    void getPoePortsSuccess(List<PoePortsBean> poePortsBeanList);

    void getPoePortsFailure(int code, String msg);

    void getDeviceInfoByDevSNSuccess(List<PhysicalEntitiesBean> deviceInfoBeanList);

    void getDeviceInfoByDevSNFailure(int code, String msg);

    /**
     * Refreshing ports reports the same PoePortsBean list as getPoePorts, but through its own
     * pair.
     */
    void refreshPortsSuccess(List<PoePortsBean> poePortsBeanList);

    void refreshPortsFailure(int code, String msg);

    void restartPoePortsSuccess();

    void restartPoePortsFailure(int code, String msg);

}
