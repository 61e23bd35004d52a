/*
 * Runs the find-device screen through three model calls on an RFDeviceListModel: a collect
 * request, a status query (timerCollectDevStatus) and a device-list query. The status and
 * device-list callbacks both report through the view's timerCollectDevStatusSuccess. They pass 1
 * or 2 as the first argument so the view can tell them apart. A device-list failure also goes
 * there, with false, rather than to a failure method. Each call creates a new callback bound to
 * this presenter.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFFindDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFFindDeviceFragmentPresenter;

import fenbevel.quicknet3.RFDeviceListModel;

public final class FindDeviceFragmentPresenter extends BasePresenter<IRFFindDeviceFragmentView, IRFDeviceListFragmentModel> implements IRFFindDeviceFragmentPresenter {
    public FindDeviceFragmentPresenter(IRFFindDeviceFragmentView iRFFindDeviceFragmentView) {
        super(iRFFindDeviceFragmentView);
        this.mModel = new RFDeviceListModel();
    }

    // Accessors that let the callbacks reach the protected view
    public static IBaseView getViewForCollectDevSuccess(FindDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForCollectDevFailure(FindDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForCollectDevStatusSuccess(FindDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForCollectDevStatusFailure(FindDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeviceListSuccess(FindDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeviceListFailure(FindDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void requestCollectDev() {
        this.mModel.requestCollectDev(new CollectDevCallback(this));
    }

    /**
     * Uses FindDeviceListCallback, not DeviceListCallback, so the result is reduced to a Boolean
     * before reaching the view.
     */
    @Override
    public void requestDeviceList() {
        this.mModel.requestDeviceList(new FindDeviceListCallback(this));
    }

    @Override
    public void timerCollectDevStatus() {
        this.mModel.requestCollectDevStatus(new CollectDevStatusCallback(this));
    }
}
