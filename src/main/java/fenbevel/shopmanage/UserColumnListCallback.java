/*
 * Routes the user column list result to the shop view. It calls getUserColumnListFailure with the
 * error code and message, or getUserColumnListSuccess with the UserColumnBean.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class UserColumnListCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<UserColumnBean> {
	public UserColumnListCallback(AddOrModifyShopPresenter pre) {
		// ModelCallback is an inner class, so pre.super() gives it the presenter as its enclosing
		// instance, and the same presenter is kept in the field below to look up the view.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getUserColumnListFailureView(presenter)).getUserColumnListFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(UserColumnBean data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getUserColumnListSuccessView(presenter)).getUserColumnListSuccess(data);
	}
	// 抽象丰大的结束
}
