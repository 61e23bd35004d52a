/*
 * Presents device monitoring for one view. Each public request method passes its arguments
 * unchanged to the model, together with a new callback object from this package. That callback
 * later hands the model's result, or its failure code and message, back to the view. The presenter
 * stores no results itself. The only state it shares with the callbacks is the view, reached
 * through viewOf, and the model created in the constructor.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;
import com.h3c.oasis.other.model.monitor_ur.URMonitorFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ur.IURMonitorFragmentPresenter;
import fenbevel.devicemonitor.DeviceMonitorPresenter;

/**
 * The class is final and extends DeviceMonitorPresenter typed on this view and model, so the
 * inherited mView and mModel already have these types and need no casts here.
 */
public final class URMonitorFragmentPresenter extends DeviceMonitorPresenter<IURMonitorFragmentView, IURMonitorFragmentModel> implements IURMonitorFragmentPresenter {
    public URMonitorFragmentPresenter(IURMonitorFragmentView mView) {
        super(mView);
        // Every request method below dereferences mModel, so it must be assigned before any of
        // them runs. This assignment happens only after the base constructor has returned.
        mModel = new URMonitorFragmentModel();
    }

    // Lets the callbacks of this package reach the protected view
    static IURMonitorFragmentView viewOf(URMonitorFragmentPresenter presenter) {
        // Reads mView on each call instead of caching it, so a callback uses whatever view the
        // presenter holds when the response is delivered.
        return presenter.mView;
    }

    @Override
    public void getCloudAgentAcess() {
        // A fresh callback is built for each call and holds only the presenter. Two overlapping
        // requests of one kind therefore report to the same view method, with nothing to tell them
        // apart.
        mModel.getCloudAgentAcess(new CloudAgentAccessCallback(this));
    }

    @Override
    public void getDeviceRunInfo(String sn) {
        mModel.getDeviceRunInfo(sn, new DeviceRunInfoCallback(this));
    }

    @Override
    public void getApClientCountOfDevice(ApCountOfDeviceRequest request) {
        mModel.getApClientCountOfDevice(request, new ApClientCountCallback(this));
    }

    @Override
    public void getDeviceIfList(String sn) {
        mModel.getDeviceIfList(sn, new PortListCallback(this));
    }

    @Override
    public void getMemoryTrend(String sn, int fetchTime) {
        mModel.getMemoryTrend(sn, fetchTime, new MemTrendCallback(this));
    }

    @Override
    public void getDeviceManageIp(long shopId, String sn) {
        mModel.getDeviceManageIp(shopId, sn, new DeviceManageIpCallback(this));
    }

    @Override
    public void getAcPortPanel(String sn) {
        mModel.getAcPortPanel(sn, new UrPortPanelCallback(this));
    }

    @Override
    public void getCpuTrend(String sn, int fetchTime) {
        mModel.getCpuTrend(sn, fetchTime, new CpuTrendCallback(this));
    }

    @Override
    public void getSpeedTrend(String sn, int fetchTime) {
        mModel.getSpeedTrend(sn, fetchTime, new SpeedTrendCallback(this));
    }

    @Override
    public void checkavailable(String nodeId, String domain, String port, String appsecret) {
        mModel.checkAvailable(nodeId, domain, port, appsecret, new CheckAvailableCallback(this));
    }

    @Override
    public void getSupportRadioModels(String model) {
        mModel.getSupportRadioModels(model, new SupportRadioModelsCallback(this));
    }

    @Override
    public void resetConnection(String sn) {
        mModel.resetConnection(sn, new ResetConnectionCallback(this));
    }

    @Override
    public void restartDevice(String sn, int diskFlag) {
        mModel.restartDevice(sn, diskFlag, new RestartDeviceCallback(this));
    }

    @Override
    public void getPortSpeedTrend(String sn, String port, int fetchTime) {
        // Reports through the same view methods as getSpeedTrend, because PortSpeedTrendCallback
        // calls getSpeedTrendSuccess and getSpeedTrendFailure.
        mModel.getPortSpeedTrend(sn, port, fetchTime, new PortSpeedTrendCallback(this));
    }

    @Override
    public void getTrendData(String sn, int fetchTime) {
        mModel.getTrendData(sn, fetchTime, new TrendDataCallback(this));
    }

    @Override
    public void syncDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        mModel.syncDeviceConfig(shopInfoBean, deviceInfoBean, new SyncDeviceConfigCallback(this));
    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        mModel.checkOtherIsSupport(shopInfoBean, deviceInfoBean, new CheckOtherSupportCallback(this));
    }
}
