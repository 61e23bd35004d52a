/*
 * Hands the model's support-check result, an IntStrBean, to the view, or the failure code and
 * message when the check fails.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class CheckOtherSupportCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<IntStrBean> {
    private final URMonitorFragmentPresenter presenter;

    CheckOtherSupportCallback(URMonitorFragmentPresenter presenter) {
        // ModelCallback is declared inside BasePresenter, so creating one needs an enclosing
        // presenter, which presenter.super() supplies.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean result) {
        URMonitorFragmentPresenter.viewOf(presenter).checkOtherIsSupportSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).checkOtherIsSupportFailure(code, msg);
    }
}
