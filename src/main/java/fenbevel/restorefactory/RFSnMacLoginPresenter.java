/*
 * Drives the SN/MAC login step of factory restore, with a QuickNetModel as mModel. Each request
 * builds a new callback around this presenter. One asks whether the device given by SN and MAC is
 * TM, one fetches the device list for that SN and MAC, and one reads the SN from an old-version
 * quick configuration. The callbacks report through the static accessors, which expose the
 * protected mView, to the matching IRFSnMacLoginFragmentView methods.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFSnMacLoginFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFSnMacLoginFragmentPresenter;
import fenbevel.quicknet3.QuickNetModel;

/**
 * @description 恢复出厂设置-SN/MAC登录：Presenter
 */
public final class RFSnMacLoginPresenter
        extends BasePresenter<IRFSnMacLoginFragmentView, IRFLoginWiFiFragmentModel>
        implements IRFSnMacLoginFragmentPresenter {

    public RFSnMacLoginPresenter(IRFSnMacLoginFragmentView view) {
        super(view);
        mModel = new QuickNetModel();
    }

    // 以下方法供各接口回调访问受保护的 mView
    public static IBaseView getCheckDevIsTMSuccessView(RFSnMacLoginPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getCheckDevIsTMFailureView(RFSnMacLoginPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getDeviceListSuccessView(RFSnMacLoginPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getDeviceListFailureView(RFSnMacLoginPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getOldVersionSnSuccessView(RFSnMacLoginPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getOldVersionSnFailureView(RFSnMacLoginPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void requestOldVersionModelSN() {
        mModel.requestOldVersionModelSN(new SnMacOldVersionSnCallback(this));
    }

    @Override
    public void requestDeviceListBySnMac(String sn, String mac) {
        // Each call creates a new callback, so overlapping requests each report separately to the
        // same view.
        mModel.requestDeviceListBySnMac(sn, mac, new DeviceListCallback.SnMacLogin(this));
    }

    @Override
    public void checkDevIsTMBySnMac(String sn, String mac) {
        mModel.checkDevIsTMBySnMac(sn, mac, new CheckDevIsTmCallback(this));
    }
}
