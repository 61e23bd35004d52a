/*
 * Presents device-monitor actions (modify, delete, and look up a shop's device by serial) by
 * passing each request to the model together with a fresh callback that reports the outcome back
 * to the view. The callbacks in this package are inner classes of this presenter, so each one is
 * bound to the presenter that created it. This class keeps no state of its own between calls. It
 * also never assigns mModel, so the request methods use whatever model the base class or a
 * subclass has stored there.
 */
package fenbevel.devicemonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;
import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

public class DeviceMonitorPresenter<V extends IBaseDeviceMonitorView, M extends IBaseDeviceMonitorModel> extends BasePresenter<V, M> implements IBaseDeviceMonitorPresenter {

	public DeviceMonitorPresenter(V mView) {
		super(mView);
	}

	// Lets the callbacks in this package reach the inherited view.
	final V view() {
		return mView;
	}

	@Override
	public final void requestModifyDevice(ModifyDeviceRequest modifyDeviceRequest) {
		// A new callback is created for every request, so two requests in flight never share a
		// callback object.
		mModel.modifyDevice(modifyDeviceRequest, new ModifyDeviceCallback(this));
	}

	@Override
	public final void requestDeleteDevice(DeviceBean deviceBean) {
		mModel.deleteDevice(deviceBean, new DeleteDeviceCallback(this));
	}

	@Override
	public final void getDeviceBySnOfShop(long shopId, String sn) {
		mModel.getDeviceBySnOfShop(shopId, sn, new LastInfoCallback(this));
	}
}
