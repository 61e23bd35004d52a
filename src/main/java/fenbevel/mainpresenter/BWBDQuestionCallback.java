/*
 * Forwards the outcome of a questions-by-classify request to the list fragment's view, passing
 * NewsBean items on success and the error code with message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IBWBDListFragmentView;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.model.main.IBWBDListFragmentModel;

import java.util.List;

public final class BWBDQuestionCallback extends BasePresenter<IBWBDListFragmentView, IBWBDListFragmentModel>.ModelCallback<List<NewsBean>> {
    private final BWBDListPresenter presenter;

    public BWBDQuestionCallback(BWBDListPresenter presenter) {
        // Java requires this qualified super call first; it makes the presenter the enclosing
        // BasePresenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<NewsBean> data) {
        presenter.fragmentView().getAllQuestionByClassifySuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getAllQuestionByClassifyFailure(errorCode, msg);
    }
}
