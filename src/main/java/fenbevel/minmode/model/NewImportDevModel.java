/*
 * Sends the shop's device-import requests to the server and turns the replies into beans: it lists
 * and validates devices, reads validation logs, deletes a validated device, posts a temporary
 * auto-register request, and runs discovery and import. Each method builds a JSON body and/or a
 * URL carrying the shop id and sends it through getRequestCall with the session cookie. The reply
 * is parsed in a CodeJsonCallback subclass, whose onResponseSuccess reads the data field and calls
 * the caller's OasisCallback. The class holds no fields, so no call depends on an earlier one.
 * Discovery and import each pair a start call, which hands back the reply's data string, with a
 * separate result call.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.domain.min_mode.ReqValidateDev;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.domain.min_mode.ValidateLogBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.minmode.UserNameAppender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewImportDevModel extends BaseListModel implements INewImportDevFModel {

    /**
     * Posts the shop's regionId and shopId and maps each entry of the reply's data array to a
     * ValidateDevBean. The callback receives null, not an empty list, when data is empty. A
     * missing data key makes getJSONArray throw JSONException out of onResponseSuccess.
     */
    @Override
    public void getValidateDevList(ShopInfoBean    shopInfo,

                                   OasisCallback<List<ValidateDevBean>> callback)
    {
        String reqJson = JsonUtil.getJsonObject(
                "regionId", shopInfo.getRegionId(),
                "shopId",   shopInfo.getShopId()
        ).toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_req_validate_dev),
                getCookie(),
                reqJson).enqueue(
                new CodeJsonCallback<List<ValidateDevBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray jsonArray = json.getJSONArray("data");
                List<ValidateDevBean> result = null;
                if (ArrayUtil.isNotEmpty(jsonArray)) {
                    result = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject devJO = jsonArray.getJSONObject(i);
                        ValidateDevBean devBean = new ValidateDevBean();
                        devBean.setDevName(JsonUtil.getStringFromJSON(devJO, "devAlias"));
                        String customType = JsonUtil.getStringFromJSON(devJO, "customType");
                        // The large type is derived from customType through DeviceUtil, and the
                        // raw customType is also kept on the bean.
                        devBean.setDevType(DeviceUtil.getDevLargeTypeStr(customType));
                        devBean.setCustomType(customType);
                        devBean.setDevSN(JsonUtil.getStringFromJSON(devJO, "devSn"));
                        devBean.setDevUserName(JsonUtil.getStringFromJSON(devJO, "user"));
                        devBean.setDevModel(JsonUtil.getStringFromJSON(devJO, "devModel"));
                        devBean.setLastValidateTime(JsonUtil.getLongFromJSON(devJO, "lastValidateTime"));
                        devBean.setValidateStatus(JsonUtil.getIntFromJSON(devJO, "validateStatus"));
                        result.add(devBean);
                    }
                    // Sorts by ValidateDevBean's natural order, so the callback does not see the
                    // server's order.
                    Collections.sort(result);
                }

                callback.onSuccess(result);
            }
        });
    }

    /**
     * Sends reqBean as the body of a PUT request and reports one BoolStrBean whose status says
     * whether the first serial in reqBean's devSnList succeeded. Only that first serial is checked
     * even when several are sent. The list must not be empty, because get(0) throws on an empty
     * list.
     */
    @Override
    public void reqValidateDev(ReqValidateDev    reqBean,

                               final OasisCallback<BoolStrBean> callback)
    {
        getRequestCall(OkHttpUtil.createPutRequest(
                CommonConstants.getReqUrl(R.string.url_edit_validate_dev),
                getCookie(),
                reqBean
        )).enqueue(new CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_modify_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                final BoolStrBean boolStrBean = new BoolStrBean();

                List<String> devSnList = reqBean.getDevSnList();
                final String devSn = devSnList.get(0);

                JSONObject jsonObject = json.getJSONObject("data");
                // the first failure reason, if any, decides the result
                JSONArray failJsonArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "fail");
                if (ArrayUtil.isNotEmpty(failJsonArray)) {
                    boolStrBean.setStatus(false);

                    Object obj = failJsonArray.get(0);
                    if (obj instanceof JSONObject) {
                        int reasonCode = JsonUtil.getIntFromJSON((JSONObject)obj, "reason");
                        // Reason 4 selects the oasis_device_deleted text and 17 the
                        // oasis_no_permission text. Any other reason leaves strValue unset, so the
                        // caller gets status false with no message.
                        if (4 == reasonCode) {
                            boolStrBean.setStrValue(NewImportDevModel.this.getString(R.string.oasis_device_deleted));
                        }
                        else if (17 == reasonCode) {
                            boolStrBean.setStrValue(NewImportDevModel.this.getString(R.string.oasis_no_permission));
                        }
                    }
                    // Returning here means a reply with both failures and successes counts as
                    // failed, and the success array is never read.
                    callback.onSuccess(boolStrBean);
                    return;
                }

                // Unlike fail, success is read with getJSONArray, so a reply without a success key
                // throws JSONException.
                JSONArray successJsonArray = jsonObject.getJSONArray("success");
                boolean success = false;
                if (ArrayUtil.isNotEmpty(successJsonArray)) {
                    String successDevSn = successJsonArray.getString(0);
                    // The first success entry must equal the requested serial, ignoring case.
                    // Requesting "AB12" with success ["ab12"] gives true, success ["CD34"] gives
                    // false, and an empty array leaves false.
                    success = devSn.equalsIgnoreCase(successDevSn);
                }

                boolStrBean.setStatus(success);

                callback.onSuccess(boolStrBean);
            }
        });
    }

    /**
     * Requests log rows for the given devices in one page, with start 1, size Integer.MAX_VALUE
     * and ascending false. It keeps only rows that match a pair in toValidateInfo. Each
     * LongStrBean pairs a serial in strValue with a validation time in longValue. Only the serials
     * go into the request; the times are used to pick rows from the reply.
     */
    @Override
    public void reqValidateLog(ShopInfoBean                      shopInfo,
                               List<LongStrBean>                 toValidateInfo,
                               OasisCallback<List<ValidateLogBean>> callback)
    {
        List<String> devSNList = new ArrayList<>();
        for (LongStrBean bean : toValidateInfo) {
            devSNList.add(bean.getStrValue());
        }
        String reqJson = JsonUtil.getJsonObject(
                "regionId", shopInfo.getRegionId(),
                "shopId",   shopInfo.getShopId(),
                "start",     1,
                "size",      Integer.MAX_VALUE,
                "ascending", false,
                "devSNList", JsonUtil.getJsonArray(devSNList)
        ).toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_req_validate_log),
                getCookie(),
                reqJson).enqueue(
                new CodeJsonCallback<List<ValidateLogBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) {
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(json, "rows");
                List<ValidateLogBean> result = null;
                if (ArrayUtil.isNotEmpty(jsonArray)) {
                    result = new ArrayList<>();

                    // The outer loop runs over toValidateInfo, so the result follows its order and
                    // holds at most one entry per pair. Example: pairs (ab12, 100) and (cd34, 200)
                    // against rows [CD34 at 200, AB12 at 100] give AB12 first, then CD34. A pair
                    // with no matching row adds nothing, so a non-empty reply can still yield an
                    // empty list.
                    for (LongStrBean toBean : toValidateInfo) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject, getString and getLong throw when a row is not an
                            // object or lacks devSN or validateTime. The catch below skips only
                            // that row, so one bad row does not fail the whole reply.
                            try {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String devSN = obj.getString("devSN");
                                long validateTime = obj.getLong("validateTime");

                                if (devSN.equalsIgnoreCase(toBean.getStrValue())
                                        && validateTime == toBean.getLongValue())
                                {
                                    ValidateLogBean logBean = new ValidateLogBean();
                                    logBean.setDevSN(devSN);
                                    logBean.setResult(JsonUtil.getIntFromJSON(obj, "result"));
                                    logBean.setValidateTime(validateTime);
                                    result.add(logBean);

                                    // Stops at the first matching row, so duplicate rows with the
                                    // same serial and time add one entry.
                                    break;
                                }
                            }
                            catch (Exception ignored) {}
                        }
                    }
                }

                // The callback gets null when rows is empty, and otherwise the list of matches,
                // which may be empty.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Sends {"devSnList": [devSN]} to the delete address, which ReqUrlBuilder builds with
     * "?user_name=" and UserNameAppender.appendUserName then completes. The reply is read as in
     * reqValidateDev, except that success is compared with the devSN argument itself.
     */
    @Override
    public void deleteValidateDev(final String devSN,

                                  final OasisCallback<BoolStrBean> callback)
    {
        JSONArray jsonArray = JsonUtil.getJsonArray(devSN);
        String reqStr = JsonUtil.getJsonObject("devSnList", jsonArray).toString();
        StringBuilder reqUrlBuilder = new StringBuilder();
        getRequestCall(UserNameAppender.appendUserName(
                ReqUrlBuilder.appendReqUrl(R.string.url_delete_validate_dev, reqUrlBuilder, "?user_name=")),
                getCookie(),
                reqStr).enqueue(new CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_remove_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                BoolStrBean boolStrBean = new BoolStrBean();

                JSONObject jsonObject = json.getJSONObject("data");
                // the first failure reason, if any, decides the result
                JSONArray failJsonArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "fail");
                if (ArrayUtil.isNotEmpty(failJsonArray)) {
                    boolStrBean.setStatus(false);

                    Object obj = failJsonArray.get(0);
                    if (obj instanceof JSONObject) {
                        int reasonCode = JsonUtil.getIntFromJSON((JSONObject)obj, "reason");
                        if (4 == reasonCode) {
                            boolStrBean.setStrValue(NewImportDevModel.this.getString(R.string.oasis_device_deleted));
                        }
                        else if (17 == reasonCode) {
                            boolStrBean.setStrValue(NewImportDevModel.this.getString(R.string.oasis_no_permission));
                        }
                    }
                    callback.onSuccess(boolStrBean);
                    return;
                }

                JSONArray successJsonArray = jsonObject.getJSONArray("success");
                boolean success = false;
                if (ArrayUtil.isNotEmpty(successJsonArray)) {
                    String successDevSn = successJsonArray.getString(0);
                    success = devSN.equalsIgnoreCase(successDevSn);
                }

                boolStrBean.setStatus(success);

                callback.onSuccess(boolStrBean);
            }
        });
    }

    /**
     * Posts to the url_enableAutoRegisterTemp address with shopIds as a one-element array and
     * duration 60 * 60 = 3600. The callback overrides nothing, so what the OasisCallback receives
     * on success is left to CodeJsonCallback. Failures use oasis_request_failure.
     */
    @Override
    public void enableAutoRegisterTemp(long shopId,

                                       OasisCallback<Object> callback)
    {
        String reqJson = JsonUtil.getJsonObject(
                "shopIds", JsonUtil.getJsonArray(shopId),
                "duration", (60 * 60)
        ).toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_enableAutoRegisterTemp),
                getCookie(),
                reqJson).enqueue(
                new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {});
    }

    /**
     * Puts shopId both in the URL query and in the body, and asks for page current 1 with limit
     * 10000 and an empty query, so devices beyond the first 10000 are not requested.
     */
    @Override
    public void getImportDevList(long shopId,

                                 OasisCallback<List<DiscoverDeviceBean>> callback)
    {
        String reqJson;
        reqJson = JsonUtil.getJsonObject(
                "current", 1,
                "limit", 10000,
                "query", "",
                "shopId", shopId
        ).toString();
        StringBuilder reqUrlBuilder = new StringBuilder();
        reqUrlBuilder.append(CommonConstants.getReqUrl(R.string.url_new_discover_device));
        reqUrlBuilder.append("?shopId=").append(shopId);
        String reqUrl = reqUrlBuilder.toString();

        getRequestCall(reqUrl,
                getCookie(),
                reqJson).enqueue(
                new CodeJsonCallback<List<DiscoverDeviceBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject jsonObject = json.getJSONObject("data");
                // The list sits under data.dataList. A missing data object throws JSONException,
                // and the callback gets null when dataList is empty.
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "dataList");
                List<DiscoverDeviceBean> result = null;
                if (ArrayUtil.isNotEmpty(jsonArray)) {
                    result = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject devJO = jsonArray.getJSONObject(i);
                        DiscoverDeviceBean importDevBean = new DiscoverDeviceBean();
                        importDevBean.setId(JsonUtil.getStringFromJSON(devJO, "id"));
                        importDevBean.setMac(JsonUtil.getStringFromJSON(devJO, "mac"));
                        importDevBean.setModel(JsonUtil.getStringFromJSON(devJO, "model"));
                        importDevBean.setName(JsonUtil.getStringFromJSON(devJO, "name"));
                        importDevBean.setShopId(JsonUtil.getLongFromJSON(devJO, "shopId"));
                        importDevBean.setSn(JsonUtil.getStringFromJSON(devJO, "sn"));
                        importDevBean.setStatus(JsonUtil.getIntFromJSON(devJO, "status"));
                        importDevBean.setType(JsonUtil.getStringFromJSON(devJO, "type"));

                        result.add(importDevBean);
                    }

                    // Sorted by DiscoverDeviceBean's natural order before being handed on.
                    Collections.sort(result);
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Starts discovery with no body argument; shopId travels only in the URL. The reply's data
     * string goes to the callback unchanged, and failures report oasis_discover_device_fail.
     */
    @Override
    public void reqDiscoveringDev(long shopId,

                                  OasisCallback<String> callback)
    {
        StringBuilder reqUrlBuilder = new StringBuilder();
        reqUrlBuilder.append(CommonConstants.getReqUrl(R.string.url_discovering_device));
        reqUrlBuilder.append("?shopId=").append(shopId);
        String reqUrl = reqUrlBuilder.toString();

        getRequestCall(reqUrl,
                getCookie()).enqueue(
                new CodeJsonCallback<String>(callback, R.string.oasis_discover_device_fail) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                String requestId = json.getString("data");
                callback.onSuccess(requestId);
            }
        });
    }

    /**
     * Reads discovery progress with shopId and operator=discover in the query; it does not take
     * the string that reqDiscoveringDev returned. Only data.status reaches the callback, and
     * getInt throws JSONException if status is missing.
     */
    @Override
    public void reqDiscoveringResult(long shopId,

                                     OasisCallback<Integer> callback)
    {
        StringBuilder reqUrlBuilder = new StringBuilder();
        reqUrlBuilder.append(CommonConstants.getReqUrl(R.string.url_discovering_result));
        reqUrlBuilder.append("?shopId=").append(shopId);
        reqUrlBuilder.append("&operator=");
        reqUrlBuilder.append("discover");
        String reqUrl = reqUrlBuilder.toString();

        getRequestCall(reqUrl,
                getCookie()).enqueue(
                new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject jsonObject = json.getJSONObject("data");
                int status = jsonObject.getInt("status");
                callback.onSuccess(status);
            }
        });
    }

    /**
     * Each bean becomes an object with its mac, name, sn and type, plus the shopId argument in
     * place of the bean's own shopId. All of them go into one devices array, and an empty bean
     * list sends an empty array. The reply's data string goes to the callback unchanged.
     */
    @Override
    public void reqImportingDevice(long                    shopId,
                                   List<DiscoverDeviceBean> beans,

                                   OasisCallback<String> callback)
    {
        List<JSONObject> devs = new ArrayList<>();
        for (DiscoverDeviceBean dev : beans) {
            JSONObject devJO = JsonUtil.getJsonObject(
                    "mac",    dev.getMac(),
                    "name",   dev.getName(),
                    "shopId", shopId,
                    "sn",     dev.getSn(),
                    "type",   dev.getType()
            );
            devs.add(devJO);
        }
        String reqJson = JsonUtil.getJsonObject(
                "shopId", shopId,
                "devices", JsonUtil.getJsonArray(devs)
        ).toString();

        StringBuilder reqUrlBuilder = new StringBuilder();
        reqUrlBuilder.append(CommonConstants.getReqUrl(R.string.url_importing_device));
        reqUrlBuilder.append("?shopId=").append(shopId);
        String reqUrl = reqUrlBuilder.toString();

        getRequestCall(reqUrl,
                getCookie(),
                reqJson).enqueue(
                new CodeJsonCallback<String>(callback, R.string.oasis_unknown_error) {
                    // CodeJsonCallback gets two messages here: oasis_unknown_error through the
                    // constructor and oasis_service_not_response through this override.
                    // CodeJsonCallback decides which one a failure shows.
                    @Override
                    public int getCallbackOnFailureReason() {
                        return R.string.oasis_service_not_response;
                    }

                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        String requestId = json.getString("data");
                        callback.onSuccess(requestId);
                    }
                });
    }

    /**
     * UrlBuilder builds the query with shopId and operator=register, and the given redisKey is
     * then appended as it stands.
     */
    @Override
    public void reqImportingResult(long    shopId,
                                   String  redisKey,

                                   OasisCallback<ImportDevResultBean> callback)
    {
        StringBuilder reqUrlBuilder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_importing_result, reqUrlBuilder,
                "?shopId=", shopId, "&operator=register&redis_key=")
                .append(redisKey).toString();

        getRequestCall(reqUrl,
                getCookie()).enqueue(
                new CodeJsonCallback<ImportDevResultBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject jsonObject = json.getJSONObject("data");
                int status = JsonUtil.getIntFromJSON(jsonObject, "status");
                ImportDevResultBean resultBean = new ImportDevResultBean();
                resultBean.setStatus(status);

                // When status is 1, only the status is set. Any other value also fills the counts,
                // keys, timestamp and failInfo from the same data object.
                if (status != 1) {
                    resultBean.setFail(JsonUtil.getIntFromJSON(jsonObject, "fail"));
                    resultBean.setOperatorKey(JsonUtil.getStringFromJSON(jsonObject, "operatorKey"));
                    resultBean.setSuccess(JsonUtil.getIntFromJSON(jsonObject, "success"));
                    resultBean.setTimestamp(JsonUtil.getStringFromJSON(jsonObject, "timestamp"));
                    resultBean.setTotal(JsonUtil.getIntFromJSON(jsonObject, "total"));
                    resultBean.setUuid(JsonUtil.getStringFromJSON(jsonObject, "uuid"));
                    resultBean.setFailInfo(JsonUtil.getJSONObjectFromJSON(jsonObject, "failInfo"));
                }

                callback.onSuccess(resultBean);
            }
        });
    }
}
