/*
 * Serves the tenant list screen for problem reports, through a MspReportProblemTenantListModel
 * created in the constructor. It fetches the tenant detail list and, as a separate call,
 * problem-report counts for a list of string keys. Each request gets its own callback, which
 * forwards the model's list, or its error code and message, to the view. The presenter neither
 * keeps the tenant list nor builds the key list, so any link between the two calls, and their
 * order, belongs to the caller.
 */
package fenbevel.msp_report_presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemTenantListFragmentView;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemTenantInfoBean;
import com.h3c.oasis.other.domain.response.msp_report.MspTenantReportProblemCountBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemTenantListFragmentModel;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemTenantListFragmentPresenter;
import fenbevel.msp_report.MspReportProblemTenantListModel;

import java.util.List;

/**
 * Fragment - 被托管客户列表
 *
 */
public final class MspReportProblemTenantListPresenter
        extends BasePresenter<IMspReportProblemTenantListFragmentView, IMspReportProblemTenantListFragmentModel>
        implements IMspReportProblemTenantListFragmentPresenter {

    public MspReportProblemTenantListPresenter(IMspReportProblemTenantListFragmentView view) {
        super(view);
        // The model is fixed here, so every instance of this presenter uses
        // MspReportProblemTenantListModel.
        mModel = new MspReportProblemTenantListModel();
    }

    @Override
    public void getMspTenantListDetailInfo() {
        // This call takes no input. The presenter passes the whole tenant list, or the failure,
        // straight to the view.
        mModel.getMspTenantListDetailInfo(new TenantDetailCallback(this));
    }

    private final class TenantDetailCallback extends ModelCallback<List<MspReportProblemTenantInfoBean>> {

        private final MspReportProblemTenantListPresenter presenter;
        TenantDetailCallback(MspReportProblemTenantListPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<MspReportProblemTenantInfoBean> data) {
            presenter.mView.getMspTenantListDetailInfoSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getMspTenantListDetailInfoFailure(errorCode, msg);
        }
    }

    @Override
    public void getReportProblemCount(List<String> list) {
        // The list is forwarded unchanged, so an empty or partial list reaches the model as is.
        mModel.getReportProblemCount(list, new ReportCountCallback(this));
    }

    private final class ReportCountCallback extends ModelCallback<List<MspTenantReportProblemCountBean>> {

        private final MspReportProblemTenantListPresenter presenter;
        ReportCountCallback(MspReportProblemTenantListPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<MspTenantReportProblemCountBean> data) {
            presenter.mView.getReportProblemCountSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getReportProblemCountFailure(errorCode, msg);
        }
    }
}
