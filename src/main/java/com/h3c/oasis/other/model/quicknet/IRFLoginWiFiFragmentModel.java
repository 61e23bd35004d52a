/*
 * Declares the HTTP model contract for logging in to a device over Wi-Fi during quick networking,
 * and it covers two login paths. For old-version devices the calls check whether an admin password
 * is assigned, read the model and SN as a StrStrBean, log in through the device web page with a
 * username and password, and fetch Wi-Fi and project info as a TextPair. For T&M devices,
 * checkDevIsTMBySnMac reports by SN and MAC whether the device is T&M, and requestLoginTMDevice
 * logs in and returns a TextHolder. requestDeviceListBySnMac matches the device-list model's
 * lookup.
 */
package com.h3c.oasis.other.model.quicknet;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;

import fenbevel.data.TextHolder;
import fenbevel.data.TextPair;

public interface IRFLoginWiFiFragmentModel extends IBaseHttpModel {

    /**
     * 判断管理员密码是否分配
     * @param listener      回调
     */
    void requestOldVersionHasConfig(OasisCallback<Boolean> listener);

    /**
     * 获取WEB登录账号的模型和序列号
     * @param listener      回调
     */
    void requestOldVersionModelSN(OasisCallback<StrStrBean> listener);

    /**
     * 旧版本通过web方式登陆
     * @param username          账号
     * @param pwd               密码
     * @param listener          回调
     */
    void requestOldVersionWebLogin(String username, String pwd, OasisCallback<Boolean> listener);

    /**
     * 旧版本登陆成功后获取WIFI和项目信息
     * @param listener          回调
     */
    void getProjectInfo(OasisCallback<TextPair> listener);

    /**
     * 登陆T&M设备
     * @param username          账号
     * @param password          密码
     * @param listener          回调
     */
    void requestLoginTMDevice(String username, String password, OasisCallback<TextHolder> listener);

    /**
     * 根据sn和mac查询是否是T&M设备
     * @param sn                序列号
     * @param mac               物理地址
     * @param listener          回调
     */
    void checkDevIsTMBySnMac(String sn, String mac, OasisCallback<Boolean> listener);

    /**
     * 根据sn和mac获取信息
     * @param sn                序列号
     * @param mac               物理地址
     * @param listener          回调
     */
    void requestDeviceListBySnMac(String sn, String mac, OasisCallback<QNDeviceListBean> listener);
}
