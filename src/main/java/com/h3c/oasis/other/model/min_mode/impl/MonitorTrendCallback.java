/*
 * Builds today's CPU, memory and up/down bandwidth chart data from the detail samples of a JSON
 * response and delivers it as a MinModeMonitorTrendBean. Samples are walked in array order, and
 * every point goes on a shared x index in five-minute steps. Empty slots from midnight to the
 * first sample, and between consecutive samples, are filled with either an average or zero.
 * Running maxima collected along the way set each chart's y range. The up and down speed series
 * are then rescaled to one common maximum before the callback receives the result.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendPointBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.ArrayList;

import fenbevel.minmode.model.CountPointFiller;
import fenbevel.minmode.model.SpeedPointFactory;
import fenbevel.device.ChartEntryUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorTrendCallback extends BaseListModel.CodeJsonCallback<MinModeMonitorTrendBean> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public MonitorTrendCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback, int tag) {
        // The qualified outerModel.super call supplies the enclosing instance that the inner
        // CodeJsonCallback needs. The same model is also kept in outerModel because the static
        // helpers used below take it as an argument.
        outerModel.super(callback, tag);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        // If the "data" object is missing, getJSONObject throws a JSONException out of this
        // method. Only a detail array that ArrayUtil.isEmpty rejects reaches onFailure, with the
        // oasis_get_failure text from getStringResForDays.
        JSONArray details = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"), "detail");
        if (ArrayUtil.isEmpty(details)) {
            callback.onFailure(MinModeDeviceMonitorFragmentModel.getStringResForDays(this.outerModel, R.string.oasis_get_failure));
            return;
        }
        // Four parallel series share one x counter: CPU, memory, the ARB values in defaultDataList
        // and the ATB values in speedDataList. Every slot appends exactly one point to each list,
        // so the lists stay the same length and a given index means the same time in all of them.
        ArrayList<Entry> cpuEntryList = new ArrayList<>();
        ArrayList<Entry> memEntryList = new ArrayList<>();
        ArrayList<Entry> defaultDataList = new ArrayList<>();
        ArrayList<Entry> speedDataList = new ArrayList<>();
        long todayInMilli = TimeUtil2.getTodayStartTimeMillisecond();
        JSONObject item0 = details.getJSONObject(0);
        String time0 = JsonUtil.getStringFromJSON(item0, "time");
        // The first sample anchors the timeline. Its timestamp, its HH:mm label and its values
        // seed both the leading fill and the gap to the next sample. Negative readings are raised
        // to 0 by Math.max.
        long timeMilliSecond0 = TimeUtil2.transUtcTimeToTimeStamp(time0);
        String time0String5Minutes = TimeUtil2.transUtcTimeToZoneTime(time0, "HH:mm");
        long diff2today = timeMilliSecond0 - todayInMilli;
        int lastCPURatio = Math.max(0, JsonUtil.getIntFromJSON(item0, "CPU"));
        int lastMemoryRatio = Math.max(0, JsonUtil.getIntFromJSON(item0, "MEM"));
        float lastInBandwidthUsed = Math.max(0.0f, JsonUtil.getFloatFromJSON(item0, "ARB"));
        float lastOutBandwidthUsed = Math.max(0.0f, JsonUtil.getFloatFromJSON(item0, "ATB"));
        // 300000 ms is five minutes. For example, a first sample at 00:12 gives diff2today 720000
        // and a count of 2, while one at 00:20 gives 1200000 and 4. When the first sample is not
        // after midnight, diff2today is 0 or negative and no leading slots are made.
        long diff2today5MinutesCount = diff2today / 300000L;
        int x = 0;
        // Fill 5-minute slots from midnight up to the first sample; a long gap is drawn as zero
        for (long i = 0; i < diff2today; i += 300000L) {
            long timestamp5Minutes = todayInMilli + i;
            String time5Minutes = TimeUtil2.formatTimeStampToString(timestamp5Minutes, "HH:mm");
            // With at most two whole slots before the first sample, each leading slot takes the
            // first value averaged with 0. So CPU 40 at 00:12 fills 00:00, 00:05 and 00:10 with
            // 20. With more slots, as in the 00:20 case, the four slots 00:00 to 00:15 are 0.
            // Integer division rounds the CPU and memory halves down.
            int cPURatio5Minutes = diff2today5MinutesCount > 2 ? 0 : (lastCPURatio + 0) / 2;
            int memoryRatio5Minutes = diff2today5MinutesCount > 2 ? 0 : (lastMemoryRatio + 0) / 2;
            float inBandwidthUsed5Minutes = diff2today5MinutesCount > 2 ? 0.0f : (lastInBandwidthUsed + 0.0f) / 2.0f;
            float outBandwidthUsed5Minutes = diff2today5MinutesCount > 2 ? 0.0f : (lastOutBandwidthUsed + 0.0f) / 2.0f;
            CountPointBean cpuLeadPoint = new CountPointBean();
            cpuLeadPoint.setCount(cPURatio5Minutes);
            cpuLeadPoint.setX((float) x);
            CountPointFiller.fillPoint(cpuLeadPoint, cPURatio5Minutes, time5Minutes, timestamp5Minutes);
            cpuEntryList.add(cpuLeadPoint);
            CountPointBean memLeadPoint = new CountPointBean();
            memLeadPoint.setCount(memoryRatio5Minutes);
            memLeadPoint.setX((float) x);
            CountPointFiller.fillPoint(memLeadPoint, memoryRatio5Minutes, time5Minutes, timestamp5Minutes);
            memEntryList.add(memLeadPoint);
            // The up point's third argument is floored at 1.0E-4, and the down point's is the
            // negated value capped at -1.0E-4. Down points therefore always have the opposite sign
            // to up points, even when traffic is 0.
            TrendPointBean inLeadPoint = SpeedPointFactory.create(inBandwidthUsed5Minutes, (float) x, Math.max(inBandwidthUsed5Minutes, 1.0E-4f), time5Minutes);
            inLeadPoint.setLongTime(timestamp5Minutes);
            defaultDataList.add(inLeadPoint);
            TrendPointBean outLeadPoint = SpeedPointFactory.create(outBandwidthUsed5Minutes, (float) x, Math.min(-outBandwidthUsed5Minutes, -1.0E-4f), time5Minutes);
            outLeadPoint.setLongTime(timestamp5Minutes);
            speedDataList.add(outLeadPoint);
            x++;
        }
        CountPointBean cpuFirstPoint = new CountPointBean();
        cpuFirstPoint.setCount(lastCPURatio);
        // The first sample goes on the x right after the leading slots. x is not advanced here;
        // the sample loop starts at x + 1.
        cpuFirstPoint.setX((float) x);
        CountPointFiller.fillPoint(cpuFirstPoint, lastCPURatio, time0String5Minutes, timeMilliSecond0);
        cpuEntryList.add(cpuFirstPoint);
        CountPointBean memFirstPoint = new CountPointBean();
        memFirstPoint.setCount(lastMemoryRatio);
        memFirstPoint.setX((float) x);
        CountPointFiller.fillPoint(memFirstPoint, lastMemoryRatio, time0String5Minutes, timeMilliSecond0);
        memEntryList.add(memFirstPoint);
        TrendPointBean inFirstPoint = SpeedPointFactory.create(lastInBandwidthUsed, (float) x, Math.max(lastInBandwidthUsed, 1.0E-4f), time0String5Minutes);
        inFirstPoint.setLongTime(timeMilliSecond0);
        defaultDataList.add(inFirstPoint);
        TrendPointBean outFirstPoint = SpeedPointFactory.create(lastOutBandwidthUsed, (float) x, Math.min(-lastOutBandwidthUsed, -1.0E-4f), time0String5Minutes);
        outFirstPoint.setLongTime(timeMilliSecond0);
        speedDataList.add(outFirstPoint);
        // Maxima start from the first sample's clamped values, so none of them is ever below 0.
        int maxCPURatio = Math.max(0, lastCPURatio);
        int maxMemoryRatio = Math.max(0, lastMemoryRatio);
        float maxInSpeed = Math.max(0.0f, lastInBandwidthUsed);
        float maxOutSpeed = Math.max(0.0f, lastOutBandwidthUsed);
        int x2 = x + 1;
        int sampleIndex = 1;
        while (sampleIndex < details.length()) {
            JSONObject sample = details.getJSONObject(sampleIndex);
            long timestampMilliSecond = TimeUtil2.transUtcTimeToTimeStamp(JsonUtil.getStringFromJSON(sample, "time"));
            String timeString = TimeUtil2.transUtcTimeToZoneTime(JsonUtil.getStringFromJSON(sample, "time"), "HH:mm");
            // diffSecond holds milliseconds since the previous sample, and k is the number of
            // whole five-minute slots in that gap. A gap of five minutes or less, including a zero
            // gap, produces no filler slots.
            long diffSecond = timestampMilliSecond - timeMilliSecond0;
            long k = diffSecond / 300000L;
            int cPURatio = Math.max(0, JsonUtil.getIntFromJSON(sample, "CPU"));
            int memoryRatio = Math.max(0, JsonUtil.getIntFromJSON(sample, "MEM"));
            float inBandwidthUsed = Math.max(0.0f, JsonUtil.getFloatFromJSON(sample, "ARB"));
            float outBandwidthUsed = Math.max(0.0f, JsonUtil.getFloatFromJSON(sample, "ATB"));
            int x3 = x2;
            // Fill the 5-minute slots between the previous and this sample; a long gap is drawn as zero
            for (long k2 = 300000L; k2 < diffSecond; k2 += 300000L) {
                long timestamp5Minutes2 = timeMilliSecond0 + k2;
                String time5Minute2 = TimeUtil2.formatTimeStampToString(timestamp5Minutes2, "HH:mm");
                // Example: a previous CPU of 30 at 10:00 and 50 at 10:10 give a gap of 600000 ms
                // and k 2, so one filler at 10:05 gets (30 + 50) / 2 = 40. A gap from 10:00 to
                // 10:20 gives k 4, and the fillers at 10:05, 10:10 and 10:15 are set to 0.
                int cPURatio5Minutes2 = k > 2 ? 0 : (lastCPURatio + cPURatio) / 2;
                int memoryRatio5Minutes2 = k > 2 ? 0 : (lastMemoryRatio + memoryRatio) / 2;
                float inBandwidthUsed5Minutes2 = k > 2 ? 0.0f : (lastInBandwidthUsed + inBandwidthUsed) / 2.0f;
                float outBandwidthUsed5Minutes2 = k > 2 ? 0.0f : (lastOutBandwidthUsed + outBandwidthUsed) / 2.0f;
                CountPointBean cpuFillerPoint = new CountPointBean();
                cpuFillerPoint.setCount(cPURatio5Minutes2);
                cpuFillerPoint.setX((float) x3);
                CountPointFiller.fillPoint(cpuFillerPoint, cPURatio5Minutes2, time5Minute2, timestamp5Minutes2);
                cpuEntryList.add(cpuFillerPoint);
                CountPointBean memFillerPoint = new CountPointBean();
                memFillerPoint.setCount(memoryRatio5Minutes2);
                memFillerPoint.setX((float) x3);
                CountPointFiller.fillPoint(memFillerPoint, memoryRatio5Minutes2, time5Minute2, timestamp5Minutes2);
                memEntryList.add(memFillerPoint);
                TrendPointBean inFillerPoint = SpeedPointFactory.create(inBandwidthUsed5Minutes2, (float) x3, Math.max(inBandwidthUsed5Minutes2, 1.0E-4f), time5Minute2);
                inFillerPoint.setLongTime(timestamp5Minutes2);
                defaultDataList.add(inFillerPoint);
                TrendPointBean outFillerPoint = SpeedPointFactory.create(outBandwidthUsed5Minutes2, (float) x3, Math.min(-outBandwidthUsed5Minutes2, -1.0E-4f), time5Minute2);
                outFillerPoint.setLongTime(timestamp5Minutes2);
                speedDataList.add(outFillerPoint);
                x3++;
            }
            CountPointBean cpuPoint = new CountPointBean();
            cpuPoint.setCount(cPURatio);
            cpuPoint.setX((float) x3);
            // The previous-sample time is replaced only after the filler loop, because that loop
            // needs the old value for its offsets. The real point then carries this sample's own
            // timestamp.
            timeMilliSecond0 = timestampMilliSecond;
            CountPointFiller.fillPoint(cpuPoint, cPURatio, timeString, timeMilliSecond0);
            cpuEntryList.add(cpuPoint);
            CountPointBean memPoint = new CountPointBean();
            memPoint.setCount(memoryRatio);
            memPoint.setX((float) x3);
            CountPointFiller.fillPoint(memPoint, memoryRatio, timeString, timeMilliSecond0);
            memEntryList.add(memPoint);
            TrendPointBean inPoint = SpeedPointFactory.create(inBandwidthUsed, (float) x3, Math.max(inBandwidthUsed, 1.0E-4f), timeString);
            inPoint.setLongTime(timeMilliSecond0);
            defaultDataList.add(inPoint);
            TrendPointBean outPoint = SpeedPointFactory.create(outBandwidthUsed, (float) x3, Math.min(-outBandwidthUsed, -1.0E-4f), timeString);
            outPoint.setLongTime(timeMilliSecond0);
            speedDataList.add(outPoint);
            x2 = x3 + 1;
            maxCPURatio = Math.max(maxCPURatio, cPURatio);
            maxMemoryRatio = Math.max(maxMemoryRatio, memoryRatio);
            maxInSpeed = Math.max(maxInSpeed, inBandwidthUsed);
            maxOutSpeed = Math.max(maxOutSpeed, outBandwidthUsed);
            // The last* values are updated only after the fillers and the real point are written.
            // The next gap then averages between this sample and the one that follows.
            lastCPURatio = cPURatio;
            lastInBandwidthUsed = inBandwidthUsed;
            sampleIndex++;
            lastMemoryRatio = memoryRatio;
            lastOutBandwidthUsed = outBandwidthUsed;
        }
        // Each count chart's y maximum comes from its series maximum through
        // TrendCountBean.calculateMaxCount.
        int cpuMaxY = TrendCountBean.calculateMaxCount(maxCPURatio);
        int memMaxY = TrendCountBean.calculateMaxCount(maxMemoryRatio);
        TrendCountBean tempCPUCountEntry = new TrendCountBean();
        tempCPUCountEntry.setEntryList(cpuEntryList);
        tempCPUCountEntry.setMaxY(cpuMaxY);
        MinModeMonitorTrendBean trendBean = new MinModeMonitorTrendBean();
        trendBean.setCpuBean(tempCPUCountEntry);
        TrendCountBean tempMemCountEntry = new TrendCountBean();
        tempMemCountEntry.setEntryList(memEntryList);
        tempMemCountEntry.setMaxY(memMaxY);
        trendBean.setMemBean(tempMemCountEntry);
        TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
        // computeYAndUnit2 returns a rounded maximum at index 0 and, at index 1, a unit index into
        // this list, so that index must stay within 0 to 4. The out maximum sets the down axis and
        // the in maximum sets the up axis.
        String[] unitList = new String[]{"B", "KB", "MB", "GB", "TB"};
        int[] outIntArray = TrendSpeedBean.computeYAndUnit2(maxOutSpeed);
        trendSpeedBean.setDownMaxY(outIntArray[0]);
        trendSpeedBean.setDownUnit(unitList[outIntArray[1]]);
        int[] inIntArray = TrendSpeedBean.computeYAndUnit2(maxInSpeed);
        trendSpeedBean.setUpMaxY(inIntArray[0]);
        trendSpeedBean.setUpUnit(unitList[inIntArray[1]]);
        // The smaller direction is rescaled so that up and down share one y-axis range
        if (maxOutSpeed <= 0.0f && maxInSpeed <= 0.0f) {
            // With no traffic in either direction, 1.0 is used as the shared maximum.
            trendSpeedBean.setMaxValue(1.0f);
        } else if (maxInSpeed > maxOutSpeed) {
            // The branch test uses the raw maxima, but the ratio uses the rounded axis maxima from
            // getMaxValue. For example, axis maxima of 100 and 10 give mInOutRatio 10, which is
            // applied to every down entry. Scaling is skipped when the out maximum is 0, so those
            // points stay at -1.0E-4.
            float mInMaxValue = TrendSpeedBean.getMaxValue(inIntArray);
            trendSpeedBean.setMaxValue(mInMaxValue);
            if (maxOutSpeed > 0.0f) {
                float mInOutRatio = mInMaxValue / TrendSpeedBean.getMaxValue(outIntArray);
                int index = 0;
                while (index < speedDataList.size()) {
                    // returns the next index
                    index = ChartEntryUtil.scaleYAndSum(speedDataList.get(index), mInOutRatio, index, 1);
                }
            }
        } else if (maxOutSpeed > maxInSpeed) {
            // Mirrors the branch above: the down axis sets the shared maximum, and the up entries
            // are scaled only when there is some up traffic.
            float mOutMaxValue = TrendSpeedBean.getMaxValue(outIntArray);
            trendSpeedBean.setMaxValue(mOutMaxValue);
            if (maxInSpeed > 0.0f) {
                float mOutInRatio = mOutMaxValue / TrendSpeedBean.getMaxValue(inIntArray);
                int index = 0;
                while (index < defaultDataList.size()) {
                    index = ChartEntryUtil.scaleYAndSum(defaultDataList.get(index), mOutInRatio, index, 1);
                }
            }
        } else {
            // Equal positive maxima need no rescaling, so the in axis maximum is used.
            trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(inIntArray));
        }
        // defaultDataList, built from ARB, becomes the up list and speedDataList, built from ATB,
        // the down list.
        trendSpeedBean.setUpEntryList(defaultDataList);
        trendSpeedBean.setDownEntryList(speedDataList);
        trendBean.setSpeedBean(trendSpeedBean);
        callback.onSuccess(trendBean);
    }
}
