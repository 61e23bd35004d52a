/*
 * Hands the answer to whether the device is TM to the view. A Boolean on success goes to
 * checkDevIsTMBySnMacSuccess, and an HTTP code and reason on failure go to
 * checkDevIsTMBySnMacFailure.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFSnMacLoginFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * 按SN和MAC查询设备是否为TM设备的接口回调
 */
public final class CheckDevIsTmCallback extends BasePresenter<IRFSnMacLoginFragmentView, IRFLoginWiFiFragmentModel>
        .ModelCallback<Boolean> {
    private final RFSnMacLoginPresenter presenter;

    public CheckDevIsTmCallback(RFSnMacLoginPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int httpCode, String failReason) {
        ((IRFSnMacLoginFragmentView) RFSnMacLoginPresenter.getCheckDevIsTMFailureView(presenter))
                .checkDevIsTMBySnMacFailure(httpCode, failReason);
    }

    /**
     * The boxed Boolean is passed on as received. Nothing here unboxes it, so a null value reaches
     * the view unchanged.
     */
    @Override
    public void requestSuccess(Boolean data) {
        ((IRFSnMacLoginFragmentView) RFSnMacLoginPresenter.getCheckDevIsTMSuccessView(presenter))
                .checkDevIsTMBySnMacSuccess(data);
    }
}
