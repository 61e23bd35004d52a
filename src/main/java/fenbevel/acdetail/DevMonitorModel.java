/*
 * Fetches monitoring data for one access point from the backend and hands parsed results to the
 * caller's OasisCallback. Every method follows the same path: build a JSON body with JsonUtil,
 * resolve the endpoint from a string resource, send it with getRequestCall and the session cookie,
 * then parse the reply inside a CodeJsonCallback that uses oasis_get_failure as its failure
 * message. The trend query also turns today's irregular samples into a gap-filled series on a
 * five-minute grid for CPU, memory and the two throughput directions. reqSyncDevConfig makes no
 * request.
 */
package fenbevel.acdetail;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendPointBean;
import com.h3c.oasis.other.model.monitor_new.ICAPMonitorFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.DevDetailFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.TextConcatUtil;
import fenbevel.device.JsonBeanParser;
import fenbevel.minmode.model.CountPointFiller;
import fenbevel.minmode.model.SpeedPointFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits request plumbing (getRequestCall, getCookie) from DevDetailFragmentModel, and keeps no
 * state of its own between calls.
 */
public final class DevMonitorModel extends DevDetailFragmentModel implements ICAPMonitorFragmentModel {

    /**
     * 查询终端数
     */
    @Override
    public void getClientCountOfDev(final long shopId, final String devSN, OasisCallback<Integer> callback) {
        // The shop id goes into the body as a string, next to the device serial.
        String jsonString = JsonUtil.getJsonObject("shopId",String.valueOf(shopId),"devSN", devSN).toString();
        String reqUrl = CommonConstants.getReqUrl(R.string.url_get_ap_client_type_count);
        getRequestCall(reqUrl, getCookie(), jsonString).enqueue(new BaseListModel.CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // Only the first element of the data array is read, and its totalCount becomes the
                // result.
                JSONArray jsonArray = object.getJSONArray("data");
                // Stays null when the data array is empty, so the callback can get null instead of
                // zero.
                Integer count = null;
                if(jsonArray.length() > 0){
                    count = jsonArray.getJSONObject(0).getInt("totalCount");
                }
                this.callback.onSuccess(count);
            }
        });

    }

    /**
     * 查询设备的平台类型
     */
    @Override
    public void getDevPlatformType(String devSN, OasisCallback<Integer> callback) {
        String jsonString = JsonUtil.getJsonObject("devSN", devSN).toString();
        String reqUrl = CommonConstants.getReqUrl(R.string.get_device_plat);
        getRequestCall(reqUrl, getCookie(), jsonString).enqueue(new BaseListModel.CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // The platform value is read from the "message" object, not from "data" as the
                // other replies are.
                JSONObject dataJson = object.getJSONObject("message");
                int platform = dataJson.getInt("platform");
                this.callback.onSuccess(platform);
            }
        });
    }

    @Override
    public void getDevRadioCfg(long shopId, String devSN, OasisCallback<List<RespRadioBean>> callback) {
        // Only the shop id is sent, so the reply covers every device in the shop, and the devSN
        // argument is matched on the client below.
        String jsonString = JsonUtil.getJsonObject("shopId", String.valueOf(shopId)).toString();
        String reqUrl = CommonConstants.getReqUrl(R.string.getnetplanconfig);
        getRequestCall(reqUrl, getCookie(), jsonString).enqueue(new BaseListModel.CodeJsonCallback<List<RespRadioBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject data = object.getJSONObject("data");
                JSONArray dataArr = JsonUtil.getJSONArrayFromJSON(data, "data");
                // Stays null unless a device matches, so the callback gets null rather than an
                // empty list when the serial is absent.
                List<RespRadioBean> result = null;
                // getJSONArrayFromJSON's result is checked for null, so a missing inner "data"
                // array just leaves the result null.
                if (dataArr != null) {
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject oneData = dataArr.getJSONObject(i);
                        String CDevSN = oneData.getString("devSN");
                        // Serials are compared case-insensitively, and only the first matching
                        // device is used because of the break after its radios.
                        if (devSN.equalsIgnoreCase(CDevSN)) {
                           result = new ArrayList<>();
                            JSONArray radioInfo = oneData.getJSONArray("radioInfo");
                            JSONObject type = oneData.getJSONObject("type");
                            for (int j = 0; j < radioInfo.length(); j++) {
                                JSONObject radioData = radioInfo.getJSONObject(j);
                                RespRadioBean respRadioBean = new RespRadioBean();
                                // A missing or non-numeric Status falls back to 0 through
                                // StringUtil.parseInt's default.
                                respRadioBean.setStatus(StringUtil.parseInt(JsonUtil.getStringFromJSON(radioData, "Status"), 0));
                                // The radio type is looked up in the device's "type" object, keyed
                                // by this radio's RadioID, so each RadioID in radioInfo needs a
                                // matching entry there.
                                JSONObject typeJson = type.getJSONObject(radioData.getString("RadioID"));
                                respRadioBean.setType(typeJson.getString("radioType"));
                                // A radio without a configured channel is shown as "AUTO".
                                if (radioData.has("CfgChannel")) {
                                    respRadioBean.setChannel(radioData.getString("CfgChannel"));
                                } else {
                                    respRadioBean.setChannel("AUTO");
                                }
                                // Turns the numeric Bandwidth code into a display width, for
                                // example "3" gives "80" and "17" gives "5". Any code not listed,
                                // such as "6", gives "AUTO".
                                switch (radioData.getString("Bandwidth")) {
                                    case "1":
                                        respRadioBean.setBandwidth("20");//设置频带宽度
                                        break;
                                    case "2":
                                        respRadioBean.setBandwidth("40");
                                        break;
                                    case "3":
                                        respRadioBean.setBandwidth("80");
                                        break;
                                    case "4":
                                        respRadioBean.setBandwidth("160");
                                        break;
                                    case "5":
                                        respRadioBean.setBandwidth("dual-80");
                                        break;
                                    case "17":
                                        respRadioBean.setBandwidth("5");
                                        break;
                                    case "18":
                                        respRadioBean.setBandwidth("10");
                                        break;
                                    default:
                                        respRadioBean.setBandwidth("AUTO");
                                }

                                // The configured maximum power is kept as the raw string from the
                                // reply, with no unit conversion.
                                String maxPower = radioData.getString("CfgMaxPower");
                                respRadioBean.setPower(maxPower);
                                result.add(respRadioBean);
                            }
                            // Stops scanning devices once the matching one has been filled in.
                            break;
                        }
                    }
                }
                if (ArrayUtil.isNotEmpty(result)) {
                    // Orders radios by radioType string ascending, and a radio with an empty type
                    // is pushed to the front.
                    result.sort((o1, o2) -> {
                        if (TextUtils.isEmpty(o1.getType())) {
                            return -1;
                        }
                        if (TextUtils.isEmpty(o2.getType())) {
                            return 1;
                        }
                        return o1.getType().compareTo(o2.getType());
                    });
                }
                this.callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getTrendDataPlatform1(long shopId, String apSn, OasisCallback<MinModeMonitorTrendBean> callback) {
        // The query window runs from the start to the end of today as returned by TimeUtil2, and
        // both ends are sent as UTC strings.
        long todayStart = TimeUtil2.getTodayStartTimeMillisecond();
        long todayEnd = TimeUtil2.getTodayEndTimeMillisecond();//返回时间戳
        // devSN is sent empty, and the device is identified through apSN instead.
        String devSN = "";
        String jsonString = JsonUtil.getJsonObject("shopId", TextConcatUtil.concat(shopId, ""), "devSN", devSN,
                "apSN", apSn, "startTime", TimeUtil2.formatTimeStampToUtc(todayStart),
                "endTime", TimeUtil2.formatTimeStampToUtc(todayEnd)).toString();

        String reqUrl = CommonConstants.getReqUrl(R.string.url_get_history_ap_info);
        getRequestCall(reqUrl, getCookie(), jsonString).enqueue(new BaseListModel.CodeJsonCallback<MinModeMonitorTrendBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject itemJson = object.getJSONObject("data");
                JSONArray detail = JsonUtil.getJSONArrayFromJSON(itemJson, "detail");

                MinModeMonitorTrendBean minModeMonitorTrendBean = new MinModeMonitorTrendBean();
                // A missing or empty detail array skips all charting and takes the status branch
                // below.
                if (ArrayUtil.isNotEmpty(detail)) {
                    List<CountPointBean> cpus = new ArrayList<>();
                    List<CountPointBean> mems = new ArrayList<>();
                    List<TrendPointBean> upSpeeds = new ArrayList<>();
                    List<TrendPointBean> downSpeeds = new ArrayList<>();

                    // The grid starts at today's start, so the first chart point is always at that
                    // time even if sampling began later.
                    long startTime = TimeUtil2.getTodayStartTimeMillisecond();
                    int index = 0;

                    // The first sample is handled apart from the others because the gap before it
                    // is measured from the start of the day, not from an earlier sample.
                    JSONObject jsonObject1 = detail.getJSONObject(0);
                    String time = JsonUtil.getStringFromJSON(jsonObject1, "time");
                    long longTime = TimeUtil2.transUtcTimeToTimeStamp(time);//时间戳
                    String strTime = TimeUtil2.transUtcTimeToZoneTime(time, "HH:mm");
                    // Milliseconds from the start of the day to the first sample, used to size the
                    // leading gap.
                    long length = longTime - startTime;

                    // Negative readings are clamped to zero here and for MEM, ARB and ATB, so
                    // fillers and maxima never go below zero.
                    int cpu = JsonUtil.getIntFromJSON(jsonObject1, "CPU");
                    if(cpu < 0){
                        cpu = 0;
                    }
                    int mem = JsonUtil.getIntFromJSON(jsonObject1, "MEM");
                    if(mem < 0){
                        mem = 0;
                    }
                    float arb = JsonUtil.getFloatFromJSON(jsonObject1, "ARB");
                    if(arb < 0){
                        arb = 0;
                    }
                    float atb = JsonUtil.getFloatFromJSON(jsonObject1, "ATB");
                    if(atb < 0){
                        atb = 0;
                    }

                    // 每5分钟一个点，间隔超过2个点时补0，否则补平均值
                    long count = length / 300000L;
                    // Example: a first sample at 00:12 gives 720000 / 300000 = 2, so the leading
                    // points get half the first value (cpu 7 gives 3 through integer division). At
                    // 00:20 the count is 4, so they are zero.
                    float dAtb = count > 2 ? 0 : atb / 2;
                    float dArb = count > 2 ? 0 : arb / 2;

                    int dCpu = count > 2 ? 0 :  cpu / 2;
                    int dmem = count > 2 ? 0 : mem / 2;
                    // Adds one filler point every five minutes up to but not including the first
                    // sample's time. For a sample at 00:12 that is 00:00, 00:05 and 00:10 at x =
                    // 0, 1 and 2. A sample at exactly the start of the day adds none.
                    while (startTime < longTime) {
                        String title = TimeUtil2.formatTimeStampToString(startTime, "HH:mm");

                        CountPointBean cpuBean = new CountPointBean();
                        cpuBean.setCount(dCpu);
                        cpuBean.setX(index);
                        CountPointFiller.fillPoint(cpuBean, dCpu, title, startTime);
                        cpus.add(cpuBean);

                        CountPointBean memBean = new CountPointBean();
                        memBean.setCount(dmem);
                        memBean.setX(index);
                        CountPointFiller.fillPoint(memBean, dmem, title, startTime);
                        mems.add(memBean);

                        // ARB feeds the upload series and ATB the download series. The third
                        // argument keeps upload at least 0.0001 and turns download negative, at
                        // most -0.0001.
                        TrendPointBean upBean = SpeedPointFactory.create(dArb, index, Math.max(dArb, 0.0001f), title);
                        upBean.setLongTime(startTime);
                        upSpeeds.add(upBean);

                        TrendPointBean downBean = SpeedPointFactory.create(dAtb, index, Math.min(-dAtb, -0.0001f), title);
                        downBean.setLongTime(startTime);
                        downSpeeds.add(downBean);

                        startTime += 300000L;
                        index++;
                    }

                    // The first real sample goes at the next x index with its own timestamp and
                    // its zone-converted HH:mm label, not on the five-minute grid.
                    CountPointBean cpuBean = new CountPointBean();
                    cpuBean.setCount(cpu);
                    cpuBean.setX(index);
                    CountPointFiller.fillPoint(cpuBean, cpu, strTime, longTime);
                    cpus.add(cpuBean);

                    CountPointBean memBean = new CountPointBean();
                    memBean.setCount(mem);
                    memBean.setX(index);
                    CountPointFiller.fillPoint(memBean, mem, strTime, longTime);
                    mems.add(memBean);

                    TrendPointBean upBean = SpeedPointFactory.create(arb, index, Math.max(arb, 0.0001f), strTime);
                    upBean.setLongTime(longTime);
                    upSpeeds.add(upBean);

                    TrendPointBean downBean = SpeedPointFactory.create(atb, index, Math.min(-atb, -0.0001f), strTime);
                    downBean.setLongTime(longTime);
                    downSpeeds.add(downBean);

                    index++;

                    // The running maxima start from the first sample, and the speed maxima are
                    // never negative.
                    float maxUp = Math.max(0, arb);
                    float maxDown = Math.max(0, atb);
                    int maxCpu = cpu;
                    int maxMem = mem;
                    for (int i = 1; i < detail.length(); i++) {
                        JSONObject obj = detail.getJSONObject(i);
                        String time1 = JsonUtil.getStringFromJSON(obj, "time");
                        long longTime1 = TimeUtil2.transUtcTimeToTimeStamp(time1);
                        String strTime1 = TimeUtil2.transUtcTimeToZoneTime(time1, "HH:mm");
                        // Each later sample's gap is measured from the previous sample (longTime),
                        // which is moved forward at the end of every pass.
                        long length1 = longTime1 - longTime;

                        long count1 = length1 / 300000L;

                        int cpu1 = JsonUtil.getIntFromJSON(obj, "CPU");
                        if(cpu1 < 0){
                            cpu1 = 0;
                        }
                        int mem1 = JsonUtil.getIntFromJSON(obj, "MEM");
                        if(mem1 < 0){
                            mem1 = 0;
                        }
                        float arb1 = JsonUtil.getFloatFromJSON(obj, "ARB");
                        if(arb1 < 0){
                            arb1 = 0;
                        }
                        float atb1 = JsonUtil.getFloatFromJSON(obj, "ATB");
                        if(atb1 < 0){
                            atb1 = 0;
                        }

                        // Example: cpu 10 at 01:00, then cpu 20 at 01:10, gives count1 = 2, so the
                        // filler at 01:05 is 15. If the next sample is at 01:20, count1 = 4 and
                        // the fillers at 01:05, 01:10 and 01:15 are all 0.
                        int dCpu1 = count1 > 2 ? 0 : (cpu + cpu1) / 2;
                        int dMem1 = count1 > 2 ? 0 : (mem + mem1) / 2;
                        float dArb1 = count1 > 2 ? 0 : (arb + arb1) / 2;
                        float dAtb1 = count1 > 2 ? 0 : (atb + atb1) / 2;


                        // Fillers here are placed on a grid anchored at the previous sample's
                        // time, not at the start of the day, and stop before the next sample's
                        // time.
                        long startTemp = longTime + 300000L;
                        while (startTemp < longTime1) {
                            String title = TimeUtil2.formatTimeStampToString(startTemp, "HH:mm");

                            CountPointBean cpuBean2 = new CountPointBean();
                            cpuBean2.setCount(dCpu1);
                            cpuBean2.setX(index);
                            CountPointFiller.fillPoint(cpuBean2, dCpu1, title, startTemp);
                            cpus.add(cpuBean2);

                            CountPointBean memBean2 = new CountPointBean();
                            memBean2.setCount(dMem1);
                            memBean2.setX(index);
                            CountPointFiller.fillPoint(memBean2, dMem1, title, startTemp);
                            mems.add(memBean2);


                            TrendPointBean upBean2 = SpeedPointFactory.create(dArb1, index, Math.max(dArb1, 0.0001f), title);
                            upBean2.setLongTime(startTemp);
                            upSpeeds.add(upBean2);
                            TrendPointBean downBean2 = SpeedPointFactory.create(dAtb1, index, Math.min(-dAtb1, -0.0001f), title);
                            downBean2.setLongTime(startTemp);
                            downSpeeds.add(downBean2);

                            startTemp += 300000L;
                            index++;
                        }

                        // Every real sample gets a point at its own time, whatever the gap, so x
                        // indexes stay consecutive across fillers and samples.
                        CountPointBean cpuBean1 = new CountPointBean();
                        cpuBean1.setCount(cpu1);
                        cpuBean1.setX(index);
                        CountPointFiller.fillPoint(cpuBean1, cpu1, strTime1, longTime1);
                        cpus.add(cpuBean1);

                        CountPointBean memBean1 = new CountPointBean();
                        memBean1.setCount(mem1);
                        memBean1.setX(index);
                        CountPointFiller.fillPoint(memBean1, mem1, strTime1, longTime1);
                        mems.add(memBean1);

                        TrendPointBean upBean1 = SpeedPointFactory.create(arb1, index, Math.max(arb1, 0.0001f), strTime1);
                        upBean1.setLongTime(longTime1);
                        upSpeeds.add(upBean1);
                        TrendPointBean downBean1 = SpeedPointFactory.create(atb1, index, Math.min(-atb1, -0.0001f), strTime1);
                        downBean1.setLongTime(longTime1);
                        downSpeeds.add(downBean1);


                        index++;

                        // Only real samples count toward the maxima. Fillers are averages or zero,
                        // so they can never go above them.
                        maxCpu = Math.max(maxCpu, cpu1);
                        maxMem = Math.max(maxMem, mem1);

                        maxUp = Math.max(maxUp, arb1);
                        maxDown = Math.max(maxDown, atb1);

                        // Carrying this sample forward makes it the left neighbour when the next
                        // gap is averaged.
                        longTime = longTime1;
                        cpu = cpu1;
                        mem = mem1;
                        arb = arb1;
                        atb = atb1;
                    }
                    // Each count chart is sized from its own maximum through
                    // TrendCountBean.calculateMaxCount, with 24 * 12 = 288 five-minute slots in a
                    // day.
                    int countBoundary = TrendCountBean.calculateMaxCount(maxCpu);
                    minModeMonitorTrendBean.setCpuBean(JsonBeanParser.buildCountTrend(countBoundary, 24 * 12, cpus));

                    countBoundary = TrendCountBean.calculateMaxCount(maxMem);
                    minModeMonitorTrendBean.setMemBean(JsonBeanParser.buildCountTrend(countBoundary, 24 * 12, mems));

                    // The speed chart gets byte unit labels from B to TB and the separate upload
                    // and download maxima.
                    minModeMonitorTrendBean.setSpeedBean(JsonBeanParser.buildSpeedTrend(new String[]{"B", "KB", "MB", "GB", "TB"},
                            maxUp, upSpeeds, maxDown, downSpeeds));

                }else{
                    // With no detail samples, all three chart statuses are set to -11 and no chart
                    // data is attached.
                    minModeMonitorTrendBean.setReqCpuStatus(-11);
                    minModeMonitorTrendBean.setReqMemStatus(-11);
                    minModeMonitorTrendBean.setReqSpeedStatus(-11);
                }
                // The caller always gets a bean, either with chart data or with the status codes
                // set.
                this.callback.onSuccess(minModeMonitorTrendBean);
            }
        });
    }

    @Override
    public void reqSyncDevConfig(ShopInfoBean shopInfoBean, DeviceBean deviceInfo, OasisCallback<Object> callback) {
        // Completes right away with a null result and no request.
        callback.onSuccess(null);
    }
}
