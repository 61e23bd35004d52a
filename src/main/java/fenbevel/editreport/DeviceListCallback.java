/*
 * Passes a shop's device-list result to the view. On success the raw payload is cast to
 * RespReportDevBean, and on failure the error code and message are forwarded.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;

public final class DeviceListCallback extends BasePresenter.ModelCallback {

	private final ReportPresenter<?> presenter;

	public DeviceListCallback(ReportPresenter<?> presenter) {
		// Binds this inner callback to the given presenter; a null presenter throws
		// NullPointerException.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(Object o) {
		// The cast is unchecked at compile time and throws ClassCastException if the model
		// delivers another type.
		RespReportDevBean respReportDevBeans = (RespReportDevBean) o;
		presenter.view().getDeviceListOfShopSuccess(respReportDevBeans);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().getDeviceListOfShopFailure(code, msg);
	}
}
