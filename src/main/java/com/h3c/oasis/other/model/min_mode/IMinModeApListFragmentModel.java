package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

/**
 * <p>AP列表
 */
public interface IMinModeApListFragmentModel extends IBaseHttpModel {
    /**
     * 获取单个门店下的所有AP列表，区分ap类型：AC、非AC ap
     *
     * @param shopId           门店id
     * @param apType           ap类型
     * @param typeList         类型列表
     * @param callback         业务回调
     */
    void getApListOfShop(long shopId, String apType,
            List<String> typeList,
            OasisCallback<List<Object>> callback);

    /**
     * <p> 获取单个门店下的所有AP列表：已经上云的！
     *
     * @param requestParm 请求参数
     * @param callback    业务回调
     */
    void getCloudApListOfShop(DeviceListOfShopRequest requestParm,
            OasisCallback<List<DeviceBean>> callback);

    /**
     * <p>编辑ap
     *
     * @param managementRequestModel 编辑参数
     * @param callback               业务回调
     */
    void modifyCloudAp(ModifyDeviceRequest managementRequestModel,
            OasisCallback<ModifyDeviceRequest> callback);

    /**
     * <p>删除ap，"action"是1说明是删除
     *
     * @param listBeen 编辑参数
     * @param callback 业务回调
     */
    void deleteCloudAp(DeviceBean listBeen,
            OasisCallback<DeviceBean> callback);

    /**
     * <p>获取单个门店下的所有AP列表，区分ap类型：Fit AP
     *
     * @param shopId   门店id
     * @param callback 业务回调
     */
    void getFitApListOfShop(String shopId,
            OasisCallback<List<ApInfoBean>> callback);
}
