/*
 * Drives the client monitor screen. Each public method hands its request to a ClientMonitorModel
 * together with a dedicated callback. Each callback forwards either the model's payload or its
 * error code and message to the matching pair of view methods. The current-state queries (client
 * count, average stay, stay-duration ratio, SSID and vendor breakdowns) and the history count
 * details take a CurrentClientRequest. The shop queries take nothing or a shop id. The presenter
 * holds no state beyond the inherited view and model, so the queries are independent and can be
 * issued in any order or together.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientMonitorFragmentView;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientStayAvgDurationBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientCountBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientStayDurationRatioBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBean;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.client_monitor.IClientMonitorFragmentModel;
import com.h3c.oasis.other.presenter.client_monitor.IClientMonitorFragmentPresenter;
import fenbevel.client_monitor2.ClientMonitorModel;

import java.util.List;

public final class ClientMonitorFragmentPresenter extends BasePresenter<
        IClientMonitorFragmentView, IClientMonitorFragmentModel> implements
        IClientMonitorFragmentPresenter {

    public ClientMonitorFragmentPresenter(IClientMonitorFragmentView view) {
        super(view);
        // The model is fixed to ClientMonitorModel, because the constructor accepts only the view.
        mModel = new ClientMonitorModel();

    }

    @Override
    public void getCurrentClientCount(CurrentClientRequest params) {

        // Every call builds a new callback instance, and the callbacks carry no fields, so several
        // requests of the same kind in flight do not interfere at this layer.
        mModel.getCurrentClientCount(params, new CurrentClientCountCallback
                ());
    }

    @Override
    public void getCurrentClientStayAvgDuration(CurrentClientRequest params) {

        mModel.getCurrentClientStayAvgDuration(params, new StayAvgDurationCallback());
    }

    @Override
    public void getCurrentClientStayDurationRatio(CurrentClientRequest params) {

        mModel.getCurrentClientStayDurationRatio(params, new StayDurationRatioCallback());
    }

    @Override
    public void getCurrentSSIDData(CurrentClientRequest params) {

        mModel.getCurrentSSIDData(params, new SsidDataCallback());
    }

    @Override
    public void getCurrentVendorData(CurrentClientRequest params) {

        mModel.getCurrentVendorData(params, new VendorDataCallback());
    }

    @Override
    public void getShopList() {
        // Takes no parameters, so nothing from the view narrows the shop list at this layer.
        mModel.getShopList(new ShopListCallback());
    }

    @Override
    public void getShopInfoById(long shopId) {
        // The id is not checked here; a zero or negative value goes to the model as given.
        mModel.getShopInfoById(shopId, new ShopInfoCallback());
    }

    @Override
    public void getHistoryHourClientCountDetail(CurrentClientRequest params) {
        mModel.getHistoryHourClientCountDetail(params, new HourClientCountDetailCallback());
    }

    @Override
    public void getHistoryDayClientCountDetail(CurrentClientRequest params) {
        // This calls a different model method from the hourly query but reports through the same
        // view methods. Only the request the view sent shows which granularity came back.
        mModel.getHistoryDayClientCountDetail(params, new DayClientCountDetailCallback());
    }

    /**
     * The callbacks below are non-static inner classes, so each one reads the presenter's mView
     * when the model reports, not when the request was made.
     */
    private final class ShopInfoCallback extends ModelCallback<ShopInfoBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getShopInfoByIdFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(ShopInfoBean responseBean) {
            mView.getShopInfoByIdSuccess(responseBean);
        }
    }

    /**
     * Whatever list the model delivers, empty included, goes straight to getShopListSuccess with
     * no filtering or copying here.
     */
    private final class ShopListCallback extends ModelCallback<List<ShopInfoBean>> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getShopListFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(List<ShopInfoBean> responseBean) {
            mView.getShopListSuccess(responseBean);
        }
    }

    /**
     * Failure passes the model's code and message through untouched, so no error translation
     * happens in this presenter.
     */
    private final class CurrentClientCountCallback extends
            ModelCallback<CurrentClientCountBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getCurrentClientCountFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(CurrentClientCountBean responseBean) {
            mView.getCurrentClientCountSuccess(responseBean);
        }
    }

    private final class StayAvgDurationCallback extends
            ModelCallback<ClientStayAvgDurationBeanData> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getCurrentClientStayAvgDurationFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(
                ClientStayAvgDurationBeanData responseBean) {
            mView.getCurrentClientStayAvgDurationSuccess(responseBean);
        }
    }

    /**
     * The ratio arrives as CurrentClientStayDurationRatioBeanData, a different type from the
     * average-stay result, and goes to its own pair of view methods.
     */
    private final class StayDurationRatioCallback extends
            ModelCallback<CurrentClientStayDurationRatioBeanData> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getCurrentClientStayDurationRatioFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(
                CurrentClientStayDurationRatioBeanData responseBean) {
            mView.getCurrentClientStayDurationRatioSuccess(responseBean);
        }
    }

    private final class SsidDataCallback extends
            ModelCallback<CurrentSSIDBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getCurrentSSIDDataFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(CurrentSSIDBean responseBean) {
            mView.getCurrentSSIDDataSuccess(responseBean);
        }
    }

    private final class VendorDataCallback extends
            ModelCallback<CurrentVendorBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getCurrentVendorDataFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(CurrentVendorBean responseBean) {
            mView.getCurrentVendorDataSuccess(responseBean);
        }
    }

    // Hourly and daily details are both reported through the same view callbacks.
    private final class HourClientCountDetailCallback extends
            ModelCallback<HistoryClientCountDetailBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getHistoryClientCountDetailFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(HistoryClientCountDetailBean responseBean) {
            mView.getHistoryClientCountDetailSuccess(responseBean);
        }
    }


    /**
     * This mirrors the hourly callback. Giving one granularity different view behaviour would need
     * a separate view method, since both callbacks call the same ones.
     */
    private final class DayClientCountDetailCallback extends
            ModelCallback<HistoryClientCountDetailBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getHistoryClientCountDetailFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(HistoryClientCountDetailBean responseBean) {
            mView.getHistoryClientCountDetailSuccess(responseBean);
        }
    }
}
