/*
 * Declares the calls used to set up a shop quickly: fetching region, industry and shop type
 * choices, creating the shop, adding a device, and batch deleting by shop id.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;

public interface IMinModeQuickNetDeviceListModel extends IBaseHttpModel {
    void getRegionList(OasisCallback<RegionIdBean> callback);
    void getIndustryList(OasisCallback<IndustryBean> callback);
    void getShopType(OasisCallback<ShopTypeBean> callback);
    /**
     * The new shop's details come back as an AddShopBean, while addDevice and batchDelete answer
     * only with a string.
     */
    void addShop(AddShopRequest addShopRequest, OasisCallback<AddShopBean> callback);
    void addDevice(AddDeviceRequest addDeviceRequest, OasisCallback<String> callback);
    void batchDelete(long shopId, OasisCallback<String> callback);
}
