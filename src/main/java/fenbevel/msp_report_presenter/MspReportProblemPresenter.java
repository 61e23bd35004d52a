/*
 * Drives the screen for submitting a new problem report. It forwards four independent requests to
 * a ReportProblemSubmitModel built in the constructor: reading the tenant trusteeship status,
 * searching shops by name, uploading images and committing the report. Each method passes its
 * input and a new callback to the model and returns immediately. The callback later reports either
 * the success data or the error code and message to the matching view method. The presenter stores
 * none of the results, so feeding one call's output into another call's input is left to the
 * caller.
 */
package fenbevel.msp_report_presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemFragmentView;
import com.h3c.oasis.other.domain.requset.msp_report.CommitReportProblemRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemFragmentModel;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemFragmentPresenter;
import fenbevel.msp_report.ReportProblemSubmitModel;

import java.util.List;

/**
 * Fragment - 提交问题汇报
 *
 */
public final class MspReportProblemPresenter
        extends BasePresenter<IMspReportProblemFragmentView, IMspReportProblemFragmentModel>
        implements IMspReportProblemFragmentPresenter {

    public MspReportProblemPresenter(IMspReportProblemFragmentView view) {
        super(view);
        // The model is fixed here, so every instance of this presenter uses
        // ReportProblemSubmitModel.
        mModel = new ReportProblemSubmitModel();
    }

    @Override
    public void getTenantTrusteeshipStatus() {
        mModel.getTenantTrusteeshipStatus(new TrusteeshipStatusCallback(this));
    }

    private final class TrusteeshipStatusCallback extends ModelCallback<IntStrBean> {

        private final MspReportProblemPresenter presenter;
        TrusteeshipStatusCallback(MspReportProblemPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(IntStrBean data) {
            presenter.mView.getTenantTrusteeshipStatusSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getTenantTrusteeshipStatusFailure(errorCode, msg);
        }
    }

    @Override
    public void getShopSimpleInfoList(String name) {
        // The presenter does no filtering of its own. The name goes to the model as given, and the
        // returned shop list reaches the view unchanged.
        mModel.getShopSimpleInfoList(name, new ShopInfoListCallback(this));
    }

    private final class ShopInfoListCallback extends ModelCallback<List<ShopInfoBean>> {

        private final MspReportProblemPresenter presenter;
        ShopInfoListCallback(MspReportProblemPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<ShopInfoBean> data) {
            presenter.mView.getShopSimpleInfoListSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.getShopSimpleInfoListFailure(errorCode, msg);
        }
    }

    @Override
    public void uploadImageFile(List<String> imgFileUrlList) {
        // The whole list goes to the model in one call. The view gets a single success carrying a
        // List<String>, or a single failure, for the batch; nothing is reported per item by this
        // presenter.
        mModel.uploadImageFile(imgFileUrlList, new UploadImageCallback(this));
    }

    private final class UploadImageCallback extends ModelCallback<List<String>> {

        private final MspReportProblemPresenter presenter;
        UploadImageCallback(MspReportProblemPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<String> data) {
            presenter.mView.uploadImageFileSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.uploadImageFileFailure(errorCode, msg);
        }
    }

    @Override
    public void commitReportProblem(CommitReportProblemRequest request) {
        mModel.commitReportProblem(request, new CommitProblemCallback(this));
    }

    private final class CommitProblemCallback extends ModelCallback<Object> {

        private final MspReportProblemPresenter presenter;
        CommitProblemCallback(MspReportProblemPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object data) {
            presenter.mView.commitReportProblemSuccess();
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            presenter.mView.commitReportProblemFailure(errorCode, msg);
        }
    }
}
