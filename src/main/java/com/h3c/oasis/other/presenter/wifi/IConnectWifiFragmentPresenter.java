package com.h3c.oasis.other.presenter.wifi;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 * 连接网关wifi页面的Presenter接口
 */
public interface IConnectWifiFragmentPresenter extends IBasePresenter {

    /**
     * 查询登录网关设备是否需要验证码
     */
    void loginGatewayDeviceIsNeedVcode(String gatewayDeviceIp);

    /**
     * 通过SOAP登录网关设备
     */
    void loginGatewayDeviceSoap(String host, String userName, String password);

    /**
     * 登录网关设备
     */
    void loginGatewayDevice(String userName, String password, String verifyCode);

    /**
     * 获取验证码图片
     */
    void getNeedVcodeImage();

    /**
     * 保持会话
     */
    void keepAlive(String sessionId);
}
