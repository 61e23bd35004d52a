/*
 * Forwards the IntStrBean result of a switch version support query to the view of the creating
 * presenter, or the failure code and message. The shop name and service used for the request are
 * not kept here.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

public final class SwitchSupportVersionCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<IntStrBean> {

    private final MinModeVlanManagePresenter presenter;

    public SwitchSupportVersionCallback(MinModeVlanManagePresenter presenter) {
        // The qualified call makes the presenter the enclosing instance of the inner
        // ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean info) {
        presenter.fragmentView().getSwitchSupportVersionSuccess(info);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().getSwitchSupportVersionFailure(code, msg);
    }
}
