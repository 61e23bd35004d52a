/*
 * Connects the far transmission port screen to its model. Each public request method passes its
 * arguments unchanged to the model along with a new callback object, and the callback relays the
 * result, or the error code and message, to the matching view method. Apart from the inherited
 * view and model references the presenter holds no state, so the calls have no required order. The
 * full and simple switch panel requests share the same view success and failure methods.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IFarTransFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IFarTransFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.FarTransFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IFarTransFragmentPresenter;

import java.util.List;

/**
 * Describe:远端传输的presenter
 */
public final class FarTransPresenter extends BasePresenter<
        IFarTransFragmentView, IFarTransFragmentModel>
        implements IFarTransFragmentPresenter {


    /**
     * The model is always a new FarTransFragmentModel set after super(view), and every callback
     * below reports through the inherited mView.
     */
    public FarTransPresenter(IFarTransFragmentView view) {
        super(view);
        mModel = new FarTransFragmentModel();
    }

    @Override
    public void getDeviceBySnOfShop(ShopInfoBean shopBean, String filter) {
        // Ends at DeviceCallback, which hands the view either a DeviceBean or an error code with
        // its message.
        mModel.getDeviceBySnOfShop(shopBean, filter,
                new DeviceCallback(this));
    }


    @Override
    public void getSupportVersion(long shopId, String devSn, String version,
                                  String devModel) {
        // Arguments are forwarded untouched, and the IntStrBean answer returns through
        // SupportVersionCallback.
        mModel.getSupportVersion(shopId, devSn, version, devModel,
                new SupportVersionCallback(this));
    }

    @Override
    public void getSwitchPortPanel(String sn, long shopId) {
        // getSwitchPortPanel maps to the model's getSwitchPortList, and the panel comes back as a
        // SwitchPanelBean.
        mModel.getSwitchPortList(sn, shopId,
                new SwitchPanelCallback(this));
    }

    @Override
    public void getSimpleSwitchPortPanel(String sn, long shopId) {
        // Calls the model's simple list method, but the result lands in the same view methods as
        // getSwitchPortPanel.
        mModel.getSimpleSwitchPortList(sn, shopId,
                new SimpleSwitchPanelCallback(this));
    }

    @Override
    public void configFarTransPort(long shopId, String sn, List<TrustFarPortBean> portList) {
        // The port list goes to the model as given. The outcome reaches the view only through
        // configFarTransPortSuccess or configFarTransPortFailure.
        mModel.configFarTransPort(shopId, sn, portList,
                new ConfigFarTransPortCallback(this));

    }

    /**
     * Each callback keeps the presenter passed at construction, always this here, and reaches the
     * view through presenter.mView when the model answers.
     */
    private final class DeviceCallback extends ModelCallback<DeviceBean> {
        private final FarTransPresenter presenter;

        public DeviceCallback(FarTransPresenter presenter) {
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
        private final FarTransPresenter presenter;

        public SupportVersionCallback(FarTransPresenter presenter) {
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
        private final FarTransPresenter presenter;

        public SwitchPanelCallback(FarTransPresenter presenter) {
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
     * Identical to SwitchPanelCallback, so the view receives full and simple panel results through
     * the same two calls.
     */
    private final class SimpleSwitchPanelCallback extends ModelCallback<SwitchPanelBean> {
        private final FarTransPresenter presenter;

        public SimpleSwitchPanelCallback(FarTransPresenter presenter) {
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
     * Relays the configuration outcome. On success the String result is passed through as
     * received, including null.
     */
    private final class ConfigFarTransPortCallback extends ModelCallback<String> {
        private final FarTransPresenter presenter;

        public ConfigFarTransPortCallback(FarTransPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(String intStrBean) {
            presenter.mView.configFarTransPortSuccess(intStrBean);
        }

        @Override

        public void requestFailure(int errorCode, String errorMsg) {
            presenter.mView.configFarTransPortFailure(errorCode, errorMsg);
        }
    }

}
