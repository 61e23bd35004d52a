/*
 * Drives the question list fragment. The presenter builds a QuestionModel as its model and hands
 * each view request to it with a new callback holding this presenter. Those callbacks later push
 * the model's result into the view. Nothing is cached here, so every call starts a fresh model
 * request.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IBWBDListFragmentView;
import com.h3c.oasis.other.model.main.IBWBDListFragmentModel;
import com.h3c.oasis.other.presenter.main.IBWBDListFragmentPresenter;
import fenbevel.home.QuestionModel;

public final class BWBDListPresenter extends BasePresenter<IBWBDListFragmentView, IBWBDListFragmentModel> implements IBWBDListFragmentPresenter {

    public BWBDListPresenter(IBWBDListFragmentView view) {
        super(view);
        mModel = new QuestionModel();
    }

    /**
     * Gives the callbacks of this package access to the protected view.
     */
    IBWBDListFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void getAllQuestionByAllPageView(long userId){

    }

    @Override
    public void getAllQuestionByClassify(String classify) {
        // The classify value goes to the model unchanged.
        mModel.getAllQuestionByClassify(classify,new BWBDQuestionCallback(this));
    }

    @Override
    public void getBWBDClassify(){
        mModel.getBWBDClassify(new BWBDClassifyCallback(this));
    }
}
