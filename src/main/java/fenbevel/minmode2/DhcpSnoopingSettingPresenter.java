/*
 * Connects the DHCP snooping settings screen to its model. Each public request method hands its
 * arguments unchanged to the model together with a new callback object, and that callback forwards
 * either the result or the error code and message to the matching view method. The presenter keeps
 * no state of its own beyond the inherited view and model references, so the requests carry no
 * ordering requirement among themselves. The full and simple port panel requests report through
 * the same view methods, and so do the two trust port configuration requests.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.sw_operate.IDHCPSnoopingSettingFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingSettingFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.DHCPSnoopingSettingFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IDHCPSnoopingSettingFragmentPresenter;

import java.util.List;

/**
 * Describe:dhcp设置的presenter
 */
public final class DhcpSnoopingSettingPresenter extends BasePresenter<
        IDHCPSnoopingSettingFragmentView, IDHCPSnoopingSettingFragmentModel>
        implements IDHCPSnoopingSettingFragmentPresenter {


    /**
     * Callbacks reach the view through the inherited mView. The model is always a new
     * DHCPSnoopingSettingFragmentModel assigned after super(view), so a different model cannot be
     * supplied through this constructor.
     */
    public DhcpSnoopingSettingPresenter(IDHCPSnoopingSettingFragmentView view) {
        super(view);
        mModel = new DHCPSnoopingSettingFragmentModel();
    }

    @Override
    public void getDeviceBySnOfShop(ShopInfoBean shopBean, String filter) {
        // The lookup ends at DeviceCallback, which passes either a DeviceBean or an error code and
        // message to the view.
        mModel.getDeviceBySnOfShop(shopBean, filter,
                new DeviceCallback(this));
    }


    @Override
    public void getSupportVersion(long shopId, String devSn, String version,
                                  String devModel) {
        // All four arguments are passed through untouched, and the answer returns as an IntStrBean
        // through SupportVersionCallback.
        mModel.getSupportVersion(shopId, devSn, version, devModel,
                new SupportVersionCallback(this));
    }

    @Override
    public void getSwitchPortPanel(String sn, long shopId) {
        // The presenter-side name getSwitchPortPanel maps to the model's getSwitchPortList, and
        // the reply goes to SwitchPanelCallback.
        mModel.getSwitchPortList(sn, shopId,
                new SwitchPanelCallback(this));
    }

    @Override
    public void getSimpleSwitchPortPanel(String sn, long shopId) {
        // Uses the model's simple port list call, but its callback reports through the same view
        // methods as getSwitchPortPanel.
        mModel.getSimpleSwitchPortList(sn, shopId,
                new SimpleSwitchPanelCallback(this));
    }

    @Override
    public void configTrustPort(long shopId, String sn, List<TrustFarPortBean> portList) {
        mModel.configTrustPort(shopId, sn, portList,
                new ConfigTrustPortCallback(this));
    }

    @Override
    public void configSnoopingTrustPort(long shopId, String sn, List<TrustFarPortBean> portList) {
        // Takes the same arguments as configTrustPort but calls a different model method. Its
        // callback still ends in configTrustPortSuccess or configTrustPortFailure.
        mModel.configSnoopingTrustPort(shopId, sn, portList,
                new ConfigSnoopingTrustPortCallback(this));
    }

    /**
     * Each callback stores the presenter it was built with, which is this at every call site
     * above. It reads presenter.mView when the model responds, so results go to this presenter's
     * view.
     */
    private final class DeviceCallback extends ModelCallback<DeviceBean> {
        private final DhcpSnoopingSettingPresenter presenter;

        public DeviceCallback(DhcpSnoopingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceBean deviceBean) {
            presenter.mView.getDeviceBySnOfShopSuccess(deviceBean);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.getDeviceBySnOfShopFailure(errorCode, errorMsg);
        }
    }

    private final class SupportVersionCallback extends ModelCallback<IntStrBean> {
        private final DhcpSnoopingSettingPresenter presenter;

        public SupportVersionCallback(DhcpSnoopingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(IntStrBean intStrBean) {
            presenter.mView.getSupportVersionSuccess(intStrBean);
        }

        @Override

        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.getSupportVersionFailure(errorCode, errorMsg);
        }
    }

    private final class SwitchPanelCallback extends ModelCallback<SwitchPanelBean> {
        private final DhcpSnoopingSettingPresenter presenter;

        public SwitchPanelCallback(DhcpSnoopingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(SwitchPanelBean intStrBean) {
            presenter.mView.getSwitchPortPanelSuccess(intStrBean);
        }

        @Override

        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.getSwitchPortPanelFailure(errorCode, errorMsg);
        }
    }


    /**
     * Behaves exactly like SwitchPanelCallback, so a simple panel result cannot be told apart from
     * a full one by which view method receives it.
     */
    private final class SimpleSwitchPanelCallback extends ModelCallback<SwitchPanelBean> {
        private final DhcpSnoopingSettingPresenter presenter;

        public SimpleSwitchPanelCallback(DhcpSnoopingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(SwitchPanelBean intStrBean) {
            presenter.mView.getSwitchPortPanelSuccess(intStrBean);
        }

        @Override

        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.getSwitchPortPanelFailure(errorCode, errorMsg);
        }
    }

    private final class ConfigTrustPortCallback extends ModelCallback<String> {
        private final DhcpSnoopingSettingPresenter presenter;

        public ConfigTrustPortCallback(DhcpSnoopingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(String intStrBean) {
            presenter.mView.configTrustPortSuccess(intStrBean);
        }

        @Override

        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.configTrustPortFailure(errorCode, errorMsg);
        }
    }

    /**
     * Forwards to the same view methods as ConfigTrustPortCallback, so the view handles a snooping
     * trust port result and a plain trust port result identically.
     */
    private final class ConfigSnoopingTrustPortCallback extends ModelCallback<String> {
        private final DhcpSnoopingSettingPresenter presenter;

        public ConfigSnoopingTrustPortCallback(DhcpSnoopingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(String intStrBean) {
            // The String result is handed on as received, null included, without any check here.
            presenter.mView.configTrustPortSuccess(intStrBean);
        }

        @Override

        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.configTrustPortFailure(errorCode, errorMsg);
        }
    }
}
