/*
 * Reports the outcome of a shop modification. The success payload is typed Object and is ignored,
 * so onEditShopSuccess takes no argument. Failure goes to onAddOrEditShopFailure, which it shares
 * with AddShopCallback.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class ModifyShopCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<Object> {
	public ModifyShopCallback(AddOrModifyShopPresenter pre) {
		// Makes the presenter the enclosing instance of the inner ModelCallback class.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getEditShopFailureView(presenter)).onAddOrEditShopFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(Object data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getEditShopSuccessView(presenter)).onEditShopSuccess();
	}
	// 抽象丰大的结束
}
