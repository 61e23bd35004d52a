/*
 * Forwards the result of the current-user MSP check to the MSP management view: the Integer from
 * the model goes to the success method as received, and an error code with its message goes to the
 * failure method.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;

public final class CheckMspCallback
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>.ModelCallback<Integer> {
    public CheckMspCallback(NewMspManagePresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Integer data) {
        NewMspManagePresenter.viewOf(presenter).checkCurrUserIsMspSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String errorMessage) {
        NewMspManagePresenter.viewOf(presenter).checkCurrUserIsMspFailure(errorCode, errorMessage);
    }

    private NewMspManagePresenter presenter;
}
