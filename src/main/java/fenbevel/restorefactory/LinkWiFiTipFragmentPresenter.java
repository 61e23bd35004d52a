/*
 * Backs the Wi-Fi link tip screen, issuing two requests to a QuickNetModel typed here as
 * IRFLoginWiFiFragmentModel. One is a login request taking two strings; the other takes no
 * arguments and answers with a StrStrBean. Each request builds a new callback bound to this
 * presenter. That callback later fetches the view through the static accessors and calls the
 * matching success or failure method on IRFLinkWiFiTipFragmentView.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLinkWiFiTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFLinkWiFiTipFragmentPresenter;

import fenbevel.quicknet3.QuickNetModel;

public final class LinkWiFiTipFragmentPresenter extends BasePresenter<IRFLinkWiFiTipFragmentView, IRFLoginWiFiFragmentModel> implements IRFLinkWiFiTipFragmentPresenter {
    public LinkWiFiTipFragmentPresenter(IRFLinkWiFiTipFragmentView iRFLinkWiFiTipFragmentView) {
        super(iRFLinkWiFiTipFragmentView);
        this.mModel = new QuickNetModel();
    }

    // Accessors that let the callbacks reach the protected view
    public static IBaseView getViewForLoginTMDeviceSuccess(LinkWiFiTipFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForLoginTMDeviceFailure(LinkWiFiTipFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForOldVersionModelSNSuccess(LinkWiFiTipFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForOldVersionModelSNFailure(LinkWiFiTipFragmentPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Both strings go to the model in the order received. The TextHolder it returns on success is
     * passed to the view untouched.
     */
    @Override
    public void requestLoginTMDevice(String username, String password) {
        this.mModel.requestLoginTMDevice(username, password, new LoginTMDeviceCallback(this));
    }

    @Override
    public void requestOldVersionModelSN() {
        this.mModel.requestOldVersionModelSN(new OldVersionModelSNCallback(this));
    }
}
