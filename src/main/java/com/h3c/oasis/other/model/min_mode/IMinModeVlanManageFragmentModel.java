/*
 * Declares VLAN list, create and delete calls for three device kinds, each with its own argument
 * style: switches by shop id and serial, cloud gateways by DeviceInfoBean, and other devices by
 * shop and device info beans or a request bean. Support and version checks answer with an
 * IntStrBean.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IMinModeVlanManageFragmentModel extends IBaseHttpModel {
    void  checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, OasisCallback<IntStrBean> callback);
    /**
     * Unlike the port manage interface, this version check takes shop id, serial, model and
     * software version as separate values.
     */
    void  getSwitchSupportVersion(long shopId,String deviceSN,String deviceModel,
                                  String softWareVersion, OasisCallback<IntStrBean> callback);
    void  getCGVlanList(DeviceInfoBean switchBean,OasisCallback<List<VlanInfoBean>> callback);
    void  getSwitchVlanList(long shopId,String deviceSN,OasisCallback<List<VlanInfoBean>> callback);
    void  getOtherVlanList(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, OasisCallback<List<VlanInfoBean>> callback);
    /**
     * Create and delete pass the VLAN set to change as a prebuilt string.
     */
    void  createSwitchVlan(long shopId,String deviceSN,String createVlanStr,OasisCallback<Object> callback);
    void  deleteSwitchVlan(long shopId,String deviceSN,String deleteVlanStr,OasisCallback<Object> callback);
    void  deleteOtherVlan(RequestOtherDeleteVlanBean requestOtherDeleteVlanBean,OasisCallback<Object> callback);
    /**
     * Gateway VLANs are deleted by a single vlanId string together with the device bean.
     */
    void  deleteCGVlan(DeviceInfoBean deviceInfoBean,String vlanId,OasisCallback<Object> callback);

}
