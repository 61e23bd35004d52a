/*
 * Passes the AP list from an AP query to the AP detail view, adding the sequence number that the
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
     * Set only in the constructor and sent back with both outcomes, so an answer for seq 12
     * reaches the view as getCurrentApInfoDetailSuccess(12, list).
     */
    private long mSeq;

    CurrentApInfoDetailCallback(MinModeApDetailPresenter presenter, long seq) {
        presenter.super();
        mPresenter = presenter;
        mSeq = seq;
    }

    @Override
    public void requestSuccess(List<ApInfoBean> data) {
        mPresenter.getFragmentView().getCurrentApInfoDetailSuccess(mSeq, data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().getCurrentApInfoDetailFailure(mSeq, statusCode, errCode);
    }
}
