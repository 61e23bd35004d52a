/*
 * Connects the cloud-network setup guide screen to `CloudNetGuideModel`: each public method passes
 * its argument to the matching model method with a new inner callback, and that callback calls one
 * success or failure method on the view. The steps cover loading VPNs for a shop, binding a VPN,
 * starting device discovery, adding a gateway device and saving WAN settings. The presenter keeps
 * no state of its own beyond the inherited `mView` and `mModel`. Any order between these steps is
 * left to the view, which calls them.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetGuideFragmentNewView;
import com.h3c.oasis.other.domain.requset.cloudnet.BindVpnBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.response.cloudnet.VpnBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetGuideFragmentNewModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetGuideFragmentNewPresenter;
import fenbevel.cloudnet3.CloudNetGuideModel;

import java.util.List;

public final class CloudNetGuidePresenter extends BasePresenter<ICloudNetGuideFragmentNewView, ICloudNetGuideFragmentNewModel> implements ICloudNetGuideFragmentNewPresenter {
    public CloudNetGuidePresenter(ICloudNetGuideFragmentNewView view) {
        super(view);
        // `mModel` is set only here, after `super(view)`, so the request methods depend on this
        // constructor.
        mModel = new CloudNetGuideModel();
    }


    // region 请求对应的 Model 方法

    @Override
    public final void getVpnList(long shopId) {
        // The shop id is passed straight through; the resulting `VpnBean` list goes to
        // `getVpnListSuccess`.
        mModel.getVpnList(shopId, new VpnListCallback());
    }

    @Override
    public final void requestBindVpn(BindVpnBean bindVpnBean) {
        mModel.requestBindVpn(bindVpnBean, new BindVpnCallback());
    }

    @Override
    public final void startDiscoverDevice(long deviceId) {
        // Here discovery reports both success and failure back through `StartDiscoverCallback`.
        mModel.startDiscoverDevice(deviceId, new StartDiscoverCallback());
    }

    @Override
    public final void addGatewayDevice(AddDeviceRequest addDeviceRequest) {
        mModel.addGatewayDevice(addDeviceRequest, new AddGatewayDeviceCallback());
    }


    @Override
    public final void saveWanInfo(SaveWanInfoBean saveWanInfoBean) {
        // The argument is forwarded unchanged.
        mModel.saveWanInfo(saveWanInfoBean, new SaveWanInfoCallback());
    }



    //region 内部类 Callback

    public final class VpnListCallback extends ModelCallback<List<VpnBean>> {
    
        VpnListCallback() {
            super();
        }
        @Override
        public final void requestSuccess(List<VpnBean> object) {
            mView.getVpnListSuccess(object);
        }
        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            // Only the error message reaches the view; `errorCode` is dropped.
            mView.getVpnListFailure(errorInfo);
        }
    }
    
    public final class BindVpnCallback extends ModelCallback<Object> {
    
        BindVpnCallback() {
            super();
        }
        @Override
        public final void requestSuccess(Object object) {
            // The success payload is ignored; the view only learns that the binding succeeded.
            mView.requestBindVpnSuccess();
        }
        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.requestBindVpnFailure(errorInfo);
        }
    }

    public final class StartDiscoverCallback extends ModelCallback<Object> {

        StartDiscoverCallback() {
            super();
        }
        @Override
        public final void requestSuccess(Object object) {
            // No payload is forwarded on success, only the fact that discovery started.
            mView.startDiscoverDeviceSuccess();
        }
        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.startDiscoverDeviceFailure(errorInfo);
        }
    }
    
    public final class AddGatewayDeviceCallback extends ModelCallback<String> {
    
        AddGatewayDeviceCallback() {
            super();
        }
    
        /**
         * Only this callback in the file overrides the network-error case, so a failed connection
         * while adding a gateway reaches the view separately from a server-side failure.
         */
        @Override
        public final void requestNetworkError() {
            mView.addGatewayDeviceNetworkError();
        }
        @Override
        public final void requestSuccess(String object) {
            // The `String` result from the model is forwarded unchanged to the view.
            mView.addGatewayDeviceSuccess(object);
        }
        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.addGatewayDeviceFailure(errorInfo);
        }
    }
    

    public final class SaveWanInfoCallback extends ModelCallback<Object> {
    
        SaveWanInfoCallback() {
            super();
        }
    
        @Override
        public final void requestSuccess(Object object) {
            // Like the other `Object` callbacks, the payload is discarded and the view just gets a
            // success notice.
            mView.saveWanInfoSuccess();
        }
    
        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            // Failure passes only `errorInfo` to the view.
            mView.saveWanInfoFailure(errorInfo);
        }
    }
    
    //endregion 内部类 Callback
}
