/*
 * Passes the common tenant trusteeship status to the mine fragment's view as an IntStrBean, or the
 * error code and message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

public final class TrusteeshipStatusCallback extends BasePresenter<IMineFragmentView, IMineFragmentModel>.ModelCallback<IntStrBean> {

    private final MinePresenter presenter;

    public TrusteeshipStatusCallback(MinePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean data) {
        // Shares the IntStrBean type with the report-count callbacks but targets its own view
        // method, so the results stay apart.
        presenter.fragmentView().checkCommonTenantTrusteeshipStatusSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().checkCommonTenantTrusteeshipStatusFailure(errorCode, msg);
    }
}
