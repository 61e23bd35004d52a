/*
 * Turns the model's answer to a device lookup by serial number into a call on the presenter's
 * view. Failure passes the error code and message on unchanged, and success passes the DeviceBean.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientInfoView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.client_monitor.INewClientInfoModel;

public final class DeviceInfoCallback extends BasePresenter<INewClientInfoView, INewClientInfoModel>.ModelCallback<DeviceBean> {
	public DeviceInfoCallback(ClientInfoPresenter pre) {
		// ModelCallback is an inner class of BasePresenter, so pre.super() makes the presenter its
		// enclosing instance.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final ClientInfoPresenter presenter;

	// 实现de抽象方法
	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((INewClientInfoView) ClientInfoPresenter.getDeviceFailureView(presenter)).getDeviceBySnOfShopFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(DeviceBean data) {
		((INewClientInfoView) ClientInfoPresenter.getDeviceSuccessView(presenter)).getDeviceBySnOfShopSuccess(data);
	}
	//	 抽象丰大的结束
}
