/*
 * Connects the gratitude fragment's view to GratitudeModel: getKnownUserInfo asks the model for a
 * list of StrStrBean pairs, and a callback hands either that list or the failure id and message
 * back to the view.
 */
package fenbevel.mepresenter;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.IGratitudeFragmentView;
import com.h3c.oasis.other.model.me.IGratitudeFragmentModel;
import com.h3c.oasis.other.presenter.me.IGratitudeFragmentPresenter;

import java.util.List;

import fenbevel.gratitude.GratitudeModel;

public final class GratitudePresenter extends BasePresenter<IGratitudeFragmentView, IGratitudeFragmentModel> implements IGratitudeFragmentPresenter {
    public GratitudePresenter(IGratitudeFragmentView view) {
        super(view);
        mModel = new GratitudeModel();
    }

    @Override
    public void getKnownUserInfo() {
        mModel.getKnownUserInfo(new KnownUserInfoCallback());
    }

    /**
     * Non-static so it can reach the presenter's mView; the list is passed on unchanged.
     */
    private final class KnownUserInfoCallback extends ModelCallback<List<StrStrBean>> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.getKnownUserInfoFailure(responseId, message);
        }

        @Override
        public void requestSuccess(List<StrStrBean> o) {
            mView.getKnownUserInfoSuccess(o);
        }
    }
}
