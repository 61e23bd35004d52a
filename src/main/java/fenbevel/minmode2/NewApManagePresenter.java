/*
 * Forwards a shop's AP list, delete and modify requests to an MinModeApListModel, attaching a fresh
 * callback per call that reports back to this presenter's view. Only the list request carries
 * extra context: agentId is kept in its callback rather than sent to the model.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewApManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeApListFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.INewApManageFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.MinModeApListModel;

public final class NewApManagePresenter
        extends BasePresenter<INewApManageFragmentView, IMinModeApListFragmentModel>
        implements INewApManageFragmentPresenter {

    public NewApManagePresenter(INewApManageFragmentView mView) {
        super(mView);
        // All three request methods use mModel, which is assigned only here.
        mModel = new MinModeApListModel();
    }

    // Lets the callbacks in this package reach the protected view.
    INewApManageFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void getApListOfShop(long agentId, long shopId, String cgSerialNumber, List<String> list) {
        // agentId is not passed to the model; ApListOfShopCallback holds it and hands it back with
        // the result.
        mModel.getApListOfShop(shopId, cgSerialNumber, list, new ApListOfShopCallback(this, agentId));
    }

    @Override
    public void deleteCloudAp(DeviceBean device) {
        mModel.deleteCloudAp(device, new DeleteCloudApCallback(this));
    }

    @Override
    public void modifyCloudAp(ModifyDeviceRequest modifyDeviceRequest) {
        mModel.modifyCloudAp(modifyDeviceRequest, new ModifyCloudApCallback(this));
    }
}
