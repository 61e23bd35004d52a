/*
 * Turns a rate trend reply into chart series. The data object is mapped onto RateTrendBean, and
 * the largest rate in either direction picks a display unit. Every sample is divided into that
 * unit and stored as an Entry at its list position, and an axis maximum is derived from the scaled
 * peak. An empty dataStat list is reported as a get failure.
 */
package fenbevel.device_monitor;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RateTrendCallback extends BaseListModel.CodeJsonCallback<RateTrendBean> {

    private final DeviceMonitorModel model;

    public RateTrendCallback(DeviceMonitorModel model, OasisCallback<RateTrendBean> callback, int errorMsgId) {
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        RateTrendBean rateTrendBean = (RateTrendBean) DeviceMonitorModel.parseJson(model, data, RateTrendBean.class);
        List<RateTrendBean.Data> dataStat = rateTrendBean.getDataStat();
        if (ArrayUtil.isEmpty(dataStat)) {
            callback.onFailure(DeviceMonitorModel.getResString(model, R.string.oasis_get_failure));
            return;
        }

        // max starts at 0 and takes the highest value over both directions, so one chart scale
        // fits both lines.
        double max = 0;
        for (int i = 0; i < dataStat.size(); ++i) {
            RateTrendBean.Data aData = dataStat.get(i);
            double ds = aData.getDS();
            double us = aData.getUS();
            if (max < ds) {
                max = ds;
            }
            if (max < us) {
                max = us;
            }
        }

        // 0 kbps; 1 mbps; 2 gbps; 3 tbps
        int uIndex = 0;
        double size = max;
        // Values at or above Float.MAX_VALUE are divided down first so the later float casts stay
        // finite.
        while (size >= Float.MAX_VALUE) {
            ++uIndex;
            size = size / 1024;
        }
        // Further 1024-steps follow while the value is 1000 or more, up to index 3. For example, a
        // max of 1,500,000 becomes 1464.8 and then 1.43, giving index 2.
        while (size >= 1000 && uIndex < 3) {
            ++uIndex;
            size = size / 1024;
        }

        ArrayList<Entry> upList = new ArrayList<>();
        ArrayList<Entry> downList = new ArrayList<>();
        for (int i = 0; i < dataStat.size(); ++i) {
            RateTrendBean.Data aData = dataStat.get(i);
            double ds = aData.getDS();
            double us = aData.getUS();
            // Each sample is divided by 1024 to the power of the chosen index, so all points share
            // the unit of the maximum.
            double sds = ds / Math.pow(1024, uIndex);
            double sus = us / Math.pow(1024, uIndex);

            Entry upEntry = new Entry((float) i, (float) sus);
            upList.add(upEntry);
            Entry downEntry = new Entry((float) i, (float) sds);
            downList.add(downEntry);
        }

        String[] units = {DeviceMonitorModel.getResString(model, R.string.unit_unit_kbps),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_mbps),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_gbps),
                DeviceMonitorModel.getResString(model, R.string.unit_unit_tbps)};
        String unit = units[uIndex];
        int kbps = (int) size;

        int max1 = kbps;
        // The axis top comes from the integer part of the scaled maximum. Above 5 it goes through
        // ArithmeticUtil.scaleAndOffset with 10, 1, 10; otherwise one is added, so 1.43 gives 2.
        if (size > 5) {
            max1 = ArithmeticUtil.scaleAndOffset(kbps, 10, 1, 10);
        } else {
            max1 = max1 + 1;
        }
        rateTrendBean.setMax(max1);
        rateTrendBean.setUnit(unit);
        rateTrendBean.setUpEntryList(upList);
        rateTrendBean.setDownEntryList(downList);
        callback.onSuccess(rateTrendBean);
    }
}
