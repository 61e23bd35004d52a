/*
 * Reports the result of setting a shop's enable switch. The success payload is ignored, and both
 * view calls get back the enable value that was requested.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class EnableSwitchCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<Object> {
	public EnableSwitchCallback(AddOrModifyShopPresenter pre, int enable) {
		pre.super();
		presenter = pre;
		this.enable = enable;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;
	/**
	 * Value passed to setEnableSwitch. It is echoed to setEnableSwitchSuccess, or to
	 * setEnableSwitchFailure ahead of the error code and message.
	 */
	public final int enable;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getEnableSwitchFailureView(presenter)).setEnableSwitchFailure(enable, errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(Object data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getEnableSwitchSuccessView(presenter)).setEnableSwitchSuccess(enable);
	}
	// 抽象丰大的结束
}
