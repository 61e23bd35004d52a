/*
 * Connects the cloud-network device list screen to its model: every public method hands a request
 * to `CloudNetDeviceListModel` together with a fresh callback instance, and that callback forwards
 * the outcome to one specific method on the view. Several operations (device list, upgrade status,
 * restart results) come in timer, first-load or on-demand variants that call the same model method
 * and differ only in which callback, and so which view method, receives the result. Callbacks are
 * inner classes, so they reach `mView` through the enclosing presenter. The only state shared
 * across calls is the inherited `mView` and `mModel`.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetDeviceListFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.cloudnet.UpgradeStatusBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetDeviceListFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetDeviceListFragmentPresenter;
import fenbevel.cloudnet3.CloudNetDeviceListModel;

import java.util.List;

public final class CloudNetDeviceListPresenter extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel> implements ICloudNetDeviceListFragmentPresenter {
    public CloudNetDeviceListPresenter(ICloudNetDeviceListFragmentView view) {
        super(view);
        // `mModel` is assigned only here, after `super(view)`, so every request method below
        // relies on this constructor having run first.
        mModel = new CloudNetDeviceListModel();
    }
    
    @Override
    public final void timerGetCloudNetDeviceList(DeviceListOfShopRequest request) {
        // Same model call as `firstGetCloudNetDeviceList`; only the callback differs, letting the
        // view tell a periodic refresh apart from the initial load.
        mModel.getCloudNetDeviceList(request, new TimerDeviceListCallback());
    }

    @Override
    public final void firstGetCloudNetDeviceList(DeviceListOfShopRequest request) {
        mModel.getCloudNetDeviceList(request, new FirstDeviceListCallback());
    }

    @Override
    public final void deviceVersionUpgrade(DeviceVersionUpgradeRequest list) {
        // Upgrade results come back as a list of `IntStrBean` through
        // `DeviceVersionUpgradeCallback`, which alone among these callbacks also reports network
        // errors separately.
        mModel.deviceVersionUpgrade(list, new DeviceVersionUpgradeCallback());
    }

    @Override
    public final void timerGetDeviceVersionUpgradeStatus(List<String> list) {
        // The three upgrade-status methods all call `getDeviceVersionUpgradeStatus` with the same
        // kind of id list; the callback chosen decides whether the view sees a timer, on-demand or
        // first-load result.
        mModel.getDeviceVersionUpgradeStatus(list, new TimerUpgradeStatusCallback());
    }

    @Override
    public final void requestDeviceVersionUpgradeStatus(List<String> list) {
        mModel.getDeviceVersionUpgradeStatus(list, new RequestUpgradeStatusCallback());
    }

    @Override
    public final void firstGetDeviceVersionUpgradeStatus(List<String> list) {
        mModel.getDeviceVersionUpgradeStatus(list, new FirstUpgradeStatusCallback());
    }

    @Override
    public final void requestRestartDevice(List<String> list) {
        // Success of the restart request carries no data to the view; per-device outcomes are
        // fetched afterwards through `timerGetRestartResults`.
        mModel.restartDevice(list, new RestartDeviceCallback());
    }

    @Override
    public final void timerGetRestartResults(List<String> list) {
        mModel.getRestartResults(list, new TimerRestartResultsCallback());
    }

    @Override
    public final void modifyDeviceName(ModifyDeviceRequest request) {
        mModel.modifyDeviceName(request, new ModifyDeviceNameCallback());
    }

    @Override
    public final void startDiscoverDevice(long deviceId) {
        // No callback is passed, so this presenter never reports a discovery result or failure to
        // the view.
        mModel.startDiscoverDevice(deviceId);
    }

    //设备列表
    public final class TimerDeviceListCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<Object>> {
        TimerDeviceListCallback() {
            super();
        }

        /**
         * Delivers the raw `List<Object>` from the model unchanged; the view is expected to
         * interpret the element types.
         */
        @Override
        public final void requestSuccess(List<Object> object) {
            mView.timerGetDeviceListSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            // The error code is dropped here and only the message reaches the view.
            mView.timerGetDeviceListFailure(errorInfo);
        }
    }
    public final class FirstDeviceListCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<Object>> {
        FirstDeviceListCallback() {
            super();
        }

        @Override
        public final void requestSuccess(List<Object> object) {
            mView.firstGetDeviceListSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            // Unlike the timer variant, the first load forwards the error code as well as the
            // message to the view.
            mView.firstGetDeviceListFailure(errorCode, errorInfo);
        }
    }

    //版本升级
    public final class DeviceVersionUpgradeCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<IntStrBean>> {
        DeviceVersionUpgradeCallback() {
            super();
        }

        @Override
        public final void requestSuccess(List<IntStrBean> object) {
            mView.deviceVersionUpgradeSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.deviceVersionUpgradeFailure(errorInfo);
        }
        /**
         * Overridden only in this callback, so upgrade requests report a network error to the view
         * as its own case, while the other callbacks keep the base `ModelCallback` behavior.
         */
        @Override
        public final void requestNetworkError() {
            mView.deviceVersionUpgradeNetworkError();
        }
    }
    public final class TimerUpgradeStatusCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<UpgradeStatusBean>> {
        TimerUpgradeStatusCallback() {
            super();
        }

        @Override
        public final void requestSuccess(List<UpgradeStatusBean> object) {
            mView.timerGetDeviceVersionUpgradeStatusSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            // As in the other status callbacks, only `errorInfo` is forwarded and `errorCode` is
            // ignored.
            mView.timerGetDeviceVersionUpgradeStatusFailure(errorInfo);
        }
    }
    public final class RequestUpgradeStatusCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<UpgradeStatusBean>> {
        RequestUpgradeStatusCallback() {
            super();
        }

        @Override
        public final void requestSuccess(List<UpgradeStatusBean> object) {
            mView.requestDeviceVersionUpgradeStatusSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.requestDeviceVersionUpgradeStatusFailure(errorInfo);
        }
    }
    public final class FirstUpgradeStatusCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<UpgradeStatusBean>> {
        FirstUpgradeStatusCallback() {
            super();
        }

        @Override
        public final void requestSuccess(List<UpgradeStatusBean> object) {
            mView.firstGetDeviceVersionUpgradeStatusSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.firstGetDeviceVersionUpgradeStatusFailure(errorInfo);
        }
    }

    //重启设备
    public final class RestartDeviceCallback extends BasePresenter.ModelCallback {
        RestartDeviceCallback() {
            super();
        }

        /**
         * The class extends the raw `BasePresenter.ModelCallback`, so the success value arrives as
         * `Object`; it is ignored and the view is only told that the restart request succeeded.
         */
        @Override
        public final void requestSuccess(Object object) {
            mView.requestRestartDeviceSuccess();
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.requestRestartDeviceFailure(errorInfo);
        }
    }
    public final class TimerRestartResultsCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<List<IntStrBean>> {
        TimerRestartResultsCallback() {
            super();
        }

        @Override
        public final void requestSuccess(List<IntStrBean> object) {
            // Each `IntStrBean` holds one restart result list entry as returned by the model; the
            // list is passed on without filtering.
            mView.timerGetRestartResultsSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            mView.timerGetRestartResultsFailure(errorInfo);
        }
    }

    //重命名设备
    public final class ModifyDeviceNameCallback extends BasePresenter<ICloudNetDeviceListFragmentView, ICloudNetDeviceListFragmentModel>.ModelCallback<ModifyDeviceRequest> {
        ModifyDeviceNameCallback() {
            super();
        }

        /**
         * Typed on `ModifyDeviceRequest`, so the model hands back a request object on success and
         * the view receives it as is, for example to apply the new name locally.
         */
        @Override
        public final void requestSuccess(ModifyDeviceRequest object) {
            mView.modifyDeviceNameSuccess(object);
        }

        @Override
        public final void requestFailure(int errorCode, String errorInfo) {
            // Failure passes only the message; the error code is not forwarded.
            mView.modifyDeviceNameFailure(errorInfo);
        }
    }
}
