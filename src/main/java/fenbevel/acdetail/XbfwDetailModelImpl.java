/*
 * Checks with the server whether a device supports configuration. It builds a query-string URL
 * from the shop and device beans and enqueues it with the inherited cookie. The reply's code and
 * message are handed back through the caller's OasisCallback as an IntStrBean.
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
import com.h3c.oasis.other.model.monitor_new.IXBFWDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.PanelACFragmentModel;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.shopurl.ShopNameAppender;

import org.json.JSONException;
import org.json.JSONObject;

public final class XbfwDetailModelImpl extends PanelACFragmentModel implements IXBFWDetailFragmentModel {

    @Override
    public final void checkDevIsSupportCfg(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean,
                                           OasisCallback<IntStrBean> callback) {

        // 获取请求url
        StringBuilder basicUrl1 = new StringBuilder();
        // The URL comes from one builder passed through nested appenders. The resource and
        // "?shopId=" come first, then "&shopName=", then "&DevSN=". The URL-encoded serial, alias
        // and software version are appended last, so reordering the nesting would misplace the
        // keys.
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

                // The raw string is parsed here. The code is passed on without interpretation, so
                // the caller must tell support from refusal.
                JSONObject jsonObject = new JSONObject(responseStr);
                int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                String msg = JsonUtil.getStringFromJSON(jsonObject, "message");
                callback.onSuccess(new IntStrBean(code, msg));
            }
        });
    }
}
