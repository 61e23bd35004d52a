/*
 * Receives the model's answer to a sub-scene tag list request and forwards it to the quick scheme
 * view as either the tag beans or a failure message.
 */
package fenbevel.ai_adapter2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoQuickOutSchemeFragmentView;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoQuickOutSchemeFragmentModel;

import java.util.List;

/**
 * 获取子场景标签列表业务回调
 */
class RmTagsCallback extends BasePresenter<ITwoQuickOutSchemeFragmentView, ITwoQuickOutSchemeFragmentModel>.ModelCallback<List<RmTagBean>> {
    private final TwoQuickOutSchemePresenter presenter;

    RmTagsCallback(TwoQuickOutSchemePresenter presenter) {
        // Binds this inner ModelCallback to the given presenter instance, which Java requires
        // because ModelCallback is an inner class of BasePresenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        // Only the message is passed on; the code parameter is ignored.
        presenter.fragmentView().getRmTagsFailure(message);
    }

    @Override
    public void requestSuccess(final List<RmTagBean> tagBeans) {
        presenter.fragmentView().getRmTagsSuccess(tagBeans);
    }
}
