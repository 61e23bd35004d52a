/*
 * Backs the problem-report detail screen by forwarding each view request to a
 * ReportProblemDetailModel and turning each model result into a matching call on the view. Every
 * public method builds a fresh callback bound to this presenter, hands it to the model along with
 * the request, and returns at once. Results reach the view later, through that callback. The
 * presenter keeps no state beyond the inherited view and model. It imposes no order between
 * loading details, checking trusteeship status, sending an answer and closing the problem.
 */
package fenbevel.msp_report_presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemDetailFragmentView;
import com.h3c.oasis.other.domain.requset.msp_report.AnswerReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.CloseReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemDetailInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemDetailInfoBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemDetailFragmentModel;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemDetailFragmentPresenter;
import fenbevel.msp_report.ReportProblemDetailModel;

/**
 * Fragment - 问题汇报详情
 *
 */
public final class MspReportProblemDetailPresenter
        extends BasePresenter<IMspReportProblemDetailFragmentView, IMspReportProblemDetailFragmentModel>
        implements IMspReportProblemDetailFragmentPresenter {

    public MspReportProblemDetailPresenter(IMspReportProblemDetailFragmentView view) {
        super(view);
        // The model is created here rather than passed in, so every instance works against
        // ReportProblemDetailModel. mModel must be assigned before any public method runs, because
        // each of them calls into it.
        mModel = new ReportProblemDetailModel();
    }

    @Override
    public void getReportProblemDetailInfo(GetReportProblemDetailInfoRequest request) {
        // The request is passed through unchanged. The resulting bean goes to the view as
        // received, or the error code and message go to the failure method.
        mModel.getReportProblemDetailInfo(request, new DetailInfoCallback(this));
    }

    /**
     * Each callback holds its own reference to the presenter and reads mView only when the result
     * arrives. The view that gets notified is therefore whatever the presenter holds at that
     * moment, not at the time of the request.
     */
    private final class DetailInfoCallback extends ModelCallback<MspReportProblemDetailInfoBean> {

        private final MspReportProblemDetailPresenter presenter;
        DetailInfoCallback(MspReportProblemDetailPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MspReportProblemDetailInfoBean data) {
            presenter.mView.getReportProblemDetailInfoSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getReportProblemDetailInfoFailure(errorCode, msg);
        }
    }

    @Override
    public void checkCommonTenantTrusteeshipStatus() {
        mModel.checkCommonTenantTrusteeshipStatus(new TenantTrusteeshipCallback(this));
    }

    private final class TenantTrusteeshipCallback extends ModelCallback<IntStrBean> {

        private final MspReportProblemDetailPresenter presenter;
        TenantTrusteeshipCallback(MspReportProblemDetailPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(IntStrBean data) {
            presenter.mView.checkCommonTenantTrusteeshipStatusSuccess(data);
        }

        /**
         * The error code and message are dropped here. The view cannot tell a failed check from a
         * successful reply that carried null, so checkCommonTenantTrusteeshipStatusSuccess must
         * accept a null argument.
         */
        @Override
        public void requestFailure(int errorCode, String msg) {
            // 失败时也走成功回调，返回空
            presenter.mView.checkCommonTenantTrusteeshipStatusSuccess(null);
        }
    }

    @Override
    public void sendReportProblemAnswer(AnswerReportProblemRequest request) {
        mModel.sendReportProblemAnswer(request, new AnswerSendCallback(this));
    }

    private final class AnswerSendCallback extends ModelCallback<Object> {

        private final MspReportProblemDetailPresenter presenter;
        AnswerSendCallback(MspReportProblemDetailPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            presenter.mView.sendReportProblemAnswerSuccess();
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.sendReportProblemAnswerFailure(errorCode, msg);
        }
    }

    @Override
    public void closeReportProblem(CloseReportProblemRequest request) {
        mModel.closeReportProblem(request, new CloseProblemCallback(this));
    }

    private final class CloseProblemCallback extends ModelCallback<Object> {

        private final MspReportProblemDetailPresenter presenter;
        CloseProblemCallback(MspReportProblemDetailPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            presenter.mView.closeReportProblemSuccess();
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.closeReportProblemFailure(errorCode, msg);
        }
    }
}
