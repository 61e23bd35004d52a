/*
 * Passes the status of a long-running task to the view: an IntStrBean on success, or the failure
 * code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortConfigFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortConfigFragmentModel;

final class GetLongTimeTaskStatusCallback
        extends BasePresenter<IMinModePortConfigFragmentView, IMinModePortConfigFragmentModel>.ModelCallback<IntStrBean> {
    private final MinModePortConfigPresenter presenter;

    GetLongTimeTaskStatusCallback(MinModePortConfigPresenter presenter) {
        // Supplies the presenter as the enclosing instance of the inner ModelCallback class. The
        // same presenter is also stored in the field so the handlers can reach its view.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortConfigFragmentView) presenter.viewForGetLongTimeTaskStatusFailure(presenter)).getLongTimeTaskStatusFailure(code, message);
    }

    @Override
    public void requestSuccess(IntStrBean intStrBean) {
        ((IMinModePortConfigFragmentView) presenter.viewForGetLongTimeTaskStatusSuccess(presenter)).getLongTimeTaskStatusSuccess(intStrBean);
    }
}
