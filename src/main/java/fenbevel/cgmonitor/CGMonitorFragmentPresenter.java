/*
 * Forwards cloud gateway monitoring requests from the view to a CGMonitorFragmentModel and relays
 * each answer back to the view. Every public method passes its arguments unchanged to the model
 * method of the same name, together with a new callback object. Each callback is a non-static
 * inner class, so when the model answers, it reaches this presenter's mView and calls exactly one
 * matching success or failure method there. The class holds no state of its own beyond the view
 * and model references, and nothing here constrains the order in which requests are issued.
 */
package fenbevel.cgmonitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.monitor_cg.ICGMonitorFragmentView;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_cg.CGMonitorFragmentModel;
import com.h3c.oasis.other.model.monitor_cg.ICGMonitorFragmentModel;
import com.h3c.oasis.other.presenter.monitor_cg.ICGMonitorFragmentPresenter;
import fenbevel.devicemonitor.DeviceMonitorPresenter;

public final class CGMonitorFragmentPresenter extends DeviceMonitorPresenter<ICGMonitorFragmentView, ICGMonitorFragmentModel> implements ICGMonitorFragmentPresenter{

    public CGMonitorFragmentPresenter(ICGMonitorFragmentView view) {
        super(view);
        // Every request method below dereferences mModel without a null check, so the model has to
        // be assigned here, after the mandatory super(view) call, before any request can run.
        this.mModel = new CGMonitorFragmentModel();
    }

    @Override
    public void getCGPortPanel(String snsn) {
        // Each request builds a fresh callback. The callbacks have no fields, so an instance
        // carries only its implicit reference to this presenter and can't mix up data between
        // overlapping requests.
        mModel.getCGPortPanel(snsn, new CGPortPanelCallback());
    }

    @Override
    public void getClientCount(final String snsn) {
        mModel.getClientCount(snsn, new ClientCountCallback());
    }

    @Override
    public void getCpuTrend(String snsn, int time) {
        mModel.getCpuTrend(snsn, time, new CpuTrendCallback());
    }

    @Override
    public void getDeviceIfList(String snsn) {
        mModel.getDeviceIfList(snsn, new DeviceIfListCallback());
    }

    @Override
    public void getDeviceManageIp(long csgId, String snsn) {
        mModel.getDeviceManageIp(csgId, snsn, new DeviceManageIpCallback());
    }

    @Override
    public void getDeviceRunInfo(String snsn) {
        mModel.getDeviceRunInfo(snsn, new DeviceRunInfoCallback());
    }

    @Override
    public void getDeviceSoftType(String snsn) {
        mModel.getDeviceSoftType(snsn, new DeviceSoftTypeCallback());
    }

    @Override
    public void getIfSpeedTrend(String snsn, String ifIndex, int time) {
        mModel.getIfSpeedTrend(snsn, ifIndex, time, new IfSpeedTrendCallback());
    }

    @Override
    public void getMemoryTrend(String snsn, int time) {
        mModel.getMemoryTrend(snsn, time, new MemoryTrendCallback());
    }

    @Override
    public void getSpeedTrend(String snsn, int time) {
        mModel.getSpeedTrend(snsn, time, new SpeedTrendCallback());
    }

    @Override
    public void getTrendData(String snsn, int time) {
        mModel.getTrendData(snsn, time, new TrendDataCallback());
    }

    @Override
    public void resetConnection(String snsn) {
        mModel.resetConnection(snsn, new ResetConnectionCallback());
    }

    @Override
    public void restartDevice(String snsn, int type) {
        // The type value is forwarded unchecked; this presenter adds no validation.
        mModel.restartDevice(snsn, type, new RestartDeviceCallback());
    }

    private final class DeviceIfListCallback extends ModelCallback<DeviceInterfaceBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getDeviceIfListFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(DeviceInterfaceBean response) {
            mView.getDeviceIfListSuccess(response);
        }
    }

    /**
     * Per-interface speed trends land on the same getSpeedTrendSuccess and getSpeedTrendFailure
     * view methods as SpeedTrendCallback uses for getSpeedTrend. The view therefore can't tell
     * from the method alone which of the two requests answered.
     */
    private final class IfSpeedTrendCallback extends ModelCallback<TrendSpeedBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getSpeedTrendFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(TrendSpeedBean response) {
            mView.getSpeedTrendSuccess(response);
        }
    }

    /**
     * The response object is ignored. The view only learns that the restart request succeeded, not
     * any payload.
     */
    private final class RestartDeviceCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.restartDeviceFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(Object response) {
            mView.restartDeviceSuccess();
        }
    }

    /**
     * As with restart, any body returned for the reset is dropped before reaching the view.
     */
    private final class ResetConnectionCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.resetConnectionFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(Object response) {
            mView.resetConnectionSuccess();
        }
    }

    /**
     * A failed lookup is reported as a success with a null address, and the error code and message
     * are discarded. getDeviceManageIpSuccess must therefore treat null as an unknown address
     * rather than expect a failure call.
     */
    private final class DeviceManageIpCallback extends ModelCallback<String> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            //get device ip failure use null to replace
            mView.getDeviceManageIpSuccess(null);
        }

        @Override
        public void requestSuccess(String response) {
            mView.getDeviceManageIpSuccess(response);
        }
    }

    /**
     * The view only ever hears getClientCountSuccess, so -1 stands for a failed count. For
     * example, any request failure produces getClientCountSuccess(-1) with no message, and the
     * view must not show it as a number of clients.
     */
    private final class ClientCountCallback extends ModelCallback<Integer> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            //get client count failure use -1 to replace
            mView.getClientCountSuccess(-1);
        }

        @Override
        public void requestSuccess(Integer response) {
            mView.getClientCountSuccess(response);
        }
    }

    private final class DeviceRunInfoCallback extends ModelCallback<DeviceRunInfoBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getDeviceRunInfoFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(DeviceRunInfoBean response) {
            mView.getDeviceRunInfoSuccess(response);
        }
    }

    /**
     * The port panel payload is typed Object and passed on uncast, so the view decides what
     * concrete type to expect.
     */
    private final class CGPortPanelCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getCGPortPanelFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(Object response) {
            mView.getCGPortPanelSuccess(response);
        }
    }

    /**
     * The IntStrBean is handed to the view as received; this presenter reads none of its fields.
     */
    private final class DeviceSoftTypeCallback extends ModelCallback<IntStrBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getDeviceSoftTypeFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(IntStrBean response) {
            mView.getDeviceSoftTypeSuccess(response);
        }
    }

    private final class TrendDataCallback extends ModelCallback<MinModeMonitorTrendBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getTrendDataFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(MinModeMonitorTrendBean response) {
            mView.getTrendDataSuccess(response);
        }
    }

    /**
     * CPU and memory trends share the TrendCountBean type but are routed to separate view methods,
     * so the two results stay distinguishable.
     */
    private final class CpuTrendCallback extends ModelCallback<TrendCountBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getCpuTrendFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(TrendCountBean response) {
            mView.getCpuTrendSuccess(response);
        }
    }

    private final class MemoryTrendCallback extends ModelCallback<TrendCountBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getMemTrendFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(TrendCountBean response) {
            mView.getMemTrendSuccess(response);
        }
    }

    /**
     * Behaves exactly like IfSpeedTrendCallback and calls the same two view methods.
     */
    private final class SpeedTrendCallback extends ModelCallback<TrendSpeedBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getSpeedTrendFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(TrendSpeedBean response) {
            mView.getSpeedTrendSuccess(response);
        }
    }
}
