/*
 * Carries the model's Integer answer on whether the current user is an MSP user to the home view.
 * Unlike most callbacks here, it also overrides requestNetworkError. The view therefore handles
 * three separate outcomes: success, failure with a code and message, and network error.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * Describle:判断当前用户是否为MSP状态
 */
public final class CheckCurrUserIsMspCallback
        extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<Integer> {

    private final NewHomePresenter presenter;

    public CheckCurrUserIsMspCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(Integer data) {
        presenter.getHomeView().checkCurrUserIsMspSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().checkCurrUserIsMspFailure(code, msg);
    }

    @Override
    public void requestNetworkError() {
        presenter.getHomeView().checkCurrUserIsMspNetworkError();
    }
}
