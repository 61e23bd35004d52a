/*
 * Drives gateway login for the Wi-Fi screen through a GatewayConnectModel. It can ask whether a
 * verification code is needed, fetch the code image, log in with a user name, password and code,
 * log in over SOAP to a host with a user name and password, and send a keepalive for a session id. Each request is paired with an
 * inner callback that maps the model's outcome onto specific view methods. The callbacks override
 * requestGetDataError and requestNetworkError only where the view has a matching method; otherwise
 * the base ModelCallback handling applies. Nothing here enforces an order between the calls, so
 * the caller chooses the sequence.
 */
package fenbevel.wifiopen;

import android.graphics.Bitmap;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi_open.IConnectWifiFragmentView;
import com.h3c.oasis.other.domain.response.wifi.SessionAndLoginIdBean;
import com.h3c.oasis.other.model.wifi.IConnectWifiFragmentModel;
import com.h3c.oasis.other.presenter.wifi.IConnectWifiFragmentPresenter;

import fenbevel.connect.GatewayConnectModel;

/**
 * 连接wifi的presenter实现
 */

public final class ConnectWifiPresenter extends BasePresenter<IConnectWifiFragmentView, IConnectWifiFragmentModel> implements IConnectWifiFragmentPresenter {


    public ConnectWifiPresenter(IConnectWifiFragmentView view) {
        super(view);
        // The model is fixed at construction, and every request method below delegates to it.
        mModel = new GatewayConnectModel();
    }

    @Override
    public void loginGatewayDeviceIsNeedVcode(String gatewayDeviceIp) {
        mModel.loginGatewayDeviceIsNeedVcode(gatewayDeviceIp, new LoginGatewayIsNeedVcodeCallback());
    }

    @Override
    public void loginGatewayDeviceSoap(String host, String userName, String password) {
        mModel.loginGatewayDeviceSoap(host, userName, password, new LoginGatewaySoapCallback());
    }

    @Override
    public void loginGatewayDevice(String userName, String password, String verifyCode) {
        mModel.loginGatewayDevice(userName, password, verifyCode, new LoginGatewayCallback());
    }

    @Override
    public void getNeedVcodeImage() {
        mModel.getNeedVcodeImage(new GetVcodeImageCallback());
    }

    @Override
    public void keepAlive(String sessionId) {
        // Keepalive results are discarded because both handlers are empty, so this call never
        // tells the view that a session was lost.
        mModel.keepalive(sessionId, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object data) {

            }

            @Override
            public void requestFailure(int errCode, String msg) {

            }
        });
    }

    public final class GetVcodeImageCallback extends ModelCallback<Bitmap> {

        @Override
        public void requestSuccess(Bitmap data) {
            mView.getNeedVcodeImageSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String msg) {
            // The error code and message are dropped, so the view only learns that fetching the
            // image failed.
            mView.getNeedVcodeImageFailure();
        }
    }

    public final class LoginGatewayIsNeedVcodeCallback extends ModelCallback<BoolStrBean> {
        @Override
        public void requestSuccess(BoolStrBean data) {
            mView.loginGatewayDeviceIsNeedVcodeSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String msg) {
            // Only the message reaches the view. The error code is discarded here, as it is in the
            // other login callbacks.
            mView.loginGatewayDeviceIsNeedVcodeFailure(msg);
        }

        @Override
        public void requestGetDataError() {
            mView.loginGatewayDeviceIsNeedVcodeDataError();
        }

        @Override
        public void requestNetworkError() {
            mView.loginGatewayDeviceIsNeedVcodeNetworkError();
        }
    }

    public final class LoginGatewaySoapCallback extends ModelCallback<String> {
        @Override
        public void requestSuccess(String data) {
            mView.loginGatewayDeviceSoapSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String msg) {
            mView.loginGatewayDeviceSoapFailure(msg);
        }

        @Override
        public void requestGetDataError() {
            mView.loginGatewayDeviceSoapDataError();
        }

        @Override
        public void requestNetworkError() {
            mView.loginGatewayDeviceSoapNetworkError();
        }
    }

    /**
     * Unlike the other two login callbacks, this one has no data-error override, so that case
     * falls to the base ModelCallback.
     */
    public final class LoginGatewayCallback extends ModelCallback<SessionAndLoginIdBean> {
        @Override
        public void requestSuccess(SessionAndLoginIdBean data) {
            mView.loginGatewayDeviceSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String msg) {
            mView.loginGatewayDeviceFailure(msg);
        }

        @Override
        public void requestNetworkError() {
            mView.loginGatewayDeviceNetworkError();
        }
    }



}
