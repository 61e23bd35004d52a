/*
 * Drives the AP list fragment through an MinModeApListModel, covering two kinds of AP list plus delete
 * and modify for cloud APs. Each view call is forwarded to the model with a fresh callback object,
 * which later calls the matching success or failure method on the view. The two list requests
 * remember the caller's current shop id so the view can tell which shop a reply belongs to. Delete
 * and modify replies carry the affected DeviceBean or ModifyDeviceRequest instead.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApListFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeApListFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApListFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.MinModeApListModel;

public final class MinModeApListPresenter extends BasePresenter<IMinModeApListFragmentView,
        IMinModeApListFragmentModel> implements IMinModeApListFragmentPresenter {

    public MinModeApListPresenter(IMinModeApListFragmentView view) {
        super(view);
        mModel = new MinModeApListModel();
    }

    @Override
    public void getCloudApListOfShop(long currentShopId, DeviceListOfShopRequest request) {

            // Cloud APs are fetched with a full DeviceListOfShopRequest and come back as
            // DeviceBean items, while fit APs below use only the root shop id and return
            // ApInfoBean items.
            mModel.getCloudApListOfShop(request, new CloudApListOfShopCallback(
                    currentShopId));

    }

    @Override
    public void getFitApListOfShop(long currentShopId, String rootShopId) {

            mModel.getFitApListOfShop(rootShopId, new FitApListOfShopCallback(
                    currentShopId));

    }

    @Override
    public void deleteCloudAp(DeviceBean bean) {
        // Neither delete nor modify carries a shop id; the view identifies the change by the
        // object the model passes back on success.
        mModel.deleteCloudAp(bean, new DeleteCloudApCallback());
    }

    @Override
    public void modifyCloudAp(ModifyDeviceRequest request) {

        mModel.modifyCloudAp(request, new ModifyCloudApCallback());

    }


    /**
     * A new instance per request pins shopId at call time, so with two list loads in flight each
     * reply still names its own shop.
     */
    private final class CloudApListOfShopCallback extends ModelCallback<List<DeviceBean>> {
        private final long shopId;

        CloudApListOfShopCallback(long shopId) {
            this.shopId = shopId;
        }

        @Override
        public void requestSuccess(List<DeviceBean> data) {
            mView.getCloudApListOfShopSuccess(shopId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getCloudApListOfShopFailure(shopId, errCode, errInfo);
        }
    }

    private final class FitApListOfShopCallback extends ModelCallback<List<ApInfoBean>> {
        private final long shopId;

        FitApListOfShopCallback(long shopId) {
            this.shopId = shopId;
        }

        @Override
        public void requestSuccess(List<ApInfoBean> data) {
            mView.getFitApListOfShopSuccess(shopId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getFitApListOfShopFailure(shopId, errCode, errInfo);
        }
    }

    /**
     * On failure the view receives only the code and text, not the DeviceBean that was being
     * deleted.
     */
    private final class DeleteCloudApCallback extends ModelCallback<DeviceBean> {

        @Override
        public void requestSuccess(DeviceBean deviceBean) {
            mView.deleteCloudApSuccess(deviceBean);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.deleteCloudApFailure(errCode, errInfo);
        }
    }

    private final class ModifyCloudApCallback extends ModelCallback<ModifyDeviceRequest> {

        @Override
        public void requestSuccess(ModifyDeviceRequest modifyDeviceRequest) {
            mView.modifyCloudApSuccess(modifyDeviceRequest);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.modifyCloudApFailure(errCode, errInfo);
        }
    }
}
