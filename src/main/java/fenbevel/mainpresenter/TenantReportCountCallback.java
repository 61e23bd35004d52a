/*
 * Passes the tenant problem-report count to the mine fragment's view as an IntStrBean, or the
 * error code and message when the request fails.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

public final class TenantReportCountCallback extends BasePresenter<IMineFragmentView, IMineFragmentModel>.ModelCallback<IntStrBean> {

    private final MinePresenter presenter;

    public TenantReportCountCallback(MinePresenter presenter) {
        // The qualified super call makes the presenter the enclosing instance of the inner
        // ModelCallback and must run first.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean data) {
        presenter.fragmentView().getReportProblemCountForTenantSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getReportProblemCountForTenantFailure(errorCode, msg);
    }
}
