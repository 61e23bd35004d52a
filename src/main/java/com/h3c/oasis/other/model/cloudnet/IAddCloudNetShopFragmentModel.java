/*
 * Declares the asynchronous calls behind creating a cloud-net shop: submitting the shop, loading
 * industries and the root branch, finding a shop by name, checking a name, adding a business SSID,
 * fetching a default business IP and the scenario id. Each method returns nothing and delivers its
 * result through an OasisCallback, so any work that depends on a result belongs inside the
 * callback.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetBusSsidBean;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetShopBean;
import com.h3c.oasis.other.domain.requset.cloudnet.GetCloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import java.util.List;

public interface IAddCloudNetShopFragmentModel extends IBaseHttpModel {
    void requestAddCloudNetShop(AddCloudNetShopBean mAddShopBean, OasisCallback<String> callback);

    void getAllIndustry(OasisCallback<List<LongStrBean>> callback);

    void getRootBranch(OasisCallback<LongStrBean> callback);

    void getShopInfoByShopName(ShopSearchConditionRequest request, OasisCallback<CloudNetShopBean> callback);

    /**
     * Polls progress by a string task id and reports it as an IntStrBean.
     */
    void getLongTimeTaskStatus(String taskId, OasisCallback<IntStrBean> callback);

     void requestAddBusSsid(AddCloudNetBusSsidBean mAddBusSsidBean, OasisCallback<Object> callback);

    /**
     * The answer is an Integer, not a boolean, so callers must read the value it carries.
     */
    void checkShopNameExist(String shopName, OasisCallback<Integer> callback);

    void getDefaultBusIp(GetCloudNetDefaultBusIpBean request, OasisCallback<CloudNetDefaultBusIpBean> callback);
    void getCloudNetScenarioId(OasisCallback<Long> callback);
}
