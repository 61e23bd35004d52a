/*
 * Passes the outcome of a device-detail delete to the edit-report view. A failure forwards the
 * code and message, and a success gives the view the Long the model returns. One instance is
 * created per deleteReportDevDetail call and holds only the presenter.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class DeleteReportDevDetailCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Long> {
    public final EditReportFragmentPresenter presenter;

    public DeleteReportDevDetailCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForDeleteReportDevDetailFailure(this.presenter)).deleteReportDevDetailFailure(code, message);
    }

    /**
     * The devDetailId from the request is not stored, so this Long is the view's only clue to
     * which entry was removed.
     */
    @Override
    public final void requestSuccess(Long result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForDeleteReportDevDetailSuccess(this.presenter)).deleteReportDevDetailSuccess(result);
    }
}
