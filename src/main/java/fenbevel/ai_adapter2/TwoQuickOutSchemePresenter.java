/*
 * Presenter for the quick tuning scheme setup screen. It creates one AiAdapterModel in the
 * constructor and uses it for every request. Each request passes the trId to that model with a new
 * callback object. The callback later sends the loaded list or the failure message back to this
 * presenter's view.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoQuickOutSchemeFragmentView;
import com.h3c.oasis.other.model.ai_adapter.ITwoQuickOutSchemeFragmentModel;
import com.h3c.oasis.other.presenter.ai_adapter.ITwoQuickOutSchemeFragmentPresenter;

import fenbevel.ai_adapter.AiAdapterModel;

/**
 * <p>
 * desc: 智能调参管理中，立即调参方案设置界面的业务逻辑中间层
 */

public final class TwoQuickOutSchemePresenter extends
        BasePresenter<ITwoQuickOutSchemeFragmentView, ITwoQuickOutSchemeFragmentModel>
        implements ITwoQuickOutSchemeFragmentPresenter {

    public TwoQuickOutSchemePresenter(ITwoQuickOutSchemeFragmentView view) {
        super(view);
        mModel = new AiAdapterModel();
    }

    /**
     * 供回调类访问视图
     */
    ITwoQuickOutSchemeFragmentView fragmentView() {
        // The callback classes hold only the presenter, so they reach the view through this
        // package-private accessor instead of keeping their own view reference.
        return mView;
    }

    @Override
    public void getRmSubScene(final int trId) {
        // A new callback is built on every call, so overlapping requests never share callback
        // state.
        mModel.getRmSubScene(trId, new RmSubSceneCallback(this));
    }

    @Override
    public void getRmTags(final int trId) {
        mModel.getRmTags(trId, new RmTagsCallback(this));
    }
}
