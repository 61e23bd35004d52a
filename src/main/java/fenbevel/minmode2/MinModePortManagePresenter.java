/*
 * Presenter for the port management screen, covering switches, other devices and cloud gateways.
 * Each of the nine request methods forwards its arguments to a MinModePortManageFragmentModel,
 * along with a new callback object from this package. That callback later reports success or
 * failure to the view. The static viewFor accessors let those separate callback classes read the
 * view field mView, and all of them return the same reference. No per-request state is kept, so
 * several requests may be in flight at once, each routed only by its own callback.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.MinModePortManageFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModePortManageFragmentPresenter;

/**
 * 管理端端口管理Presenter
 *
 */

public final class MinModePortManagePresenter extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>
        implements IMinModePortManageFragmentPresenter {
    public MinModePortManagePresenter(IMinModePortManageFragmentView iView) {
        super(iView);
        // The concrete model is created here, after the mandatory super call, and serves every
        // request method below.
        this.mModel = new MinModePortManageFragmentModel();
    }

    // Accessors so the callbacks in this package can reach the protected view
    public static IBaseView viewForCheckOtherIsSupportSuccess(MinModePortManagePresenter presenter) {
        // The callbacks cast the returned IBaseView to IMinModePortManageFragmentView, which
        // throws ClassCastException unless mView implements that interface.
        return presenter.mView;
    }

    public static IBaseView viewForCheckOtherIsSupportFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetSwitchSupportVersionSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetSwitchSupportVersionFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetSwitchPortListSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetSwitchPortListFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForReadConfigFromSwitchSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForReadConfigFromSwitchFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForRestartSwitchPoePortsSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForRestartSwitchPoePortsFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetOtherPortListSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetOtherPortListFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForSyncOtherDeviceConfigSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForSyncOtherDeviceConfigFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetCloudGatewayPortListSuccess(MinModePortManagePresenter presenter) {
        // The cloud-gateway accessors feed callbacks that report through the same view methods as
        // the other-port list.
        return presenter.mView;
    }

    public static IBaseView viewForGetCloudGatewayPortListFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForSyncCloudGatewayDeviceConfigSuccess(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForSyncCloudGatewayDeviceConfigFailure(MinModePortManagePresenter presenter) {
        return presenter.mView;
    }

    /**
     * 检查设备是否支持
     *
     * @param shopBean   门店信息
     * @param deviceBean 设备信息
     */
    @Override
    public void checkOtherIsSupport(ShopInfoBean shopBean, DeviceInfoBean deviceBean) {
        // The support-check answer reaches the view as an IntStrBean; nothing here inspects it.
        mModel.checkOtherIsSupport(shopBean, deviceBean, new CheckOtherIsSupportCallback(this));
    }

    /**
     * 获取交换机的支持版本号
     *
     * @param shopBean   门店信息
     * @param deviceBean 设备信息
     */
    @Override
    public void getSwitchSupportVersion(ShopInfoBean shopBean, DeviceInfoBean deviceBean) {
        mModel.getSwitchSupportVersion(shopBean, deviceBean, new GetSwitchSupportVersionCallback(this));
    }

    /**
     * 获取交换机端口列表
     *
     * @param sn       设备的sn
     * @param shopId   店铺id
     */
    @Override
    public void getSwitchPortList(String sn, long shopId, int slot) {
        // The slot number is forwarded as given, and the returned interface list goes to
        // getSwitchPortListSuccess.
        mModel.getSwitchPortList(sn, shopId, slot, new GetSwitchPortListCallback(this));
    }

    /**
     * 从交换机读取配置
     *
     * @param sn       设备sn
     * @param shopId   店铺id
     */
    @Override
    public void readConfigFromSwitch(String sn, long shopId) {
        // Success carries no data; the view only learns that reading the configuration finished.
        mModel.readConfigFromSwitch(sn, shopId, new ReadConfigFromSwitchCallback(this));
    }

    /**
     * 重启交换机poe端口
     *
     * @param sn       设备sn
     * @param shopId   店铺id
     */
    @Override
    public void restartSwitchPoePorts(long shopId, String sn, int slot, int port) {
        // Arguments go to the model in the order shopId, sn, slot, port, whereas
        // getSwitchPortList takes sn first. Because slot and port are both int, swapping them
        // would compile and silently target the wrong port.
        mModel.restartSwitchPoePorts(shopId, sn, slot, port, new RestartSwitchPoePortsCallback(this));
    }

    /**
     * 获取其他交换机接口列表
     *
     * @param requestOtherPortBean 其他端口请求体
     */
    @Override
    public void getOtherPortList(RequestOtherPortBean requestOtherPortBean) {
        // The request bean is passed through as is, with no field checks at this level.
        mModel.getOtherPortList(requestOtherPortBean, new GetOtherPortListCallback(this));
    }

    /**
     * 同步设备配置
     *
     * @param shopInfoBean        店铺信息
     * @param localInterfacesBean 设备信息
     */
    @Override
    public void syncOtherDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean localInterfacesBean) {
        mModel.syncOtherDeviceConfig(shopInfoBean, localInterfacesBean, new SyncOtherDeviceConfigCallback(this));
    }

    /**
     * 获取云网关接口列表
     *
     * @param sn       云网关sn
     * @param shopId   店铺id
     */
    @Override
    public void getCloudGatewayPortList(String sn, long shopId) {
        // Results of this request reach the view through getOtherPortListSuccess and
        // getOtherPortListFailure, the same methods the other-port list uses. Any change to those
        // view methods therefore affects both requests.
        mModel.getCloudGatewayPortList(sn, shopId, new GetCloudGatewayPortListCallback(this));
    }

    /**
     * 同步修改云网关端口信息
     *
     * @param gatewaySn         sn
     * @param shopId            shop id
     */
    @Override
    public void syncCloudGatewayDeviceConfig(String gatewaySn, long shopId) {
        // Only the gateway sn and the shop id are sent, and success returns no data to
        // the view.
        mModel.syncCloudGatewayDeviceConfig(gatewaySn, shopId, new SyncCloudGatewayDeviceConfigCallback(this));
    }
}
