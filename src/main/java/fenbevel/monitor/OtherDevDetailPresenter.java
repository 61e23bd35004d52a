/*
 * Drives the other-device detail screen. It adds support checks, radio and WiFi lists and
 * client-count requests to the trend, restart, config and port requests it inherits through
 * PanelACPresenter and DevDetailPresenter. It creates its own model in the constructor, so callers
 * pass only the view. Each request gets a new inner callback that reports back to mView. Support
 * checks and the client count report failure as a null response, while the list requests pass the
 * code and message to a separate failure method.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IOtherDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IOtherDevDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IOtherDetailFragmentPresenter;
import fenbevel.acdetail.OtherDevDetailModelImpl;

import java.util.List;

public final class OtherDevDetailPresenter extends PanelACPresenter<IOtherDetailFragmentView,
        IOtherDevDetailFragmentModel>
        implements IOtherDetailFragmentPresenter {
    public OtherDevDetailPresenter(IOtherDetailFragmentView view) {
        super(view);
        // This is assigned after super(view), so it replaces whatever model the superclass chain
        // may have set. Every request method below relies on it being non-null.
        mModel = new OtherDevDetailModelImpl();
    }

    @Override
    public final void checkDevIsSupportCfg(String devId, ShopInfoBean shopInfo,
                                           DeviceInfoBean devInfo) {
        // The model never receives devId. The id travels only in the callback, so the view can
        // tell which device a support answer belongs to.
        mModel.checkDevIsSupportCfg(shopInfo, devInfo, new SupportCfgCallback(devId));
    }

    @Override
    public final void checkDevIsSupportRadio(long shopId, String devId) {
        mModel.checkDevIsSupportRadio(shopId, devId, new SupportRadioCallback());
    }

    @Override
    public final void getDevRadioList(long shopId, String devId) {
        mModel.getDevRadioList(shopId, devId, new RadioListCallback());
    }

    @Override
    public final void getDevWifiList(long shopId, String devId, String radioId, String ssid) {
        mModel.getDevWifiList(shopId, devId, radioId, ssid, new WifiListCallback());
    }

    @Override
    public final void checkDevIsSupportWifi(String devId) {
        mModel.checkDevIsSupportWifi(devId, new SupportWifiCallback());
    }

    @Override
    public final void getDevClientCount(String devId) {
        mModel.getDevClientCount(devId, new ClientCountCallback());
    }

    /**
     * The callback is typed as ModelCallback<Integer>, but requestSuccess still receives Object,
     * so the cast below is what enforces the type.
     */
    public final class ClientCountCallback
            extends BasePresenter<IOtherDetailFragmentView, IOtherDevDetailFragmentModel>
            .ModelCallback<Integer> {
        @Override
        public void requestFailure(int code, String message) {
            // A null count stands for failure, so the view must check for null before unboxing it
            // into an int.
            mView.getDevClientCountResponse(null);
        }

        @Override
        public void requestSuccess(Integer result) {
            mView.getDevClientCountResponse(result);
        }
    }

    public final class SupportCfgCallback
            extends BasePresenter<IOtherDetailFragmentView, IOtherDevDetailFragmentModel>
            .ModelCallback<IntStrBean> {
        /**
         * The id is fixed at construction, so each callback keeps the id of the request that
         * created it even when several checks overlap.
         */
        private final String devId;

        SupportCfgCallback(String forDevId) {
            devId = forDevId;
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.checkDevIsSupportCfgFailure(devId, code, message);
        }

        @Override
        public void requestSuccess(IntStrBean result) {
            mView.checkDevIsSupportCfgSuccess(devId, result);
        }
    }

    public final class SupportWifiCallback
            extends BasePresenter<IOtherDetailFragmentView, IOtherDevDetailFragmentModel>
            .ModelCallback<BoolStrBean> {
        @Override
        public void requestFailure(int code, String message) {
            mView.checkDevIsSupportWifiResponse(null);
        }

        @Override
        public void requestSuccess(BoolStrBean result) {
            mView.checkDevIsSupportWifiResponse(result);
        }
    }

    public final class WifiListCallback
            extends BasePresenter<IOtherDetailFragmentView, IOtherDevDetailFragmentModel>
            .ModelCallback<List<WiFiBean>> {
        @Override
        public void requestFailure(int code, String message) {
            mView.getDevWifiListFailure(code, message);
        }

        @Override
        public void requestSuccess(List<WiFiBean> result) {
            // This cast is unchecked: erasure means only that the result is a List is verified,
            // not that its items are WiFiBean.
            mView.getDevWifiListSuccess(result);
        }
    }

    public final class SupportRadioCallback
            extends BasePresenter<IOtherDetailFragmentView, IOtherDevDetailFragmentModel>
            .ModelCallback<BoolStrBean> {
        @Override
        public void requestFailure(int code, String message) {
            // To the view, a failure and a null success result look the same, because both arrive
            // as null.
            mView.checkDevIsSupportRadioResponse(null);
        }

        @Override
        public void requestSuccess(BoolStrBean result) {
            mView.checkDevIsSupportRadioResponse(result);
        }
    }

    public final class RadioListCallback
            extends BasePresenter<IOtherDetailFragmentView, IOtherDevDetailFragmentModel>
            .ModelCallback<List<RespRadioBean>> {
        @Override
        public void requestFailure(int code, String message) {
            // Radio list failures, unlike the radio support check, pass the code and message
            // through.
            mView.getDevRadioListFailure(code, message);
        }

        @Override
        public void requestSuccess(List<RespRadioBean> result) {
            mView.getDevRadioListSuccess(result);
        }
    }
}
