/*
 * Delivers the outcome of a device-list delete to the edit-report view. A failure forwards the
 * code and message, and a success passes on the model's result as a Long. The presenter creates
 * one of these per deleteReportDevList call.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IEditReportFragmentView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

public final class DeleteReportDevListCallback extends BasePresenter<IEditReportFragmentView, IDeliverReportModel>.ModelCallback<Long> {
    public final EditReportFragmentPresenter presenter;

    public DeleteReportDevListCallback(EditReportFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int code, String message) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForDeleteReportDevListFailure(this.presenter)).deleteReportDevListFailure(code, message);
    }

    /**
     * The cast throws ClassCastException if the model returns anything other than a Long; a null
     * result passes through as null.
     */
    @Override
    public final void requestSuccess(Long result) {
        ((IEditReportFragmentView) EditReportFragmentPresenter.viewForDeleteReportDevListSuccess(this.presenter)).deleteReportDevListSuccess(result);
    }
}
