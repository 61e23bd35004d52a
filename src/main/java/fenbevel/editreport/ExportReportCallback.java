/*
 * Passes the result of starting a PDF export to the view: a String export ID on success, or the
 * error code and message on failure.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.ICreateReportView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

/**
 * Because the parameterized ModelCallback is typed to String, the model's result arrives already
 * typed and no cast is needed.
 */
public final class ExportReportCallback extends BasePresenter<ICreateReportView, IDeliverReportModel>.ModelCallback
		<String> {

	private final CreateReportPresenter presenter;

	public ExportReportCallback(CreateReportPresenter presenter) {
		// Binds this inner callback to the presenter; view() then returns ICreateReportView
		// because CreateReportPresenter fixes the view type.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(String exportID) {
		presenter.view().requestExportReportPDFSuccess(exportID);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().requestExportReportPDFFailure(code, msg);
	}
}
