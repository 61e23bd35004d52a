/*
 * Fetches the cloud-network shop list in one request. It also exposes the inherited JSON-to-bean
 * conversion so that ShopListCallback can parse the reply. getCloudNetShopList builds the URL,
 * sends the search conditions, and leaves all handling of the reply to ShopListCallback.
 */
package fenbevel.cloudnet3;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetShopListFragmentModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class CloudNetShopListModel extends BaseListModel implements ICloudNetShopListFragmentModel {

    // Lets callbacks outside this class parse the shop list through the model.
    public static List<CloudNetShopBean> parseShopList(CloudNetShopListModel model, JSONArray array)
            throws JSONException, JsonSyntaxException {
        // getObjListFromJson is inherited from BaseListModel; it may throw JSONException or Gson's
        // JsonSyntaxException, and both are passed on to the caller.
        return model.getObjListFromJson(array, CloudNetShopBean.class);
    }

    @Override
    public void getCloudNetShopList(ShopSearchConditionRequest requestBean, final OasisCallback<List<CloudNetShopBean>> callback) {
        // Starting at 1 with size and limit both set to Integer.MAX_VALUE (2147483647) asks for
        // every shop in a single page instead of paging.
        getRequestCall(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_shop_list) +
                "start=1&size=" + Integer.MAX_VALUE + "&limit=" + Integer.MAX_VALUE,
                getCookie(),
                requestBean
        ).enqueue(new ShopListCallback(this, callback, R.string.oasis_get_failure));
    }
}
