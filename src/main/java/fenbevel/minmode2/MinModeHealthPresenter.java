/*
 * Forwards each data request of the shop health screen to a ShopHealthModel and relays the outcome
 * back to the view. Every public method passes its shop id (or device MAC) to the model method of
 * the same name, together with an anonymous ModelCallback. On success that callback hands the
 * payload unchanged to the view's matching Success method; on failure it hands over the error code
 * and message. The presenter keeps no state beyond the inherited mView and mModel, so the requests
 * can be issued in any order, and replies reach the view in whatever order the model delivers
 * them.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeHealthFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.model.min_mode.IMinModeHealthFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeHealthFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.ShopHealthModel;

/**
 * Each method is a straight pass-through, so any shaping of the data (formatting, parsing,
 * empty-list handling) happens either in ShopHealthModel or in the view, never here.
 */
public final class MinModeHealthPresenter extends BasePresenter<IMinModeHealthFragmentView, IMinModeHealthFragmentModel> implements IMinModeHealthFragmentPresenter {

    /**
     * The superclass stores the view first; then the model is fixed to a ShopHealthModel. Every
     * request method dereferences mModel, so this assignment must happen before any of them is
     * called.
     */
    public MinModeHealthPresenter(IMinModeHealthFragmentView mView) {
        super(mView);
        mModel = new ShopHealthModel();
    }

    /**
     * The type argument is not sent to the model. It is echoed to both view callbacks, and it is
     * final so the anonymous callback can capture it, letting the view tell which client-detail
     * request a reply belongs to.
     */
    @Override
    public void getClientDetail(long curShopId, final int type) { // 客户端检测详情
        mModel.getClientDetail(curShopId, new ModelCallback<List<TendClientBean>>() {

            @Override
            public void requestSuccess(List<TendClientBean> data) {
                // Unlike the other success paths, this view method carries no Success suffix and
                // receives the echoed type alongside the list.
                mView.getClientDetail(data,type);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getClientDetailFailure(errCode,errMessage,type);
            }
        });
    }

    @Override
    public void getDeviceRunTime(long curShopId) { // 设备运行检测项
        // The model's list of DeviceBean is passed as is; an empty list still counts as success
        // and reaches the view.
        mModel.getDeviceRunTime(curShopId, new ModelCallback<List<DeviceBean>>() {

            @Override
            public void requestSuccess(List<DeviceBean> data) {
                mView.getDeviceRunTimeSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getDeviceRunTimeFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getAlarmCount(long curShopId) {
        // The alarm count arrives as a String and is not parsed here, so any conversion to a
        // number, and any handling of odd values, is left to the view.
        mModel.getAlarmCount(curShopId, new ModelCallback<String>() {
            @Override
            public void requestSuccess(String data) {
                mView.getAlarmCountSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getAlarmCountFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getDeviceSystemUseRate(long curShopId) {
        // Like the alarm count, the system use rate is relayed as an unparsed String.
        mModel.getDeviceSystemUseRate(curShopId, new ModelCallback<String>() {
            @Override
            public void requestSuccess(String data) {
                mView.getDeviceSystemUseRateSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getDeviceSystemUseRateFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getClientHealthTrendData(long curShopId) {
        mModel.getClientHealthTrendData(curShopId, new ModelCallback<TrendClientHealthBean>() {
            @Override
            public void requestSuccess(TrendClientHealthBean data) {
                mView.getClientHealthTrendDataSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getClientHealthTrendDataFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getShopHealthScore(long curShopId) {
        mModel.getShopHealthScore(curShopId, new ModelCallback<ShopHealthBean>() {
            @Override
            public void requestSuccess(ShopHealthBean data) {
                mView.getShopHealthScoreSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getShopHealthScoreFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getShopInfoById(long curShopId) {
        mModel.getShopInfoById(curShopId, new ModelCallback<ShopInfoBean>() {
            @Override
            public void requestSuccess(ShopInfoBean data) {
                mView.getShopInfoByIdSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getShopInfoByIdFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getDeviceOnlineRate(long nowShopId) {
        // The online rate comes back as a List of Integer rather than a single value, and the
        // presenter does not inspect or reduce it.
        mModel.getDeviceOnlineRate(nowShopId, new ModelCallback<List<Integer>>() {

            @Override
            public void requestSuccess(List<Integer> data) {
                mView.getDeviceOnlineRateSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getDeviceOnlineRateFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getDeviceNeedUpgrade(long curShopId) {
        // The upgrade information is relayed as an unparsed String, just as the other count-style
        // results are.
        mModel.getDeviceNeedUpgrade(curShopId, new ModelCallback<String>() {

            @Override
            public void requestSuccess(String data) {
                mView.getDeviceNeedUpgradeSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getDeviceNeedUpgradeFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getClientLinkTrendData(long currentShopId, int dateFormat) {
        // dateFormat goes to the model unchanged and is not checked here, so its allowed values
        // are whatever the model accepts.
        mModel.getClientLinkTrendData(currentShopId, dateFormat, new ModelCallback<TrendCountBean>() {

            @Override
            public void requestSuccess(TrendCountBean data) {
                mView.getClientLinkTrendDataSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getClientLinkTrendDataFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void checkShopContainsDevice(long currentShopId) {
        // The answer is a boxed Boolean handed over without unboxing, so this presenter never
        // converts it to a primitive.
        mModel.checkShopContainsDevice(currentShopId, new ModelCallback<Boolean>() {
            @Override
            public void requestSuccess(Boolean data) {
                mView.checkShopContainsDeviceSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.checkShopContainsDeviceFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getDeviceListOfShop(long currentShopId) {
        mModel.getDeviceListOfShop(currentShopId, new ModelCallback<List<DeviceBean>>() {
            @Override
            public void requestSuccess(List<DeviceBean> data) {
                mView.getDeviceListOfShopSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getDeviceListOfShopFailure(errCode,errMessage);
            }
        });
    }

    @Override
    public void getDeviceRunInfo(final String deviceMac) {
        // deviceMac is final because the failure branch below captures it.
        mModel.getDeviceRunInfo(deviceMac, new ModelCallback<DeviceRunInfoBean>() {
            @Override
            public void requestSuccess(DeviceRunInfoBean data) {
                mView.getDeviceRunInfoSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                // On failure the view receives the requested MAC in place of the error message,
                // which lets it know which device's run info failed. errMessage itself is not
                // forwarded.
                mView.getDeviceRunInfoFailure(errCode,deviceMac);
            }
        });
    }

    @Override
    public void getShopSomeInfoByShopId(long mCurShopId) {
        // The returned ShopInfoPagerBean is handed to the view whole, with no fields picked out
        // here.
        mModel.getShopSomeInfoByShopId(mCurShopId, new ModelCallback<ShopInfoPagerBean>() {
            @Override
            public void requestSuccess(ShopInfoPagerBean data) {
                mView.getShopSomeInfoByShopIdSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getShopSomeInfoByShopIdFailure(errCode,errMessage);
            }
        });
    }


}
