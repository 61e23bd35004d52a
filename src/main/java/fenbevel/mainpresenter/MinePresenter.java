/*
 * Presenter for the mine fragment. It creates a MineFragmentModel and turns each view request into
 * one model call paired with a dedicated callback class. Those callbacks take this presenter and
 * report back through fragmentView(), so the view learns each outcome only through a callback,
 * never from a return value.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.model.main.IMineFragmentModel;
import com.h3c.oasis.other.model.main.impl.MineFragmentModel;
import com.h3c.oasis.other.presenter.main.IMineFragmentPresenter;

public final class MinePresenter extends BasePresenter<IMineFragmentView, IMineFragmentModel> implements IMineFragmentPresenter {

    public MinePresenter(IMineFragmentView view) {
        super(view);
        mModel = new MineFragmentModel();
    }

    /**
     * Gives the callbacks of this package access to the protected view.
     */
    IMineFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void requestLogout() {
        mModel.userLogout(new LogoutCallback(this));
    }

    @Override
    public void checkCommonTenantTrusteeshipStatus() {
        mModel.checkCommonTenantTrusteeshipStatus(new TrusteeshipStatusCallback(this));
    }

    @Override
    public void getReportProblemCountForTenant() {
        mModel.getReportProblemCountForTenant(new TenantReportCountCallback(this));
    }

    @Override
    public void getReportProblemCountForMsp() {
        // Tenant and MSP counts use separate callbacks so that each result reaches its own view
        // method.
        mModel.getReportProblemCountForMsp(new MspReportCountCallback(this));
    }

    @Override
    public void getFeedbackCount(FeedbackRequest request) {
        // The request object goes to the model as given.
        mModel.getFeedbackCount(request,new FeedbackCountCallback(this));
    }



    @Override
    public void checkHasNewVersion() {
        mModel.checkHasNewVersion(new CheckVersionCallback(this));
    }
}
