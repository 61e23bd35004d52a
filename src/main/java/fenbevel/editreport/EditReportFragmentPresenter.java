/*
 * Connects the report-editing fragment view to the report model. Each public request method passes
 * its arguments to mModel along with a new callback object bound to this presenter. When the model
 * answers, that callback gets the view through one of the static accessors below and calls the
 * matching success or failure method, so control runs view, presenter, model, callback, view. The
 * model is created in the constructor, and no other state is kept here.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevDetail;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevList;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportMember;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportBaseInfo;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;
import com.h3c.oasis.other.presenter.report.IEditReportFragmentPresenter;
import fenbevel.callback.ReportModelImpl;

/**
 * mView and mModel are inherited from ReportPresenter, and this class declares no fields of its
 * own. All per-request data, such as a flag or a member id, therefore lives in the callback
 * objects it creates.
 */
public final class EditReportFragmentPresenter extends ReportPresenter<IEditReportFragmentView> implements IEditReportFragmentPresenter {
    public EditReportFragmentPresenter(IEditReportFragmentView view) {
        // Hands the view to the superclass; this class never assigns mView itself, so the
        // accessors below return whatever the superclass holds.
        super(view);
        // Every request method dereferences mModel, so this assignment must stay in the
        // constructor. Changing the implementation created here changes the backend for all
        // operations below at once.
        mModel = new ReportModelImpl();
    }

    // Accessors through which the model callbacks reach the view.
    public static IBaseView viewForQueryReportCompanyShowStatusSuccess(EditReportFragmentPresenter presenter) {
        // Every accessor returns the same mView, typed as IBaseView, so callers must cast it back
        // to IEditReportFragmentView. The copies differ only by name: each callback reaches the
        // view through its own success and failure pair.
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportCompanyShowStatusFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForModifyReportCompanyShowStatusSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForModifyReportCompanyShowStatusFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForEditReportBaseInfoSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForEditReportBaseInfoFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportMemberSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportMemberFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForAddReportMemberSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForAddReportMemberFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportBaseInfoSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportBaseInfoFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteReportMemberSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteReportMemberFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportCompanySuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportCompanyFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForEditReportCompanySuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForEditReportCompanyFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportDevListSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportDevListFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForAddReportDevListSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForAddReportDevListFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForEditReportLogoSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteReportDevListSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteReportDevListFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportDevDetailSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportDevDetailFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForAddReportDevDetailSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForAddReportDevDetailFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteReportDevDetailSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeleteReportDevDetailFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportTeamShowStatusSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForQueryReportTeamShowStatusFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForEditReportLogoFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForModifyReportTeamShowStatusSuccess(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForModifyReportTeamShowStatusFailure(EditReportFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void addReportDevDetail(long reportId, ReqAddReportDevDetail reqAddReportDevDetail) {
        // Nothing is returned; the outcome reaches the view only through the callback's
        // requestSuccess or requestFailure. A new callback is built per call, so overlapping
        // requests never share one.
        mModel.addReportDevDetail(reportId, reqAddReportDevDetail, new AddReportDevDetailCallback(this));
    }

    @Override
    public final void addReportDevList(long reportId, ReqAddReportDevList reqAddReportDevList) {
        // Success here gives the view no data, because the callback drops the model's result.
        mModel.addReportDevList(reportId, reqAddReportDevList, new AddReportDevListCallback(this));
    }

    @Override
    public final void addReportMember(long reportId, ReqAddReportMember reqAddReportMember) {
        mModel.addReportMember(reportId, reqAddReportMember, new AddReportMemberCallback(this));
    }

    @Override
    public final void deleteReportDevDetail(long reportId, long devDetailId) {
        // The deleted id is not kept by the callback; the view learns which entry went away only
        // from the Long the model passes to requestSuccess.
        mModel.deleteReportDevDetail(reportId, devDetailId, new DeleteReportDevDetailCallback(this));
    }

    @Override
    public final void deleteReportDevList(long reportId, long devListId) {
        mModel.deleteReportDevList(reportId, devListId, new DeleteReportDevListCallback(this));
    }

    @Override
    public final void deleteReportMember(long reportId, long memberId) {
        // Unlike the other deletes, memberId is stored in the callback, so on success the view
        // gets back the same id given here, whatever the model returns. For example,
        // deleteReportMember(7, 42) ends in deleteReportMemberSuccess(42).
        mModel.deleteReportMember(reportId, memberId, new DeleteReportMemberCallback(this, memberId));
    }

    @Override
    public final void editReportBaseInfo(long reportId, ReqEditReportBaseInfo reqEditReportBaseInfo) {
        mModel.editReportBaseInfo(reportId, reqEditReportBaseInfo, new EditReportBaseInfoCallback(this));
    }

    @Override
    public final void editReportCompany(long reportId, ReqEditReportCompany reqEditReportCompany, boolean flag) {
        // Here flag is sent to the model itself rather than kept in the callback. On success the
        // view receives the ReqEditReportCompany object the model returns.
        mModel.editReportCompany(reportId, reqEditReportCompany, flag, new EditReportCompanyCallback(this));
    }

    @Override
    public final void editReportLogo(long reportId, String logo) {
        // On success the view receives the String the model returns, not the logo argument, so the
        // two may differ.
        mModel.editReportLogo(reportId, logo, new EditReportLogoCallback(this));
    }

    @Override
    public final void modifyReportCompanyShowStatus(long reportId, int showStatus) {
        // showStatus is forwarded exactly as given, with no range check here; the team variant
        // below behaves the same.
        mModel.modifyReportCompanyShowStatus(reportId, showStatus, new ModifyReportCompanyShowStatusCallback(this));
    }

    @Override
    public final void modifyReportTeamShowStatus(long reportId, int showStatus) {
        mModel.modifyReportTeamShowStatus(reportId, showStatus, new ModifyReportTeamShowStatusCallback(this));
    }

    @Override
    public final void queryReportBaseInfo(long reportId) {
        // The callback delivers this result to the view as a raw List of objects, with no
        // per-element type.
        mModel.queryReportBaseInfo(reportId, new QueryReportBaseInfoCallback(this));
    }

    @Override
    public final void queryReportCompany(long reportId) {
        mModel.queryReportCompany(reportId, new QueryReportCompanyCallback(this));
    }

    @Override
    public final void queryReportCompanyShowStatus(long reportId) {
        mModel.queryReportCompanyShowStatus(reportId, new QueryReportCompanyShowStatusCallback(this));
    }

    @Override
    public final void queryReportDevDetail(long reportId, boolean flag) {
        // flag is not sent to the model; it rides in the callback and comes back unchanged on both
        // paths. For example, queryReportDevDetail(5, true) ends in
        // queryReportDevDetailSuccess(true, list) or queryReportDevDetailFailure(true, code,
        // message).
        mModel.queryReportDevDetail(reportId, new QueryReportDevDetailCallback(this, flag));
    }

    @Override
    public final void queryReportDevList(long reportId, boolean flag) {
        // Same pattern as queryReportDevDetail: flag stays in the callback, so overlapping calls
        // with different flags each get their own value back.
        mModel.queryReportDevList(reportId, new QueryReportDevListCallback(this, flag));
    }

    @Override
    public final void queryReportMember(long reportId, boolean flag) {
        // flag is carried the same way here and returned first in both member result calls.
        mModel.queryReportMember(reportId, new QueryReportMemberCallback(this, flag));
    }

    @Override
    public final void queryReportTeamShowStatus(long reportId) {
        mModel.queryReportTeamShowStatus(reportId, new QueryReportTeamShowStatusCallback(this));
    }
}
