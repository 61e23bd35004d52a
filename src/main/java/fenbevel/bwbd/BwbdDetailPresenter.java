/*
 * Fetches the answers for one question and passes them to the view. getAnswerByQuestion gives the
 * question id to an AnswerModel together with a fresh AnswerCallback. That callback forwards
 * either the answer list or the error code and message to the view.
 */
package fenbevel.bwbd;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.bwbd.IBWBDDetailFragmentView;
import com.h3c.oasis.other.domain.response.news.AnswerBean;
import com.h3c.oasis.other.model.news.IBWBDDetailFragmentModel;
import com.h3c.oasis.other.presenter.news.IBWBDDetailFragmentPresenter;

import java.util.List;

import fenbevel.news.AnswerModel;

/**
 * 不问不懂Fragment的Presenter的实际实现类
 */

public final class BwbdDetailPresenter extends BasePresenter<IBWBDDetailFragmentView, IBWBDDetailFragmentModel> implements IBWBDDetailFragmentPresenter {
    public BwbdDetailPresenter(IBWBDDetailFragmentView view) {
        super(view);
        mModel = new AnswerModel();
    }

    @Override
    public void getAnswerByQuestion(String questionId) {
        mModel.getAnswerByQuestion(questionId, new AnswerCallback());
    }

    /**
     * As an inner class, the callback reads the presenter's mView when the model reports back, not
     * when the request was made.
     */
    private final class AnswerCallback extends ModelCallback<List<AnswerBean>> {

        @Override
        public void requestSuccess(List<AnswerBean> data) {
            mView.getAnswerByQuestionSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            mView.getAnswerByQuestionFailure(code, msg);
        }
    }
}
