/*
 * Presenter for the switch port configuration screen. Each request method passes its arguments
 * unchanged to the model, together with a new callback object bound to this presenter. The model
 * reports back through that callback, which fetches the view with viewOf and calls the matching
 * success or failure method on it. The presenter stores nothing between calls, so requests never
 * share state.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWPortConfigFragmentPresenter;
import fenbevel.switch_config.PortConfigModel;

/**
 * 交换机端口配置的Presenter。
 */

public final class SswPortConfigPresenter extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel> implements ISSWPortConfigFragmentPresenter {

    public SswPortConfigPresenter(ISSWPortConfigFragmentView fragment) {
        super(fragment);
        // The model is built here, not injected, so each presenter owns its own PortConfigModel.
        // Every request method below depends on mModel being set.
        mModel = new PortConfigModel();
    }

    /**
     * 供回调获取当前的视图。
     */
    public static IBaseView viewOf(SswPortConfigPresenter presenter) {
        // Callbacks live in separate top-level classes, so they read the base-class view field
        // through this accessor. The static type is IBaseView, so callers must cast it to the
        // screen's own view interface.
        return presenter.mView;
    }

    @Override
    public final void getSwitchPhyIfInfo(long devId, String cardName, int flag) {
        // A fresh callback per request keeps the result of each call tied to that call alone.
        mModel.getSwitchPhyIfInfo(devId, cardName, flag, new PhyIfInfoCallback(this));
    }

    @Override
    public final void getSwitchPhyIfList(long devId, String cardName, int flag) {
        mModel.getSwitchPhyIfList(devId, cardName, flag, new PhyIfListCallback(this));
    }

    @Override
    public final void updateSwitchPhyIf(String config) {
        mModel.updateSwitchPhyIf(config, new UpdatePhyIfCallback(this));
    }

    @Override
    public final void refreshSwitchPhyIfInfo(long devId, String cardName, int flag) {
        mModel.refreshSwitchPhyIfInfo(devId, cardName, flag, new RefreshPhyIfInfoCallback(this));
    }

    @Override
    public final void getPoePorts(long devId, String cardName, int portNumber) {
        mModel.getPoePorts(devId, cardName, portNumber, new PoePortsCallback(this));
    }

    @Override
    public final void getPortSpeed(String cardName, String portNum) {
        mModel.getPortSpeed(cardName, portNum, new PortSpeedCallback(this));
    }

}
