/*
 * Presenter for the main article fragment. It creates an ArticleListModel and routes article and
 * advertising requests to it, each with its own new callback that reports back through
 * fragmentView(). Each callback calls only its own view methods, so the two results never mix.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMainArticleFragmentView;
import com.h3c.oasis.other.model.main.IMainArticleFragmentModel;
import com.h3c.oasis.other.presenter.main.IMainArticleFragmentPresenter;
import fenbevel.home.ArticleListModel;

public final class MainArticlePresenter extends BasePresenter<IMainArticleFragmentView, IMainArticleFragmentModel> implements IMainArticleFragmentPresenter {

    public MainArticlePresenter(IMainArticleFragmentView view) {
        super(view);
        mModel = new ArticleListModel();
    }

    /**
     * Gives the callbacks of this package access to the protected view.
     */
    IMainArticleFragmentView fragmentView() {
        return mView;
    }

    /**
     * 获取文章
     * <p>
     */
    @Override
    public void getArticleList() {
        // Results arrive through ArticleListCallback, not as a return value.
        mModel.getArticleList(new ArticleListCallback(this));
    }

    /**
     * 获取广告
     * <p>
     */
    @Override
    public void getAdvertisingList() {
        mModel.getAdvertisingList(new AdvertisingListCallback(this));
    }
}
