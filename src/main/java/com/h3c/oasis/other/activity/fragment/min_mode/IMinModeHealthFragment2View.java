/*
 * Declares the result callbacks for a shop health view. They cover health score and shop info,
 * device and client counts, alarms, and upgrade needs. They also cover AP and client health
 * trends, several AP rankings and link-duration figures, and reading and setting an enable switch.
 * Every request has a success callback carrying its value and a failure callback with an int
 * status and message. Implementers must define all of them, so a new pair here has to be added to
 * each implementing class.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.view.IBaseView;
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

import java.util.List;

public interface IMinModeHealthFragment2View extends IBaseView {

    void getShopHealthScoreSuccess(ShopHealthBean responseData);

    void getShopHealthScoreFailure(int status, String message);

    void getShopInfoByIdSuccess(ShopInfoBean responseData);

    void getShopInfoByIdFailure(int status, String message);

    /**
     * Online rate and device status both deliver the same DeviceCountBean type, so only the
     * callback name shows which request produced it.
     */
    void getDeviceOnlineRateSuccess(DeviceCountBean responseData);

    void getDeviceOnlineRateFailure(int status, String message);

    void getApCensusDataSuccess(ApCensusBean responseData);

    void getApCensusDataFailure(int status, String message);

    void getClientExceptionDataSuccess(ClientExceptionBean responseData);

    void getClientExceptionDataFailure(int status, String message);

    void getDeviceStatusDataSuccess(DeviceCountBean responseData);

    void getDeviceStatusDataFailure(int status, String message);

    void getClientCensusDataSuccess(ClientCountBean responseData);

    void getClientCensusDataFailure(int status, String message);

    /**
     * Alarm messages come as a list of AlarmMessage, while the alarm count below arrives as a
     * String, not a number.
     */
    void getAlarmMessageSuccess(List<AlarmMessage> alarmMessages);

    void getAlarmMessageFailure(int status, String message);

    void getAlarmCountSuccess(String responseData);

    void getAlarmCountFailure(int status, String message);

    /**
     * The system use rate also arrives as a String, so any numeric use needs parsing by the
     * implementer.
     */
    void getDeviceSystemUseRateSuccess(String responseData);

    void getDeviceSystemUseRateFailure(int status, String message);

    void getAllDeviceOfShopSuccess(List<DeviceBean> responseData);

    void getAllDeviceOfShopFailure(int status, String message);

    /**
     * Upgrade need comes as a DeviceVersionBean here, unlike the String in
     * IMinModeHealthFragmentView.
     */
    void getDeviceNeedUpgradeSuccess(DeviceVersionBean responseData);

    void getDeviceNeedUpgradeFailure(int status, String message);

    void getClientHealthTrendDataSuccess(TrendClientHealthBean responseData);

    void getClientHealthTrendDataFailure(int status, String message);

    void getApHealthTrendDataSuccess(TrendApHealthBean responseData);

    void getApHealthTrendDataFailure(int status, String message);

    /**
     * The 24G and 5G link results and the offline and restart Top5 results all share
     * ApOfflineRestartBean, so the method name alone identifies which ranking arrived.
     */
    void getApLinkMoreClient24GDataSuccess(ApOfflineRestartBean responseData);

    void getApLinkMoreClient24GDataFailure(int status, String message);

    void getApLinkMoreClient5GDataSuccess(ApOfflineRestartBean responseData);

    void getApLinkMoreClient5GDataFailure(int status, String message);

    void getApOfflineTop5DataSuccess(ApOfflineRestartBean responseData);

    void getApOfflineTop5DataFailure(int status, String message);

    void getApRestartTop5DataSuccess(ApOfflineRestartBean responseData);

    void getApRestartTop5DataFailure(int status, String message);

    void getStaUpUsedTimeDataSuccess(ClientLinkDurationBean responseData);

    void getStaUpUsedTimeDataFailure(int status, String message);

    void getAp24OnOffInfoDataSuccess(Ap24OnOffBean responseData);

    void getAp24OnOffInfoDataFailure(int status, String message);

    /**
     * This read and write pair has the same shape as in IMinModeAcceptanceReportFragmentView: the
     * read gives a BoolIntBean and the write has no payload.
     */
    void getEnableSwitchSuccess(BoolIntBean responseData);

    void getEnableSwitchFailure(int status, String message);

    void setEnableSwitchSuccess();

    void setEnableSwitchFailure(int status, String message);
}
