/*
 * Passes the result of a project reset request to the IRFDeviceListFragmentView of the presenter
 * that started it. On success that is the model's List of RespRFProjectBean, and on failure the
 * code and message.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

import java.util.List;

public final class ResetProjectCallback extends BasePresenter<IRFDeviceListFragmentView, IRFDeviceListFragmentModel>.ModelCallback<List<RespRFProjectBean>> {

    public final DeviceListFragmentPresenter presenter;

    public ResetProjectCallback(DeviceListFragmentPresenter deviceListFragmentPresenter) {
        deviceListFragmentPresenter.super();
        this.presenter = deviceListFragmentPresenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForResetProjectFailure(this.presenter)).requestResetProjectFailure(errorCode, errorMsg);
    }

    /**
     * The list is handed on as received, with no null or empty check, so the view must cope with
     * whatever the model delivers.
     */
    @Override
    public void requestSuccess(List<RespRFProjectBean> list) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForResetProjectSuccess(this.presenter)).requestResetProjectSuccess(list);
    }
}
