/*
 * Declares model calls for a gateway device reached by host. A plain login returns session and
 * login ids, and a SOAP login returns a String. Other calls ask whether a verification code is
 * needed, fetch the code image as a Bitmap, and keep a session alive by sessionId.
 */
package com.h3c.oasis.other.model.wifi;

import android.graphics.Bitmap;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.wifi.SessionAndLoginIdBean;

public interface IConnectWifiFragmentModel extends IBaseHttpModel {

    void loginGatewayDevice(String userName, String password, String verifyCode, OasisCallback<SessionAndLoginIdBean> callback);

    void loginGatewayDeviceSoap(String host, String userName, String password, OasisCallback<String> callback);

    void loginGatewayDeviceIsNeedVcode(String host, OasisCallback<BoolStrBean> callback);

    void getNeedVcodeImage(OasisCallback<Bitmap> callback);


    void keepalive(String sessionId, OasisCallback<Object> callback);
}
