/*
 * Carries the outcome of one article list request from the model back to the view of the
 * ArticleListPresenter that started it. Before each call it casts the view returned by the
 * presenter's static getters to IArticleListFragmentView.
 */
package fenbevel.article2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.article.IArticleListFragmentView;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.model.article.IArticleListFragmentModel;

import java.util.List;

public final class ArticleListCallback extends BasePresenter<IArticleListFragmentView,
        IArticleListFragmentModel>.ModelCallback<List<ArticleBean>> {
    public final ArticleListPresenter presenter;

    public ArticleListCallback(ArticleListPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so the presenter must be given as its
        // enclosing instance here; it is also kept in a field for the static view getters.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<ArticleBean> mArticlesList) {
        ((IArticleListFragmentView) ArticleListPresenter.getViewForSuccess(presenter)).getArticleSuccess(mArticlesList);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((IArticleListFragmentView) ArticleListPresenter.getViewForFailure(presenter)).getArticleFailure(httpCode, message);
    }
}
