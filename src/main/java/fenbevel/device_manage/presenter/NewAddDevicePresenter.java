/*
 * Bridges the add-device screen and its model. Each request method hands the model its input plus
 * a fresh inner callback, and that callback forwards the model's success or failure straight to
 * the view. The model is always an AddDeviceModel created in the constructor. The inner callbacks
 * are non-static, so they reach the presenter's shared mView and report to whatever view the
 * presenter holds when the result arrives.
 */
package fenbevel.device_manage.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_manage.INewAddDeviceFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.NewAddDevRequest;
import com.h3c.oasis.other.model.device_manage.INewAddDeviceFragmentModel;
import com.h3c.oasis.other.presenter.device_manage.INewAddDeviceFragmentPresenter;

import fenbevel.device_add.AddDeviceModel;

/**
 * 添加设备的presenter实现
 */

public final class NewAddDevicePresenter extends BasePresenter<INewAddDeviceFragmentView, INewAddDeviceFragmentModel> implements INewAddDeviceFragmentPresenter {

    public NewAddDevicePresenter(INewAddDeviceFragmentView view) {
        super(view);
        // Fixes the model to AddDeviceModel here, because the base constructor only receives the
        // view.
        mModel = new AddDeviceModel();
    }

    @Override
    public void requestAddDevice(NewAddDevRequest newAddDevRequest) {
        // Each call creates a new callback, so overlapping requests each report their own outcome.
        mModel.addDevice(newAddDevRequest, new NewAddDevicePresenter.AddDeviceCallback());
    }

    @Override
    public void requestCheckSnExist(String devSn) {
        mModel.checkDeviceExist(devSn, new NewAddDevicePresenter.CheckDeviceExistCallback());
    }

    public final class AddDeviceCallback extends BasePresenter<INewAddDeviceFragmentView, INewAddDeviceFragmentModel>.ModelCallback<String> {
        @Override
        public void requestSuccess(String data) {
            mView.addDeviceToOasisSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String msg) {
            // Both the error code and the message reach the view unchanged. The same holds for the
            // existence-check failure below.
            mView.addDeviceToOasisFailure(errCode, msg);
        }
    }

    public final class CheckDeviceExistCallback extends BasePresenter<INewAddDeviceFragmentView, INewAddDeviceFragmentModel>.ModelCallback<IntStrBean> {
        @Override
        public void requestSuccess(IntStrBean data) {
            mView.checkDeviceIsExistSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String msg) {
            mView.checkDeviceIsExistFailure(errCode, msg);
        }
    }

}
