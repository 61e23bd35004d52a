/*
 * Forwards the user's warning count, an Integer, to the home view on success, and the failure code
 * and message otherwise.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * 文件描述：获取预警数量
 */
public final class WarningAmountCallback
        extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<Integer> {

    private final NewHomePresenter presenter;

    public WarningAmountCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(Integer data) {
        // The boxed Integer is passed without unboxing, so a null from the model reaches the view
        // as null.
        presenter.getHomeView().getWarningAmountSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getWarningAmountFailure(code, msg);
    }
}
