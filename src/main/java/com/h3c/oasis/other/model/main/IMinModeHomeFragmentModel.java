/*
 * Declares the server calls for the small-mode home, shop and device screens. They cover tenant
 * and MSP checks, region lookups, shop setup and deletion, device checks, adding and deletion,
 * alarm counts, and per-shop health and device statistics. Every method except userLogout returns
 * nothing and reports success or failure through an OasisCallback typed to the bean it yields.
 * Setup calls take request beans (AddShopRequest, AddDeviceRequest) and device lists. The
 * statistics calls each take a single long shopId, so one id drives the count, type-count, health
 * and info calls for the same shop.
 */
package com.h3c.oasis.other.model.main;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeShopList;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * Shop identifiers are not typed uniformly. The statistics calls, getShopInfoById and batchdelete
 * take a long, getstatus takes a String and getShopCardHealthScore takes a List of String, so
 * callers must convert between the two forms. The delete calls hand over the whole ShopBean or
 * DeviceBean and receive a callback typed to that same bean class.
 */
public interface IMinModeHomeFragmentModel extends IBaseHttpModel {

    /**
     * 获取多租户模式下登陆用户id，校验是否为msp用户；
     */
    void checkCurrUserIsMsp(OasisCallback<Integer> callback);

    /**
     * 查询当前最大域(登录用户的域)
     */
    void getRootRegionId(OasisCallback<Long> callback);

    /**
     * 查询当前用户的所有区域名称
     */
    void getRegionList(OasisCallback<RegionIdBean> callback);

    /**
     * 获取自己托管的租户信息（所有详细信息）
     */
    void getMspTenantListDetailInfo(OasisCallback<List<TenantInfoBean>> callback);

    /* -----------------------------------------
     * 小型模式---店铺和设备管理页使用
     * -----------------------------------------*/
    /**
     * 查询当前用户的所有自定义字段配置
     */
    void getUserColumnList(OasisCallback<UserColumnBean> callback);

    /**
     * 查询当前所有店铺场所类型模板
     */
    void getShopType(OasisCallback<ShopTypeBean> callback);

    /**
     * 获取行业分类接口：
     */
    void getIndustryList(OasisCallback<IndustryBean> callback);

    /**
     * 查询当前用户的店铺列表
     */
    void getShopList(int state, OasisCallback<MinModeShopList> callback);

    /**
     * 校验店铺名称是否存在
     */
    void checkShopNameExist(String name, OasisCallback<Integer> callback);

    /**
     * 新增店铺
     */
    void addShop(AddShopRequest request, int type, OasisCallback<AddShopBean> callback);

    /**
     * 新增此店铺设备指令下发
     *
     * @param optevent       店铺设备请求体
     */
    void addShopDev(AddShopRequest addShopRequest, List<XiaobeiOpeningDevice> optevent,
                    OasisCallback<AddShopBean> baseCallback);

    /**
     * 修改迁移模式
     */
    void setEnableSwitch(long local_time, String swicth_mode, int localvlan,
                         OasisCallback<Object> callback);

    /**
     * 查询店铺部署状态
     */
    void getstatus(String shop_id, OasisCallback<Integer> callback);

    /**
     * 添加设备之前先校验设备是否存在
     */
    void checkDeviceExist(String deviceSN, OasisCallback<BoolStrBean> callback);

    /**
     * 新增单个设备至店铺
     */
    void addDevice(AddDeviceRequest request, OasisCallback<Object> callback);

    /**
     * 删除店铺
     */
    void deleteShopByShopId(ShopBean shopBean, OasisCallback<ShopBean> callback);

    /**
     * 删除单个设备逻辑
     */
    void deleteDevice(DeviceBean deviceBean, OasisCallback<DeviceBean> callback);

    /**
     * 批量删除逻辑
     */
    void batchdelete(long shop_id, OasisCallback<String> callback);

    /**
     * devSns是设备SN列表
     * 校验是否可以删除
     */
    void deleteValidateDev(List<String> devSns, OasisCallback<Object> callback);

    /**
     * 获取未读告警数量
     */
    void getUnreadAlarmCountOfUser(OasisCallback<Integer> callback);

    /**
     * 返回店铺总数，警告和拨测设备数量
     */
    void getDeviceCountOfShop(long shopId, OasisCallback<DeviceCountBean> callback);

    /**
     * 返回设备类型和数量的映射
     */
    void getDeviceTypeCountOfShop(long shopId, OasisCallback<DeviceTyepCountBean> callback);

    /**
     * 返回店铺的健康得分和分类和当日状况量
     */
    void getShopHealthScore(long shopId, OasisCallback<ShopHealthBean> callback);

    /**
     * 返回店铺的设备信息
     */
    void getDeviceListOfShop(ShopInfoBean shopInfoBean, OasisCallback<List<Object>> callback);

    /**
     * This is the only method here without a callback; unlike IMineFragmentModel.userLogout, its
     * callers get no signal of completion or failure through this interface.
     */
    void userLogout();

    /**
     * 根据shopId获取店铺信息的接口
     */
    void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback);

    /**
     * 获取店铺卡片的健康得分接口
     */
    void getShopCardHealthScore(List<String> shopIds, OasisCallback<List<ShopHealthBean>> callback);
}
