/*
 * Presenter for the switch VLAN configuration screen. It has one request, a VLAN update: the
 * config string goes to a VlanConfigModel with a new UpdateVlanCallback, which later calls the
 * view's success or failure method through viewOf.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanConfigFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanConfigFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWVlanConfigFragmentPresenter;
import fenbevel.switch_config.VlanConfigModel;

/**
 * 交换机VLAN配置的Presenter。
 */

public final class SswVlanConfigPresenter extends BasePresenter<ISSWVlanConfigFragmentView, ISSWVlanConfigFragmentModel> implements ISSWVlanConfigFragmentPresenter {

    public SswVlanConfigPresenter(ISSWVlanConfigFragmentView fragment) {
        super(fragment);
        // The model is created per presenter, so updateSwitchVlan needs no setup beyond
        // construction.
        mModel = new VlanConfigModel();
    }

    /**
     * 供回调获取当前的视图。
     */
    public static IBaseView viewOf(SswVlanConfigPresenter presenter) {
        // The return type is IBaseView, so the callback casts it to the VLAN config view
        // interface.
        return presenter.mView;
    }

    @Override
    public final void updateSwitchVlan(String vlanConfig) {
        // The vlanConfig string is passed through without parsing or validation here.
        mModel.updateSwitchVlan(vlanConfig, new UpdateVlanCallback(this));
    }

}
