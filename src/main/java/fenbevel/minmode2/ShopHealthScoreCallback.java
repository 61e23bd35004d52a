/*
 * Passes the shop health score from the model to the AP detail view as a ShopHealthBean on
 * success, or forwards the status code and error code on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 获取门店健康分的回调
 */
final class ShopHealthScoreCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<ShopHealthBean> {

    private final MinModeApDetailPresenter mPresenter;

    ShopHealthScoreCallback(MinModeApDetailPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so the presenter must be given as the
        // enclosing instance.
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(ShopHealthBean data) {
        mPresenter.getFragmentView().getShopHealthScoreSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().getShopHealthScoreFailure(statusCode, errCode);
    }
}
