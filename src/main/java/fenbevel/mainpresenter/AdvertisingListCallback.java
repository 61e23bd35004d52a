/*
 * Delivers the model's advertising result to the main article fragment's view: a BannerListBean
 * list on success, or the error code and message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMainArticleFragmentView;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.model.main.IMainArticleFragmentModel;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * 获取广告回调
 *
 */
public final class AdvertisingListCallback extends BasePresenter<IMainArticleFragmentView, IMainArticleFragmentModel>.ModelCallback<List<BannerListBean>> {

    private final MainArticlePresenter presenter;

    public AdvertisingListCallback(MainArticlePresenter presenter) {
        // Makes the presenter the enclosing instance that the inner ModelCallback type requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<BannerListBean> data) {
        // The list is handed over as received, with no null or empty check.
        presenter.fragmentView().getAdvertisingListSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getAdvertisingListFailure(errorCode, msg);
    }

    // The same callback for the home page (NewHomePresenter), whose view shows the same list.
    /**
     * 文件描述：广告列表
     */
    public static final class NewHome extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<BannerListBean>> {

        private final NewHomePresenter presenter;

        public NewHome(NewHomePresenter newHomePresenter) {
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
}
