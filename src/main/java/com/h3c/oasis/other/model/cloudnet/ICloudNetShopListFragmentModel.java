/*
 * Declares one asynchronous call that fetches the cloud-net shops matching a
 * ShopSearchConditionRequest and hands them to an OasisCallback as a list.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import java.util.List;

public interface ICloudNetShopListFragmentModel extends IBaseHttpModel {
    void getCloudNetShopList(ShopSearchConditionRequest request, OasisCallback<List<CloudNetShopBean>> callback);
}
