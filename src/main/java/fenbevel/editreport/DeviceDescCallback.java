/*
 * Passes the device-description result to the view as a raw List, or passes the error code and
 * message on failure.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;

import java.util.List;

public final class DeviceDescCallback extends BasePresenter.ModelCallback {

	private final ReportPresenter<?> presenter;

	public DeviceDescCallback(ReportPresenter<?> presenter) {
		// Binds this inner callback to the presenter whose view it reports to.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(Object o) {
		// Only the List type is checked; the elements reach the view unchecked.
		List respDevDescBeans = (List) o;
		presenter.view().getDeviceDescSuccess(respDevDescBeans);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().getDeviceDescFailure(code, msg);
	}
}
