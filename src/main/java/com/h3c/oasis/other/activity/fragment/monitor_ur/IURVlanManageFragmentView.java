/*
 * Declares the callbacks for a VLAN management screen: whether VLAN and PoE management through
 * another device is available, that device's VLAN list as VlanInfoBean entries, and deleting one
 * of its VLANs. Every request has a success method and a failure method, and the failure method
 * carries an integer code and a message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

/**
 * deleteOtherVlanSuccess carries no data, not even the removed VLAN, so this callback by itself
 * does not update any list already on screen.
 */
public interface IURVlanManageFragmentView extends IBaseView {

    /**
     * 检测vlan、Poe由其他设备管理是否可用成功的回调
     *
     * @param result
     */
    void checkOtherIsSupportSuccess(IntStrBean result);

    /**
     * 检测vlan、Poe由其他设备管理是否可用失败的回调
     *
     * @param errCode
     * @param errMsg
     */
    void checkOtherIsSupportFailure(int errCode, String errMsg);

    /**
     * 获取其他设备vlan列表成功
     *
     * @param result
     */
    void getOtherVlanListSuccess(List<VlanInfoBean> result);

    /**
     * 获取其他设备vlan列表失败
     *
     * @param errCode
     * @param errMsg
     */
    void getOtherVlanListFailure(int errCode, String errMsg);

    /**
     * 删除其他设备vlan成功
     */
    void deleteOtherVlanSuccess();

    /**
     * 删除其他设备vlan失败
     *
     * @param errCode
     * @param errMsg
     */
    void deleteOtherVlanFailure(int errCode, String errMsg);

}
