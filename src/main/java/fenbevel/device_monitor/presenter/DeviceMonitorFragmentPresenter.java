/*
 * Connects a device-monitoring screen to its data layer. Each public request method hands its
 * arguments to the model together with a newly created callback, and that callback later passes
 * the model's result, or its error code and message, to the view. Nothing is cached or transformed
 * here: payloads reach the view unchanged, except on the write operations, whose success payload
 * is dropped. The view and model are inherited fields, and each callback reads the view at the
 * moment it fires. Several callbacks share one pair of view methods, so the view cannot tell which
 * request produced a given result.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IDeviceMonitorFragmentView;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.ShopToDevice;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceListOfUserRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.XxbConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.ClientCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;
import com.h3c.oasis.other.model.device_monitor.IDeviceMonitorFragmentModel;
import com.h3c.oasis.other.presenter.device_monitor.IDeviceMonitorFragmentPresenter;
import fenbevel.device_monitor.DeviceMonitorModel;

import java.util.List;

/**
 * Keeps no state of its own beyond the inherited view and model references, so every request is
 * independent. Calling the same method twice starts two model calls, each with its own callback,
 * and this class does nothing to order, merge or drop their results.
 */
public final class DeviceMonitorFragmentPresenter extends BasePresenter<IDeviceMonitorFragmentView,
        IDeviceMonitorFragmentModel> implements IDeviceMonitorFragmentPresenter {

    /**
     * The view is handed to the base constructor, and this class then creates the concrete model
     * itself, so callers cannot supply a different model through this constructor.
     */
    public DeviceMonitorFragmentPresenter(IDeviceMonitorFragmentView view) {
        super(view);
        // Every request method below dereferences mModel, so it has to be assigned before any of
        // them runs. Setting it in the constructor guarantees this for every instance.
        mModel = new DeviceMonitorModel();
    }

    /**
     * 用户AP设备数量
     */
    @Override
    public void initApCountOfDevice(ApCountOfDeviceRequest request) {
        // The request object is passed straight through; this class does not check its contents or
        // whether it is null.
        mModel.getApCountOfDevice(request, new ApCountOfDeviceCallback(this));
    }

    /**
     * Every callback in this class has the same shape. It is created per request, holds only the
     * presenter, and maps the model's success and failure paths one-to-one onto a pair of view
     * methods.
     */
    public final class ApCountOfDeviceCallback extends ModelCallback<ApCountOfDeviceBean> {

        /**
         * As a non-static inner class, the callback already captures the enclosing presenter
         * implicitly. This explicit field is the reference its methods actually use to reach the
         * view.
         */
        private final DeviceMonitorFragmentPresenter presenter;

        public ApCountOfDeviceCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ApCountOfDeviceBean data) {
            // The view is read through the presenter when the result arrives, not when the request
            // was made, so the view held at delivery time is the one notified.
            presenter.mView.getApCountOfDeviceSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            // The model's error code and message are forwarded unchanged; the presenter neither
            // retries nor records the failure.
            presenter.mView.getApCountOfDeviceFailure(code, msg);
        }
    }

    /**
     * 客户连接数量
     */
    @Override
    public void initClientCountOfDevice(String devId) {
        // Unlike the AP count request, which takes a request object, this query is keyed by a
        // plain device id string.
        mModel.getClientCountOfDevice(devId, new ClientCountOfDeviceCallback(this));
    }

    public final class ClientCountOfDeviceCallback extends ModelCallback<ClientCountOfDeviceBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public ClientCountOfDeviceCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ClientCountOfDeviceBean data) {
            presenter.mView.getClientCountOfDeviceSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getClientCountOfDeviceFailure(code, msg);
        }
    }

    /**
     * 获取路由使用流量
     */
    @Override
    public void getDeviceBandwidth(String devId) {
        // Reading and writing bandwidth use separate callbacks and separate view methods, so a
        // read result never arrives on the write path or the reverse.
        mModel.getDeviceBandwidth(devId, new DeviceBandwidthCallback(this));
    }

    /**
     * The result is a boxed Integer, and this callback forwards it without unboxing or checking
     * it.
     */
    public final class DeviceBandwidthCallback extends ModelCallback<Integer> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceBandwidthCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Integer data) {
            presenter.mView.getDeviceBandwidthSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceBandwidthFailure(code, msg);
        }
    }

    /**
     * 设置路由流量
     */
    @Override
    public void setDeviceBandwidth(String bandwidth, String timestamp,  int unit) {
        // Bandwidth and timestamp are both strings here, whereas the trend requests take a numeric
        // timestamp. The unit int is forwarded with no range check.
        mModel.setDeviceBandwidth(bandwidth, timestamp, unit, new
                SetDeviceBandwidthCallback(this));
    }

    public final class SetDeviceBandwidthCallback extends ModelCallback<String> {

        private final DeviceMonitorFragmentPresenter presenter;

        public SetDeviceBandwidthCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(String data) {
            // The string returned by a successful write is handed to the view, unlike the restart,
            // reset and backup paths, which drop their payload.
            presenter.mView.setDeviceBandwidthSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.setDeviceBandwidthFailure(code, msg);
        }
    }

    /**
     * 获取Cloud AP1 的客户流量
     */
    @Override
    public void getCloudApType_1_ClientFlowTrend(int type, long timestamp, String devId) {
        // The type, timestamp and device id are forwarded to the model in the same order and are
        // not checked here.
        mModel.getCloudApType_1_ClientFlowTrend(type, timestamp, devId, new CloudApClientFlowTrendCallback(this));
    }

    /**
     * Shares the rate-trend view methods with DeviceInterfaceTrendCallback and RateTrendCallback.
     * Client flow results therefore arrive through the same entry point as the other rate trends,
     * and the view cannot tell which request produced them.
     */
    public final class CloudApClientFlowTrendCallback extends ModelCallback<RateTrendBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public CloudApClientFlowTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(RateTrendBean data) {
            // When this request and another rate-trend request overlap, both results land in
            // getRateTrendDataSuccess, so the view must cope with either one arriving first.
            presenter.mView.getRateTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getRateTrendDataFailure(code, msg);
        }
    }

    /**
     * 获取Cloud AP 1 的 CPU 使用率
     */
    @Override
    public void getCloudApType_1_CpuTrend(int type, long timestamp, String devId) {
        // Uses the same three-argument pattern as the Cloud AP flow request, but its result goes
        // to the CPU view methods.
        mModel.getCloudApType_1_CpuTrend(type, timestamp, devId, new CloudApCpuTrendCallback(this));
    }

    /**
     * Reports to the same CPU view methods as CpuTrendCallback, not to the startGetCpuTrendData
     * pair.
     */
    public final class CloudApCpuTrendCallback extends ModelCallback<List<CpuTreadBean.Data>> {

        private final DeviceMonitorFragmentPresenter presenter;

        public CloudApCpuTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<CpuTreadBean.Data> data) {
            presenter.mView.getCpuTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getCpuTrendDataFailure(code, msg);
        }
    }

    /**
     * 获取Cloud AP1 的内存使用率
     */
    @Override
    public void getCloudApType_1_MemTrend(int type, long timestamp, String devId) {
        // Uses the same three-argument pattern as the Cloud AP CPU request, but its result goes to
        // the memory view methods.
        mModel.getCloudApType_1_MemTrend(type, timestamp, devId, new CloudApMemTrendCallback(this));
    }

    /**
     * Reports to the same memory view methods as MemoryTrendCallback; both carry a list of
     * MemoryTrendBean.Data.
     */
    public final class CloudApMemTrendCallback extends ModelCallback<List<MemoryTrendBean.Data>> {

        private final DeviceMonitorFragmentPresenter presenter;

        public CloudApMemTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<MemoryTrendBean.Data> data) {
            presenter.mView.getMemoryTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getMemoryTrendDataFailure(code, msg);
        }
    }

    /**
     * 当前用户路由设备列表
     */
    @Override
    public void initAllDeviceList(DeviceListOfUserRequest request) {
        // The resulting list of ShopToDevice entries is passed to the view without filtering,
        // sorting or an empty check.
        mModel.getAllDeviceList(request, new AllDeviceListCallback(this));
    }

    public final class AllDeviceListCallback extends ModelCallback<List<ShopToDevice>> {

        private final DeviceMonitorFragmentPresenter presenter;

        public AllDeviceListCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<ShopToDevice> data) {
            presenter.mView.getAllDeviceListSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getAllDeviceListFailure(code, msg);
        }
    }

    /**
     * 当前用户路由设备配置备份
     */
    @Override
    public void requestDeviceBackupConfig(DeviceBackupConfigRequest request) {
        mModel.backupDeviceConfig(request, new DeviceBackupConfigCallback(this));
    }

    /**
     * Typed on Object because only completion matters; the success value is never read.
     */
    public final class DeviceBackupConfigCallback extends ModelCallback<Object> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceBackupConfigCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            // The view's success method takes no argument, so any data the backup call returns is
            // discarded here.
            presenter.mView.deviceBackupConfigSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.deviceBackupConfigFailure(code, msg);
        }
    }

    /**
     * 设备上次备份信息
     */
    @Override
    public void initDeviceLastBack(String devId) {
        // The last backup record for one device reaches the view as a ConfigBackupInfo, with no
        // null check in between.
        mModel.getDeviceLastBackup(devId, new DeviceLastBackupCallback(this));
    }

    public final class DeviceLastBackupCallback extends ModelCallback<ConfigBackupInfo> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceLastBackupCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ConfigBackupInfo data) {
            presenter.mView.getDeviceLastBackupSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceLastBackupFailure(code, msg);
        }
    }

    /**
     * 修改设备名称
     */
    @Override
    public void modifyDeviceName(ModifyDeviceRequest request) {
        // The callback is typed on ModifyDeviceRequest, so on success the view receives a value of
        // the request type rather than a separate response bean.
        mModel.modifyDeviceName(request, new ModifyDeviceNameCallback(this));
    }

    public final class ModifyDeviceNameCallback extends ModelCallback<ModifyDeviceRequest> {

        private final DeviceMonitorFragmentPresenter presenter;

        public ModifyDeviceNameCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ModifyDeviceRequest data) {
            presenter.mView.modifyDeviceNameSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.modifyDeviceNameFailure(code, msg);
        }
    }

    /**
     * 重启路由设备
     */
    @Override
    public void requestRestartDevice(String devId, int type) {
        // The type int is forwarded unchanged alongside the device id; its meaning is left to the
        // model.
        mModel.restartDevice(devId, type, new RestartDeviceCallback(this));
    }

    public final class RestartDeviceCallback extends ModelCallback<Object> {

        private final DeviceMonitorFragmentPresenter presenter;

        public RestartDeviceCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            // As with the backup callbacks, a successful restart carries no data to the view.
            presenter.mView.restartDeviceSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.restartDeviceFailure(code, msg);
        }
    }

    /**
     * 重置连接
     */
    @Override
    public void requestResetConnection(String devId) {
        // Takes only a device id. Success and failure go to the reset-connection view methods, and
        // the success payload is dropped.
        mModel.resetConnection(devId, new ResetConnectionCallback(this));
    }

    public final class ResetConnectionCallback extends ModelCallback<Object> {

        private final DeviceMonitorFragmentPresenter presenter;

        public ResetConnectionCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            presenter.mView.resetConnectionSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.resetConnectionFailure(code, msg);
        }
    }

    /**
     * 设备最新信息
     */
    @Override
    public void getDeviceLatestInfo(long timeOfLaunchApp, String deviceType) {
        // Makes the same model call as refreshDeviceLatestInfo; only the callback differs. That is
        // how the view tells a first load apart from a refresh.
        mModel.getDeviceLatestInfo(timeOfLaunchApp, deviceType, new DeviceLatestInfoCallback(this));
    }

    public final class DeviceLatestInfoCallback extends ModelCallback<DeviceInfoBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceLatestInfoCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceInfoBean data) {
            presenter.mView.getDeviceLatestInfoSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceLatestInfoFailure(code, msg);
        }
    }

    /**
     * 刷新设备最新信息
     */
    @Override
    public void refreshDeviceLatestInfo(long timeOfLaunchApp, String deviceType) {
        // Uses the same model call and arguments as getDeviceLatestInfo, but
        // RefreshDeviceLatestInfoCallback sends the result to the refresh view methods instead.
        mModel.getDeviceLatestInfo(timeOfLaunchApp, deviceType, new RefreshDeviceLatestInfoCallback
                (this));
    }

    public final class RefreshDeviceLatestInfoCallback extends ModelCallback<DeviceInfoBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public RefreshDeviceLatestInfoCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceInfoBean data) {
            // This callback is the only route to refreshDeviceLatestInfoSuccess, so refresh
            // results never reach getDeviceLatestInfoSuccess.
            presenter.mView.refreshDeviceLatestInfoSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.refreshDeviceLatestInfoFailure(code, msg);
        }
    }

    /**
     * 设备所有接口列表
     */
    @Override
    public void getAllInterfaces(String devId) {
        // The full interface list arrives as a single DeviceInterfaceBean rather than a Java list,
        // and it is handed on unchanged.
        mModel.getAllInterfaces(devId, new AllInterfacesCallback(this));
    }

    public final class AllInterfacesCallback extends ModelCallback<DeviceInterfaceBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public AllInterfacesCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceInterfaceBean data) {
            presenter.mView.getAllInterfacesSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getAllInterfacesFailure(code, msg);
        }
    }

    /**
     * 设备接口流量
     */
    @Override
    public void getDeviceInterfaceTrend(DeviceInterfaceTrendRequest request) {
        // Interface traffic results go to the shared rate-trend view methods, just like the Cloud
        // AP client flow and generic rate trend requests.
        mModel.getDeviceInterfaceTrend(request, new DeviceInterfaceTrendCallback(this));
    }

    public final class DeviceInterfaceTrendCallback extends ModelCallback<RateTrendBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceInterfaceTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(RateTrendBean data) {
            // Overlapping interface and rate trend requests both end here in
            // getRateTrendDataSuccess, so the last one to arrive is what the view receives last.
            presenter.mView.getRateTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getRateTrendDataFailure(code, msg);
        }
    }

    /**
     * 设备运行信息
     */
    @Override
    public void initDeviceRunInfo(String deviceId) {
        // initDeviceRunInfo and initDeviceRunInfo2 call different model methods and notify
        // different view methods, although both deliver a DeviceRunInfoBean. Keeping them apart
        // lets both loads run at once without their results being confused.
        mModel.getDeviceRunInfo(deviceId, new DeviceRunInfoCallback(this));
    }

    public final class DeviceRunInfoCallback extends ModelCallback<DeviceRunInfoBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceRunInfoCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceRunInfoBean data) {
            presenter.mView.getDeviceRunInfoSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceRunInfoFailure(code, msg);
        }
    }

    /**
     * 设备运行信息（第二种回调）
     */
    @Override
    public void initDeviceRunInfo2(String deviceId) {
        mModel.getDeviceRunInfo2(deviceId, new DeviceRunInfo2Callback(this));
    }

    /**
     * Differs from DeviceRunInfoCallback only in its target view methods, the ones ending in 2.
     */
    public final class DeviceRunInfo2Callback extends ModelCallback<DeviceRunInfoBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceRunInfo2Callback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceRunInfoBean data) {
            presenter.mView.getDeviceRunInfoSuccess2(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceRunInfoFailure2(code, msg);
        }
    }

    /**
     * 设备基本信息
     */
    @Override
    public void initDeviceBaseInfo(String deviceId) {
        // Base information for the given device id is passed to getDeviceBaseInfoSuccess exactly
        // as the model returns it.
        mModel.getDeviceBaseInfo(deviceId, new DeviceBaseInfoCallback(this));
    }

    public final class DeviceBaseInfoCallback extends ModelCallback<DeviceBaseInfoBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public DeviceBaseInfoCallback(DeviceMonitorFragmentPresenter presenter){
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceBaseInfoBean data) {
            presenter.mView.getDeviceBaseInfoSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceBaseInfoFailure(code, msg);
        }
    }

    /**
     * Cloud Ap 软件版本
     */
    @Override
    public void getCloudApSoftType(String deviceId) {
        mModel.getCloudApSoftType(deviceId, new CloudApSoftTypeCallback(this));
    }

    /**
     * The software type arrives as an IntStrBean and is passed on without being unpacked here.
     */
    public final class CloudApSoftTypeCallback extends ModelCallback<IntStrBean> {

        private final DeviceMonitorFragmentPresenter presenter;

        public CloudApSoftTypeCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(IntStrBean data) {
            presenter.mView.getCloudApSoftTypeSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getCloudApSoftTypeFailure(code, msg);
        }
    }

    /**
     * 查询支持版本
     */
    @Override
    public void getSupportVersion(long timeOfLaunchApp, String version, String deviceId,
                                  String softType) {
        // The four arguments reach the model in signature order. softType is taken as a string,
        // and this class does not link it to the IntStrBean returned by getCloudApSoftType.
        mModel.getSupportVersion(timeOfLaunchApp, version, deviceId, softType, new
                SupportVersionCallback(this));
    }

    /**
     * The supported-version result is a boxed Integer, forwarded without unboxing or
     * interpretation.
     */
    public final class SupportVersionCallback extends ModelCallback<Integer> {

        private final DeviceMonitorFragmentPresenter presenter;

        public SupportVersionCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Integer data) {
            presenter.mView.getSupportVersionSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getSupportVersionFailure(code, msg);
        }
    }

    /**
     * Cpu Trend
     */
    @Override
    public void startGetCpuTrendData(TrendRequest request) {
        // startGetCpuTrendData and initCpuTrend make the same model call with the same
        // TrendRequest type; they differ only in which view methods receive the result.
        mModel.getCpuTrend(request, new StartGetCpuTrendDataCallback(this));
    }

    public final class StartGetCpuTrendDataCallback extends ModelCallback<List<CpuTreadBean.Data>> {

        private final DeviceMonitorFragmentPresenter presenter;

        public StartGetCpuTrendDataCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<CpuTreadBean.Data> data) {
            // This is the only callback that reports to the startGetCpuTrendData view methods.
            presenter.mView.startGetCpuTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.startGetCpuTrendDataFailure(code, msg);
        }
    }

    /**
     * Cpu Trend
     */
    @Override
    public void initCpuTrend(TrendRequest request) {
        // Results arrive on getCpuTrendDataSuccess, which it shares with the Cloud AP CPU trend
        // request.
        mModel.getCpuTrend(request, new CpuTrendCallback(this));
    }

    public final class CpuTrendCallback extends ModelCallback<List<CpuTreadBean.Data>> {

        private final DeviceMonitorFragmentPresenter presenter;

        public CpuTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<CpuTreadBean.Data> data) {
            presenter.mView.getCpuTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getCpuTrendDataFailure(code, msg);
        }
    }

    /**
     * Get memory trend data.
     */
    @Override
    public void initMemoryTrend(TrendRequest request) {
        // Memory trends from this method and from getCloudApType_1_MemTrend both end in
        // getMemoryTrendDataSuccess.
        mModel.getMemoryTrend(request, new MemoryTrendCallback(this));
    }

    public final class MemoryTrendCallback extends ModelCallback<List<MemoryTrendBean.Data>> {
        private final DeviceMonitorFragmentPresenter presenter;

        public MemoryTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<MemoryTrendBean.Data> data) {
            presenter.mView.getMemoryTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getMemoryTrendDataFailure(code, msg);
        }
    }

    /**
     * Get rate trend data
     */
    @Override
    public void initRateTrend(TrendRequest request) {
        // A third source for getRateTrendDataSuccess, alongside the Cloud AP client flow and
        // interface trend requests.
        mModel.getRateTrend(request, new RateTrendCallback(this));
    }

    public final class RateTrendCallback extends ModelCallback<RateTrendBean> {
        private final DeviceMonitorFragmentPresenter presenter;

        public RateTrendCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(RateTrendBean data) {
            presenter.mView.getRateTrendDataSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getRateTrendDataFailure(code, msg);
        }
    }

    /**
     * Get XXB preconfig backup info.
     */
    @Override
    public void initXxbPreConfigBackupInfo(XxbConfigRequest request) {
        // The pre-config backup info arrives as a boxed Long and is handed to the view unchanged.
        mModel.getXxbPreConfigBackupInfo(request, new XxbPreConfigBackupInfoCallback(this));
    }

    public final class XxbPreConfigBackupInfoCallback extends ModelCallback<Long> {
        private final DeviceMonitorFragmentPresenter presenter;

        public XxbPreConfigBackupInfoCallback(DeviceMonitorFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Long data) {
            presenter.mView.getXxbPreConfigBackupInfoSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getXxbPreConfigBackupInfoFailure(code, msg);
        }
    }

    /**
     * xxb backup config.
     */
    @Override
    public void xxbRequestConfigBackup(XxbConfigRequest request) {
        // The pre-config query, the backup and the restore all use the same XxbConfigRequest type,
        // so one request object can serve all three calls.
        mModel.xxbBackupConfig(request, new XxbConfigBackupCallback(this));
    }

    public final class XxbConfigBackupCallback extends ModelCallback<Object> {
        private DeviceMonitorFragmentPresenter presenter;
        public XxbConfigBackupCallback(DeviceMonitorFragmentPresenter presenter){
            this.presenter = presenter;
        }
        @Override
        public void requestSuccess(Object data) {
            // A successful backup carries no data to the view; only completion is reported.
            presenter.mView.xxbConfigBackupSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.xxbConfigBackupFailure(code, msg);
        }
    }

    /**
     * xxb config restore.
     */
    @Override
    public void xxbRequestConfigRestore(XxbConfigRequest request) {
        // Restore follows the same pattern as backup: only success or failure reaches the view.
        mModel.xxbConfigRestore(request, new XxbConfigRestoreCallback(this));
    }

    public final class XxbConfigRestoreCallback extends ModelCallback<Object> {
        private final DeviceMonitorFragmentPresenter presneter;
        public XxbConfigRestoreCallback(DeviceMonitorFragmentPresenter presenter){
            this.presneter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            // The model's success payload is ignored, as in the backup callback.
            presneter.mView.xxbConfigRestoreSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presneter.mView.xxbConfigRestoreFailure(code, msg);
        }
    }
}
