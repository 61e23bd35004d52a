/*
 * Passes device-monitor requests from the view to an XBFWMonitorFragmentModel and sends each
 * asynchronous answer back to the matching success or failure method on the view. Each public
 * method builds a fresh callback and hands it to the model with its arguments, so requests in
 * flight at the same time never share a callback object. The presenter keeps no state of its own
 * beyond the inherited mView and mModel fields. mModel is only set by the constructor, so requests
 * must be made after construction.
 */
package fenbevel.minmode3;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.monitor_xbfw.IXBFWMonitorFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_xbfw.IXBFWMonitorFragmentModel;
import com.h3c.oasis.other.model.monitor_xbfw.XBFWMonitorFragmentModel;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWMonitorFragmentPresenter;
import fenbevel.devicemonitor.DeviceMonitorPresenter;

import java.util.List;

/**
 * The view and model types are fixed through the generic parameters, so mView and mModel can be
 * called here without casts.
 */
public final class XBFWMonitorFragmentPresenter extends
    DeviceMonitorPresenter<IXBFWMonitorFragmentView, IXBFWMonitorFragmentModel> implements IXBFWMonitorFragmentPresenter {

    /**
     * Each presenter builds its own XBFWMonitorFragmentModel rather than receiving one. The
     * assignment comes after super(view), so the model does not exist while the parent constructor
     * runs.
     */
    public XBFWMonitorFragmentPresenter(IXBFWMonitorFragmentView view) {
        super(view);
        mModel = new XBFWMonitorFragmentModel();
    }

    @Override
    public void getDeviceRunInfo(String deviceUniqueId) {
        mModel.getDeviceRunInfo(deviceUniqueId, new DeviceRunInfoCallback());
    }

    /**
     * All callbacks are non-static inner classes, so each one holds its presenter and reaches
     * mView through it when the model answers.
     */
    private final class DeviceRunInfoCallback extends ModelCallback<DeviceRunInfoBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            // The error code and message are passed to the view unchanged, with no filtering or
            // mapping in the presenter.
            mView.getDeviceRunInfoFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(DeviceRunInfoBean response) {
            mView.getDeviceRunInfoSuccess(response);
        }
    }

    @Override
    public void getDeviceIfList(String deviceUniqueId) {
        mModel.getDeviceIfList(deviceUniqueId, new PortListCallback());
    }

    private final class PortListCallback extends ModelCallback<DeviceInterfaceBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getPortListFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(DeviceInterfaceBean response) {
            mView.getPortListSuccess(response);
        }
    }

    @Override
    public void getTrendData(String deviceUniqueId, int trendType) {
        mModel.getTrendData(deviceUniqueId, trendType, new TrendDataCallback());
    }

    /**
     * The result type is MinModeMonitorTrendBean, unlike the TrendSpeedBean and TrendCountBean
     * used by the later trend requests, so this answer goes to its own view methods.
     */
    private final class TrendDataCallback extends ModelCallback<MinModeMonitorTrendBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getTrendDataFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(MinModeMonitorTrendBean response) {
            mView.getTrendDataSuccess(response);
        }
    }

    @Override
    public void getXBFWPortPanel(String deviceId) {
        mModel.getXBFWPortPanel(deviceId, new XBFWPortPanelCallback());
    }

    /**
     * The answer is typed as Object, so the presenter passes it on without reading it and leaves
     * its shape to the view.
     */
    private final class XBFWPortPanelCallback extends ModelCallback<Object> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getXBFWPortPanelFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(Object response) {
            mView.getXBFWPortPanelSuccess(response);
        }
    }

    @Override
    public void getDeviceManageIp(long userId, String deviceId) {
        mModel.getDeviceManageIp(userId, deviceId, new DeviceManageIpCallback());
    }

    /**
     * Both branches end in getDeviceManageIpSuccess, so the view never gets a failure method for
     * this request.
     */
    private final class DeviceManageIpCallback extends ModelCallback<String> {

        /**
         * The error code and message are dropped here, so the view cannot learn why the lookup
         * failed.
         */
        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            // a failed lookup is reported to the view as "no IP"
            mView.getDeviceManageIpSuccess(null);
        }

        @Override
        public void requestSuccess(String response) {
            mView.getDeviceManageIpSuccess(response);
        }
    }

    @Override
    public void getApClientCountOfDevice(ApCountOfDeviceRequest request) {
        mModel.getApClientCountOfDevice(request, new ApClientCountCallback());
    }

    /**
     * Like the management IP callback, both branches end in the success method, and a failure
     * reaches the view only as a null argument.
     */
    private final class ApClientCountCallback extends ModelCallback<ApCountOfDeviceBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            // a failed request is reported to the view as "no data"
            mView.getApClientCountOfDeviceSuccess(null);
        }

        @Override
        public void requestSuccess(ApCountOfDeviceBean response) {
            mView.getApClientCountOfDeviceSuccess(response);
        }
    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean shopInfo, DeviceInfoBean deviceInfo) {
        mModel.checkOtherIsSupport(shopInfo, deviceInfo, new CheckOtherIsSupportCallback());
    }

    private final class CheckOtherIsSupportCallback extends ModelCallback<IntStrBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.checkOtherIsSupportFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(IntStrBean response) {
            mView.checkOtherIsSupportSuccess(response);
        }
    }

    @Override
    public void restartDevice(String userId, int restartDelay) {
        mModel.restartDevice(userId, restartDelay, new RestartDeviceCallback());
    }

    /**
     * The payload is typed as Object and ignored. The view learns only that the restart was
     * accepted and gets no data from the response.
     */
    private final class RestartDeviceCallback extends ModelCallback<Object> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.restartDeviceFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(Object response) {
            // The restart answer has no data, so restartDeviceSuccess takes no arguments.
            mView.restartDeviceSuccess();
        }
    }

    @Override
    public void resetConnection(String userId) {
        mModel.resetConnection(userId, new ResetConnectionCallback());
    }

    /**
     * The response body is ignored, as with the restart, and the view only hears that the reset
     * succeeded or why it failed.
     */
    private final class ResetConnectionCallback extends ModelCallback<Object> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.resetConnectionFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(Object response) {
            // The reset answer has no data, so resetConnectionSuccess takes no arguments.
            mView.resetConnectionSuccess();
        }
    }

    @Override
    public void getSpeedTrend(String devSn, int trendType) {
        mModel.getSpeedTrend(devSn, trendType, new SpeedTrendCallback());
    }

    /**
     * This callback and PortSpeedTrendCallback report to the same two view methods. If both
     * requests are in flight, the view cannot tell from the call which request answered.
     */
    private final class SpeedTrendCallback extends ModelCallback<TrendSpeedBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getSpeedTrendFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(TrendSpeedBean response) {
            mView.getSpeedTrendSuccess(response);
        }
    }

    /**
     * The extra ifName argument goes straight to the model. The presenter does not check it or
     * combine it with trendType.
     */
    @Override
    public void getPortSpeedTrend(String devSn, String ifName, int trendType) {
        mModel.getPortSpeedTrend(devSn, ifName, trendType, new PortSpeedTrendCallback());
    }

    private final class PortSpeedTrendCallback extends ModelCallback<TrendSpeedBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            // This reuses the device-wide speed trend failure method, so a port trend failure
            // looks the same to the view as a device trend failure.
            mView.getSpeedTrendFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(TrendSpeedBean response) {
            mView.getSpeedTrendSuccess(response);
        }
    }

    @Override
    public void getMemoryTrend(String devSn, int trendType) {
        mModel.getMemoryTrend(devSn, trendType, new MemTrendCallback());
    }

    /**
     * The memory and CPU callbacks share the TrendCountBean type but report to separate view
     * methods, so the two answers stay apart even when both are in flight.
     */
    private final class MemTrendCallback extends ModelCallback<TrendCountBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getMemTrendFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(TrendCountBean response) {
            mView.getMemTrendSuccess(response);
        }
    }

    @Override
    public void getCpuTrend(String devSn, int trendType) {
        mModel.getCpuTrend(devSn, trendType, new CpuTrendCallback());
    }

    /**
     * The devSn and trendType passed to getCpuTrend reach the model unchanged, and this callback only
     * forwards the result.
     */
    private final class CpuTrendCallback extends ModelCallback<TrendCountBean> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getCpuTrendFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(TrendCountBean response) {
            mView.getCpuTrendSuccess(response);
        }
    }

    @Override
    public void getSupportRadioModels(String deviceModel) {
        mModel.getSupportRadioModels(deviceModel, new SupportRadioModelsCallback());
    }

    /**
     * The whole BaseJsonResponse wrapper is passed to the view rather than just the list inside
     * it. Any checks on the response status or an empty model list are left to the view.
     */
    private final class SupportRadioModelsCallback extends ModelCallback<BaseJsonResponse<List<String>>> {

        @Override
        public void requestFailure(int errorCode, String errorMessage) {
            mView.getSupportRadioModelsFailure(errorCode, errorMessage);
        }

        @Override
        public void requestSuccess(BaseJsonResponse<List<String>> response) {
            mView.getSupportRadioModelsSuccess(response);
        }
    }

}
