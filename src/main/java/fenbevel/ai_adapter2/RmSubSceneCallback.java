/*
 * Receives the model's answer to a sub-scene list request and forwards it to the quick scheme
 * view, either as a list of beans or as a failure message.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoQuickOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoQuickOutSchemeFragmentModel;

import java.util.List;

/**
 * 获取子场景列表业务回调
 */
class RmSubSceneCallback extends BasePresenter<ITwoQuickOutSchemeFragmentView, ITwoQuickOutSchemeFragmentModel>.ModelCallback<List<RmSubSceneBean>> {
    private final TwoQuickOutSchemePresenter presenter;

    RmSubSceneCallback(TwoQuickOutSchemePresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so the superclass constructor must be
        // qualified with an enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        // The numeric failure code is discarded and only the message reaches the view.
        presenter.fragmentView().getRmSubSceneFailure(message);
    }

    @Override
    public void requestSuccess(final List<RmSubSceneBean> beanList) {
        presenter.fragmentView().getRmSubSceneSuccess(beanList);
    }
}
