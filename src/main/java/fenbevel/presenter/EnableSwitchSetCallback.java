/*
 * Passes the result of setEnableSwitch to the view. The success payload is ignored, so the view
 * only learns that the set worked; failures pass on their code and reason.
 */
package fenbevel.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeAcceptanceReportFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeAcceptanceReportFragmentModel;

/**
 * 设置门店报表开关值回调
 * */
public final class EnableSwitchSetCallback extends BasePresenter<IMinModeAcceptanceReportFragmentView, IMinModeAcceptanceReportFragmentModel>.ModelCallback<Object> {

    private final MinModeAcceptanceReportPresenter presenter;

    public EnableSwitchSetCallback(MinModeAcceptanceReportPresenter presenter) {
        // Binds the inner ModelCallback to the given presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object data) {
        MinModeAcceptanceReportPresenter.viewOf(presenter).setEnableSwitchSuccess();
    }

    @Override
    public void requestFailure(int failureCode, String failureReason) {
        MinModeAcceptanceReportPresenter.viewOf(presenter).setEnableSwitchFailure(failureCode, failureReason);
    }
}
