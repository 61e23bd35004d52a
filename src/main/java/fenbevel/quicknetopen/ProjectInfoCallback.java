/*
 * Relays the result of a project info request to the activation view. A success delivers the
 * TextPair, and a failure delivers both the code and the message.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

import fenbevel.data.TextPair;

/**
 * 获取项目信息业务回调
 */
class ProjectInfoCallback extends BasePresenter<IQNOpenTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<TextPair> {
    private final QuickNetOpenTipPresenter presenter;

    ProjectInfoCallback(QuickNetOpenTipPresenter presenter) {
        // ModelCallback is inner to BasePresenter, so the enclosing presenter instance must be
        // supplied here.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        // Both code and message reach the view.
        presenter.fragmentView().getProjectInfoFailure(code, message);
    }

    @Override
    public void requestSuccess(final TextPair textPair) {
        presenter.fragmentView().getProjectInfoSuccess(textPair);
    }
}
