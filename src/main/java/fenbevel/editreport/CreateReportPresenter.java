/*
 * Presents report PDF export on top of the report lookups. It starts an export, queries an export
 * task's result by its ID, and downloads a PDF from a URL, routing each outcome to the
 * create-report view. The class keeps no state between these steps, so any ordering among them
 * comes from the caller.
 */
package fenbevel.editreport;

import com.h3c.oasis.other.activity.fragment.report.ICreateReportView;
import com.h3c.oasis.other.activity.fragment.report.request.ReqExportReport;
import com.h3c.oasis.other.presenter.report.ICreateReportPresenter;
import fenbevel.callback.ReportModelImpl;

public final class CreateReportPresenter extends ReportPresenter<ICreateReportView> implements ICreateReportPresenter {

	public CreateReportPresenter(ICreateReportView mView) {
		super(mView);
		// Runs after super(mView), so this ReportModelImpl replaces any model the base constructor
		// may have set and is in place before any request method can be called.
		this.mModel = new ReportModelImpl();
	}

	@Override
	public final void requestExportReportPDF(ReqExportReport reqExportReport) {
		mModel.requestExportReportPDF(reqExportReport, new ExportReportCallback(this));
	}

	@Override
	public final void getExportReportPDFResult(String taskID) {
		mModel.getExportReportPDFResult(taskID, new ExportResultCallback(this));
	}

	@Override
	public final void downLoadReportPDF(String _targetUrl) {
		mModel.downLoadReportPDF(_targetUrl, new DownloadPdfCallback(this));
	}
}
