/*
 * Backs the add-AP screen with asynchronous HTTP calls: looking up an AP type by serial number,
 * sending the CLI configuration that adds the AP, and loading shop lists and the online devices of
 * a shop. Every result reaches the caller through an OasisCallback. The add result is judged by
 * parsing the device's echoed CLI text rather than by a response code: the third line of the
 * submitted command is located in the echo, and the error markers around it decide which failure
 * message is reported. Only the AP-type call is kept in a field so it can be cancelled; that field
 * is cleared by its callback, by cancelApTypeRequest and by release.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddApRequest;
import com.h3c.oasis.other.domain.requset.device_manage.OnlineAcListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_manager.AddApBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.device_manage.IAddApFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加ap
 */
public final class AddApModelImpl extends BaseListModel implements IAddApFragmentModel {
    /**
     * Holds only the most recent type lookup; a new getApType call replaces it without cancelling
     * the earlier call.
     */
    public Call apTypeCall;

    /**
     * 获取ap类型
     */
    @Override
    public void getApType(String sn, OasisCallback<StrStrBean> callback) {
        StringBuilder reqUrl = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The serial number is appended to the AP-type endpoint path, and the sn is also handed to
        // the callback so the answer can be paired with it.
        String url = CommandBuilder.appendString(R.string.get_ap_type, reqUrl, sn);
        apTypeCall = getRequestCall(url, getCookie());
        apTypeCall.enqueue(new ApTypeCallback(callback, sn));
    }

