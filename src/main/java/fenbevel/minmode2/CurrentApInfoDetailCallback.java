/*
 * Passes the AP list from a MAC lookup to the AP detail view, adding the shop id that the
 * presenter received but the model call does not take.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

import java.util.List;

/**
 * 获取门店AP详情的回调
 */
final class CurrentApInfoDetailCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<List<ApInfoBean>> {

    private final MinModeApDetailPresenter mPresenter;
    /**
     * Set only in the constructor and sent back with both outcomes, so an answer for shop 12
     * reaches the view as getCurrentApInfoDetailSuccess(12, list).
     */
    private long mShopId;

    CurrentApInfoDetailCallback(MinModeApDetailPresenter presenter, long shopId) {
        presenter.super();
        mPresenter = presenter;
        mShopId = shopId;
    }

    @Override
    public void requestSuccess(List<ApInfoBean> data) {
        mPresenter.getFragmentView().getCurrentApInfoDetailSuccess(mShopId, data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().getCurrentApInfoDetailFailure(mShopId, statusCode, errCode);
    }
}
