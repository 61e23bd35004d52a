/*
 * Presenter for the home and activation confirmation pages. It creates one QuickNetModel in the
 * constructor. Each public method forwards its arguments to the method of the same name on that
 * model, together with a new callback from this package. Each callback then reports success or
 * failure to the view that was given to the constructor. The presenter keeps no state between
 * calls, so any order of calls is up to the view.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.quicknet_open.IQNOpenTipFragmentPresenter;

import fenbevel.quicknet3.QuickNetModel;

/**
 * <p>
 * desc: 首页和开通确认页业务逻辑中间层
 */

public final class QuickNetOpenTipPresenter extends BasePresenter<IQNOpenTipFragmentView, IRFLoginWiFiFragmentModel>
        implements IQNOpenTipFragmentPresenter {

    public QuickNetOpenTipPresenter(IQNOpenTipFragmentView view) {
        super(view);
        mModel = new QuickNetModel();
    }

    /**
     * 供回调类访问视图
     */
    IQNOpenTipFragmentView fragmentView() {
        // Package-private so the sibling callback classes can reach the view through the presenter
        // they hold.
        return mView;
    }

    @Override
    public void getProjectInfo() {
        mModel.getProjectInfo(new ProjectInfoCallback(this));
    }

    @Override
    public void requestLoginTMDevice(final String username, final String pwd) {
        // The username and password are passed to the model exactly as received.
        mModel.requestLoginTMDevice(username, pwd, new LoginTMDeviceCallback(this));
    }

    @Override
    public void requestOldVersionHasConfig() {
        mModel.requestOldVersionHasConfig(new OldVersionHasConfigCallback(this));
    }

    @Override
    public void requestOldVersionModelSN() {
        mModel.requestOldVersionModelSN(new OldVersionModelSNCallback(this));
    }

    @Override
    public void requestOldVersionWebLogin(final String tmSn, final String tmType) {
        // tmSn and tmType go to the model unchanged; nothing here checks them or requires that
        // another request ran first.
        mModel.requestOldVersionWebLogin(tmSn, tmType, new OldVersionWebLoginCallback(this));
    }
}
