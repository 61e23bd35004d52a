/*
 * Delivers the IntStrBean answer to an "other" device support check straight to the view of the
 * creating presenter. When the request fails, it forwards the failure code and message instead.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

public final class CheckOtherSupportCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<IntStrBean> {

    private final MinModeVlanManagePresenter presenter;

    public CheckOtherSupportCallback(MinModeVlanManagePresenter presenter) {
        // Qualified superclass call that makes the presenter the enclosing instance of the inner
        // ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean info) {
        presenter.fragmentView().checkOtherIsSupportSuccess(info);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().checkOtherIsSupportFailure(code, msg);
    }
}
