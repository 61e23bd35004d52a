/*
 * Declares the HTTP model contract for a quick-networking device list screen. It fetches the
 * device list, either for the whole account or narrowed to a device given by SN and MAC, and it
 * reads and sets a collect state covering all devices. It also sends batch unbind requests for
 * projects and for devices. Each batch call takes a list of QN beans and answers with a list of RF
 * response beans. Results reach the caller only through the OasisCallback passed in.
 */
package com.h3c.oasis.other.model.quicknet;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFProjectBean;

import java.util.List;

public interface IRFDeviceListFragmentModel extends IBaseHttpModel {

    /**
     * 获取设备列表
     * @param listener      回调
     */
    void requestDeviceList(OasisCallback<QNDeviceListBean> listener);

    /**
     * 所有设备收藏
     * @param listener      回调
     */
    void requestCollectDev(OasisCallback<Object> listener);

    /**
     * 获取收藏状态
     * @param listener      回调
     */
    void requestCollectDevStatus(OasisCallback<Boolean> listener);

    /**
     * 解绑所有项目
     * @param projectList       项目列表
     * @param listener          回调
     */
    void requestResetProject(List<QNProjectBean> projectList,
                             OasisCallback<List<RespRFProjectBean>> listener);

    /**
     * 解绑所有设备
     * @param deviceList        设备列表
     * @param listener          回调
     */
    void requestResetDevice(List<QNDeviceBean> deviceList,
                            OasisCallback<List<RespRFDeviceBean>> listener);

    /**
     * Returns the same QNDeviceListBean as requestDeviceList, but scoped by sn and mac.
     * IRFLoginWiFiFragmentModel declares this method with the identical signature, so a class
     * implementing both interfaces needs only one body for it.
     */
    void requestDeviceListBySnMac(String sn, String mac, OasisCallback<QNDeviceListBean> listener);

    /**
     * 业务组网绑定项目信息
     * @param sn        设备SN
     * @param mac       设备mac
     * @param listener  回调
     */
    void requestCurrProjectBySnMac(String sn, String mac, OasisCallback<Object> listener);
}
