/*
 * Connects the simple switch monitor screen to SSWMonitorFragmentModel. Each public method
 * forwards its arguments to one model call along with a new inner callback, and that callback
 * later relays the outcome to the view. The requests cover management addresses, interface lists,
 * run info, PoE totals, speed trends and port lists, plus reset and restart actions. The shown
 * methods keep no state of their own besides mView and mModel, so none of them depends on another
 * having run first.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWMonitorFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWMonitorFragmentModel;
import com.h3c.oasis.other.model.monitor_ssw.impl.SSWMonitorFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter;
import fenbevel.devicemonitor.DeviceMonitorPresenter;

import java.util.List;

public final class SSWMonitorPresenter extends DeviceMonitorPresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel> implements ISSWMonitorFragmentPresenter {
    /**
     * Each inner callback is non-static so it can reach the presenter's mView, and a new instance
     * is made for every request.
     */
    final class DeviceIfListCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<DeviceInterfaceBean> {
        DeviceIfListCallback() {
        }

        @Override
        public void requestSuccess(DeviceInterfaceBean result) {
            DeviceInterfaceBean data = result;
            SSWMonitorPresenter.this.mView.getDeviceIfListSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.getDeviceIfListFailure(errorCode, errorMsg);
        }
    }

    final class DeviceManageIpCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<String> {
        DeviceManageIpCallback() {
        }

        @Override
        public void requestSuccess(String result) {
            String data = result;
            SSWMonitorPresenter.this.mView.getDeviceManageIpSuccess(data);
        }

        /**
         * A failed lookup is not reported as an error: the view gets getDeviceManageIpSuccess with
         * null and never sees the error code or message, so the view must treat null as no
         * address.
         */
        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.getDeviceManageIpSuccess(null);
        }
    }

    /**
     * Run info success and failure map one-to-one onto the view's run-info methods, and the error
     * code and message are kept.
     */
    final class DeviceRunInfoCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<DeviceRunInfoBean> {
        DeviceRunInfoCallback() {
        }

        @Override
        public void requestSuccess(DeviceRunInfoBean result) {
            DeviceRunInfoBean data = result;
            SSWMonitorPresenter.this.mView.getDeviceRunInfoSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.getDeviceRunInfoFailure(errorCode, errorMsg);
        }
    }

    /**
     * Answers getIfSpeedTrend through the same view methods as SpeedTrendCallback, so the view
     * cannot tell from the callback alone which request produced a trend.
     */
    final class IfSpeedTrendCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<TrendSpeedBean> {
        IfSpeedTrendCallback() {
        }

        @Override
        public void requestSuccess(TrendSpeedBean result) {
            TrendSpeedBean data = result;
            SSWMonitorPresenter.this.mView.getSpeedTrendSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.getSpeedTrendFailure(errorCode, errorMsg);
        }
    }

    /**
     * Carries the PoE summary as a raw int array, passed on without any check or copy here.
     */
    final class PoeOverAllCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<int[]> {
        PoeOverAllCallback() {
        }

        @Override
        public void requestSuccess(int[] result) {
            int[] data = result;
            SSWMonitorPresenter.this.mView.getPoeOverAllSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // As with the management address, a failure goes to the success method with null, so
            // the view must handle a null array and never receives the error code.
            SSWMonitorPresenter.this.mView.getPoeOverAllSuccess(null);
        }
    }

    /**
     * The reset callback and both restart callbacks ignore the result object; only whether the
     * request succeeded reaches the view.
     */
    final class ResetConnectionCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<Object> {
        ResetConnectionCallback() {
        }

        @Override
        public void requestSuccess(Object result) {
            SSWMonitorPresenter.this.mView.resetConnectionSuccess();
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.resetConnectionFailure(errorCode, errorMsg);
        }
    }

    final class RestartDeviceCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<Object> {
        RestartDeviceCallback() {
        }

        @Override
        public void requestSuccess(Object result) {
            SSWMonitorPresenter.this.mView.restartDeviceSuccess();
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.restartDeviceFailure(errorCode, errorMsg);
        }
    }

    final class RestartPoePortsCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<Object> {
        RestartPoePortsCallback() {
        }

        @Override
        public void requestSuccess(Object result) {
            SSWMonitorPresenter.this.mView.restartPoePortsSuccess();
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.restartPoePortsFailure(errorCode, errorMsg);
        }
    }

    /**
     * Answers getSpeedTrend, and the view receives the same calls as it does for
     * IfSpeedTrendCallback.
     */
    final class SpeedTrendCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<TrendSpeedBean> {
        SpeedTrendCallback() {
        }

        @Override
        public void requestSuccess(TrendSpeedBean result) {
            TrendSpeedBean data = result;
            SSWMonitorPresenter.this.mView.getSpeedTrendSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.getSpeedTrendFailure(errorCode, errorMsg);
        }
    }

    /**
     * Port entries are handed on as List<Object> unchanged, so the model decides their element
     * type.
     */
    final class SwitchPortListCallback extends BasePresenter<ISSWMonitorFragmentView, ISSWMonitorFragmentModel>.ModelCallback<List<Object>> {
        SwitchPortListCallback() {
        }

        @Override
        public void requestSuccess(List<Object> result) {
            List<Object> data = result;
            SSWMonitorPresenter.this.mView.getSwitchPortListSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            SSWMonitorPresenter.this.mView.getSwitchPortListFailure(errorCode, errorMsg);
        }
    }

    /**
     * The model is created here rather than injected, so every presenter instance talks to its own
     * new SSWMonitorFragmentModel.
     */
    public SSWMonitorPresenter(ISSWMonitorFragmentView view) {
        super(view);
        this.mModel = new SSWMonitorFragmentModel();
    }

    /**
     * Forwards deviceId and virtualId; the answer arrives later through DeviceManageIpCallback,
     * which turns any failure into a null address.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getDeviceManageIp(long deviceId, String virtualId) {
        this.mModel.getDeviceManageIp(deviceId, virtualId, new DeviceManageIpCallback());
    }

    /**
     * ip selects the device whose interfaces are listed, and results come back through
     * DeviceIfListCallback.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getDeviceIfList(String ip) {
        this.mModel.getDeviceIfList(ip, new DeviceIfListCallback());
    }

    /**
     * timeScope is passed through unchecked, so the model decides which values it allows.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getIfSpeedTrend(String ip, String ifName, int timeScope) {
        this.mModel.getIfSpeedTrend(ip, ifName, timeScope, new IfSpeedTrendCallback());
    }

    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void resetConnection(String ifName) {
        this.mModel.resetConnection(ifName, new ResetConnectionCallback());
    }

    /**
     * ifName and type are forwarded as they are, and the result reaches the view only as
     * restartDeviceSuccess or restartDeviceFailure.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void restartDevice(String ifName, int type) {
        this.mModel.restartDevice(ifName, type, new RestartDeviceCallback());
    }

    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getDeviceRunInfo(long deviceId, String deviceIp) {
        this.mModel.getDeviceRunInfo(deviceId, deviceIp, new DeviceRunInfoCallback());
    }

    /**
     * Any failure reaches the view as a null array through PoeOverAllCallback.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getPoeOverAll(String ip) {
        this.mModel.getPoeOverAll(ip, new PoeOverAllCallback());
    }

    /**
     * Uses the same view callbacks as getIfSpeedTrend, so calling both at once leaves the view
     * unable to tell the answers apart.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getSpeedTrend(String ip, int timeScope) {
        this.mModel.getSpeedTrend(ip, timeScope, new SpeedTrendCallback());
    }

    /**
     * The model method has a different name from this one: it forwards to restartSwitchPoePorts
     * with deviceId, deviceIp, portType and portNo unchanged.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void restartPoePorts(long deviceId, String deviceIp, int portType, int portNo) {
        this.mModel.restartSwitchPoePorts(deviceId, deviceIp, portType, portNo, new RestartPoePortsCallback());
    }

    /**
     * Forwards to getSSWPortList and passes isPortMode through, so the model, not the presenter,
     * picks the form of the list.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter
    public void getSwitchPortList(boolean isPortMode, String deviceIp, long deviceId) {
        this.mModel.getSSWPortList(isPortMode, deviceIp, deviceId, new SwitchPortListCallback());
    }
}