    /**
     * 添加ap
     */
    @Override
    public void requestAddAp(AddApRequest request, OasisCallback<AddApBean> callback) {
        StringBuilder reqUrl = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.ant_confmgr, reqUrl);
        // Unlike the other requests, this one uses a named cookie and passes the request body and
        // 120 to getRequestCall.
        Call requestCall = getRequestCall(url, getCookie("NM.Maintain.CLIHelper"), request, 120);
        requestCall.enqueue(new AddApCallback(callback, R.string.oasis_add_failure, request));
    }

    /**
     * 获取门店列表
     */
    @Override
    public void getShopList(OasisCallback<List<ShopInfoBean>> callback) {
        StringBuilder reqUrl = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = UserNameFormatter.appendUserName(reqUrl.append(CommonConstants.getString(R.string.get_shop_ids)));
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        JSONArray data = JsonUtil.getJSONArrayFromJSON(response, "data");
                        if (ArrayUtil.isEmpty(data)) {
                            callback.onSuccess(null);
                        } else {
                            int size = data.length();
                            ArrayList<ShopInfoBean> list = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                JSONObject json = data.getJSONObject(i);
                                ShopInfoBean bean = new ShopInfoBean();
                                bean.setShopId(json.getLong("shopId"));
                                bean.setShopName(json.getString("shopName"));
                                bean.setCustomType(json.getInt("customType"));
                                bean.setRegionId(json.getLong("regionId"));
                                list.add(bean);
                            }
                            callback.onSuccess(list);
                        }
                    }
                });
    }

    /**
     * 获取门店下在线设备
     */
    @Override
    public void getOnlineDeviceOfShop(OnlineAcListOfShopRequest request, OasisCallback<List<DeviceBean>> callback) {
        StringBuilder reqUrl = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.get_device_of_shop, reqUrl);
        getRequestCall(url, getCookie(), request)
                .enqueue(new OnlineDeviceCallback(callback, R.string.oasis_get_failure));
    }

    public final class OnlineDeviceCallback extends CodeJsonCallback<List<DeviceBean>> {

        public OnlineDeviceCallback(OasisCallback<List<DeviceBean>> callback, int errStrRes) {
            super(callback, errStrRes);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // The payload is nested: the device array sits under "data" inside the top-level
            // "data" object.
            JSONObject data = response.getJSONObject("data");
            JSONArray list = data.getJSONArray("data");
            List<DeviceBean> beanList = AddApModelImpl.this.getObjListFromJson(list, DeviceBean.class);
            callback.onSuccess(beanList);
        }
    }

    @Override
    public void cancelApTypeRequest() {
        // Besides cancelling, the call is removed from the inherited callList and the field is
        // nulled, so a second cancel or a later release does not touch it again.
        if (apTypeCall != null) {
            apTypeCall.cancel();
            callList.remove(apTypeCall);
            apTypeCall = null;
        }
    }

    @Override
    public void release() {
        super.release();

        // The field is nulled after the base release so that a later cancelApTypeRequest finds
        // nothing to cancel.
        apTypeCall = null;
    }

    /**
     * 设备类型
     */
    public final class ApTypeCallback extends StringCallback<StrStrBean> {
        /**
         * Holds the serial number passed to getApType, so the StrStrBean pairs that serial with
         * the raw response body.
         */
        private final String apType;

        /**
         * The call this callback was enqueued on; getApType assigns the field before constructing it.
         */
        private final Call ownCall = apTypeCall;

        public ApTypeCallback(OasisCallback<StrStrBean> callback, String apType) {
            super(callback);
            this.apType = apType;
        }

        @Override
        public void onResponseSuccess(String response) {
            // Clearing the field on completion keeps cancelApTypeRequest from acting on a call
            // that has already finished.
            if (apTypeCall == ownCall) {
                apTypeCall = null;
            }
            StrStrBean bean = new StrStrBean(apType, response);
            callback.onSuccess(bean);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (apTypeCall == ownCall) {
                apTypeCall = null;
            }
            super.onFailure(call, e);
        }
    }

    /**
     * Ap添加
     */
    public final class AddApCallback extends JsonCallback<AddApBean> {
        private final AddApRequest request;

        public AddApCallback(OasisCallback<AddApBean> callback, int errStrRes, AddApRequest request) {
            // Here the status is read from the "errCode" key, not from "code" as the
            // CodeJsonCallback requests use.
            super(callback, "errCode", errStrRes);
            this.request = request;
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // Every parsing step below throws if an expected marker is absent (indexOf returns -1
            // and substring rejects it). The catch turns any such exception into the generic
            // add-failure message.
            try {
                AddApBean addApBean = AddApModelImpl.this.getObjectFromJson(response, AddApBean.class);
                String cmdProxy = request.getCmdProxy();
                // The third line of the submitted command, instance[2], is the anchor searched for
                // in the echo; a command with fewer than three lines throws here and ends in the
                // catch.
                String[] instance = cmdProxy.split("\n");
                String echo = addApBean.getEchoInfo();
                // Line breaks are removed so that all later indexes refer to one continuous
                // string.
                echo = echo.replaceAll("\n", "");
                echo = echo.replaceAll("\r", "");
                // 获取 echo-info 字段的起点
                int start = echo.indexOf("Ctrl+Z");
                echo = echo.substring(start);
                // 获取名称段的终点
                start = echo.lastIndexOf("wlan");
                // The name is everything from "Ctrl+Z" up to the last "wlan", with spaces removed.
                String name = echo.substring(0, start).replace(" ", "");
                // 去掉ap-name 前缀 name
                name = name.substring(9 - 2);
                LogUtil.i("name = " + name);
                // 获取提示错误关键字，位于 instance 数组的第 3 个
                start = echo.indexOf(instance[2]);
                int end = echo.indexOf("serial-id");
                // errInfo is the echo from the start of the third command line up to "serial-id",
                // which is where messages about the name and model appear.
                String errInfo = echo.substring(start, end);
                LogUtil.e(errInfo);
                // 未选择ap设备类型或名称非法时的错误信息中包含"^"
                if (errInfo.contains("^") && errInfo.contains("Wrong parameter")) {
                    // "^" 标出指令中出错字符的位置
                    int len1 = errInfo.substring(instance[2].length(), errInfo.indexOf("^") + 1).length();
                    LogUtil.w("wrongIndex = " + len1);
                    // 比较出错位置与 model 参数的位置，判断是型号错误还是名称错误
                    String instancePart1 = name + instance[2];
                    // This is the index of "model" in name + command, plus 6; e.g. "model" found
                    // at 10 gives 16.
                    int len2 = instancePart1.indexOf("model") + 6;
                    LogUtil.w("modelIndex = " + len2);
                    // 出错位置不在 model 参数之前则为型号错误
                    if (len1 >= len2) {
                        // model 错误
                        callback.onFailure(AddApModelImpl.this.getString(R.string.device_manage_model_add_failure_not_support_ap_model));
                    } else {
                        // ap 名称错误
                        callback.onFailure(AddApModelImpl.this.getString(R.string.device_manage_model_add_failure_ap_name_illegal));
                    }
                } else if (errInfo.contains("Unrecognized command")) {
                    // error
                    callback.onFailure(AddApModelImpl.this.getString(R.string.oasis_add_failure));

                } else {
                    //  sn 错误判断 The Serial ID of this AP has already been configured.
                    echo = echo.substring(echo.indexOf("serial-id"));
                    if (echo.contains("The Serial ID of this AP has already been configured")) {
                        callback.onFailure(AddApModelImpl.this.getString(R.string.device_manage_model_add_failure_ap_sn_exist));
                    } else if (echo.contains("Unrecognized command")) {
                        callback.onFailure(AddApModelImpl.this.getString(R.string.device_manage_model_add_failure_add_ap_sn_fail));
                    } else {
                        // success
                        callback.onSuccess(addApBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(AddApModelImpl.this.getString(R.string.oasis_add_failure));
            }
        }
    }
}
