/*
 * Passes the result of querying an export task to the view: an IntStrBean on success, or the error
 * code and message on failure.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.ICreateReportView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

/**
 * The parameterized ModelCallback is typed to IntStrBean, so requestSuccess receives that type
 * directly and does no cast.
 */
public final class ExportResultCallback extends BasePresenter<ICreateReportView, IDeliverReportModel>.ModelCallback
        <IntStrBean> {

    private final CreateReportPresenter presenter;

    public ExportResultCallback(CreateReportPresenter presenter) {
        // A qualified superclass constructor call ties this inner callback to the presenter, and a
        // null presenter throws NullPointerException.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(IntStrBean reportURL) {
        presenter.view().getExportReportPDFResultSuccess(reportURL);
    }

    @Override
    public final void requestFailure(int code, String msg) {
        presenter.view().getExportReportPDFResultFailure(code, msg);
    }
}
