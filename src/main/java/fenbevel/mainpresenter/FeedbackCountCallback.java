/*
 * Passes the model's feedback-count answer to the mine fragment's view: a SuggestCountBean on
 * success, or the error code and message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.domain.response.feedback.SuggestCountBean;
import com.h3c.oasis.other.model.main.IMineFragmentModel;

public final class FeedbackCountCallback extends BasePresenter<IMineFragmentView, IMineFragmentModel>.ModelCallback<SuggestCountBean> {


    private final MinePresenter presenter;

    public FeedbackCountCallback(MinePresenter presenter) {
        // Makes the presenter the enclosing instance of this inner ModelCallback; Java requires
        // this call before the field assignment.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(SuggestCountBean data) {
        presenter.fragmentView().getFeedbackCountSuccess(data);
    }


    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getFeedbackCountFailure(errorCode,msg);
    }
}
