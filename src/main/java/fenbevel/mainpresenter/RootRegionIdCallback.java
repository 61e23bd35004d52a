/*
 * Passes the root region id, a Long, from the model to the home view, or the failure code and
 * message when the request fails.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * Describle:获取根区域ID
 */
public final class RootRegionIdCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<Long> {

    private final NewHomePresenter presenter;

    public RootRegionIdCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(Long data) {
        // The boxed Long is forwarded as given, with no unboxing or null check here.
        presenter.getHomeView().getRootRegionIdSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getRootRegionIdFailure(code, msg);
    }
}
