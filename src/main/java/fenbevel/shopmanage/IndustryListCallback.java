/*
 * Hands the industry list result to the shop view. It calls getIndustryListFailure with the
 * model's error code and message, or getIndustryListSuccess with the IndustryBean.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class IndustryListCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<IndustryBean> {
	public IndustryListCallback(AddOrModifyShopPresenter pre) {
		// Attaches this callback to the presenter as the enclosing instance of the inner
		// ModelCallback class, and the presenter field is then used to fetch the view.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getIndustryListFailureView(presenter)).getIndustryListFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(IndustryBean data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getIndustryListSuccessView(presenter)).getIndustryListSuccess(data);
	}
	// 抽象丰大的结束
}
