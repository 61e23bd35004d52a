/*
 * Passes the MSP problem-report count to the mine fragment's view as an IntStrBean, or the error
 * code and message when the request fails.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

public final class MspReportCountCallback extends BasePresenter<IMineFragmentView, IMineFragmentModel>.ModelCallback<IntStrBean> {

    private final MinePresenter presenter;

    public MspReportCountCallback(MinePresenter presenter) {
        // Supplies the enclosing presenter instance that the inner ModelCallback type requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(IntStrBean data) {
        // The bean goes to the MSP-specific view method, not the tenant one.
        presenter.fragmentView().getReportProblemCountForMspSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getReportProblemCountForMspFailure(errorCode, msg);
    }
}
