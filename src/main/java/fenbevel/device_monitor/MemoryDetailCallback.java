/*
 * Turns a history-detail reply into a memory series padded to 5-minute steps. Each detail item
 * gives a sample from its time and MEM fields. Points are inserted from today's start up to the
 * first sample, and inside every gap longer than 5 minutes. The padded list, with the original
 * samples kept in order, goes to the caller; an empty detail array is reported as a get failure.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryDetailCallback extends BaseListModel.CodeJsonCallback<List<MemoryTrendBean.Data>> {

    private final DeviceMonitorModel model;

    public MemoryDetailCallback(DeviceMonitorModel model, OasisCallback<List<MemoryTrendBean.Data>> callback, int errorMsgId) {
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
            List<MemoryTrendBean.Data> dataList = new ArrayList<>();
            for (int i = 0; i < detailArr.length(); ++i) {
                JSONObject item = detailArr.getJSONObject(i);
                MemoryTrendBean.Data realBean = new MemoryTrendBean.Data();
                String time = item.getString("time");
                realBean.setMR(item.getInt("MEM"));
                realBean.setTM(time);
                // The UTC time text is kept as a millisecond timestamp too, and all padding is
                // computed from it. Samples stay in array order; nothing sorts them.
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
            List<MemoryTrendBean.Data> newDataList = new ArrayList<>();

            // 插入0-开始数据之前的数据
            MemoryTrendBean.Data tempData = dataList.get(0);
            long tempLongTime = tempData.getLongTime();
            // Leading points carry half of the first value. A first sample at 00:23 with MEM 60
            // adds 00:00, 00:05, 00:10 and 00:15 at 30 each, as the absolute distance falls 23,
            // 18, 13, 8, 3 minutes.
            long intervalThis = Math.abs(tempLongTime - zeroTimeLong);
            int tempDataValue = tempData.getMR();
            int count0 = 0;
            while (intervalThis > timeInterval) {
                MemoryTrendBean.Data data0 = new MemoryTrendBean.Data();
                long tmpLongTime = zeroTimeLong + count0 * timeInterval;
                data0.setMR(tempDataValue / 2);
                data0.setTM(TimeUtil2.formatTimeStampToUtc(tmpLongTime));
                data0.setLongTime(tmpLongTime);
                newDataList.add(data0);

                intervalThis -= timeInterval;
                ++count0;
            }
            newDataList.add(tempData);

            // 中部数据填充
            for (int j = 1; j < dataList.size(); ++j) {
                MemoryTrendBean.Data data1 = dataList.get(j);
                final long longTime1 = data1.getLongTime();
                // Gap points sit at 5-minute steps after the earlier sample while more than 5
                // minutes remain, each with the truncated integer mean. For example, 14:00 at 45
                // and 14:16 at 70 add 14:05, 14:10 and 14:15 at 57.
                long interval = Math.abs(longTime1 - tempLongTime);
                int data1Value = data1.getMR();
                int count = 1;
                while (interval > timeInterval) {
                    MemoryTrendBean.Data aData = new MemoryTrendBean.Data();
                    long aLongTime = tempLongTime + count * timeInterval;
                    aData.setMR((tempDataValue + data1Value) / 2);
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
