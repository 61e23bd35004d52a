/*
 * Forwards device-monitoring requests from a min-mode monitor screen to a model and routes each
 * answer back to that screen's view. Every public method takes its arguments as given and passes
 * them unchanged to the matching model call, together with an anonymous ModelCallback. That
 * callback's requestSuccess or requestFailure then calls the matching success or failure method on
 * mView. The presenter keeps no state of its own beyond the mView and mModel it shares with
 * BasePresenter, so it never orders, caches or combines requests. A few requests share view
 * callbacks or turn failures into null successes, and the view has to handle those cases.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeDeviceMonitorFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.min_mode.IMinModeDeviceMonitorFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.MinModeDeviceMonitorFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDeviceMonitorFragmentPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * The BasePresenter generics fix the types: mView is an IMinModeDeviceMonitorFragmentView and
 * mModel is an IMinModeDeviceMonitorFragmentModel. The class and every method are final, so each
 * request path is exactly what is written here.
 */
public final class MinModeDeviceMonitorPresenter
        extends BasePresenter<IMinModeDeviceMonitorFragmentView, IMinModeDeviceMonitorFragmentModel>
        implements IMinModeDeviceMonitorFragmentPresenter {

    /**
     * The view goes to the BasePresenter constructor, and the model is always created here as a
     * concrete MinModeDeviceMonitorFragmentModel. Every instance therefore talks to that
     * implementation, and this constructor offers no way to supply a different model.
     */
    public MinModeDeviceMonitorPresenter(IMinModeDeviceMonitorFragmentView minModeDeviceMonitorFragment) {
        super(minModeDeviceMonitorFragment);
        mModel = new MinModeDeviceMonitorFragmentModel();
    }

    /**
     * Both sn and the enable flag go to the model untouched. The model's Object response is
     * ignored, so the view learns only that the restart call succeeded, not any detail it
     * returned.
     */
    @Override
    public final void restartDevice(String sn,int enable) {
        mModel.restartDevice(sn,enable, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object response) {
                mView.restartDeviceSuccess();
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.restartDeviceFailure(failureCode, msg);
            }
        });
    }

    /**
     * As with restartDevice, the success payload is dropped and only the outcome reaches the view,
     * with failureCode and msg passed through exactly as the model gave them.
     */
    @Override
    public final void resetConnection(String sn) {
        mModel.resetConnection(sn, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object response) {
                mView.resetConnectionSuccess();
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.resetConnectionFailure(failureCode, msg);
            }
        });
    }

    /**
     * The prepared request object is forwarded whole, so building it, including which device it
     * targets, is the caller's job. Success carries no data, and a view that wants the new backup
     * details has to ask again, for example through getDeviceLastBack.
     */
    @Override
    public final void backupDeviceConfig(DeviceBackupConfigRequest request) {
        mModel.backupDeviceConfig(request, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object response) {
                mView.deviceBackupConfigSuccess();
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.deviceBackupConfigFailure(failureCode, msg);
            }
        });
    }

    /**
     * The range from startPort to endPort is forwarded without any check here. A reversed pair
     * such as 8 to 1 reaches the model as given, and any rejection comes back through
     * restartPoePortsFailure.
     */
    @Override
    public final void restartPoePorts(long shopId, String sn, int startPort, int endPort) {
        mModel.restartPoePorts(shopId, sn, startPort, endPort, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object response) {
                mView.restartPoePortsSuccess();
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.restartPoePortsFailure(failureCode, msg);
            }
        });
    }

    /**
     * The list of RadioBean is handed to the view exactly as the model produced it, without
     * copying, sorting or filtering.
     */
    @Override
    public final void getNetPlanConfig(String sn) {
        mModel.getNetPlanConfig(sn, new ModelCallback<List<RadioBean>>() {
            @Override
            public void requestSuccess(List<RadioBean> response) {
                mView.getNetPlanConfigSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getNetPlanConfigFailure(failureCode, msg);
            }
        });
    }

    /**
     * Unlike the action calls above, success hands the view a ModifyDeviceRequest value from the
     * model rather than a bare acknowledgement.
     */
    @Override
    public final void requestModifyDevice(ModifyDeviceRequest request) {
        mModel.modifyDevice(request, new ModelCallback<ModifyDeviceRequest>() {
            @Override
            public void requestSuccess(ModifyDeviceRequest response) {
                mView.modifyDeviceSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.modifyDeviceFailure(failureCode, msg);
            }
        });
    }

    /**
     * The model's success value is a DeviceBean, and it is passed on to deleteDeviceSuccess
     * unchanged.
     */
    @Override
    public final void requestDeleteDevice(DeviceBean deviceBean) {
        mModel.deleteDevice(deviceBean, new ModelCallback<DeviceBean>() {
            @Override
            public void requestSuccess(DeviceBean response) {
                mView.deleteDeviceSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.deleteDeviceFailure(failureCode, msg);
            }
        });
    }

    /**
     * Success passes the DeviceBaseInfoBean through. Because the failure branch below also calls
     * getDeviceManageIpSuccess, the view's handler has to accept null and must treat it as the
     * only sign that the lookup failed.
     */
    @Override
    public final void getDeviceManageIp(long shopId, String sn) {
        mModel.getDeviceManageIp(shopId, sn, new ModelCallback<DeviceBaseInfoBean>() {
            @Override
            public void requestSuccess(DeviceBaseInfoBean response) {
                mView.getDeviceManageIpSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                // a failure is reported to the view as a success without data
                mView.getDeviceManageIpSuccess(null);
            }
        });
    }

    /**
     * Only the shop id is needed, and both the TopoBean answer and any failure code and message
     * are passed through without change.
     */
    @Override
    public final void getShopSummaryTopo(long shopId) {
        mModel.getShopSummaryTopo(shopId, new ModelCallback<TopoBean>() {
            @Override
            public void requestSuccess(TopoBean response) {
                mView.getShopSummaryTopoSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getShopSummaryTopoFailure(failureCode, msg);
            }
        });
    }

    /**
     * The answer is a HashMap from String keys to lists of String. It is handed to the view as is,
     * and this presenter neither reads nor copies it.
     */
    @Override
    public final void getCloudAgentAcess() {
        mModel.getCloudAgentAcess(new ModelCallback<HashMap<String, List<String>>>() {
            @Override
            public void requestSuccess(HashMap<String, List<String>> response) {
                mView.getCloudAgentAcessSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getCloudAgentAcessFailure(failureCode,msg);
            }
        });
    }

    /**
     * The four arguments go to checkAvailable in exactly this order: deviceName, device_type,
     * product_code, deviceid. All four are strings, so the compiler would not catch a swapped
     * pair. The BaseResponse itself reaches the view, which is left to interpret its contents.
     */
    @Override
    public final void checkavailable(String deviceName, String device_type, String product_code, String deviceid) {
        mModel.checkAvailable(deviceName, device_type, product_code, deviceid, new ModelCallback<BaseResponse>() {
            @Override
            public void requestSuccess(BaseResponse response) {
                mView.checkavailableSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.checkavailableFailure(failureCode, msg);
            }
        });
    }

    /**
     * Results are reported under the view's getDeviceLatestInfo methods rather than names matching
     * this method. Those view handlers are where this lookup's DeviceBean or failure arrives.
     */
    @Override
    public final void getDeviceBySnOfShop(long shopId, String sn) {
        mModel.getDeviceBySnOfShop(shopId, sn, new ModelCallback<DeviceBean>() {
            @Override
            public void requestSuccess(DeviceBean response) {
                mView.getDeviceLatestInfoSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getDeviceLatestInfoFailure(failureCode, msg);
            }
        });
    }

    /**
     * The showLoadSuccessDialog flag is not acted on here but is passed straight into the model
     * call. The DeviceRunInfoBean result goes to the view unchanged.
     */
    @Override
    public final void getDeviceRunInfo(long shopId, String sn, boolean showLoadSuccessDialog) {
        mModel.getDeviceRunInfo(shopId, sn, showLoadSuccessDialog, new ModelCallback<DeviceRunInfoBean>() {
            @Override
            public void requestSuccess(DeviceRunInfoBean response) {
                mView.getDeviceRunInfoSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getDeviceRunInfoFailure(failureCode, msg);
            }
        });
    }

    /**
     * The panel result is typed only as Object and reaches the view uncast, so the view decides
     * how to read it.
     */
    @Override
    public final void getAcPortPanel(String sn) {
        mModel.getAcPortPanel(sn, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object response) {
                mView.getAcPortPanelSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getAcPortPanelFailure(failureCode, msg);
            }
        });
    }

    /**
     * The whole BaseJsonResponse wrapper reaches the view, not just its list of model strings, so
     * unwrapping the list happens in the view.
     */
    @Override
    public final void getSupportRadioModels(String sn) {
        mModel.getSupportRadioModels(sn, new ModelCallback<BaseJsonResponse<List<String>>>() {
            @Override
            public void requestSuccess(BaseJsonResponse<List<String>> response) {
                mView.getSupportRadioModelsSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getSupportRadioModelsFailure(failureCode, msg);
            }
        });
    }

    /**
     * softType and softType2 are both strings and are forwarded in this order after shopId and sn.
     * The IntStrBean answer goes to the view as is.
     */
    @Override
    public final void getSupportVersion(long shopId, String sn, String softType, String softType2) {
        mModel.getSupportVersion(shopId, sn, softType, softType2, new ModelCallback<IntStrBean>() {
            @Override
            public void requestSuccess(IntStrBean intStrBean) {
                mView.getSupportVersionSuccess(intStrBean);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getSupportVersionFailure(failureCode, msg);
            }
        });
    }

    /**
     * The argument order differs from restartPoePorts: here sn comes before shopId, followed by
     * portType. They are forwarded to the model in that same order.
     */
    @Override
    public final void getSwitchPortList(String sn, long shopId, int portType) {
        mModel.getSwitchPortList(sn, shopId, portType, new ModelCallback<List<Object>>() {
            @Override
            public void requestSuccess(List<Object> response) {
                mView.getSwitchPortListSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getSwitchPortListFailure(failureCode, msg);
            }
        });
    }

    /**
     * Both beans are handed to the model as they are. The IntStrBean answer and any failure
     * details come back through the checkOtherIsSupport view methods.
     */
    @Override
    public final void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        mModel.checkOtherIsSupport(shopInfoBean, deviceInfoBean, new ModelCallback<IntStrBean>() {
            @Override
            public void requestSuccess(IntStrBean response) {
                mView.checkOtherIsSupportSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.checkOtherIsSupportFailure(failureCode, msg);
            }
        });
    }

    /**
     * Calls the model's getDeviceSoftType, whose name differs from this method's, and reports
     * through the getCloudApSoftType view methods.
     */
    @Override
    public final void getCloudApSoftType(String sn) {
        mModel.getDeviceSoftType(sn, new ModelCallback<IntStrBean>() {
            @Override
            public void requestSuccess(IntStrBean bean) {
                mView.getCloudApSoftTypeSuccess(bean);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getCloudApSoftTypeFailure(failureCode, msg);
            }
        });
    }

    /**
     * Reports through the same getTrendDataSuccess and getTrendDataFailure methods as
     * getTrendData. If both are called, the callback itself does not tell the view which request a
     * result answers.
     */
    @Override
    public final void getCloudApType_1_TrendData(long shopId, String sn) {
        mModel.getCloudApType_1_TrendData(shopId, sn, new ModelCallback<MinModeMonitorTrendBean>() {
            @Override
            public void requestSuccess(MinModeMonitorTrendBean monitorTrendBean) {
                mView.getTrendDataSuccess(monitorTrendBean);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getTrendDataFailure(failureCode, msg);
            }
        });
    }

    /**
     * The device-level trend methods here all take sn and then trendPeriod, and they pass both
     * straight to the model without checking the period value.
     */
    @Override
    public final void getTrendData(String sn, int trendPeriod) {
        mModel.getTrendData(sn, trendPeriod, new ModelCallback<MinModeMonitorTrendBean>() {
            @Override
            public void requestSuccess(MinModeMonitorTrendBean response) {
                mView.getTrendDataSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getTrendDataFailure(failureCode, msg);
            }
        });
    }

    /**
     * CPU and memory trends both arrive as TrendCountBean, but each goes to its own view method,
     * so their results never share a handler.
     */
    @Override
    public final void getCpuTrend(String sn, int trendPeriod) {
        mModel.getCpuTrend(sn, trendPeriod, new ModelCallback<TrendCountBean>() {
            @Override
            public void requestSuccess(TrendCountBean response) {
                mView.getCpuTrendSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getCpuTrendFailure(failureCode, msg);
            }
        });
    }

    /**
     * The view methods for this call are named getMemTrendSuccess and getMemTrendFailure, not
     * after getMemoryTrend.
     */
    @Override
    public final void getMemoryTrend(String sn, int trendPeriod) {
        mModel.getMemoryTrend(sn, trendPeriod, new ModelCallback<TrendCountBean>() {
            @Override
            public void requestSuccess(TrendCountBean response) {
                mView.getMemTrendSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getMemTrendFailure(failureCode, msg);
            }
        });
    }

    /**
     * Shares getSpeedTrendSuccess and getSpeedTrendFailure with getInterfaceSpeedTrend, so a
     * device-wide speed trend and a single interface's speed trend land in the same view handlers.
     */
    @Override
    public final void getSpeedTrend(String sn, int trendPeriod) {
        mModel.getSpeedTrend(sn, trendPeriod, new ModelCallback<TrendSpeedBean>() {
            @Override
            public void requestSuccess(TrendSpeedBean response) {
                mView.getSpeedTrendSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getSpeedTrendFailure(failureCode, msg);
            }
        });
    }

    /**
     * The request object goes to the model whole. Success hands the ApCountOfDeviceBean to the
     * view, and because of the failure branch below, the same view method must also cope with
     * null.
     */
    @Override
    public final void getApClientCountOfDevice(ApCountOfDeviceRequest apCountOfDeviceRequest) {
        mModel.getApClientCountOfDevice(apCountOfDeviceRequest, new ModelCallback<ApCountOfDeviceBean>() {
            @Override
            public void requestSuccess(ApCountOfDeviceBean response) {
                mView.getApClientCountOfDeviceSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                // a failure is reported to the view as a success without data
                mView.getApClientCountOfDeviceSuccess(null);
            }
        });
    }

    /**
     * Named getDeviceLastBack here, but it calls getDeviceLastBackup on the model. As with the
     * manage IP and AP count lookups, a failure never reaches a failure handler, so the view sees
     * it only as a null backup.
     */
    @Override
    public final void getDeviceLastBack(String sn) {
        mModel.getDeviceLastBackup(sn, new ModelCallback<ConfigBackupInfo>() {
            @Override
            public void requestSuccess(ConfigBackupInfo response) {
                mView.getDeviceLastBackupSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                // a failure is reported to the view as a success without data
                mView.getDeviceLastBackupSuccess(null);
            }
        });
    }

    /**
     * Calls the model's getDeviceIfList and passes its DeviceInterfaceBean, or the failure code
     * and message, through to the getInterfaceList view methods.
     */
    @Override
    public final void getInterfaceList(String sn) {
        mModel.getDeviceIfList(sn, new ModelCallback<DeviceInterfaceBean>() {
            @Override
            public void requestSuccess(DeviceInterfaceBean response) {
                mView.getInterfaceListSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getInterfaceListFailure(failureCode, msg);
            }
        });
    }

    /**
     * This period is named periodSeconds, while the device-level trend methods take trendPeriod.
     * Both ifName and periodSeconds are forwarded without checks to getIfSpeedTrend, and results
     * go to the same speed-trend view methods as getSpeedTrend.
     */
    @Override
    public final void getInterfaceSpeedTrend(String sn, String ifName, int periodSeconds) {
        mModel.getIfSpeedTrend(sn, ifName, periodSeconds, new ModelCallback<TrendSpeedBean>() {
            @Override
            public void requestSuccess(TrendSpeedBean response) {
                mView.getSpeedTrendSuccess(response);
            }

            @Override
            public void requestFailure(int failureCode, String msg) {
                mView.getSpeedTrendFailure(failureCode, msg);
            }
        });
    }
}
