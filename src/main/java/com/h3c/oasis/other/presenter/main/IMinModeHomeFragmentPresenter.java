/*
 * Declares the presenter contract behind the min-mode home screen. It covers lookup lists for
 * regions, industries, shop types and statuses, each in a real and a virtual-shop variant; create,
 * update and delete calls for shops and devices; health and device statistics; alarm counts; and
 * logout. Every method returns void, so any outcome must reach the caller some other way than a
 * return value. Shop-scoped calls take a long shopId, while batch device deletion takes a list of
 * serial-number strings.
 */
package com.h3c.oasis.other.presenter.main;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IMinModeHomeFragmentPresenter extends IBasePresenter {

    //获取租户/tenant下所有区县/region列表
    void getRegionList();

    //获取租户/tenant下所有行业/profession列表
    void getIndustryList();

    //获取租户/tenant下所有门店类型/helixterm列表
    void getShopType();

    //获取租户/tenant下所有虚拟门店类型/helixterm列表
    void getVirtualShopType();

    //获取租户/tenant下所有状态/status列表
    void getstatus(String status);

    //获取租户/tenant下所有虚拟门店状态/status列表
    void getVirtualstatus(String status);

    //获取租户/tenant下所有虚拟门店行业/profession列表
    void getVirtualIndustryList();

    //获取租户/tenant下所有虚拟门店区县/region列表
    void getVirtualRegionList();


    //获取租户/tenant下该用户所有的列/column列表
    void getUserColumnList();

    //获取租户/tenant下该用户所有的列/column列表
    void getVirtualUserColumnList();

    /**
     * 添加门店
     * @param requestData 更新门店请求参数
     * @param modifyFlag 是否添加/更新标识 1：更新，0：添加
     */
    void requestAddShop(AddShopRequest requestData, int modifyFlag);
    /**
     * 添加虚拟门店
     * @param requestData 添加虚拟更新门店请求参数
     * @param modifyFlag 是否添加/更新标识 1：更新，0：添加
     */
    void requestAddVirtualShop(AddShopRequest requestData, int modifyFlag);

    //获取所属租户下的所有门店的摘要信息
    void getShopList(int tag);

    //请求检查sn码是否存在，还可用检查包含该sn的其他属性是否存在
    void requestCheckSnExist(String sn);

    //获取所有门店的健康度和基础信息
    void getShopCardHealthScore(List<String> shopIds);

    //用户退出登录
    void userLogout();

    /*
     * 根据租户ID/tenantId获取该租户的详细信息
     */
    void getMspTenantListDetailInfo();

    //根据门店ID/shopId获取该门店的所有信息
    void getShopInfoById(final long shopId);

    /**
     * 获取该租户下设备最多的门店获取设备类型数
     *
     * @param shopId shopId
     */
    void getDeviceTypeCountOfShop(long shopId);

    /**
     * 获取该租户下设备最多的门店获取设备数
     *
     * @param shopId shopId
     */
    void getDeviceCountOfShop(long shopId);

    // 获取该门店下的所有设备信息, 便于后续发起各种设备下相关配置请求
    void getDeviceListOfShop(final ShopInfoBean shopInfo);

    /**
     * Takes the shop id alone, so the score covers that single shop.
     */
    void getShopHealthScore(long shopId);

    /**
     * Takes no arguments, so the root region must be resolved from state outside the call.
     */
    void getRootRegionId();
    //首页获取用户未读中高级告警数
    void getUnreadAlarmCountOfUser();
    /*
       根据登录者title 判断
     */
    void checkCurrUserIsMsp();

    //注销门店
    /**
     * @param shop 要注销的门店
     */
    void deleteShopByShopId(ShopBean shop);

    /**
     * 批量删除设备
     */
    void deleteValidateDev(List<String> snlist);

    /**
     * Batch operation scoped to a single shopId, which is the only argument.
     */
    void batchdelete(long shopId);
    /**
     * Virtual-shop counterpart of batchdelete, taking the same long shopId.
     */
    void batchVirtualdelete(long shopId);
    //修改门店服务
    /**
     * 门店服务的开启和关闭
     *
     * @param shopId  门店ID
     * @param service 服务名称
     */
    void setEnableSwitch(long shopId, String service,int type);

    /**
     * 添加/修改设备
     * @param requestData 请求参数
     */
    void requestAddDevice(AddDeviceRequest requestData);

    /**
     * 删除设备
     * @param device 要删除的设备
     */
    void requestDeleteDevice(DeviceBean device);



}
