/*
 * Builds a chart-ready rate series from a history-detail reply. Each detail item becomes an
 * up/down sample, and the series is padded to 5-minute steps like the CPU and memory detail
 * callbacks; the padded list is stored as dataStat. The largest raw rate then picks a byte-based
 * unit, each point is divided into it and stored as an Entry at its list position, and an axis
 * maximum is set. An empty detail array is reported as a get failure.
 */
package fenbevel.device_monitor;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RateDetailCallback extends BaseListModel.CodeJsonCallback<RateTrendBean> {

    private final DeviceMonitorModel model;

    public RateDetailCallback(DeviceMonitorModel model, OasisCallback<RateTrendBean> callback, int errorMsgId) {
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONArray detailArr = data.getJSONArray("detail");
        if (ArrayUtil.isEmpty(detailArr)) {
            callback.onFailure(DeviceMonitorModel.getResString(model, R.string.oasis_get_failure));
            return;
        }

        double maxRate = 0;
        RateTrendBean result = new RateTrendBean();
        List<RateTrendBean.Data> dataList = new ArrayList<>();
        for (int i = 0; i < detailArr.length(); ++i) {
            JSONObject item = detailArr.getJSONObject(i);
            RateTrendBean.Data realBean = new RateTrendBean.Data();
            // ARB is stored as the up value and ATB as the down value. maxRate tracks the larger
            // of the two over the raw samples only; padded points are halves or means of these, so
            // none can exceed it.
            double us = item.getDouble("ARB");
            double ds = item.getDouble("ATB");
            String time = item.getString("time");
            realBean.setUS(us);
            realBean.setDS(ds);
            realBean.setTM(time);
            maxRate = Math.max(maxRate, ds);
            maxRate = Math.max(maxRate, us);
            realBean.setLongTime(TimeUtil2.transUtcTimeToTimeStamp(time));
            dataList.add(realBean);
        }

        if (!ArrayUtil.isEmpty(dataList)) {
            // 以当天开始时间作为时间轴的零点
            long zeroTimeLong = TimeUtil2.getTodayStartTimeMillisecond();
            // 每隔5分钟生成一个数据
            final long timeInterval = 5 * 60 * 1000; // 每隔5分钟取一个数据

            // 用于存放数据填充结果
            List<RateTrendBean.Data> newDataList = new ArrayList<>();

            // 插入0-开始数据之前的数据
            RateTrendBean.Data tempData = dataList.get(0);
            long tempLongTime = tempData.getLongTime();
            // Leading points from today's start carry half of each direction's first value. A
            // first sample at 00:11 with 800 down and 200 up adds 00:00 and 00:05 with 400 down
            // and 100 up.
            long intervalThis = Math.abs(tempLongTime - zeroTimeLong);
            double tempDataDownloadValue = tempData.getDS();
            double tempDataUploadValue = tempData.getUS();
            int count0 = 0;
            while (intervalThis > timeInterval) {
                RateTrendBean.Data data0 = new RateTrendBean.Data();
                long tmpLongTime = zeroTimeLong + count0 * timeInterval;
                data0.setDS(tempDataDownloadValue / 2);
                data0.setUS(tempDataUploadValue / 2);
                data0.setTM(TimeUtil2.formatTimeStampToUtc(tmpLongTime));
                data0.setLongTime(tmpLongTime);
                newDataList.add(data0);

                intervalThis -= timeInterval;
                ++count0;
            }
            newDataList.add(tempData);

            // 中部数据填充
            for (int j = 1; j < dataList.size(); ++j) {
                RateTrendBean.Data data1 = dataList.get(j);
                final long longTime1 = data1.getLongTime();
                // Gap points take the double mean of their neighbours for each direction, so,
                // unlike the integer CPU and memory series, no truncation occurs.
                long interval = Math.abs(longTime1 - tempLongTime);
                double data1DownloadValue = data1.getDS();
                double data1UploadValue = data1.getUS();
                int count = 1;
                while (interval > timeInterval) {
                    RateTrendBean.Data aData = new RateTrendBean.Data();
                    long aLongTime = tempLongTime + count * timeInterval;
                    aData.setDS((tempDataDownloadValue + data1DownloadValue) / 2);
                    aData.setUS((tempDataUploadValue + data1UploadValue) / 2);
                    aData.setTM(TimeUtil2.formatTimeStampToUtc(aLongTime));
                    aData.setLongTime(aLongTime);
                    newDataList.add(aData);

                    interval -= timeInterval;
                    ++count;
                }
                newDataList.add(data1);

                tempDataDownloadValue = data1DownloadValue;
                tempDataUploadValue = data1UploadValue;
                tempLongTime = longTime1;
            }

            // The padded list replaces the raw samples, so dataStat and the Entry x positions
            // below count padded slots rather than raw items.
            dataList = newDataList;
        }

        result.setDataStat(dataList);

        // 0 byte; 1 kb; 2 mb; 3 gb; 4 tb
        int uIndex = 0;
        double size = maxRate;
        // Values at or above Float.MAX_VALUE are divided first so the float casts for the entries
        // stay finite.
        while (size >= Float.MAX_VALUE) {
            ++uIndex;
            size = size / 1024;
        }
        // 1024-steps then continue while the value is 1000 or more, up to index 4. For example, a
        // maxRate of 2,400,000 becomes 2343.75 and then 2.29, index 2, so every point is divided
        // by 1024 squared.
        while (size >= 1000 && uIndex < 4) {
            ++uIndex;
            size = size / 1024;
        }

        ArrayList<Entry> upList = new ArrayList<>();
        ArrayList<Entry> downList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); ++i) {
            RateTrendBean.Data aData = dataList.get(i);
            double ds = aData.getDS();
            double us = aData.getUS();
            double sds = ds / Math.pow(1024, uIndex);
            double sus = us / Math.pow(1024, uIndex);

            Entry upEntry = new Entry((float) i, (float) sus);
            upList.add(upEntry);
            Entry downEntry = new Entry((float) i, (float) sds);
            downList.add(downEntry);
        }

        String[] units = new String[]{DeviceMonitorModel.getResString(model, R.string.unit_unit_b),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_kb),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_mb),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_gb),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_tb)};
        String unit = units[uIndex];
        int maxY = (int) size;
        // Above 5, the integer part goes through ArithmeticUtil.scaleAndOffset with 10, 1, 10. At
        // 5 or less one is added, so 2.29 gives 3, and the top always lies above the scaled peak.
        if (size > 5) {
            maxY = ArithmeticUtil.scaleAndOffset(maxY, 10, 1, 10);
        } else {
            maxY = maxY + 1;
        }
        result.setMax(maxY);
        result.setUnit(unit);
        result.setUpEntryList(upList);
        result.setDownEntryList(downList);
        callback.onSuccess(result);
    }
}
