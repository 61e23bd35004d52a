package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.cloudnet.UpgradeStatusBean;

import java.util.List;

/**
 * <p>内容描述：设备列表视图</p>
 *
 */
public interface ICloudNetDeviceListFragmentView extends IBaseView {
    /**
     * 首次获取设备列表成功
     *
     * @param mainDeviceList 设备列表
     */
    void firstGetDeviceListSuccess(List<Object> mainDeviceList);

    /**
     * 首次获取设备列表失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void firstGetDeviceListFailure(int errorCode, String errorMsg);

    /**
     * 首次获取设备升级状态成功
     *
     * @param upgradeList 设备升级列表
     */
    void firstGetDeviceVersionUpgradeStatusSuccess(List<UpgradeStatusBean> upgradeList);

    /**
     * 首次获取设备升级状态失败
     *
     * @param errorMsg 错误信息
     */
    void firstGetDeviceVersionUpgradeStatusFailure(String errorMsg);

    /**
     * 修改设备名称成功
     *
     * @param modifyDeviceRequest 修改设备的请求体
     */
    void modifyDeviceNameSuccess(ModifyDeviceRequest modifyDeviceRequest);

    /**
     * 修改设备名称失败
     *
     * @param errorMsg 错误信息
     */
    void modifyDeviceNameFailure(String errorMsg);

    /**
     * 设备版本升级成功
     *
     * @param responseList 服务器返回信息
     */
    void deviceVersionUpgradeSuccess(List<IntStrBean> responseList);

    /**
     * 设备版本升级失败
     *
     * @param errorMsg 错误信息
     */
    void deviceVersionUpgradeFailure(String errorMsg);

    /**
     * 设备版本升级网络异常
     */
    void deviceVersionUpgradeNetworkError();

    /**
     * 定时器获取设备列表成功
     *
     * @param mainDeviceList 设备列表
     */
    void timerGetDeviceListSuccess(List<Object> mainDeviceList);

    /**
     * 定时器获取设备列表失败
     *
     * @param errorMsg 错误信息
     */
    void timerGetDeviceListFailure(String errorMsg);

    /**
     * 定时器获取设备版本升级状态成功
     *
     * @param upgradeList 升级列表
     */
    void timerGetDeviceVersionUpgradeStatusSuccess(List<UpgradeStatusBean> upgradeList);

    /**
     * 定时器获取升级状态失败
     *
     * @param errorMsg 错误信息
     */
    void timerGetDeviceVersionUpgradeStatusFailure(String errorMsg);

    /**
     * 请求重启设备成功
     */
    void requestRestartDeviceSuccess();

    /**
     * 请求重启设备失败
     *
     * @param errorMsg 错误信息
     */
    void requestRestartDeviceFailure(String errorMsg);

    /**
     * 请求设备版本升级状态成功
     *
     * @param upgradeList 升级列表
     */
    void requestDeviceVersionUpgradeStatusSuccess(List<UpgradeStatusBean> upgradeList);

    /**
     * 请求设备版本升级状态失败
     *
     * @param errorMsg 错误信息
     */
    void requestDeviceVersionUpgradeStatusFailure(String errorMsg);

    /**
     * 定时器获取重启结果成功
     *
     * @param responseList 重启结果列表
     */
    void timerGetRestartResultsSuccess(List<IntStrBean> responseList);

    /**
     * 定时器获取重启结果失败
     *
     * @param errorMsg 错误信息
     */
    void timerGetRestartResultsFailure(String errorMsg);
}
