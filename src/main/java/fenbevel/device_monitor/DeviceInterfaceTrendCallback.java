/*
 * Turns an interface rate trend reply into chart series in the same way as RateTrendCallback. The
 * data object becomes a RateTrendBean, and the largest up or down value picks a bit-rate unit.
 * Every sample is divided into that unit and stored as an Entry at its list position, and an axis
 * maximum is set. An empty dataStat list is reported as a get failure.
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

public final class DeviceInterfaceTrendCallback extends BaseListModel.CodeJsonCallback<RateTrendBean> {

    private final DeviceMonitorModel model;

    public DeviceInterfaceTrendCallback(DeviceMonitorModel model, OasisCallback<RateTrendBean> callback, int errorMsgId) {
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        RateTrendBean rateTrendBean = (RateTrendBean) DeviceMonitorModel.parseJson(model, data, RateTrendBean.class);
        List<RateTrendBean.Data> dataStat = rateTrendBean.getDataStat(); // 速率

        if (ArrayUtil.isEmpty(dataStat)) {
            callback.onFailure(DeviceMonitorModel.getResString(model, R.string.oasis_get_failure));
            return;
        }

        // max starts at 0 and takes the highest value over both directions, so both lines share
        // one scale.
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
        // Values at or above Float.MAX_VALUE are divided down first so the float casts for the
        // entries stay finite.
        while (size >= Float.MAX_VALUE) {
            ++uIndex;
            size = size / 1024;
        }
        // While the value is 1000 or more it is divided by 1024, up to index 3. For example, 800
        // stays at index 0, and 2048 becomes 2.0 at index 1.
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
            // Every sample is divided by 1024 to the power of the index, so the points carry the
            // maximum's unit.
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
        // Above 5 the integer part goes through ArithmeticUtil.scaleAndOffset with 10, 1, 10, as
        // for 800. At 5 or less one is added, so 2.0 gives an axis top of 3.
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
