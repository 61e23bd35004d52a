/*
 * Passes the shop topology, as a TopoBean, from the model to the AP detail view, or the status
 * code and error code when the request fails.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 获取门店拓扑的回调
 */
final class ShopSummaryTopoCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<TopoBean> {

    private final MinModeApDetailPresenter mPresenter;

    ShopSummaryTopoCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        // Kept so the view is looked up through the presenter when the answer arrives, not when
        // the request is sent.
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(TopoBean data) {
        mPresenter.getFragmentView().getShopSummaryTopoSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().getShopSummaryTopoFailure(statusCode, errCode);
    }
}
