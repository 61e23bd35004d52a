/*
 * Turns a shop search response into a list of ShopBean for the caller. Each element of data.data
 * is mapped by the model's JSON parser. It is then given the fields the screen needs: shop id,
 * formatted device count, and the page, page size and search condition of the request. Instances
 * are bound to a MinModeShopSearchModel as the enclosing instance of BaseListModel.CodeJsonCallback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商场搜索卡片化回调
 *
 */

public final class ShopSearchCallback extends BaseListModel.CodeJsonCallback<List<ShopBean>> {

    @Override
    public void onResponseSuccess(JSONObject responses) throws JSONException {
        // Shops sit in a nested array, data.data. An empty array yields an empty list, which is
        // still delivered through onSuccess.
        JSONArray shopArray = JsonUtil.getJSONArrayFromJSON(responses.getJSONObject("data"), "data");
        List<ShopBean> shopBeanList = new ArrayList<ShopBean>();
        if (!ArrayUtil.isEmpty(shopArray)) {
            for (int i = 0; i < shopArray.length(); i++) {
                JSONObject shopData = shopArray.getJSONObject(i);
                ShopBean shopBean = (ShopBean) MinModeShopSearchModel.parseObject(model, shopData, ShopBean.class);
                // The parsed id is copied into shopId so both fields hold the same server value.
                shopBean.setShopId(shopBean.getId());
                // A negative deviceCount is clamped to 0 before thousand-formatting, so -1
                // displays as "0".
                shopBean.setDeviceCount(StringUtil.formatIntToThousandStr(Math.max(0, JsonUtil.getIntFromJSON(shopData, "deviceCount"))));
                shopBean.setAppRequestPage(page);
                // This value must match the size and limit of 10 hard-coded in searchShopCardList.
                shopBean.setAppRequestLimit(10);//请求的每页商场个数
                shopBean.setAppSearchCondition(searchCondition);
                shopBeanList.add(shopBean);
            }
        }
        this.callback.onSuccess(shopBeanList);
    }

    private final MinModeShopSearchModel model;
    private final int page;
    private final String searchCondition;

    public ShopSearchCallback(MinModeShopSearchModel model, OasisCallback<List<ShopBean>> callback, int errRes, int page, String searchCondition) {
        // A qualified superclass constructor call is needed because CodeJsonCallback is an inner
        // class of BaseListModel; model serves as its enclosing instance.
        model.super(callback, errRes);
        this.model = model;
        this.page = page;
        this.searchCondition = searchCondition;
    }
}
