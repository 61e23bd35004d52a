/*
 * Sends the access-point requests for this model: listing and fetching APs, reading run
 * statistics, the shop health switch, the light state and the topology, and the light, restart,
 * rename and delete commands. Each method builds a URL from the base address plus a string
 * resource, pairs it with a cookie and a body through the inherited getRequestCall, and enqueues
 * it. The callback it passes parses the JSON reply and reports to the OasisCallback, so results
 * arrive only asynchronously. The static helpers at the end let the separate callback classes in
 * this package reach inherited members of this model.
 */
package fenbevel.minmode.model;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.listener.CommandBuilder;
import fenbevel.assist.TextConcatUtil;
import fenbevel.shophealth.StringResUtil;

public final class ApMonitorModel extends BaseListModel implements IMinModeApDetailFragmentModel {

    // 字段不存在时返回空串
    public static String optStringField(ApMonitorModel model, JSONObject json, String field) throws JSONException {
        // Checks has() first so that a missing key yields the empty string instead of the
        // JSONException getString would throw; for example, a reply lacking apName gives a bean
        // whose name is empty.
        return json.has(field) ? json.getString(field) : "";
    }

    /**
     * 获取 AP 列表
     *
     * @param req      输入参数
     * @param callback 回调
     */
    @Override
    public void getCurrentApInfoDetail(String req, final OasisCallback<List<ApInfoBean>> callback) {

        // Unlike the other methods, the URL comes straight from getReqUrl, and req is sent as an
        // already-serialized JSON string whose format the caller owns.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_min_mode_get_ap), getCookie(), req);
        // ApInfoListCallback turns data.apList into beans; oasis_get_failure is the failure
        // message resource handed to the base callback.
        call.enqueue(new ApInfoListCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * 获取 AP 单条数据
     *
     * @param req      输入参数
     * @param callback 回调
     */
    @Override
    public void getSingleApInfo(SingleApInfoRequest req, final OasisCallback<ApInfoBean> callback) {

        // Each request starts a new builder holding the base URL, and the result of
        // CommandBuilder.append with the path resource is used as the full URL.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(
                R.string.get_single_ap_info, builder), getCookie(), req);
        call.enqueue(new ApInfoCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * 获取 AP 当前信息
     *
     * @param deviceId 设备 ID
     * @param sn       设备 SN 码
     * @param callback 回调
     */
    @Override
    public void getDeviceRunInfo(long deviceId, String sn, final OasisCallback<DeviceRunInfoBean> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Only the SN goes into the URL, through StringResUtil.append, and no body is sent, so the
        // two-argument getRequestCall is used.
        Call call = getRequestCall(StringResUtil.append(
                R.string.get_device_run_info, builder, sn), getCookie());
        call.enqueue(new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {

                JSONObject data = response.getJSONObject("data");
                DeviceRunInfoBean deviceRunInfo = new DeviceRunInfoBean();
                //CPU
                int cpuRatio = JsonUtil.getIntFromJSON(data, "cpuRatio");
                String cpuInfo = deviceRunInfo.getRatioValue(cpuRatio);
                deviceRunInfo.setCpuRatio(cpuInfo);

                //RAM
                int memoryRatio = JsonUtil.getIntFromJSON(data, "memoryRatio");
                String memoryInfo = deviceRunInfo.getRatioValue(memoryRatio);
                deviceRunInfo.setMemoryRatio(memoryInfo);

                //上传速率
                long speedUp = JsonUtil.getLongFromJSON(data, "speed_up");
                // getSpeedAndUnit must return at least two entries, because index 0 is read as the
                // value and index 1 as its unit.
                String[] spildList = deviceRunInfo.getSpeedAndUnit(speedUp);
                deviceRunInfo.setUpSpeed(spildList[0]);
                deviceRunInfo.setUpUnit(spildList[1]);

                //下载速率
                long speedDown = JsonUtil.getLongFromJSON(data, "speed_down");
                String[] spildListDown = deviceRunInfo.getSpeedAndUnit(speedDown);
                deviceRunInfo.setDownSpeed(spildListDown[0]);
                deviceRunInfo.setDownUnit(spildListDown[1]);

                // This is reached only after all four values are set; a missing data object makes
                // getJSONObject throw before it.
                callback.onSuccess(deviceRunInfo);
            }
        });
    }

    /**
     * 获取门店的健康度开关
     *
     * @param shopId   门店 ID
     * @param callback 回调
     */
    @Override
    public void getShopHealthScore(long shopId, final OasisCallback<ShopHealthBean> callback) {

        // Builds the body by hand: shop ID 42 becomes {"shops":["42"]}, with the ID quoted as a
        // string inside a one-element array.
        String requestStr = "{\"shops\":[\"" + shopId + "\"]}";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(
                R.string.get_enable_switch, builder), getCookie(), requestStr);
        call.enqueue(new CodeJsonCallback<ShopHealthBean>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {

                // Only the first entry is read because only one shop was asked for;
                // getJSONObject(0) throws JSONException on an empty array, and getInt throws when
                // switch is absent.
                JSONArray data = response.getJSONArray("data");
                JSONObject firstObj = data.getJSONObject(0);
                int switchStatus = firstObj.getInt("switch");
                ShopHealthBean shopHealthBean = new ShopHealthBean();
                shopHealthBean.setShopId(shopId);
                shopHealthBean.setSwitchStatus(switchStatus);
                callback.onSuccess(shopHealthBean);
            }
        });
    }

    /**
     * 点灯或熄灯
     *
     * @param request 输入参数
     * @param callback 回调
     * */
    @Override
    public void updateApLight(UpdateApLightRequest request, OasisCallback<Object> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Requests the cookie for NM.Maintain.Tools instead of the default getCookie().
        Call call = getRequestCall(CommandBuilder.append(R.string.update_ap_light,
                builder), getCookie("NM.Maintain.Tools"), request);
        // The empty anonymous subclass adds no parsing, so all success and failure handling is
        // left to CodeJsonCallback.
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {});
    }

    /**
     * 重启
     *
     * @param request 输入参数
     * @param callback 回调
     * */
    @Override
    public void restartAp(ApRestartRequest request, OasisCallback<String> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Restart, rename and delete all post to the same ant_confmgr URL with the
        // NM.Maintain.CLIHelper cookie and an extra argument of 120; only the request object tells
        // the operations apart.
        Call call = getRequestCall(CommandBuilder.append(R.string.ant_confmgr,
                builder), getCookie("NM.Maintain.CLIHelper"), request, 120);
        // Integer.MAX_VALUE here is the same value getResultCode below returns for a successful
        // reply.
        call.enqueue(new JsonCallback<String>(callback, Integer.MAX_VALUE, R.string.oasis_restart_failure) {

            @Override
            public int getResultCode(JSONObject response) {

                // result 为 success 且 errCode 为 0 时视为成功
                try {
                    // For example, {"result":"success","errCode":0} returns Integer.MAX_VALUE and
                    // errCode 7 returns 7; errCode 0 with any other result returns 0. A reply
                    // lacking either key throws, and the catch then reads code instead.
                    int errCode = response.getInt("errCode");
                    boolean success = "success".equals(response.getString("result"));
                    if (success && errCode == 0) {
                        return Integer.MAX_VALUE;
                    }
                    return errCode;
                } catch (JSONException ignore) {
                    return JsonUtil.getIntFromJSON(response, "code");
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param deleteRequest 删除参数
     * @param syncRequest   删除同步参数
     * @param callback      回调
     * */
    @Override
    public void deleteAp(ApDeleteRequest deleteRequest, ApDeleteSyncRequest syncRequest, OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(R.string.ant_confmgr,
                builder), getCookie("NM.Maintain.CLIHelper"), deleteRequest, 120);
        // ApDeleteSyncCallback holds syncRequest and sends it only after this delete succeeds, so
        // the caller's callback hears nothing until that second request ends.
        call.enqueue(new ApDeleteSyncCallback(this, callback, R.string.oasis_delete_failure, syncRequest));
    }

    /**
     * 重命名
     *
     * @param request 输入参数
     * @param callback 回调
     * */
    @Override
    public void renameAp(ApRenameRequest request, OasisCallback<String> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(R.string.ant_confmgr,
                builder), getCookie("NM.Maintain.CLIHelper"), request, 120);
        // This uses the same success rule as restartAp; only the failure message differs.
        call.enqueue(new JsonCallback<String>(callback, Integer.MAX_VALUE, R.string.oasis_modify_failure) {

            @Override
            public int getResultCode(JSONObject response) {

                // result 为 success 且 errCode 为 0 时视为成功
                try {
                    int errCode = response.getInt("errCode");
                    boolean success = "success".equals(response.getString("result"));
                    if (success && errCode == 0) {
                        return Integer.MAX_VALUE;
                    }
                    return errCode;
                } catch (JSONException ignore) {
                    return JsonUtil.getIntFromJSON(response, "code");
                }
            }
        });
    }

    /**
     * 闪灯
     *
     * @param request 输入参数
     * @param callback 回调
     * */
    @Override
    public void timerLedHeart(LedHeartRequest request, OasisCallback<Object> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(R.string.timer_led_heart,
                builder), getCookie(), request);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {});
    }

    /**
     * 获取灯状态
     *
     * @param request 输入参数
     * @param callback 回调
     * */
    @Override
    public void getApLightStatus(ApLightRequest request, OasisCallback<Integer> callback) {

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(R.string.get_ap_light,
                builder), getCookie(), request);
        call.enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {

                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(response, "data");
                // status stays -1 when data is missing or empty, so -1 means no light state came
                // back; otherwise the ledMode of the first entry is reported.
                int status = -1;
                if (!ArrayUtil.isEmpty(jsonArray)) {
                    JSONObject data = jsonArray.getJSONObject(0);
                    status = JsonUtil.getIntFromJSON(data, "ledMode");
                }
                callback.onSuccess(status);
            }
        });
    }

    /**
     * 获取门店拓扑
     *
     * @param shopId 门店 ID
     * @param callback 回调
     * */
    @Override
    public void getShopSummaryTopo(long shopId, final OasisCallback<TopoBean> callback) {

        String requestStr = JsonUtil.getJsonObject("shopId", TextConcatUtil.concat(shopId, "")).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(CommandBuilder.append(
                R.string.url_getTopoDevices, builder), getCookie(), requestStr);
        // StringCallback hands over the raw body, so this method parses it and judges the code
        // itself.
        call.enqueue(new StringCallback<TopoBean>(callback) {

            @Override
            public void onResponseSuccess(String result) throws JSONException {

                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                // Both 0 and 2 count as success; any other code, for example 1, reports onFailure
                // with an empty message. A body that is not JSON or that lacks code throws
                // JSONException before this check.
                if (code == 0 || code == 2) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Gson fills TopoBean from the text of data, so TopoBean's fields must match
                    // the reply's keys unless they declare other names.
                    TopoBean topoBean = new Gson().fromJson(data.toString(), TopoBean.class);
                    callback.onSuccess(topoBean);
                } else {
                    callback.onFailure("");
                }
            }
        });
    }

    // 供删除同步回调读取默认 Cookie
    public static String getCookieValue(ApMonitorModel model) {
        // Because of this, the sync request carries the default cookie, not the
        // NM.Maintain.CLIHelper one that the delete itself used.
        return model.getCookie();
    }

    // 供删除同步回调发起同步请求
    public static Call startSyncRequest(ApMonitorModel model, String url, String cookie, ApDeleteSyncRequest request) {
        // Uses the three-argument getRequestCall, so the sync request omits the 120 argument that
        // the delete passes.
        return model.getRequestCall(url, cookie, request);
    }
}
