/*
 * Declares the model behind interface management on a device. Most calls take a serial number and
 * shop id and return lists: physical entities, their interfaces paged by entity id, loopback
 * entries as strings, interface status and PoE ports. Two pairs return the same types from
 * separate calls, getPhyIfStatus with getPhyIfStatusFromDevice and getPoePorts with refreshPorts.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhysicalEntitiesBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

public interface IInterfaceManageFragmentModel extends IBaseHttpModel {

    void getDeviceInfoByDevSN(String deviceSN, long shopId, OasisCallback<List<PhysicalEntitiesBean>> callback);

    void getPhyIfPage(String deviceSN, long phyEntityId, OasisCallback<List<PhyInterfaceBean>> callback);

    void getLoopBacked(String deviceSN, long shopId, OasisCallback<List<String>> callback);

    void readConfigFromDevice(String deviceSN, long shopId, OasisCallback<Object> callback);

    void getPhyIfStatus(String deviceSN, long shopId, OasisCallback<List<PhyIfStatusBean>> callback);

    void getPoePorts(String deviceSN, long shopId, OasisCallback<List<PoePortsBean>> callback);

    /**
     * Puts shopId before deviceSN, unlike the other methods here. The types differ, so a call with
     * the two swapped fails to compile. start and limit are plain ints with no range enforced by
     * the signature.
     */
    void restartPoePorts(long shopId, String deviceSN, int start, int limit, OasisCallback<Object> callback);

    void refreshPorts(String deviceSN, long shopId, OasisCallback<List<PoePortsBean>> callback);

    void getPhyIfStatusFromDevice(String deviceSN, long shopId, OasisCallback<List<PhyIfStatusBean>> callback);

}
