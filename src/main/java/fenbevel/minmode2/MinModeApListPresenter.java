/*
 * Drives the AP list fragment through an MinModeApListModel, covering two kinds of AP list plus delete
 * and modify for cloud APs. Each view call is forwarded to the model with a fresh callback object,
 * which later calls the matching success or failure method on the view. The two list requests
 * remember the caller's request id so the view can tell which request a reply belongs to. Delete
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
    public void getCloudApListOfShop(long requestId, DeviceListOfShopRequest request) {

            // Cloud APs are fetched with a full DeviceListOfShopRequest and come back as
            // DeviceBean items, while fit APs below use only the request content and return
            // ApInfoBean items.
            mModel.getCloudApListOfShop(request, new CloudApListOfShopCallback(
                    requestId));

    }

    @Override
    public void getFitApListOfShop(long requestId, String requestContent) {

            mModel.getFitApListOfShop(requestContent, new FitApListOfShopCallback(
                    requestId));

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
     * A new instance per request pins requestId at call time, so with two list loads in flight each
     * reply still names its own request.
     */
    private final class CloudApListOfShopCallback extends ModelCallback<List<DeviceBean>> {
        private final long requestId;

        CloudApListOfShopCallback(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void requestSuccess(List<DeviceBean> data) {
            mView.getCloudApListOfShopSuccess(requestId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getCloudApListOfShopFailure(requestId, errCode, errInfo);
        }
    }

    private final class FitApListOfShopCallback extends ModelCallback<List<ApInfoBean>> {
        private final long requestId;

        FitApListOfShopCallback(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void requestSuccess(List<ApInfoBean> data) {
            mView.getFitApListOfShopSuccess(requestId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getFitApListOfShopFailure(requestId, errCode, errInfo);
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
