/*
 * Declares the calls behind a device's port list, split by device kind: switches, cloud gateways
 * and other devices each have their own list call and config-sync call. Support and version checks
 * answer with an IntStrBean, and port lists arrive as lists of InterfaceManageBean. Every method
 * returns nothing and reports through its callback.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IMinModePortManageFragmentModel extends IBaseHttpModel {
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, OasisCallback<IntStrBean> callback);
    void readConfigFromSwitch(String deviceSN, long shopId, OasisCallback<Object> callback);
    void getSwitchSupportVersion(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, OasisCallback<IntStrBean> callback);
    /**
     * Only the switch list takes an extra int type alongside serial number and shop id.
     */
    void getSwitchPortList(String deviceSN, long shopId, int type, OasisCallback<List<InterfaceManageBean>> callback);
    void getCloudGatewayPortList(String deviceSN, long shopId, OasisCallback<List<InterfaceManageBean>> callback);
    /**
     * Other-device ports are requested with one RequestOtherPortBean instead of separate serial
     * and shop arguments.
     */
    void getOtherPortList(RequestOtherPortBean data, OasisCallback<List<InterfaceManageBean>> callback);
    /**
     * Restarts PoE on a range of ports bounded by start and end interface indexes.
     */
    void restartSwitchPoePorts(long shopId, String deviceSN, int startIfIndex, int endIfIndex, OasisCallback<Object> callback);
    void syncCloudGatewayDeviceConfig(String deviceSN, long shopId, OasisCallback<Object> callback);
    /**
     * Other devices are identified by the full shop and device info beans, as in
     * checkOtherIsSupport and getSwitchSupportVersion.
     */
    void syncOtherDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, OasisCallback<Object> callback);
}
