/*
 * Forwards device-detail requests from a view to its model and routes each answer back to a
 * matching view method. Each public request method passes its arguments to the same-named model
 * method along with a new callback instance. That callback is an inner class bound to this
 * presenter, and it later calls either the success or the failure method on mView. No request
 * state is kept between calls, so several requests can be outstanding at once. The request methods
 * are final, so subclasses can add requests but cannot change these.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IDevDetailFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_new.IDevDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IDevDetailFragmentPresenter;
import fenbevel.devicemonitor.DeviceMonitorPresenter;

import java.util.List;

/**
 * Subclasses such as PanelACPresenter narrow V and M to views and models that also handle port
 * requests.
 */
public class DevDetailPresenter<V extends IDevDetailFragmentView, M extends IDevDetailFragmentModel>
        extends DeviceMonitorPresenter<V, M>
        implements IDevDetailFragmentPresenter {
    public DevDetailPresenter(V view) {
        super(view);
    }

    @Override
    public final void getTrendData(String deviceId, String ifName, int timeRange) {
        // Each call gets its own callback, so the results of overlapping trend requests each reach
        // the view separately.
        mModel.getTrendData(deviceId, ifName, timeRange, new TrendDataCallback());
    }

    @Override
    public final void reqRestartDevice(String devId, int type) {
        mModel.reqRestartDevice(devId, type, new RestartDeviceCallback());
    }

    @Override
    public final void getDevIfList(String devSn) {
        mModel.getDevIfList(devSn, new DevIfListCallback());
    }

    @Override
    public final void getDevManageIp(long shopId, String devSn) {
        mModel.getDevManageIp(shopId, devSn, new ManageIpCallback());
    }

    @Override
    public final void reqResetDevCloudLink(String devId) {
        mModel.reqResetDevCloudLink(devId, new ResetCloudLinkCallback());
    }

    @Override
    public final void reqBackupDevConfig(DeviceBackupConfigRequest request) {
        mModel.reqBackupDevConfig(request, new BackupConfigCallback());
    }

    @Override
    public final void reqSyncDevConfig(ShopInfoBean shopOwnInfo, DeviceBean devInfo) {
        // The shop and device beans go to the model unchanged; the presenter does no validation of
        // its own.
        mModel.reqSyncDevConfig(shopOwnInfo, devInfo, new SyncConfigCallback());
    }

    @Override
    public final void getSpeedTrend(String deviceId, String ifName, int timeRange) {
        mModel.getSpeedTrend(deviceId, ifName, timeRange, new SpeedTrendCallback());
    }

    /**
     * Failure becomes a null address and the code and message are dropped, so the view must treat
     * null as the error case.
     */
    public final class ManageIpCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.getDevManageIpResponse(null);
        }

        @Override
        public void requestSuccess(Object result) {
            // The result is cast to String, so any other result type throws ClassCastException
            // here and never reaches the view.
            mView.getDevManageIpResponse((String) result);
        }
    }

    /**
     * Unlike ManageIpCallback, trend failures keep the code and message for the view.
     */
    public final class TrendDataCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.getTrendDataFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.getTrendDataSuccess((MinModeMonitorTrendBean) result);
        }
    }

    public final class SpeedTrendCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.getSpeedTrendFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.getSpeedTrendSuccess((TrendSpeedBean) result);
        }
    }

    public final class DevIfListCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.getDevIfListFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            // This is a raw List cast, so element types are not checked and a mismatch shows only
            // when the view reads the items.
            mView.getDevIfListSuccess((List) result);
        }
    }

    public final class RestartDeviceCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.reqRestartDevFailure(code, message);
        }

        /**
         * The success result is ignored, and the view is only told that the restart request
         * succeeded. The reset, backup and sync callbacks below follow the same pattern.
         */
        @Override
        public void requestSuccess(Object result) {
            mView.reqRestartDevSuccess();
        }
    }

    public final class ResetCloudLinkCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.reqResetDevCloudLinkFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.reqResetDevCloudLinkSuccess();
        }
    }

    public final class BackupConfigCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.reqBackupDevConfigFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.reqBackupDevConfigSuccess();
        }
    }

    public final class SyncConfigCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.reqSyncDevConfigFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.reqSyncDevConfigSuccess();
        }
    }
}
