package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

/**
 * <p>极简模式：乐研AP详情页面 交互层接口
 */
public interface IMinModeApDetailFragmentModel extends IBaseHttpModel {

    /**
     * <p>根据SN查询当前选中的ap的详情数据
     *
     * @param apSn apSN
     * @param callback 回调方法
     */
    void getCurrentApInfoDetail(String apSn,
            OasisCallback<List<ApInfoBean>> callback);


    /**
     * <p>约定传入的Inject Field参数，
     * params中的参数依次是：注意除了ShopID外均需要SN参数即为AP3050DN的SN！！！！
     *
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void getSingleApInfo(SingleApInfoRequest request,
            OasisCallback<ApInfoBean> callback);

    /**
     * <p>重启ap
     *
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void restartAp(ApRestartRequest request,
            OasisCallback<String> callback);

    /**
     * <p>删除ap
     *
     * @param deleteSync 同步上云
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void deleteAp(ApDeleteRequest request,
            ApDeleteSyncRequest deleteSync,
            OasisCallback<String> callback);

    /**
     * <p>重命名
     *
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void renameAp(ApRenameRequest request,
            OasisCallback<String> callback);

    /**
     * <p>闪光
     *
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void updateApLight(UpdateApLightRequest request,
            OasisCallback<Object> callback);

    /**
     * <p>获取闪光状态
     *
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void getApLightStatus(ApLightRequest request,
            OasisCallback<Integer> callback);

    /**
     * <p>定时器心跳
     *
     * @param request 请求的对象
     * @param callback 回调方法
     */
    void timerLedHeart(LedHeartRequest request,
            OasisCallback<Object> callback);

    /**
     * <p>门店内健康度图形化
     *
     * @param shopID        门店ID
     * @param callback      回调方法
     */
    void getShopHealthScore(long shopID,
            OasisCallback<ShopHealthBean> callback);

    /**
     * <p>门店下的拓扑图
     * <br>
     * <p>
     *
     * @param shopID   门店id
     * @param callback 回调方法
     */
    void getShopSummaryTopo(long shopID,
            OasisCallback<TopoBean> callback);

    /**
     * <p>耗时操作请求设备的详细信息：
     * <p>传入到设备还需要shopId， 设备sn，serviceName 包含请求命令。
     *
     * @param shopID   门店ID
     * @param deviceSN 设备SN，注意类型是Ap
     * @param callback 回调方法
     */
    void getDeviceRunInfo(long shopID, String deviceSN,
            OasisCallback<DeviceRunInfoBean> callback);
}
