/*
 * Passes the ModifyDeviceRequest that the model returns on success to the presenter's view, or
 * forwards the failure code and message. It keeps no state apart from the presenter.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewApManageFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeApListFragmentModel;

public final class ModifyCloudApCallback
        extends BasePresenter<INewApManageFragmentView, IMinModeApListFragmentModel>.ModelCallback<ModifyDeviceRequest> {
    private final NewApManagePresenter presenter;

    public ModifyCloudApCallback(NewApManagePresenter presenter) {
        // Makes the presenter the enclosing instance that the inner ModelCallback needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(ModifyDeviceRequest info) {
        presenter.fragmentView().modifyCloudApSuccess(info);
    }

    @Override
    public void requestFailure(int resultCode, String resultMsg) {
        presenter.fragmentView().modifyCloudApFailure(resultCode, resultMsg);
    }
}
