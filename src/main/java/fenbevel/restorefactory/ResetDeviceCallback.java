/*
 * Passes the result of a device reset request to the IRFDeviceListFragmentView of the presenter
 * that started it. On success that is the model's List of RespRFDeviceBean, and on failure the
 * code and message.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFDeviceListFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

import java.util.List;

public final class ResetDeviceCallback extends BasePresenter<IRFDeviceListFragmentView, IRFDeviceListFragmentModel>.ModelCallback<List<RespRFDeviceBean>> {

    public final DeviceListFragmentPresenter presenter;

    public ResetDeviceCallback(DeviceListFragmentPresenter deviceListFragmentPresenter) {
        // ModelCallback is an inner class of BasePresenter, so it needs the presenter bound as its
        // enclosing instance.
        deviceListFragmentPresenter.super();
        this.presenter = deviceListFragmentPresenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForResetDeviceFailure(this.presenter)).requestResetDeviceFailure(errorCode, errorMsg);
    }

    /**
     * No filtering happens here; the list reaches the view unchanged.
     */
    @Override
    public void requestSuccess(List<RespRFDeviceBean> list) {
        ((IRFDeviceListFragmentView) DeviceListFragmentPresenter.getViewForResetDeviceSuccess(this.presenter)).requestResetDeviceSuccess(list);
    }
}
