/*
 * Declares the HTTP model contract for a create-or-edit shop screen. The form options come from
 * the user's focus columns, the industry list, the shop types and the region list, and a name
 * check answers with an Integer. addShop sends an AddShopRequest for a user id and returns an
 * AddShopBean. modifyShop sends a ModifyShopRequest, and getShopInfoById loads a shop's current
 * ShopInfoBean. setEnableSwitch sets expert mode and, unlike the variant in
 * IClickOptimizeFragmentModel, also carries a tenant id.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * The userId in addShop and the tenantId in setEnableSwitch are int, while shopId and onLine are
 * long, so an id passed from a long-typed call into these needs an explicit narrowing conversion.
 */
public interface IAddShopFragmentModel extends IBaseHttpModel {
    /**
     * 获取用户聚焦栏目
     * @param callback      回调
     */
    void getUserColumnList(OasisCallback<UserColumnBean> callback);

    /**
     * 添加门店
     * @param req               请求
     * @param userId            用户id
     * @param callback          回调
     */
    void addShop(AddShopRequest req, int userId, OasisCallback<AddShopBean> callback);

    /**
     * 修改门店信息
     * @param req               请求
     * @param listener          回调
     */
    void modifyShop(ModifyShopRequest req, OasisCallback<Object> listener);

    /**
     * 获取门店信息
     * @param listener          回调
     */
    void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> listener);

    /**
     * 获取行业列表
     * @param listener          回调
     */
    void getIndustryList(OasisCallback<IndustryBean> listener);

    /**
     * 获取门店类型
     * @param listener          回调
     */
    void getShopType(OasisCallback<ShopTypeBean> listener);

    /**
     * 检查门店名称是否存在
     * @param shopName          门店名称
     * @param listener          回调
     */
    void checkShopNameExist(String shopName, OasisCallback<Integer> listener);

    /**
     * 设置专家模式开关
     * @param onLine            是否是联网
     * @param enableExpert      是否启用专家
     * @param tenantId          用户id
     * @param callback          回调
     */
    void setEnableSwitch(long onLine, String enableExpert,
                         int tenantId, OasisCallback<Object> callback);

    /**
     * 获取所有地址列表
     * @param listener          回调
     */
    void getRegionList(OasisCallback<RegionIdBean> listener);
}
