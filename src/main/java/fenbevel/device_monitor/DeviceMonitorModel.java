/*
 * Sends the device-monitoring HTTP requests and turns their replies into beans for the caller's
 * OasisCallback. Each public method builds a URL from the base URL and a string resource, adds a
 * cookie and either a query string or a JSON body, and enqueues an asynchronous call. Simple
 * replies are read by anonymous JsonCallback, CodeJsonCallback, StringCallback or BeanCallback
 * subclasses written inline. Heavier parsing lives in the package's named callback classes; these
 * are inner-class subclasses of BaseListModel bound to this instance, and they reach its string
 * and JSON helpers through the static package-private bridges at the end. The ant_confmgr calls
 * share one XxbConfigRequest type and differ only in the method field each one sets before
 * sending.
 */
package fenbevel.device_monitor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.ShopToDevice;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceListOfUserRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.XxbConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.ClientCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;
import com.h3c.oasis.other.model.device_monitor.IDeviceMonitorFragmentModel;

import java.util.List;

import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own, so each request's state lives only in its URL, its body and its
 * callback object.
 */
public final class DeviceMonitorModel extends BaseListModel implements IDeviceMonitorFragmentModel {

    @Override
    public void modifyDeviceName(ModifyDeviceRequest req, OasisCallback<ModifyDeviceRequest> callback) {
        // HTML escaping is turned off, so characters such as <, > or & in the request are written
        // literally instead of as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(req);
        // The JSON text goes out as the body of a PUT with an explicit UTF-8 JSON media type.
        // FormBody.create here is the inherited RequestBody factory, so no form encoding takes
        // place.
        RequestBody body = FormBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.modify_device_name_url);
        LogUtil.e("HTTP_URL", url);
        Request request = new Request.Builder().put(body).url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie()).build();
        getRequestCall(request).enqueue(new CodeJsonCallback<ModifyDeviceRequest>(callback,
                R.string.oasis_modify_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // Nothing is read from the reply; on success the caller gets back the same req
                // object that was sent.
                callback.onSuccess(req);
            }
        });
    }

    @Override
    public void getDeviceBandwidth(String devSn, OasisCallback<Integer> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // CommandBuilder appends the device serial to the resource path. DeviceBandwidthCallback
        // checks the reply's errCode and reads downBandwidth.
        String url = CommandBuilder.appendString(R.string.get_bandwidth, builder, devSn);
        getRequestCall(url, getCookie()).enqueue(
                new DeviceBandwidthCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void setDeviceBandwidth(String devSn, String downBandwidth, int upBandwidth, OasisCallback<String> callback) {
        // The resource string is followed directly by the devSN parameter name, then downBandwidth
        // and upBandwidth, each concatenated as given.
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.set_bandwidth)
                + "devSN=" + devSn + "&downBandwidth=" + downBandwidth + "&upBandwidth=" + upBandwidth;
        getRequestCall(url, getCookie()).enqueue(
                new JsonCallback<String>(callback, "errCode", R.string.oasis_commit_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        // Success is judged by the reply's errCode field and returns the
                        // downBandwidth string the caller sent; upBandwidth is not echoed.
                        callback.onSuccess(downBandwidth);
                    }
                });
    }

    @Override
    public void resetConnection(String devSN, OasisCallback<Object> oasisCallback) {
        // The body is a one-key JSON object holding devSN. ResetConnectionCallback judges the
        // reply by retCode, and the cookie uses the same maintenance key as restartDevice.
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", devSN);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.device_reset_connection, builder);
        getRequestCall(url, getCookie("NM.Maintain.Maintenance"), jsonObject.toString())
                .enqueue(new ResetConnectionCallback(R.string.oasis_reset_dev_link_fail, oasisCallback,
                        this));
    }

    @Override
    public void restartDevice(String devSn, int saveConfig, OasisCallback<Object> callback) {
        // Unlike resetConnection, devSN is wrapped by JsonUtil.getJsonArray, and the integer
        // saveConfig is sent beside it.
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", JsonUtil.getJsonArray(devSn),
                "saveConfig", saveConfig);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.v3_device_reset, builder);
        getRequestCall(url, getCookie("NM.Maintain.Maintenance"), jsonObject.toString())
                .enqueue(new RestartDeviceCallback(R.string.oasis_restart_failure, callback, this));
    }

    @Override
    public void backupDeviceConfig(DeviceBackupConfigRequest request, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.device_rollback, builder);
        // An extra argument of 5 * 60 = 300 goes to getRequestCall, against 2 * 60 = 120 for the
        // ant_confmgr calls. Integer.MAX_VALUE is the code given to JsonCallback, and
        // getResultCode below returns it on success.
        getRequestCall(url, getCookie("NM.Maintain.Restore"), request, 5 * 60).enqueue(
                new JsonCallback<Object>(callback, Integer.MAX_VALUE, R.string.oasis_backup_failure) {
                    @Override
                    public int getResultCode(JSONObject response) {
                        String code = JsonUtil.getStringFromJSON(response, "result");
                        int errCode = JsonUtil.getIntFromJSON(response, "errCode");
                        if (TextUtils.equals(code, "success") && errCode == 0) {
                            return Integer.MAX_VALUE;
                        }
                        return JsonUtil.getIntFromJSON(response, "code");
                    }
                });
    }

    @Override
    public void xxbBackupConfig(XxbConfigRequest request, OasisCallback<Object> callback) {
        // The caller's request object is changed in place: method is overwritten before sending.
        // It is the only field that tells this call apart from getXxbPreConfigBackupInfo and
        // xxbConfigRestore, so after a call the last value set stays on that object.
        request.method = "BackupAllCfg";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.ant_confmgr, builder);
        getRequestCall(url, getCookie("NM.Monitor.Xiaobei.CloudBackup"), request, 2 * 60).enqueue(
                new JsonCallback<Object>(callback, Integer.MAX_VALUE, R.string.oasis_backup_failure) {
                    @Override
                    public int getResultCode(JSONObject response) throws JSONException {
                        // Unlike the JsonUtil getters, JSONObject.getString throws JSONException
                        // when result is missing, so that case ends getResultCode with an
                        // exception rather than a default value.
                        String result = response.getString("result");
                        if (TextUtils.equals(result, "success")) {
                            return Integer.MAX_VALUE;
                        }
                        return JsonUtil.getIntFromJSON(response, "code");
                    }
                });
    }

    @Override
    public void getDeviceLatestInfo(long shopId, String devSn, OasisCallback<DeviceInfoBean> callback) {
        // TextUtils.isEmpty treats both null and "" as having no serial. That case selects the
        // shop-only request constructor with 1 and 1, and DeviceInfoCallback.
        if (TextUtils.isEmpty(devSn)) {
            StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
            String url = StringResUtil.appendString(R.string.get_device_of_shop, builder);
            DeviceListOfShopRequest req = new DeviceListOfShopRequest(shopId, 1, 1);
            getRequestCall(url, getCookie(), req).enqueue(
                    new DeviceInfoCallback(this, callback, R.string.oasis_get_failure));
        } else {
            StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
            String url = StringResUtil.appendString(R.string.get_device_of_shop, builder);
            // With a serial, the same endpoint is queried with devSn and Integer.MAX_VALUE, and
            // DeviceSnCallback is given devSn as well to work on the returned list.
            DeviceListOfShopRequest req = new DeviceListOfShopRequest(shopId, devSn, Integer.MAX_VALUE);
            getRequestCall(url, getCookie(), req).enqueue(
                    new DeviceSnCallback(R.string.oasis_get_failure, callback, this, devSn));
        }
    }

    @Override
    public void getAllDeviceList(DeviceListOfUserRequest req, OasisCallback<List<ShopToDevice>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_device_of_user, builder);
        getRequestCall(url, getCookie(), req).enqueue(
                new DeviceListOfUserCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getDeviceLastBackup(String devSN, OasisCallback<ConfigBackupInfo> callback) {
        // The URL is the same device_rollback one that backupDeviceConfig uses; here the body's
        // method value getLastCfg selects the last-backup lookup.
        JSONObject jsonObject = JsonUtil.getJsonObject("method", "getLastCfg",
                "devSN", devSN);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.device_rollback, builder);
        getRequestCall(url, getCookie(), jsonObject.toString()).enqueue(
                new ConfigBackupCallback(this, callback));
    }

    @Override
    public void getSupportVersion(long shopId, String devSn, String version, String model,
                                  OasisCallback<Integer> callback) {
        // model and version pass through urlEncode, while devSN and the numeric shopId are
        // appended directly.
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_support_version)
                + "devSN=" + devSn + "&model=" + urlEncode(model) + "&shopId=" + shopId + "&version="
                + urlEncode(version);
        getRequestCall(url, getCookie()).enqueue(
                new StringCallback<Integer>(callback) {
                    @Override
                    public void onResponseSuccess(String response) throws JSONException {
                        // The raw reply text is parsed here, so a body that is not JSON makes new
                        // JSONObject throw JSONException.
                        JSONObject jsonObject = new JSONObject(response);
                        int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                        // The code field is passed on unchanged as the result, with no success
                        // test, so the caller decides what each code means.
                        callback.onSuccess(code);
                    }
                });
    }

    @Override
    public void getAllInterfaces(String devSn, OasisCallback<DeviceInterfaceBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = CommandBuilder.appendString(R.string.get_all_interfaces, builder, devSn);
        getRequestCall(url, getCookie()).enqueue(new DeviceInterfaceCallback(this, callback));
    }

    @Override
    public void getDeviceRunInfo(String devSn, OasisCallback<DeviceRunInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = CommandBuilder.appendString(R.string.get_device_run_info, builder, devSn);

        getRequestCall(url, getCookie()).enqueue(
                new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        // getJSONObject throws if data is missing. Each ratio goes through the
                        // bean's getRatioValue, and each speed through getSpeedAndUnit, whose
                        // two-element result is read as value first, unit second.
                        JSONObject dataJson = response.getJSONObject("data");
                        DeviceRunInfoBean bean = new DeviceRunInfoBean();
                        // cpu
                        int cpuRatioValue = JsonUtil.getIntFromJSON(dataJson, "cpuRatio");
                        bean.setCpuRatio(bean.getRatioValue(cpuRatioValue));
                        // memory
                        int memoryRatioValue = JsonUtil.getIntFromJSON(dataJson, "memoryRatio");
                        bean.setMemoryRatio(bean.getRatioValue(memoryRatioValue));
                        // up speed
                        long upRate = JsonUtil.getLongFromJSON(dataJson, "speed_up");
                        String[] upUnitKv = bean.getSpeedAndUnit(upRate);
                        bean.setUpSpeed(upUnitKv[0]);
                        bean.setUpUnit(upUnitKv[1]);
                        // down speed
                        long downRate = JsonUtil.getLongFromJSON(dataJson, "speed_down");
                        String[] downUnitKv = bean.getSpeedAndUnit(downRate);
                        bean.setDownSpeed(downUnitKv[0]);
                        bean.setDownUnit(downUnitKv[1]);

                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void getDeviceRunInfo2(String devSn, OasisCallback<DeviceRunInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Requests the same run-info URL and fills DeviceRunInfoBean in the same way as
        // getDeviceRunInfo.
        String url = CommandBuilder.appendString(R.string.get_device_run_info, builder, devSn);

        getRequestCall(url, getCookie()).enqueue(
                new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        JSONObject dataJson = response.getJSONObject("data");
                        DeviceRunInfoBean bean = new DeviceRunInfoBean();
                        // cpu
                        int cpuRatioValue = JsonUtil.getIntFromJSON(dataJson, "cpuRatio");
                        bean.setCpuRatio(bean.getRatioValue(cpuRatioValue));
                        // memory
                        int memoryRatioValue = JsonUtil.getIntFromJSON(dataJson, "memoryRatio");
                        bean.setMemoryRatio(bean.getRatioValue(memoryRatioValue));
                        // up speed
                        long upRate = JsonUtil.getLongFromJSON(dataJson, "speed_up");
                        String[] upUnitKv = bean.getSpeedAndUnit(upRate);
                        bean.setUpSpeed(upUnitKv[0]);
                        bean.setUpUnit(upUnitKv[1]);
                        // down speed
                        long downRate = JsonUtil.getLongFromJSON(dataJson, "speed_down");
                        String[] downUnitKv = bean.getSpeedAndUnit(downRate);
                        bean.setDownSpeed(downUnitKv[0]);
                        bean.setDownUnit(downUnitKv[1]);

                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void getDeviceBaseInfo(String devSn, OasisCallback<DeviceBaseInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = CommandBuilder.appendString(R.string.get_device_base_info, builder, devSn);
        getRequestCall(url, getCookie()).enqueue(new DeviceBaseInfoCallback(this, callback));
    }

    @Override
    public void getCloudApType_1_CpuTrend(int date, long shopId, String apSn, OasisCallback<List<CpuTreadBean.Data>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.url_get_history_ap_info, builder);
        // All three history methods post the same body from buildHistoryRequestJson to
        // url_get_history_ap_info and differ only in the callback. CpuDetailCallback reads the CPU
        // field of each detail item and pads the series to 5-minute steps.
        String jsonStr = buildHistoryRequestJson(date, shopId, apSn);
        getRequestCall(url, getCookie(), jsonStr).enqueue(
                new CpuDetailCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getCloudApType_1_MemTrend(int date, long shopId, String apSn, OasisCallback<List<MemoryTrendBean.Data>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.url_get_history_ap_info, builder);
        String jsonStr = buildHistoryRequestJson(date, shopId, apSn);
        // MemoryDetailCallback reads the MEM field from the same detail array and pads it the same
        // way.
        getRequestCall(url, getCookie(), jsonStr).enqueue(
                new MemoryDetailCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getCloudApType_1_ClientFlowTrend(int date, long shopId, String apSn, OasisCallback<RateTrendBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.url_get_history_ap_info, builder);
        String jsonStr = buildHistoryRequestJson(date, shopId, apSn);
        // RateDetailCallback reads ARB and ATB from the detail array, pads them and also scales
        // them into chart entries with a unit.
        getRequestCall(url, getCookie(), jsonStr).enqueue(
                new RateDetailCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getXxbPreConfigBackupInfo(XxbConfigRequest request, OasisCallback<Long> callback) {
        // GetBackupTime replaces the method on the caller's request. The reply's result is then
        // read as a long and delivered as success, with no success field checked.
        request.method = "GetBackupTime";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.ant_confmgr, builder);
        getRequestCall(url, getCookie("NM.Monitor.Xiaobei.CloudBackup"), request).enqueue(
                new StringCallback<Long>(callback) {
                    @Override
                    public void onResponseSuccess(String response) throws JSONException {
                        JSONObject jsonObject = new JSONObject(response);
                        long time = JsonUtil.getLongFromJSON(jsonObject, "result");
                        callback.onSuccess(time);
                    }
                });
    }

    @Override
    public void xxbConfigRestore(XxbConfigRequest request, OasisCallback<Object> callback) {
        // RestoreCurcfg replaces the method on the shared request type. Success is judged exactly
        // as in xxbBackupConfig, but failures use the restore-failure message.
        request.method = "RestoreCurcfg";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.ant_confmgr, builder);
        getRequestCall(url, getCookie("NM.Monitor.Xiaobei.CloudBackup"), request, 2 * 60).enqueue(
                new JsonCallback<Object>(callback, Integer.MAX_VALUE,
                        R.string.device_monitor_toast_config_restore_failure) {
                    @Override
                    public int getResultCode(JSONObject response) throws JSONException {
                        String result = response.getString("result");
                        if (TextUtils.equals(result, "success")) {
                            return Integer.MAX_VALUE;
                        }
                        return JsonUtil.getIntFromJSON(response, "code");
                    }
                });
    }

    @Override
    public void getCloudApSoftType(String devSn, OasisCallback<IntStrBean> callback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", devSn);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_device_plat, builder);
        getRequestCall(url, getCookie(), jsonObject.toString()).enqueue(
                new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        JSONObject message = response.getJSONObject("message");
                        IntStrBean bean = new IntStrBean();
                        // Only the int part of IntStrBean is set, from message.platform; the
                        // string part is left at whatever the bean starts with.
                        bean.setIntValue(JsonUtil.getIntFromJSON(message, "platform"));
                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void getApCountOfDevice(ApCountOfDeviceRequest req, OasisCallback<ApCountOfDeviceBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_ap_count_of_device, builder);
        // The ApCountOfDeviceBean that BeanCallback hands in is forwarded as is.
        getRequestCall(url, getCookie(), req).enqueue(
                new BeanCallback<ApCountOfDeviceBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(ApCountOfDeviceBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    @Override
    public void getClientCountOfDevice(String devSN, OasisCallback<ClientCountOfDeviceBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = CommandBuilder.appendString(R.string.get_client_count_of_device, builder, devSN);
        getRequestCall(url, getCookie()).enqueue(
                new StringCallback<ClientCountOfDeviceBean>(callback) {
                    @Override
                    public void onResponseSuccess(String response) throws JSONException {
                        JSONObject jsonObj = new JSONObject(response);
                        // getJSONArray throws JSONException when clientList is absent. A present
                        // but empty array gives a bean with its initial counts.
                        JSONArray listArr = jsonObj.getJSONArray("clientList");
                        ClientCountOfDeviceBean bean = new ClientCountOfDeviceBean();
                        if (!ArrayUtil.isEmpty(listArr)) {
                            for (int i = 0; i < listArr.length(); ++i) {
                                try {
                                    JSONObject aClientJsonObj = listArr.getJSONObject(i);
                                    // Counts are summed across entries: entries of 3/1 and 5/2
                                    // give totalCount 8 and conditionCount 3. An entry missing
                                    // conditionCount still adds its totalCount, because the
                                    // exception comes after the first setter.
                                    bean.setTotalCount(bean.getTotalCount() + aClientJsonObj.getInt("totalCount"));
                                    bean.setConditionCount(bean.getConditionCount() + aClientJsonObj.getInt("conditionCount"));
                                } catch (Exception e) {
                                    // malformed entries are skipped
                                }
                            }
                        }

                        callback.onSuccess(bean);
                    }
                });
    }


    @Override
    public void getMemoryTrend(TrendRequest request, OasisCallback<List<MemoryTrendBean.Data>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_trend, builder);
        // The three trend methods post the same TrendRequest type to get_trend and differ only in
        // the callback. The CPU and memory callbacks return the raw list; the rate callback scales
        // it for a chart.
        getRequestCall(url, getCookie(), request).enqueue(
                new MemoryTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getCpuTrend(TrendRequest request, OasisCallback<List<CpuTreadBean.Data>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_trend, builder);
        getRequestCall(url, getCookie(), request).enqueue(
                new CpuTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getRateTrend(TrendRequest request, OasisCallback<RateTrendBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_trend, builder);
        getRequestCall(url, getCookie(), request).enqueue(
                new RateTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getDeviceInterfaceTrend(DeviceInterfaceTrendRequest request, OasisCallback<RateTrendBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendString(R.string.get_device_interface_trend, builder);
        getRequestCall(url, getCookie(), request).enqueue(
                new DeviceInterfaceTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    public static String buildHistoryRequestJson(int date, long shopId, String apSn) {
        long startTime;
        // date selects where the range starts. 7 gives the start of the day six days back and 30
        // gives twenty-nine days back, so both counts include today; any other value, such as 1,
        // covers today only.
        switch (date) {
            case 7:
                startTime = TimeUtil2.getPre6DayStartTimeMillisecond();
                break;
            case 30:
                startTime = TimeUtil2.getPre29DayStartTimeMillisecond();
                break;
            default:
                startTime = TimeUtil2.getTodayStartTimeMillisecond();
                break;
        }
        // The end is always the end of today, and both bounds are formatted as UTC strings by
        // TimeUtil2.
        long endTime = TimeUtil2.getTodayEndTimeMillisecond();
        String startTimeStr = TimeUtil2.formatTimeStampToUtc(startTime);
        String endTimeStr = TimeUtil2.formatTimeStampToUtc(endTime);
        // shopId is sent as a string through "" + shopId, and devSN is always empty, so apSN is
        // the only device key in the body.
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", "" + shopId, "apSN", apSn,
                "devSN", "", "startTime", startTimeStr, "endTime", endTimeStr);
        return jsonObject.toString();
    }

    // Lets the callback classes of this package reach the model's string and JSON helpers
    static String getResString(DeviceMonitorModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * The result is a plain Object that the caller casts to clazz. A JsonSyntaxException from
     * malformed data propagates into the calling callback's onResponseSuccess.
     */
    static Object parseJson(DeviceMonitorModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(object, clazz);
    }

    /**
     * String overload for callbacks that receive the raw reply text, such as
     * DeviceInterfaceCallback and DeviceBaseInfoCallback.
     */
    static Object parseJson(DeviceMonitorModel model, String json, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(json, clazz);
    }
}
