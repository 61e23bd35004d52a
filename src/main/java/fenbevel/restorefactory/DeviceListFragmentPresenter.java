/*
 * Drives the device list screen: it fetches the device list and requests resets of chosen devices
 * or projects through an RFDeviceListModel created in the constructor. Each request method wraps a
 * fresh callback around this presenter, so overlapping requests report separately. The callbacks
 * reach the view through the six static accessors, one per outcome, and call the matching success
 * or failure method on IRFDeviceListFragmentView. No state is held besides the view and the model.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFDeviceListFragmentPresenter;

import java.util.List;

import fenbevel.quicknet3.RFDeviceListModel;

public final class DeviceListFragmentPresenter extends BasePresenter<IRFDeviceListFragmentView, IRFDeviceListFragmentModel> implements IRFDeviceListFragmentPresenter {
    public DeviceListFragmentPresenter(IRFDeviceListFragmentView iRFDeviceListFragmentView) {
        super(iRFDeviceListFragmentView);
        this.mModel = new RFDeviceListModel();
    }

    // Accessors that let the callbacks reach the protected view
    public static IBaseView getViewForDeviceListSuccess(DeviceListFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeviceListFailure(DeviceListFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForResetProjectSuccess(DeviceListFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForResetProjectFailure(DeviceListFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForResetDeviceSuccess(DeviceListFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForResetDeviceFailure(DeviceListFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void requestDeviceList() {
        this.mModel.requestDeviceList(new DeviceListCallback(this));
    }

    /**
     * The list is passed to the model as given. Results come back through ResetDeviceCallback as a
     * List of RespRFDeviceBean.
     */
    @Override
    public void requestResetDevice(List<QNDeviceBean> list) {
        this.mModel.requestResetDevice(list, new ResetDeviceCallback(this));
    }

    /**
     * Projects take the same path: ResetProjectCallback receives a List of RespRFProjectBean and
     * hands it to the view.
     */
    @Override
    public void requestResetProject(List<QNProjectBean> list) {
        this.mModel.requestResetProject(list, new ResetProjectCallback(this));
    }
}
