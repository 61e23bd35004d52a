/*
 * Sends the DNS configuration requests for one device and converts the replies. There are three
 * requests: a support check that reports a code and message, a read of the dynamic DNS settings
 * and DNS server list, and an update of that list. Each method builds its URL from the base URL
 * plus a string resource, sends it with the stored cookie and answers asynchronously through the
 * given callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.DnsBean;
import com.h3c.oasis.other.domain.min_mode.RequestConfigDns;
import com.h3c.oasis.other.domain.min_mode.RequestUpdateDns;
import com.h3c.oasis.other.model.min_mode.IMinModeDnsConfigFragmentModel;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;

/**
 * 【子模块】DNS配置请求
 */
public final class MinModeDnsConfigModel extends BaseListModel implements IMinModeDnsConfigFragmentModel {

    /**
     * 检查设备的其他功能是否支持
     *
     * @param bean     设备信息
     * @param callback 请求结果回调
     */
    @Override
    public final void checkOtherIsSupport(DeviceInfoBean bean, OasisCallback<IntStrBean> callback) {
        // The query carries the shop id and serial as they are, plus the URL-encoded shop name,
        // device alias and software version.
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        String url = StringAppender.appendResource(R.string.url_check_other_is_support, builder, "?shopId=")
                .append(bean.getShopId())
                .append("&DevSN=").append(bean.getDevSn())
                .append("&shopName=").append(CommonConstants.urlEncode(bean.getShopName()))
                .append("&devName=").append(CommonConstants.urlEncode(bean.getDevAlias()))
                .append("&Version=").append(CommonConstants.urlEncode(bean.getSoftVer())).toString();

        getRequestCall(url, getCookie()).enqueue(new StringCallback<IntStrBean>(callback) {
            @Override
            public final void onResponseSuccess(String result) throws JSONException {
                // {"code": "0"; "message": "message"}
                JSONObject jObj = new JSONObject(result);
                // The code and message are passed on unchanged inside an IntStrBean. Once the body
                // parses, the result always goes to onSuccess, even when the code is non-zero, and
                // the caller interprets it.
                int code = JsonUtil.getIntFromJSON(jObj, "code");
                String msg = JsonUtil.getStringFromJSON(jObj, "message");

                callback.onSuccess(new IntStrBean(code, msg));
            }
        });
    }

    @Override
    public final void getConfigDnsList(DeviceInfoBean bean, OasisCallback<DnsBean> callback) {
        // Here the device identity travels in a request body object instead of the query string.
        RequestConfigDns requestBody = new RequestConfigDns();
        requestBody.setDevName(bean.getDevAlias()).setDevSN(bean.getDevSn()).setShopId(bean.getShopId())
                .setShopName(bean.getShopName());

        StringBuilder sb = new StringBuilder();
        sb.append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_get_ac_config_dns_list, sb),
                getCookie(), requestBody);
        // Failures are handled by CodeJsonCallback with oasis_get_failure as the message resource;
        // this override only builds the DnsBean from the parsed body.
        call.enqueue(new CodeJsonCallback<DnsBean>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject jObj = jsonObject.getJSONObject("data");
                JSONObject ddns = jObj.getJSONObject("ddns");

                DnsBean dnsBean = new DnsBean();
                int DDNSStat = ddns.getInt("DDNSStat");
                dnsBean.setDDNSStat(DDNSStat);

                // FQDN, password, username and the int URL are read only when DDNSStat is 1, and
                // each is required then. Otherwise those fields keep DnsBean's defaults.
                if (DDNSStat == 1) {
                    dnsBean.setFQDN(ddns.getString("FQDN"));
                    dnsBean.setPassword(ddns.getString("Password"));
                    dnsBean.setUsername(ddns.getString("Username"));
                    dnsBean.setURL(ddns.getInt("URL"));
                }

                JSONArray dnsJsonArray = JsonUtil.getJSONArrayFromJSON(jObj, "dns");
                // An absent or empty dns array leaves the dns list unset; otherwise each server
                // string becomes one IntStrBean.
                if (!ArrayUtil.isEmpty(dnsJsonArray)) {
                    ArrayList<IntStrBean> list = new ArrayList<>();
                    for (int i = 0; i < dnsJsonArray.length(); i++) {
                        list.add(new IntStrBean(dnsJsonArray.getString(i)));
                    }

                    dnsBean.setDns(list);
                }


                callback.onSuccess(dnsBean);
            }
        });
    }

    /**
     * 更新Dns列表
     *
     * @param bean 入参
     */
    @Override
    public final void updateDnsList(RequestUpdateDns bean, OasisCallback<Object> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(CommonConstants.getBaseUrl());
        // Sends the caller's RequestUpdateDns as the body to the update URL. The anonymous
        // CodeJsonCallback overrides nothing, so all reply handling comes from the base class,
        // with oasis_get_failure as its failure text.
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_update_ac_dns_list, sb),
                getCookie(), bean);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {
        });
    }
}
