/*
 * Passes a shop's device management IP result to the view as a raw List, or passes the error code
 * and message on failure.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;

import java.util.List;

public final class DeviceManageIpCallback extends BasePresenter.ModelCallback {

	private final ReportPresenter<?> presenter;

	public DeviceManageIpCallback(ReportPresenter<?> presenter) {
		// Binds this inner callback to the presenter whose view it reports to.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(Object o) {
		// Only the List type is checked here; the element type is never checked, so a wrong
		// element type only shows up where the view reads the list.
		List dataList = (List) o;
		presenter.view().getDeviceManageIPSuccess(dataList);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().getDeviceManageIPFailure(code, msg);
	}
}
