/*
 * Passes the switch monitor screen's requests to a SWMonitorFragmentModel and sends each answer
 * back to the matching success or failure method on the view. Each public method builds a fresh
 * callback and hands it to the model with its arguments unchanged. Device modify, delete and the
 * lookup by serial come from DeviceMonitorPresenter.
 */
package fenbevel.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.monitor_sw.ISWMonitorFragmentView;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_sw.ISWMonitorFragmentModel;
import com.h3c.oasis.other.model.monitor_sw.SWMonitorFragmentModel;
import com.h3c.oasis.other.presenter.monitor_sw.ISWMonitorFragmentPresenter;
import fenbevel.devicemonitor.DeviceMonitorPresenter;

import java.util.List;

/**
 * mView and mModel are not declared here; they are fields inherited from DeviceMonitorPresenter,
 * which also supplies the ModelCallback type whose requestSuccess and requestFailure methods every
 * callback below overrides.
 */
public final class SWMonitorFragmentPresenter extends
    DeviceMonitorPresenter<ISWMonitorFragmentView, ISWMonitorFragmentModel> implements ISWMonitorFragmentPresenter {

    public SWMonitorFragmentPresenter(ISWMonitorFragmentView view) {
        super(view);
        // The presenter creates its own SWMonitorFragmentModel rather than receiving one, and
        // every public method dereferences mModel. Because the assignment runs after super(view),
        // code in the superclass constructor would still see mModel unset.
        mModel = new SWMonitorFragmentModel();
    }

    @Override
    public void getDeviceManageIp(long shopId, String deviceId) {
        // Each callback is an anonymous inner class. It reads mView when the model answers, not
        // when the request is made, so it reaches whatever view the presenter holds at that
        // moment.
        mModel.getDeviceManageIp(shopId, deviceId, new ModelCallback<String>() {
            @Override
            public void requestSuccess(String result) {
                mView.getDeviceManageIpSuccess(result);
            }

            /**
             * The view has no failure method for the address: it gets null and shows none.
             */
            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getDeviceManageIpSuccess(null);
            }
        });
    }

    @Override
    public void getSwitchPortList(String deviceId, long shopId, int serviceType) {
        // The three arguments reach the model in the same order. The port list arrives as untyped
        // List<Object> and goes to the view as is, with no conversion here.
        mModel.getSwitchPortList(deviceId, shopId, serviceType, new ModelCallback<List<Object>>() {
            @Override
            public void requestSuccess(List<Object> result) {
                mView.getSwitchPortListSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getSwitchPortListFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getTrendData(String deviceId, int serviceType) {
        // Unlike the other trend requests below, this takes only a service type and delivers a
        // single MinModeMonitorTrendBean.
        mModel.getTrendData(deviceId, serviceType, new ModelCallback<MinModeMonitorTrendBean>() {
            @Override
            public void requestSuccess(MinModeMonitorTrendBean result) {
                mView.getTrendDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getTrendDataFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getDeviceLastBack(String deviceId) {
        // The presenter method is getDeviceLastBack, but it calls the model's getDeviceLastBackup;
        // the two names differ while the arguments match.
        mModel.getDeviceLastBackup(deviceId, new ModelCallback<ConfigBackupInfo>() {
            @Override
            public void requestSuccess(ConfigBackupInfo result) {
                mView.getDeviceLastBackupSuccess(result);
            }

            /**
             * No backup time is shown when the lookup fails; the view has no failure method for it.
             */
            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getDeviceLastBackupSuccess(null);
            }
        });
    }

    @Override
    public void backupDeviceConfig(DeviceBackupConfigRequest deviceBackupConfigRequest) {
        mModel.backupDeviceConfig(deviceBackupConfigRequest, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {
                // The Object result is ignored, and deviceBackupConfigSuccess takes no argument,
                // so the view learns only that the backup request succeeded.
                mView.deviceBackupConfigSuccess();
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.deviceBackupConfigFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getDeviceIfList(String deviceId) {
        // The interface data comes back as one DeviceInterfaceBean, not a list, and is forwarded
        // unchanged.
        mModel.getDeviceIfList(deviceId, new ModelCallback<DeviceInterfaceBean>() {
            @Override
            public void requestSuccess(DeviceInterfaceBean result) {
                mView.getDeviceIfListSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getDeviceIfListFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getDeviceRunInfo(String deviceId) {
        mModel.getDeviceRunInfo(deviceId, new ModelCallback<DeviceRunInfoBean>() {
            @Override
            public void requestSuccess(DeviceRunInfoBean result) {
                mView.getDeviceRunInfoSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getDeviceRunInfoFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getSpeedTrend(String deviceId, int type) {
        // A new SpeedTrendCallback is built on each call. Because it keeps no state of its own,
        // concurrent speed and interface-speed requests cannot disturb each other's results.
        mModel.getSpeedTrend(deviceId, type, new SpeedTrendCallback());
    }

    @Override
    public void getMemoryTrend(String deviceId, int type) {
        // The memory and CPU trends both use TrendCountBean but report to separate view methods,
        // so their results stay apart even though the payload type is shared.
        mModel.getMemoryTrend(deviceId, type, new ModelCallback<TrendCountBean>() {
            @Override
            public void requestSuccess(TrendCountBean result) {
                mView.getMemTrendSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getMemTrendFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Answers through the same view methods as getSpeedTrend.
     */
    @Override
    public void getIfSpeedTrend(String deviceId, String ifName, int type) {
        mModel.getIfSpeedTrend(deviceId, ifName, type, new SpeedTrendCallback());
    }

    @Override
    public void getCpuTrend(String deviceId, int type) {
        mModel.getCpuTrend(deviceId, type, new ModelCallback<TrendCountBean>() {
            @Override
            public void requestSuccess(TrendCountBean result) {
                mView.getCpuTrendSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getCpuTrendFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getSupportVersion(long shopId, String deviceId, String manageIp, String netMac) {
        // All four values identifying the device and shop go to the model unchanged. Any checks on
        // manageIp or netMac would have to happen in the model, not here.
        mModel.getSupportVersion(shopId, deviceId, manageIp, netMac, new ModelCallback<IntStrBean>() {
            @Override
            public void requestSuccess(IntStrBean result) {
                mView.getSupportVersionSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.getSupportVersionFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void resetConnection(String sn) {
        // The device is addressed by serial number here, not by deviceId as in most other
        // requests, and a successful reply carries nothing the view reads.
        mModel.resetConnection(sn, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {
                mView.resetConnectionSuccess();
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.resetConnectionFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void restartDevice(String sn, int configType) {
        // configType is passed through as given. Like resetConnection, the success callback drops
        // the result and calls a view method that takes no argument.
        mModel.restartDevice(sn, configType, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {
                mView.restartDeviceSuccess();
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.restartDeviceFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void restartPoePorts(long shopId, String deviceId, int poeIfIndex, int poeDisable) {
        // poeIfIndex and poeDisable are forwarded with no range or value checks in this presenter.
        // On success, restartPoePortsSuccess gets no port details, so the view must rely on what
        // it sent.
        mModel.restartPoePorts(shopId, deviceId, poeIfIndex, poeDisable, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {
                mView.restartPoePortsSuccess();
            }

            @Override
            public void requestFailure(int errorCode, String errorMsg) {
                mView.restartPoePortsFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * This is a non-static inner class, so it reaches mView through the enclosing presenter. It is
     * the one named callback type here because two request methods share its view mapping.
     */
    private final class SpeedTrendCallback extends ModelCallback<TrendSpeedBean> {

        @Override
        public void requestSuccess(TrendSpeedBean result) {
            mView.getSpeedTrendSuccess(result);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            // Failures from both the device-wide and the per-interface speed requests end up in
            // getSpeedTrendFailure, so the view cannot tell them apart by the method that was
            // called.
            mView.getSpeedTrendFailure(errorCode, errorMsg);
        }
    }
}
