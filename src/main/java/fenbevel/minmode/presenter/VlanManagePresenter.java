/*
 * Connects the VLAN-management view to a MinModeVlanManageModel for three operations: checking
 * support, listing VLANs and deleting a VLAN. Each public method forwards its arguments to the
 * model method of the same name with a new callback. That callback later calls the view's matching
 * success or failure method. The model is created in the constructor and held in the inherited
 * mModel field, and the view is held in mView.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURVlanManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ur.IURVlanManageFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.MinModeVlanManageModel;

public final class VlanManagePresenter extends BasePresenter<IURVlanManageFragmentView, IMinModeVlanManageFragmentModel>
        implements IURVlanManageFragmentPresenter {

    public VlanManagePresenter(IURVlanManageFragmentView view) {
        super(view);
        mModel = new MinModeVlanManageModel();
    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean curShopInfo, DeviceInfoBean deviceInfoBean) {
        mModel.checkOtherIsSupport(curShopInfo, deviceInfoBean, new CheckSupportCallback());
    }

    @Override
    public void deleteOtherVlan(RequestOtherDeleteVlanBean requestBean) {
        mModel.deleteOtherVlan(requestBean, new DeleteVlanCallback());
    }

    @Override
    public void getOtherVlanList(ShopInfoBean shopInfo, DeviceInfoBean deviceInfo) {
        mModel.getOtherVlanList(shopInfo, deviceInfo, new GetVlanListCallback());
    }

    /**
     * Unlike the delete callback, this one passes the model's IntStrBean result on to the view
     * exactly as received.
     */
    private final class CheckSupportCallback extends ModelCallback<IntStrBean> {
        CheckSupportCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.checkOtherIsSupportFailure(code, message);
        }

        @Override
        public void requestSuccess(IntStrBean result) {
            mView.checkOtherIsSupportSuccess(result);
        }
    }

    /**
     * The VLAN list reference is handed to the view as received, with no copying or filtering
     * here.
     */
    private final class GetVlanListCallback extends ModelCallback<List<VlanInfoBean>> {
        GetVlanListCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.getOtherVlanListFailure(code, message);
        }

        @Override
        public void requestSuccess(List<VlanInfoBean> result) {
            mView.getOtherVlanListSuccess(result);
        }
    }

    /**
     * The delete reply is ignored, and success only tells the view that the deletion finished.
     * Failures still carry the model's code and message to the view.
     */
    private final class DeleteVlanCallback extends ModelCallback<Object> {
        DeleteVlanCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.deleteOtherVlanFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.deleteOtherVlanSuccess();
        }
    }
}
