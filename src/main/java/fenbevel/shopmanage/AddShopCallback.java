/*
 * Reports the outcome of adding a shop. Success calls onAddShopSuccess with the AddShopBean, while
 * failure calls onAddOrEditShopFailure, the same view method that ModifyShopCallback calls on
 * failure.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class AddShopCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<AddShopBean> {
	/**
	 * Binds the presenter as the enclosing instance of the inner ModelCallback class, and the
	 * presenter is also kept for the view accessors.
	 */
	public AddShopCallback(AddOrModifyShopPresenter pre) {
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getAddShopFailureView(presenter)).onAddOrEditShopFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(AddShopBean data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getAddShopSuccessView(presenter)).onAddShopSuccess(data);
	}
	// 抽象丰大的结束
}
