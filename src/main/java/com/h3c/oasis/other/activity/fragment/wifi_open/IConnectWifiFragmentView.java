/*
 * Callbacks that report the result of each step of signing in to the gateway device back to the
 * Wi-Fi connection view. The steps are fetching a captcha image, asking whether a captcha is
 * needed, logging in to the device's web page and logging in to its SOAP service.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open;

import android.graphics.Bitmap;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.wifi.SessionAndLoginIdBean;

public interface IConnectWifiFragmentView extends IBaseView {

    /**
     * 获取需要的验证码图片成功
     */
    void getNeedVcodeImageSuccess(Bitmap bitmap);

    /**
     * 获取需要的验证码图片失败
     */
    void getNeedVcodeImageFailure();

    /**
     * 是否需要验证码
     */
    void loginGatewayDeviceIsNeedVcodeSuccess(BoolStrBean boolStrBean);
    /**
     * Besides its success callback, this step has separate callbacks for malformed data, a failure
     * with a message and a network error. The web login step below has no data-error variant.
     */
    void loginGatewayDeviceIsNeedVcodeDataError();
    void loginGatewayDeviceIsNeedVcodeFailure(String errorMsg);
    void loginGatewayDeviceIsNeedVcodeNetworkError();

    /**
     * 登录内网设备网页端
     */
    void loginGatewayDeviceSuccess(SessionAndLoginIdBean sessionAndLoginIdBean);
    void loginGatewayDeviceFailure(String errorMsg);
    void loginGatewayDeviceNetworkError();

    /**
     * 登录内网设备 SOAP 接口服务
     */
    void loginGatewayDeviceSoapSuccess(String loginToken);
    void loginGatewayDeviceSoapDataError();
    void loginGatewayDeviceSoapFailure(String errorMsg);
    void loginGatewayDeviceSoapNetworkError();

}
