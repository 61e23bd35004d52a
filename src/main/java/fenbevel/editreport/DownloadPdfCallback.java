/*
 * Passes the result of downloading a report PDF to the view: a String file path on success, or the
 * error code and message on failure.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.ICreateReportView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

/**
 * The typed ModelCallback<String> lets requestSuccess receive the path without a cast.
 */
public final class DownloadPdfCallback extends BasePresenter<ICreateReportView, IDeliverReportModel>.ModelCallback<String> {

	private final CreateReportPresenter presenter;

	public DownloadPdfCallback(CreateReportPresenter presenter) {
		// Binds this inner callback to the presenter whose view() gives the create-report view.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(String pdfFilePath) {
		presenter.view().downLoadReportPDFSuccess(pdfFilePath);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().downLoadReportPDFFailure(code, msg);
	}
}
