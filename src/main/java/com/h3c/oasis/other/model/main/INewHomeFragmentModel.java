/*
 * Declares the data sources of the new home page. These are articles and banners, shop and tenant
 * lists and the root region id. They also include counts of problems, warnings, devices and
 * clients, shop health and online-device summaries, a client trend, and details for a set of
 * shops. All methods but userLogout hand their results to an OasisCallback instead of returning
 * them.
 */
package com.h3c.oasis.other.model.main;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.DeviceCountOfUserBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoByDeviceOnlimeBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface INewHomeFragmentModel extends IBaseHttpModel {
    void getArticleList(OasisCallback<List<ArticleBean>> callback);

    void getAdvertisingList(OasisCallback<List<BannerListBean>> callback);

    void getAllShopInfoList(OasisCallback<List<ShopInfoBean>> callback);

    void getMspTenantListDetailInfo(OasisCallback<List<TenantInfoBean>> callback);

    void getRootRegionId(OasisCallback<Long> callback);

    void getReportProblemCount(OasisCallback<List<String>> callback);

    /**
     * Takes no callback, so completion and failure are not reported through this interface.
     */
    void userLogout();

    /**
     * 检测当前用户是否为oasis注册用户（cas用户）
     */
    void checkCurrUserIsMsp(OasisCallback<Integer> callback);

    void getWarningAmountOfUser(OasisCallback<Integer> callback);

    void getShopHealthManageCountData(OasisCallback<List<Integer>> callback);

    void getShopInfoByIsDeviceOnline(OasisCallback<ShopInfoByDeviceOnlimeBean> callback);

    void getDeviceCountOfUser(OasisCallback<DeviceCountOfUserBean> callback);

    void getClientCountOfUser(OasisCallback<String> callback);

    void getClientTrendOfUser(OasisCallback<ClientTrendBean> callback);

    /**
     * Shop ids are Long here, as in INewShopFragmentModel.getShopCardHealthScore, whereas
     * IMinModeHomeFragmentModel.getShopCardHealthScore takes them as String.
     */
    void getShopSomeInfoByShopId(List<Long> shopIds, OasisCallback<List<ShopInfoPagerBean>> callback);
}
