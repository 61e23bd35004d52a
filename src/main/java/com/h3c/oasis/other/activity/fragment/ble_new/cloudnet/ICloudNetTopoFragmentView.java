package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.ui.topo.TopoBean;

/**
 * <p>内容描述：云真实组网列表和拓扑结构视图</p>
 *
 */
public interface ICloudNetTopoFragmentView extends IBaseView {
    /**
     * 请求部署状态成功
     *
     * @param shopStatus 部署状态
     */
    void requestDeployStatusSuccess(IntStrBean shopStatus);

    /**
     * 请求部署状态失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void requestDeployStatusFailure(int errorCode, String errorMsg);

    /**
     * 请求拓扑场景设备列表结果
     *
     * @param topoBean 拓扑设备列表
     */
    void requestTopoDeviceListSuccess(TopoBean topoBean);

    /**
     * 请求拓扑场景设备列表失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void requestTopoDeviceListFailure(int errorCode, String errorMsg);

    /**
     * 开始自动部署成功
     *
     * @param errorMsg 错误信息
     */
    void startAutoDeploySuccess(String errorMsg);

    /**
     * 开始自动部署失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void startAutoDeployFailure(int errorCode, String errorMsg);

    /**
     * 获取部署进度
     *
     * @param processBeans 部署进度
     */
    void getDeployProcessSuccess(IntStrBean processBeans);

    /**
     * 获取部署进度失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getDeployProcessFailure(int errorCode, String errorMsg);
}
