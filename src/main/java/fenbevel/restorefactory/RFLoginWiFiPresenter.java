/*
 * Drives the network-login step of factory restore. The constructor installs a QuickNetModel as
 * mModel, and each request method gives the model a new callback bound to this presenter. When the
 * model answers, the callback reads mView through one of the static accessors here and passes the
 * success or failure to the matching IRFLoginWiFiFragmentView method, so the presenter keeps no
 * request state of its own.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLoginWiFiFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFLoginWiFiFragmentPresenter;
import fenbevel.quicknet3.QuickNetModel;

/**
 * @description 恢复出厂设置-联网：Presenter
 */
public final class RFLoginWiFiPresenter
        extends BasePresenter<IRFLoginWiFiFragmentView, IRFLoginWiFiFragmentModel>
        implements IRFLoginWiFiFragmentPresenter {

    public RFLoginWiFiPresenter(IRFLoginWiFiFragmentView view) {
        super(view);
        mModel = new QuickNetModel();
    }

    // 以下方法供各接口回调访问受保护的 mView
    public static IBaseView getLoginTMDeviceSuccessView(RFLoginWiFiPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getLoginTMDeviceFailureView(RFLoginWiFiPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getProjectInfoSuccessView(RFLoginWiFiPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getProjectInfoFailureView(RFLoginWiFiPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getOldVersionSnSuccessView(RFLoginWiFiPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getOldVersionSnFailureView(RFLoginWiFiPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void requestOldVersionModelSN() {
        mModel.requestOldVersionModelSN(new LoginOldVersionSnCallback(this));
    }

    @Override
    public void requestLoginTMDevice(String sn, String mac) {
        // sn and mac go to the model exactly as received, with no check here.
        mModel.requestLoginTMDevice(sn, mac, new LoginTMDeviceCallback.LoginWiFi(this));
    }

    @Override
    public void getProjectInfo() {
        mModel.getProjectInfo(new ProjectInfoCallback(this));
    }
}
