/*
 * Passes the article list from the model to the home view on success, and the failure code and
 * message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * Describle:获文章列表
 */
public final class ArticleListCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<ArticleBean>> {

    private final NewHomePresenter presenter;

    public ArticleListCallback(NewHomePresenter newHomePresenter) {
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
