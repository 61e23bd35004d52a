/*
 * Turns a history-detail reply into a CPU series padded to 5-minute steps. Each detail item gives
 * a sample from its time and CPU fields. Points are inserted from today's start up to the first
 * sample, and between any two samples more than 5 minutes apart. The padded list, with the
 * original samples kept in order, goes to the caller; an empty detail array is reported as a get
 * failure.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CpuDetailCallback extends BaseListModel.CodeJsonCallback<List<CpuTreadBean.Data>> {

    private final DeviceMonitorModel model;

    public CpuDetailCallback(DeviceMonitorModel model, OasisCallback<List<CpuTreadBean.Data>> callback, int errorMsgId) {
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // getJSONObject and getJSONArray throw JSONException if data or detail is missing; only a
        // present but empty array reaches onFailure.
        JSONArray detailArr = data.getJSONArray("detail");
        if (ArrayUtil.isEmpty(detailArr)) {
            callback.onFailure(DeviceMonitorModel.getResString(model, R.string.oasis_get_failure));
        } else {
            List<CpuTreadBean.Data> dataList = new ArrayList<>();
            for (int i = 0; i < detailArr.length(); ++i) {
                JSONObject item = detailArr.getJSONObject(i);
                CpuTreadBean.Data realBean = new CpuTreadBean.Data();
                String time = item.getString("time");
                realBean.setCR(item.getInt("CPU"));
                realBean.setTM(time);
                // The UTC time text is also kept as a millisecond timestamp, and all padding below
                // is computed from it. Samples are used in array order; nothing sorts them.
                realBean.setLongTime(TimeUtil2.transUtcTimeToTimeStamp(time));
                dataList.add(realBean);
            }

            // 检测如果无数据
            if (ArrayUtil.isEmpty(dataList)) {
                callback.onSuccess(dataList);
                return;
            }

            // 以当天开始时间作为时间轴的零点
            long zeroTimeLong = TimeUtil2.getTodayStartTimeMillisecond();
            // 每隔5分钟生成一个数据
            final long timeInterval = 5 * 60 * 1000; // 每隔5分钟取一个数据

            // 用于存放数据填充结果
            List<CpuTreadBean.Data> newDataList = new ArrayList<>();

            // 插入0-开始数据之前的数据
            CpuTreadBean.Data tempData = dataList.get(0);
            long tempLongTime = tempData.getLongTime();
            // Leading padding uses the absolute distance to today's start and half of the first
            // value. A first sample at 00:17 with CPU 40 adds points at 00:00, 00:05 and 00:10,
            // each with 20, as the distance falls 17, 12, 7, 2 minutes.
            long intervalThis = Math.abs(tempLongTime - zeroTimeLong);
            int tempDataValue = tempData.getCR();
            int count0 = 0;
            while (intervalThis > timeInterval) {
                CpuTreadBean.Data data0 = new CpuTreadBean.Data();
                long tmpLongTime = zeroTimeLong + count0 * timeInterval;
                data0.setCR(tempDataValue / 2);
                data0.setTM(TimeUtil2.formatTimeStampToUtc(tmpLongTime));
                data0.setLongTime(tmpLongTime);
                newDataList.add(data0);

                intervalThis -= timeInterval;
                ++count0;
            }
            newDataList.add(tempData);

            // 中部数据填充
            for (int j = 1; j < dataList.size(); ++j) {
                CpuTreadBean.Data data1 = dataList.get(j);
                final long longTime1 = data1.getLongTime();
                // Between two samples, points go at 5-minute steps after the earlier one while the
                // remaining gap exceeds 5 minutes, each with the integer mean. For example, 10:00
                // at 31 and 10:12 at 50 add 10:05 and 10:10 at 40; gaps of 5 minutes or less add
                // nothing.
                long interval = Math.abs(longTime1 - tempLongTime);
                int data1Value = data1.getCR();
                int count = 1;
                while (interval > timeInterval) {
                    CpuTreadBean.Data aData = new CpuTreadBean.Data();
                    long aLongTime = tempLongTime + count * timeInterval;
                    aData.setCR((tempDataValue + data1Value) / 2);
                    aData.setTM(TimeUtil2.formatTimeStampToUtc(aLongTime));
                    aData.setLongTime(aLongTime);
                    newDataList.add(aData);

                    interval -= timeInterval;
                    ++count;
                }
                newDataList.add(data1);

                // The current sample becomes the left end of the next gap, so padding always
                // starts from a real sample.
                tempLongTime = longTime1;
                tempDataValue = data1Value;
            }

            // 返回
            callback.onSuccess(newDataList);
        }
    }
}
