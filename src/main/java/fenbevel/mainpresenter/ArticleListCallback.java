/*
 * Delivers the model's article-list result to the main article fragment's view, passing
 * ArticleBean items on success and the error code with message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMainArticleFragmentView;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.model.main.IMainArticleFragmentModel;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * 获取文章列表回调
 * <p>
 */
public final class ArticleListCallback extends BasePresenter<IMainArticleFragmentView, IMainArticleFragmentModel>.ModelCallback<List<ArticleBean>> {

    private final MainArticlePresenter presenter;

    public ArticleListCallback(MainArticlePresenter presenter) {
        // Supplies the enclosing BasePresenter that the inner ModelCallback type needs; it must
        // run first in the constructor.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<ArticleBean> data) {
        presenter.fragmentView().getArticleListSuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getArticleListFailure(errorCode, msg);
    }

    // The same callback for the home page (NewHomePresenter), whose view shows the same list.
    /**
     * Describle:获文章列表
     */
    public static final class NewHome extends
            BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<ArticleBean>> {

        private final NewHomePresenter presenter;

        public NewHome(NewHomePresenter newHomePresenter) {
            // ModelCallback is an inner class of BasePresenter, so this qualified super call gives the
            // callback the presenter as its enclosing instance. Without it, the callback cannot be
            // built.
            newHomePresenter.super();
            presenter = newHomePresenter;
        }

        @Override
        public void requestSuccess(List<ArticleBean> data) {
            presenter.getHomeView().getArticleListSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.getHomeView().getArticleListFailure(code, msg);
        }
    }
}
