/*
 * Forwards the DeviceBean the model returns after deleting a cloud AP to the presenter's view.
 * When deletion fails, it forwards the failure code and message instead.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewApManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApListFragmentModel;

public final class DeleteCloudApCallback
        extends BasePresenter<INewApManageFragmentView, IMinModeApListFragmentModel>.ModelCallback<DeviceBean> {

    private final NewApManagePresenter presenter;

    public DeleteCloudApCallback(NewApManagePresenter presenter) {
        // The qualified call binds the presenter as the enclosing instance of the inner
        // ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(DeviceBean info) {
        presenter.fragmentView().deleteCloudApSuccess(info);
    }

    @Override
    public void requestFailure(int resultCode, String resultMsg) {
        presenter.fragmentView().deleteCloudApFailure(resultCode, resultMsg);
    }
}
