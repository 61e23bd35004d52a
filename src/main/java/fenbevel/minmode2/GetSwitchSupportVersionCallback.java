/*
 * Forwards the switch's supported-version answer to the view as an IntStrBean, or the failure code
 * and message on error.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

final class GetSwitchSupportVersionCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<IntStrBean> {

    private final MinModePortManagePresenter presenter;

    GetSwitchSupportVersionCallback(MinModePortManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * Failure and success each fetch the view through their own accessor, but both return the same
     * mView. The cast to IMinModePortManageFragmentView throws if that view does not implement it.
     */
    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForGetSwitchSupportVersionFailure(presenter)).getSwitchSupportVersionFailure(code, message);
    }

    @Override
    public void requestSuccess(IntStrBean intStrBean) {
        ((IMinModePortManageFragmentView) presenter.viewForGetSwitchSupportVersionSuccess(presenter)).getSwitchSupportVersionSuccess(intStrBean);
    }
}
