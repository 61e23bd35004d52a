package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.cloudnet.VpnBean;

import java.util.List;

/**
 * <p>内容描述：云真实网络创建引导视图</p>
 *
 */
public interface ICloudNetGuideFragmentNewView extends IBaseView {
    /**
     * 设置VPN成功返回数据
     */
    void saveWanInfoSuccess();

    /**
     * 设置VPN失败
     *
     * @param errorMsg 错误信息
     */
    void saveWanInfoFailure(String errorMsg);

    /**
     * 获取VPN列表成功
     *
     * @param vpnBeans VPN列表信息
     */
    void getVpnListSuccess(List<VpnBean> vpnBeans);

    /**
     * 获取VPN列表失败
     *
     * @param errorMsg 错误信息
     */
    void getVpnListFailure(String errorMsg);

    /**
     * 绑定VPN数据成功
     */
    void requestBindVpnSuccess();

    /**
     * 绑定VPN数据失败
     *
     * @param errorMsg 错误信息
     */
    void requestBindVpnFailure(String errorMsg);

    /**
     * 开始发现设备成功
     */
    void startDiscoverDeviceSuccess();

    /**
     * 发现设备失败
     *
     * @param errorMsg 错误信息
     */
    void startDiscoverDeviceFailure(String errorMsg);

    /**
     * 绑定设备成功
     *
     * @param errorMsg 错误信息
     */
    void addGatewayDeviceSuccess(String errorMsg);

    /**
     * 绑定设备失败
     *
     * @param errorMsg 错误信息
     */
    void addGatewayDeviceFailure(String errorMsg);

    /**
     * 绑定设备网络异常
     */
    void addGatewayDeviceNetworkError();
}
