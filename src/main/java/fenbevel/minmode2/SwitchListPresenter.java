/*
 * Presenter for a shop's switch list that loads switches, deletes devices and modifies devices
 * through a MinModeSwitchListModel, forwarding each outcome to the matching view method. Each request
 * gets a new callback, and no state is shared between requests.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeSwitchListFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeSwitchListFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeSwitchListFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.MinModeSwitchListModel;

public final class SwitchListPresenter extends BasePresenter<IMinModeSwitchListFragmentView, IMinModeSwitchListFragmentModel> implements IMinModeSwitchListFragmentPresenter {

    public SwitchListPresenter(IMinModeSwitchListFragmentView iView) {
        super(iView);
        mModel = new MinModeSwitchListModel();
    }

    @Override
    public final void getSwitchListOfShop(DeviceListOfShopRequest deviceListOfShopRequest) {
        // The request object goes to the model as given; the resulting DeviceBean list reaches
        // getSwitchListOfShopSuccess without any filtering or sorting here.
        mModel.getSwitchListOfShop(deviceListOfShopRequest, new SwitchListCallback());
    }

    @Override
    public final void requestDeleteDevice(DeviceBean deviceBean) {
        // The whole DeviceBean is forwarded to the model, not just an id.
        mModel.deleteDevice(deviceBean, new DeleteDeviceCallback());
    }

    @Override
    public final void requestModifyDevice(ModifyDeviceRequest modifyDeviceRequest) {
        mModel.modifyDevice(modifyDeviceRequest, new ModifyDeviceCallback());
    }

    private final class DeleteDeviceCallback extends ModelCallback<DeviceBean> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.deleteDeviceFailure(i, s);
        }

        @Override
        public final void requestSuccess(DeviceBean deviceBean) {
            // The DeviceBean handed to the view is whatever the model passes to requestSuccess,
            // not the one given to requestDeleteDevice.
            mView.deleteDeviceSuccess(deviceBean);
        }
    }

    /**
     * Typed on ModifyDeviceRequest, so on success the view receives the request object the model
     * hands back rather than a device record.
     */
    private final class ModifyDeviceCallback extends ModelCallback<ModifyDeviceRequest> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.modifyDeviceFailure(i, s);
        }

        @Override
        public final void requestSuccess(ModifyDeviceRequest modifyDeviceRequest) {
            mView.modifyDeviceSuccess(modifyDeviceRequest);
        }
    }

    private final class SwitchListCallback extends ModelCallback<List<DeviceBean>> {

        @Override
        public final void requestFailure(int i, String s) {
            mView.getSwitchListOfShopFailure(i, s);
        }

        @Override
        public final void requestSuccess(List<DeviceBean> deviceBeans) {
            mView.getSwitchListOfShopSuccess(deviceBeans);
        }
    }
}
