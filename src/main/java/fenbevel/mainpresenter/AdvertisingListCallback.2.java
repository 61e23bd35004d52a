/*
 * Relays the advertising banner list from the model to the home view. Success goes to
 * getAdvertisingListSuccess, and a failure's code and message go to getAdvertisingListFailure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * 文件描述：广告列表
 */
public final class AdvertisingListCallback extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<BannerListBean>> {

    private final NewHomePresenter presenter;

    public AdvertisingListCallback(NewHomePresenter newHomePresenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes the
        // given presenter the callback's enclosing instance.
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<BannerListBean> data) {
        presenter.getHomeView().getAdvertisingListSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getAdvertisingListFailure(code, msg);
    }
}
