/*
 * Reports the collect status query. A failure goes to timerCollectDevStatusFailure. A success goes
 * to timerCollectDevStatusSuccess with first argument 1, where FindDeviceListCallback passes 2.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFFindDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

public final class CollectDevStatusCallback extends BasePresenter<IRFFindDeviceFragmentView, IRFDeviceListFragmentModel>.ModelCallback<Boolean> {

    public final FindDeviceFragmentPresenter presenter;

    public CollectDevStatusCallback(FindDeviceFragmentPresenter findDeviceFragmentPresenter) {
        findDeviceFragmentPresenter.super();
        this.presenter = findDeviceFragmentPresenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFFindDeviceFragmentView) FindDeviceFragmentPresenter.getViewForCollectDevStatusFailure(this.presenter)).timerCollectDevStatusFailure(errorCode, errorMsg);
    }

    /**
     * The Boolean is passed as received, so a null from the model would reach the view as null.
     */
    @Override
    public void requestSuccess(Boolean bl) {
        ((IRFFindDeviceFragmentView) FindDeviceFragmentPresenter.getViewForCollectDevStatusSuccess(this.presenter)).timerCollectDevStatusSuccess(1, bl);
    }
}
