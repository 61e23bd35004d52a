/*
 * Asks the server whether a device is supported and reports the server's code and message. The
 * request URL is assembled from the shop and device beans as a query string, and the call is
 * enqueued with the inherited cookie. The raw reply goes back through the caller's OasisCallback
 * as an IntStrBean.
 */
package fenbevel.acdetail;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IURDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.PanelACFragmentModel;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.shopurl.ShopNameAppender;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrDetailModelImpl extends PanelACFragmentModel implements IURDetailFragmentModel {

    @Override
    public final void checkDevIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean,
                                        OasisCallback<IntStrBean> callback) {

        // 获取请求url
        StringBuilder basicUrl1 = new StringBuilder();
        // The appenders are nested so that each receives the builder returned by the one inside
        // it, along with the next query key. The order is the resource with "?shopId=", then
        // "&shopName=", then "&DevSN=". The URL-encoded serial, alias and software version follow.
        getRequestCall(ShopNameAppender.appendShopName(shopInfoBean,
                ShopIdAppender.appendShopId(shopInfoBean,
                        ReqUrlBuilder.appendReqUrl(R.string.url_check_other_is_support, basicUrl1, "?shopId="),
                        "&shopName="),
                "&DevSN=").append(CommonConstants.urlEncode(deviceInfoBean.getDevSn())).append("&devName=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getDevAlias())).append("&Version=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getSoftVer())).toString(), getCookie())
                .enqueue(new BaseListModel.StringCallback<IntStrBean>(callback) {
            @Override
            public final void onResponseSuccess(String responseStr) throws JSONException {

                // The code is not checked here. Any code, success or not, reaches onSuccess, and a
                // missing key is handled by JsonUtil.
                JSONObject jsonObject = new JSONObject(responseStr);
                int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                String msg = JsonUtil.getStringFromJSON(jsonObject, "message");
                callback.onSuccess(new IntStrBean(code, msg));
            }
        });
    }
}
