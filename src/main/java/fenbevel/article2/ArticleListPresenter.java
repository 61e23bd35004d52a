/*
 * Connects the article list view to ArticleListModel. A request goes to the model with a fresh
 * ArticleListCallback, and that callback later uses the static getters here to hand the list or
 * the error back to the view.
 */
package fenbevel.article2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.article.IArticleListFragmentView;
import com.h3c.oasis.other.model.article.IArticleListFragmentModel;
import com.h3c.oasis.other.presenter.article.IArticleListFragmentPresenter;
import fenbevel.article.ArticleListModel;

public final class ArticleListPresenter extends BasePresenter<IArticleListFragmentView,
        IArticleListFragmentModel> implements IArticleListFragmentPresenter {
    public ArticleListPresenter(IArticleListFragmentView view) {
        super(view);
        mModel = new ArticleListModel();
    }

    // Give the callback access to the presenter's view
    public static IBaseView getViewForSuccess(ArticleListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForFailure(ArticleListPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getArticleList() {
        // Each request gets its own callback holding this presenter, so every response, including
        // those of overlapping requests, reaches this presenter's view.
        mModel.getArticleList(new ArticleListCallback(this));
    }
}
