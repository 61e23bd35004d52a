/*
 * Passes the model's answer on whether moving between the old and new version crosses a branch to
 * the version upgrade view, or the failure code and message if the check fails.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;

public final class JudgeCrossBranchCallback extends BasePresenter<IVersionUpgradeFragmentView,
    IVersionUpgradeFragmentModel>.ModelCallback<Boolean> {
    private final VersionUpgradePresenter presenter;


    public JudgeCrossBranchCallback(VersionUpgradePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * The Boolean is handed over boxed and without a check, so a null from the model reaches the
     * view as null.
     */
    @Override
    public void requestSuccess(Boolean isCrossBranch) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForJudgeCrossBranchSuccess(presenter))
                .judgeCrossBranchSuccess(isCrossBranch);
    }


    @Override
    public void requestFailure(int code, String msg) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForJudgeCrossBranchFailure(presenter))
                .judgeCrossBranchFailure(code, msg);
    }
}
