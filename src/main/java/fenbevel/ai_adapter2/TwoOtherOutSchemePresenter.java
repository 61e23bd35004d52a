/*
 * Presenter for the second other-scheme step, backed by an OtherOutSchemeModel it creates itself.
 * It sends five kinds of request to the model: the type list, the sub-scene list, a scheme's info,
 * creating a scheme and saving a scheme. Each request gets a new callback of its own bound to this
 * presenter, and that callback later reports its result to this presenter's view. No state is
 * shared between the requests here.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.domain.requset.ai_adapter.SaveSchemeBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;
import com.h3c.oasis.other.presenter.ai_adapter.ITwoOtherOutSchemeFragmentPresenter;

import fenbevel.ai_adapter.OtherOutSchemeModel;

public final class TwoOtherOutSchemePresenter extends BasePresenter<ITwoOtherOutSchemeFragmentView, ITwoOtherOutSchemeFragmentModel> implements ITwoOtherOutSchemeFragmentPresenter {
    public TwoOtherOutSchemePresenter(ITwoOtherOutSchemeFragmentView view) {
        super(view);
        mModel = new OtherOutSchemeModel();
    }

    // Gives the model callbacks access to the presenter's view.
    static ITwoOtherOutSchemeFragmentView getView(TwoOtherOutSchemePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getListSubScene(int deviceType, int typeSceneId, int pageSize) {
        // This request takes a page size but, unlike getListType, no page number.
        mModel.getListSubScene(deviceType, typeSceneId, pageSize, new SubSceneListCallback(this));
    }

    @Override
    public void getListType(int pageNo, int pageSize) {
        mModel.getListType(pageNo, pageSize, new OtherTypeCallback(this));
    }

    @Override
    public void getResult(int schemeId, int sceneId) {
        mModel.getResult(schemeId, sceneId, new SchemeInfoCallback(this));
    }

    @Override
    public void newGet(int isNew, String deviceType, String sn, String openId, String MF_ID) {
        // All five values, MF_ID included, go to the model unchanged, and the callback hands the
        // Integer result to the view.
        mModel.newGet(isNew, deviceType, sn, openId, MF_ID, new CreateSchemeCallback(this));
    }

    @Override
    public void saveSchemeToOasis(SaveSchemeBean bean) {
        mModel.saveSchemeToOasis(bean, new SaveSchemeCallback(this));
    }
}
