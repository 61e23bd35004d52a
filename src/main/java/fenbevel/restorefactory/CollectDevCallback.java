/*
 * Handles the collect request of FindDeviceFragmentPresenter. Failures go to
 * requestCollectDevFailure with their code and message. Any success, whatever its payload, becomes
 * a call to requestCollectDevSuccess with no arguments.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFFindDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

public final class CollectDevCallback extends BasePresenter<IRFFindDeviceFragmentView, IRFDeviceListFragmentModel>.ModelCallback<Object> {

    public final FindDeviceFragmentPresenter presenter;

    public CollectDevCallback(FindDeviceFragmentPresenter findDeviceFragmentPresenter) {
        findDeviceFragmentPresenter.super();
        this.presenter = findDeviceFragmentPresenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFFindDeviceFragmentView) FindDeviceFragmentPresenter.getViewForCollectDevFailure(this.presenter)).requestCollectDevFailure(errorCode, errorMsg);
    }

    /**
     * The Object payload is discarded; only the fact of success reaches the view.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((IRFFindDeviceFragmentView) FindDeviceFragmentPresenter.getViewForCollectDevSuccess(this.presenter)).requestCollectDevSuccess();
    }
}
