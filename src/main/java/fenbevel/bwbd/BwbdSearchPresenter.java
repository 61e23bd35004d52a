/*
 * Searches questions by an expression string. getAllQuestionByRegExp hands the string to a
 * NewsSearchModel with a new SearchCallback. That callback forwards either the returned list of
 * NewsBean or the failure code and message to the view.
 */
package fenbevel.bwbd;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.bwbd.IBWBDSearchFragmentView;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.model.news.IBWBDSearchFragmentModel;
import com.h3c.oasis.other.presenter.news.IBWBDSearchFragmentPresenter;

import java.util.List;

import fenbevel.news.NewsSearchModel;

/**
 * 不问不懂搜索Fragment的Presenter的实际实现类
 */

public final class BwbdSearchPresenter extends BasePresenter<IBWBDSearchFragmentView, IBWBDSearchFragmentModel> implements IBWBDSearchFragmentPresenter {
    public BwbdSearchPresenter(IBWBDSearchFragmentView view) {
        super(view);
        mModel = new NewsSearchModel();
    }

    @Override
    public void getAllQuestionByRegExp(String regExp) {
        // The presenter neither checks nor changes the expression, so an empty or null value
        // reaches the model as it is.
        mModel.getAllQuestionByRegExp(regExp, new SearchCallback());
    }

    private final class SearchCallback extends ModelCallback<List<NewsBean>> {

        @Override
        public void requestSuccess(List<NewsBean> data) {
            mView.getAllQuestionByRegExpSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            mView.getAllQuestionByRegExpFailure(code, msg);
        }
    }
}
