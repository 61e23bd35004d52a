/*
 * Relays the outcome of the presenter's invite-code request to the fragment view: the string
 * result on success, or the error code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

public final class CreateInviteCodeCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<String> {

    public final XTCSProjectListPresenter presenter;

    public CreateInviteCodeCallback(XTCSProjectListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(String result) {
        // The model's string result is passed to the view unchanged, with no null or empty check.
        XTCSProjectListPresenter.getCreateInviteCodeSuccessView(this.presenter).createInviteCodeSuccess(result);
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getCreateInviteCodeFailureView(this.presenter).createInviteCodeFailure(errorCode, errorMsg);
    }
}
