/*
 * Presenter for the switch port management screen. It forwards port list, read-config and PoE
 * restart requests to a SSWPortManageFragmentModel, and gives each call a new callback bound to
 * itself. Each callback later reaches the view through viewOf and calls the matching success or
 * failure method.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortManageFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortManageFragmentModel;
import com.h3c.oasis.other.model.monitor_ssw.impl.SSWPortManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWPortManageFragmentPresenter;

/**
 * 交换机端口管理的Presenter。
 */

public final class SswPortManagePresenter extends BasePresenter<ISSWPortManageFragmentView, ISSWPortManageFragmentModel> implements ISSWPortManageFragmentPresenter{

    public SswPortManagePresenter(ISSWPortManageFragmentView fragment) {
        super(fragment);
        // The concrete model is created here, so every request below runs against this presenter's
        // own instance.
        mModel = new SSWPortManageFragmentModel();
    }

    /**
     * 供回调获取当前的视图。
     */
    public static IBaseView viewOf(SswPortManagePresenter presenter) {
        // This accessor lets the separate callback classes reach the view; it returns the base
        // type, so callers cast it.
        return presenter.mView;
    }

    @Override
    public final void getSwitchPortList(boolean isCard, String cardNum, long devId) {
        // The isCard flag and card number go to the model unchanged; this presenter does not
        // interpret them.
        mModel.getSwitchPortList(isCard, cardNum, devId, new SwitchPortListCallback(this));
    }

    @Override
    public final void readConfigFromSwitch(String switchId, long devId) {
        mModel.readConfigFromSwitch(switchId, devId, new ReadConfigCallback(this));
    }

    @Override
    public final void restartSwitchPoePorts(long devId, String devIp, int cardNumber, int poePortNum) {
        // All four identifying arguments go through as given, with no range check on the card or
        // port numbers.
        mModel.restartSwitchPoePorts(devId, devIp, cardNumber, poePortNum, new RestartPoePortsCallback(this));
    }

}
