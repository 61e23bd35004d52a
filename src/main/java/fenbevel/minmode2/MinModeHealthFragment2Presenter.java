/*
 * Forwards each health-screen data request for one shop to the model and relays every outcome
 * straight back to the view, adding no logic of its own. Each public method passes its arguments
 * unchanged to one model method with a fresh anonymous ModelCallback, and that callback calls
 * exactly one success or one failure method on the view. The only shared state is mModel and
 * mView, both held by BasePresenter. The constructor must set mModel before any request method
 * runs. Requests are independent, so the order in which the view issues them does not matter, and
 * results arrive through separate callbacks.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeHealthFragment2View;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.health.Ap24OnOffBean;
import com.h3c.oasis.other.domain.min_mode.health.ApCensusBean;
import com.h3c.oasis.other.domain.min_mode.health.ApOfflineRestartBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientCountBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientLinkDurationBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceVersionBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendApHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.model.min_mode.IMinModeHealthFragment2Model;
import com.h3c.oasis.other.presenter.min_mode.IMinModeHealthFragment2Presenter;

import java.util.List;

import fenbevel.minmode.model.MinModeHealthModel;

/**
 * 健康 Fragment Presenter
 */

public final class MinModeHealthFragment2Presenter extends
        BasePresenter<IMinModeHealthFragment2View, IMinModeHealthFragment2Model>
        implements IMinModeHealthFragment2Presenter {


    /**
     * Hands the view to BasePresenter, which stores it as mView, and then chooses the concrete
     * model, so every request below is served by MinModeHealthModel.
     */
    public MinModeHealthFragment2Presenter(IMinModeHealthFragment2View view) {
        super(view);
        // This assignment is the only place mModel gets its value; without it every request method
        // would dereference an unset model.
        mModel = new MinModeHealthModel();
    }

    @Override
    public void getApLinkMoreClient24GData(long shopId, String band, int minCount) {
        // Makes the same model call, with the same arguments, as the 5G variant. The two methods
        // differ only in which view callbacks receive the outcome, so any band distinction has to
        // come from the shopId, band and minCount the caller supplies.
        mModel.getApLinkMoreClientData(shopId, band,
                minCount, new ModelCallback<ApOfflineRestartBean>() {
                    @Override
                    public void requestSuccess(ApOfflineRestartBean result) {
                        // mView is read when the response arrives, not when the request is made,
                        // so the result goes to whatever view the presenter holds at that moment.
                        mView.getApLinkMoreClient24GDataSuccess(result);
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        // The error code and description are passed on exactly as the model
                        // reported them, with no mapping or retry.
                        mView.getApLinkMoreClient24GDataFailure(errorCode, description);
                    }
                });
    }

    @Override
    public void getApLinkMoreClient5GData(long shopId, String band, int minCount) {
        // Uses the same model method as the 2.4G variant but routes results to the 5G view
        // callbacks, so the view can keep the two responses apart even if both requests are
        // pending at once.
        mModel.getApLinkMoreClientData(shopId, band,
                minCount, new ModelCallback<ApOfflineRestartBean>() {
                    @Override
                    public void requestSuccess(ApOfflineRestartBean result) {
                        mView.getApLinkMoreClient5GDataSuccess(result);
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        mView.getApLinkMoreClient5GDataFailure(errorCode, description);
                    }
                });
    }

    @Override
    public void getClientCensusData(long shopId) {
        // The ClientCountBean is passed through untouched; the view does any counting or
        // formatting.
        mModel.getClientCensusData(shopId, new ModelCallback<ClientCountBean>() {
            @Override
            public void requestSuccess(ClientCountBean result) {
                mView.getClientCensusDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getClientCensusDataFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getClientHealthTrendData(long shopId) {
        // Requests the client health trend and relays the TrendClientHealthBean unchanged to the
        // view.
        mModel.getClientHealthTrendData(shopId,
                new ModelCallback<TrendClientHealthBean>() {
                    @Override
                    public void requestSuccess(TrendClientHealthBean result) {
                        mView.getClientHealthTrendDataSuccess(result);
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        mView.getClientHealthTrendDataFailure(errorCode, description);
                    }
                });
    }

    @Override
    public void getStaUpUsedTimeData(long shopId) {
        // Requests client link duration figures and delivers the ClientLinkDurationBean result as
        // is.
        mModel.getStaUpUsedTimeData(shopId, new ModelCallback<ClientLinkDurationBean>() {
            @Override
            public void requestSuccess(ClientLinkDurationBean result) {
                mView.getStaUpUsedTimeDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getStaUpUsedTimeDataFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getClientExceptionData(long shopId) {
        // Requests client exception data for the shop and forwards the result or the failure
        // unchanged.
        mModel.getClientExceptionData(shopId,
                new ModelCallback<ClientExceptionBean>() {
                    @Override
                    public void requestSuccess(ClientExceptionBean result) {
                        mView.getClientExceptionDataSuccess(result);
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        mView.getClientExceptionDataFailure(errorCode, description);
                    }
                });
    }

    //enable switch start

    /**
     * 获取启用开关状态
     */
    @Override
    public void getEnableSwitch(long shopId) {
        // Fetches the current switch state as a BoolIntBean and gives it to the view unchanged,
        // with no conversion to a boolean here.
        mModel.getEnableSwitch(shopId, new ModelCallback<BoolIntBean>() {

            @Override
            public void requestSuccess(BoolIntBean result) {
                mView.getEnableSwitchSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getEnableSwitchFailure(errorCode, description);
            }
        });

    }

    /**
     * 设置启用开关状态
     */
    @Override
    public void setEnableSwitch(long shopId, String enabledOnOff) {
        // enabledOnOff is forwarded as the caller's string without checking its value, so the
        // model decides what values are accepted.
        mModel.setEnableSwitch(shopId, enabledOnOff,
                new ModelCallback<Object>() {

                    @Override
                    public void requestSuccess(Object result) {
                        // The model's result object is discarded; the view only learns that the
                        // update succeeded and must keep its own record of the new state.
                        mView.setEnableSwitchSuccess();
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        mView.setEnableSwitchFailure(errorCode, description);
                    }
                });
    }
    //enable switch end

    @Override
    public void getShopHealthScore(long shopId) {
        // Requests the shop health score and relays the ShopHealthBean to the view.
        mModel.getShopHealthScore(shopId, new ModelCallback<ShopHealthBean>() {
            @Override
            public void requestSuccess(ShopHealthBean result) {
                mView.getShopHealthScoreSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getShopHealthScoreFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getDeviceOnlineRate(long shopId) {
        // Returns a DeviceCountBean, the same type as getDeviceStatusData, but through a different
        // model method and different view callbacks, so the two results never reach the same
        // handler.
        mModel.getDeviceOnlineRate(shopId, new ModelCallback<DeviceCountBean>() {
            @Override
            public void requestSuccess(DeviceCountBean result) {
                mView.getDeviceOnlineRateSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getDeviceOnlineRateFailure(errorCode, description);
            }
        });
    }

    /**
     * 获取企业信息
     */
    @Override
    public void getShopInfoById(long shopId) {
        // Loads the shop's details and hands the ShopInfoBean to the view.
        mModel.getShopInfoById(shopId, new ModelCallback<ShopInfoBean>() {

            @Override
            public void requestSuccess(ShopInfoBean result) {
                mView.getShopInfoByIdSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getShopInfoByIdFailure(errorCode, description);
            }
        });
    }


    /**
     * 设备模块 版本需要升级的设备
     *
     * @param shopId 企业id
     */
    @Override
    public void getDeviceNeedUpgrade(long shopId) {
        // Delivers the devices whose version needs upgrading as one DeviceVersionBean.
        mModel.getDeviceNeedUpgrade(shopId, new ModelCallback<DeviceVersionBean>() {
            @Override
            public void requestSuccess(DeviceVersionBean result) {
                mView.getDeviceNeedUpgradeSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getDeviceNeedUpgradeFailure(errorCode, description);
            }
        });
    }

    /**
     * 用户企业下的所有设备
     */
    @Override
    public void getAllDeviceOfShop(long shopId) {
        // The device list is passed on as received, so an empty list reaches the view as a
        // success, not as a failure.
        mModel.getAllDeviceOfShop(shopId, new ModelCallback<List<DeviceBean>>() {
            @Override
            public void requestSuccess(List<DeviceBean> result) {
                mView.getAllDeviceOfShopSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getAllDeviceOfShopFailure(errorCode, description);
            }
        });
    }

    /**
     * 获取告警总数
     */
    @Override
    public void getAlarmCount(long shopId) {
        // The alarm total arrives as a String and is not parsed here, so the view must handle
        // converting it to a number and any text that is not numeric.
        mModel.getAlarmCount(shopId, new ModelCallback<String>() {
            @Override
            public void requestSuccess(String result) {
                mView.getAlarmCountSuccess(result);
            }
            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getAlarmCountFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getAlarmMessage(long shopId, int clearState, int pagetNo, long start, long endTime, String severity) {
        // All six filters are forwarded in the order given: shop, clear state, page number
        // (pagetNo), start time, end time and severity. Each call fetches one page, and the view
        // receives that page's list on its own, not merged with earlier pages.
        mModel.getAlarmMessage(shopId,clearState,pagetNo,start,endTime,severity,new ModelCallback<List<AlarmMessage>>() {
            @Override
            public void requestSuccess(List<AlarmMessage> result) {
                mView.getAlarmMessageSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getAlarmMessageFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getDeviceSystemUseRate(long shopId) {
        // The use rate comes back as a String and reaches the view unconverted.
        mModel.getDeviceSystemUseRate(shopId, new ModelCallback<String>() {
            @Override
            public void requestSuccess(String result) {
                mView.getDeviceSystemUseRateSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getDeviceSystemUseRateFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getDeviceStatusData(long shopId) {
        // Requests device status counts and relays the DeviceCountBean to the status-specific view
        // callbacks.
        mModel.getDeviceStatusData(shopId, new ModelCallback<DeviceCountBean>() {

            @Override
            public void requestSuccess(DeviceCountBean result) {
                mView.getDeviceStatusDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getDeviceStatusDataFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getApCensusData(long shopId) {
        // Requests AP census data and forwards the ApCensusBean or the failure unchanged.
        mModel.getApCensusData(shopId, new ModelCallback<ApCensusBean>() {

            @Override
            public void requestSuccess(ApCensusBean result) {
                mView.getApCensusDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getApCensusDataFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getAp24OnOffInfoData(long shopId) {
        // Relays the Ap24OnOffBean from the model to the view with no change.
        mModel.getAp24OnOffInfoData(shopId, new ModelCallback<Ap24OnOffBean>() {

            @Override
            public void requestSuccess(Ap24OnOffBean result) {
                mView.getAp24OnOffInfoDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getAp24OnOffInfoDataFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getApHealthTrendData(long shopId) {
        // Requests the AP health trend and delivers the TrendApHealthBean unchanged.
        mModel.getApHealthTrendData(shopId, new ModelCallback<TrendApHealthBean>() {

            @Override
            public void requestSuccess(TrendApHealthBean result) {
                mView.getApHealthTrendDataSuccess(result);
            }

            @Override
            public void requestFailure(int errorCode, String description) {
                mView.getApHealthTrendDataFailure(errorCode, description);
            }
        });
    }

    //top-n
    @Override
    public void getApOfflineTop5Data(long shopId, String eventType) {
        // Shares getNumberOfEventsPerAP and its arguments with getApRestartTop5Data. Only the view
        // callbacks differ, so an identical shopId and eventType give both requests the same model
        // call.
        mModel.getNumberOfEventsPerAP(shopId, eventType,
                new ModelCallback<ApOfflineRestartBean>() {

                    @Override
                    public void requestSuccess(ApOfflineRestartBean result) {
                        mView.getApOfflineTop5DataSuccess(result);
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        mView.getApOfflineTop5DataFailure(errorCode, description);
                    }
                });
    }

    @Override
    public void getApRestartTop5Data(long shopId, String eventType) {
        // The restart top-five list takes the same model path as the offline list, so which kind
        // of event comes back depends only on what the model returns for shopId and eventType.
        mModel.getNumberOfEventsPerAP(shopId, eventType,
                new ModelCallback<ApOfflineRestartBean>() {

                    @Override
                    public void requestSuccess(ApOfflineRestartBean result) {
                        // Routing to the restart-specific callback keeps this result from
                        // overwriting the offline top-five result in the view when both requests
                        // are pending.
                        mView.getApRestartTop5DataSuccess(result);
                    }

                    @Override
                    public void requestFailure(int errorCode, String description) {
                        mView.getApRestartTop5DataFailure(errorCode, description);
                    }
                });
    }
}
