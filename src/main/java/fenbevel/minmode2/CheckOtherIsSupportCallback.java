/*
 * Forwards the outcome of the device support check to the view: the IntStrBean on success, or the
 * code and message on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

final class CheckOtherIsSupportCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<IntStrBean> {

    private final MinModePortManagePresenter presenter;

    CheckOtherIsSupportCallback(MinModePortManagePresenter presenter) {
        // Binds this presenter as the outer instance that the inner ModelCallback class needs. The
        // field keeps it so the handlers can reach the view later.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForCheckOtherIsSupportFailure(presenter)).checkOtherIsSupportFailure(code, message);
    }

    @Override
    public void requestSuccess(IntStrBean intStrBean) {
        ((IMinModePortManageFragmentView) presenter.viewForCheckOtherIsSupportSuccess(presenter)).checkOtherIsSupportSuccess(intStrBean);
    }
}
