/*
 * Returns the result of the UR configuration support check to the UR detail view. The success and
 * failure calls both pass back the deviceId the request was made for, so several checks in flight
 * can be told apart. The view is reached through URDetailFragmentPresenter.getView.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IURDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.IURDetailFragmentModel;

final class UrCheckDevIsSupportCfgCallback extends BasePresenter<IURDetailFragmentView,IURDetailFragmentModel>.ModelCallback<IntStrBean> {

    private final URDetailFragmentPresenter presenter;
    /**
     * Set once per request and never sent to the model; it only labels the result.
     */
    private final String deviceId;

    UrCheckDevIsSupportCfgCallback(URDetailFragmentPresenter presenter, String deviceId) {
        // Binds the inner ModelCallback to this presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
        this.deviceId=deviceId;
    }

    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IURDetailFragmentView) URDetailFragmentPresenter.getView(presenter)).checkDevIsSupportCfgFailure(deviceId,errCode, errMsg);
    }

    @Override
    public void requestSuccess(IntStrBean result) {
        ((IURDetailFragmentView) URDetailFragmentPresenter.getView(presenter)).checkDevIsSupportCfgSuccess(deviceId,result);
    }
}
