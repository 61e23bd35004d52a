/*
 * Passes the outcome of a device modification to the view. On success the payload is cast back to
 * the ModifyDeviceRequest type, and on failure only the error code and message are forwarded.
 */
package fenbevel.devicemonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

public final class ModifyDeviceCallback extends BasePresenter.ModelCallback {

	private final DeviceMonitorPresenter<?, ?> presenter;

	public ModifyDeviceCallback(DeviceMonitorPresenter<?, ?> presenter) {
		// Binds this inner callback to the presenter instance, whose view() supplies the target
		// view.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(Object o) {
		// Unchecked cast from the raw callback's Object; a payload of any other type throws
		// ClassCastException.
		ModifyDeviceRequest modifyDeviceRequest = (ModifyDeviceRequest) o;
		presenter.view().modifyDeviceSuccess(modifyDeviceRequest);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().modifyDeviceFailure(code, msg);
	}
}
