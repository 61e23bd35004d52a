/*
 * Holds a list of shop records from a response and offers two lookups: the first shop, or the shop
 * with a given id.
 */
package com.h3c.oasis.other.domain.response.main_home;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * Title: ShopInfosBean
 * <p>
 * Description: 多门店信息的bean类
 */

public class ShopInfosBean extends BaseResponse{
    /**这个bean被序列化了
     * ShopInfoBean object ,some else info,none
     */
    private List<ShopInfoBean> data;

    public List<ShopInfoBean> getData() {
        return data;
    }

    public ShopInfoBean getFirstShopInfoBean()
    {
        // Returns null when ArrayUtil.isEmpty reports the list as empty; otherwise returns element
        // 0.
        if(ArrayUtil.isEmpty(data))
            return null;
        else
            return data.get(0);
    }

    public ShopInfoBean getShopInfoBean(long shopId)
    {
        // Linear scan that returns the first shop whose id matches, or null when none does. Unlike
        // getFirstShopInfoBean, there is no emptiness check first, so data must be non-null here.
        for (ShopInfoBean shopInfoBean : data)
        {
            if (shopInfoBean.getShopId() == shopId)
            {
                return shopInfoBean;
            }
        }
        return null;
    }

    public void setData(List<ShopInfoBean> data) {
        this.data = data;
    }
}
