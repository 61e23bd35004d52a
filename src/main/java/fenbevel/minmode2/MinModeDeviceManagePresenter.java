/*
 * Routes the device management fragment view's requests to a DeviceManageModel. These cover
 * loading a shop's device list, either from a DeviceListOfShopRequest or from a user id with a
 * list of shop ids, and deleting or modifying a device. Each call builds a new callback that
 * forwards the model's answer to the view's matching success or failure method. List loads keep
 * the caller's current shop id so replies can be matched to the shop that requested them.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeDeviceManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeDeviceManageFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDeviceManageFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.DeviceManageModel;

public final class MinModeDeviceManagePresenter extends BasePresenter<IMinModeDeviceManageFragmentView,
        IMinModeDeviceManageFragmentModel> implements IMinModeDeviceManageFragmentPresenter {

    public MinModeDeviceManagePresenter(IMinModeDeviceManageFragmentView view) {
        super(view);
        mModel = new DeviceManageModel();
    }

    @Override
    public void getDeviceListOfShop(long currentShopId, DeviceListOfShopRequest request) {

        mModel.getDeviceListOfShop(request, new DeviceListOfShopCallback(
                currentShopId));

    }

    @Override
    public void requestDeleteDevice(DeviceBean bean) {
        // Delete and modify send no shop id; success hands back the DeviceBean or
        // ModifyDeviceRequest from the model, failure only the code and text.
        mModel.deleteDevice(bean, new DeleteDeviceCallback());
    }

    @Override
    public void requestModifyDevice(ModifyDeviceRequest request) {

        mModel.modifyDevice(request, new ModifyDeviceCallback());
    }

    /**
     * Overload of the request-based load above; here the model receives the user id and the shop
     * id list directly, and currentShopId is kept only for reporting back.
     */
    @Override
    public void getDeviceListOfShop(long currentShopId, long userId, List<String> mShopList) {
        mModel.getDeviceListOfShop(userId, mShopList, new DeviceListOfShopByIdsCallback
                (currentShopId));
    }

    private final class DeviceListOfShopCallback extends ModelCallback<List<DeviceBean>> {
        private final long shopId;

        DeviceListOfShopCallback(long shopId) {
            this.shopId = shopId;

        }

        @Override
        public void requestSuccess(List<DeviceBean> data) {
            mView.getDeviceListOfShopSuccess(shopId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getDeviceListOfShopFailure(shopId, errCode, errInfo);
        }
    }

    private final class DeleteDeviceCallback extends ModelCallback<DeviceBean> {

        @Override
        public void requestSuccess(DeviceBean deviceBean) {
            mView.deleteDeviceSuccess(deviceBean);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.deleteDeviceFailure(errCode, errInfo);
        }
    }

    private final class ModifyDeviceCallback extends ModelCallback<ModifyDeviceRequest> {

        @Override
        public void requestSuccess(ModifyDeviceRequest modifyDeviceRequest) {
            mView.modifyDeviceSuccess(modifyDeviceRequest);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.modifyDeviceFailure(errCode, errInfo);
        }
    }

    /**
     * Reports through the same view methods as DeviceListOfShopCallback, so the view cannot tell
     * which of the two loads produced a given reply, only which shop it was for.
     */
    private final class DeviceListOfShopByIdsCallback extends ModelCallback<List<DeviceBean>> {
        private final long shopId;

        DeviceListOfShopByIdsCallback(long shopId) {
            this.shopId = shopId;

        }

        @Override
        public void requestSuccess(List<DeviceBean> data) {
            mView.getDeviceListOfShopSuccess(shopId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getDeviceListOfShopFailure(shopId, errCode, errInfo);
        }
    }
}
