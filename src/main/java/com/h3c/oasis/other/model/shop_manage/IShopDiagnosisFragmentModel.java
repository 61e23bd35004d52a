/*
 * Declares the HTTP model contract for shop smart diagnosis: it lists online devices, loads the
 * supported detect items, and starts a detection that answers with a String. It then reads the
 * detection status by task id as a raw org.json JSONObject.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopDiagnosisRequest;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItemBean;

import java.util.List;

import org.json.JSONObject;

/**
 * cancelGetDetectStatusRequest takes no task id, so which pending getDetectStatus request it stops
 * depends on state the implementation keeps itself.
 */
public interface IShopDiagnosisFragmentModel extends IBaseHttpModel {

    /**
     * 获取门店在线设备列表
     * @param req               请求
     * @param listener          回调
     */
    void getOnlineDeviceListOfShop(StatusDeviceListOfShopRequest req,
                                   OasisCallback<List<DeviceBean>> listener);

    /**
     * 获取智能诊断支持的功能最新列表
     * @param callback      回调
     */
    void getSupportDetectItems(OasisCallback<DetectItemBean> callback);

    /**
     * 开始智能诊断
     * @param req               请求
     * @param callback          回调
     */
    void startDetect(ShopDiagnosisRequest req,
                     OasisCallback<String> callback);

    /**
     * 获取智能检测结果
     * @param taskId            任务id
     * @param callback          回调
     */
    void getDetectStatus(String taskId, OasisCallback<JSONObject> callback);

    /**
     * 取消获取设备检测状态的请求
     */
    void cancelGetDetectStatusRequest();
}
