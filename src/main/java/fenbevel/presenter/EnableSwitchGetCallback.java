/*
 * Passes the result of getEnableSwitch to the acceptance report view: the BoolIntBean on success,
 * or the failure code and reason.
 */
package fenbevel.presenter;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeAcceptanceReportFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeAcceptanceReportFragmentModel;

/**
 * 获取门店报表开关值回调
 * */
public final class EnableSwitchGetCallback extends BasePresenter<IMinModeAcceptanceReportFragmentView,
        IMinModeAcceptanceReportFragmentModel>.ModelCallback<BoolIntBean> {

    /**
     * Kept so the view can be fetched through viewOf when a reply comes in.
     */
    private final MinModeAcceptanceReportPresenter presenter;

    public EnableSwitchGetCallback(MinModeAcceptanceReportPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter and needs an enclosing instance; this
        // qualified super call binds it to the given presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(BoolIntBean data) {
        MinModeAcceptanceReportPresenter.viewOf(presenter).getEnableSwitchSuccess(data);
    }

    @Override
    public void requestFailure(int failureCode, String failureReason) {
        MinModeAcceptanceReportPresenter.viewOf(presenter).getEnableSwitchFailure(failureCode, failureReason);
    }

}
