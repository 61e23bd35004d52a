/*
 * Turns a speed-trend reply into chart data. Each dataStat item is mapped with Gson and its time
 * rewritten through utcToLocal4. The largest up or down speed picks one unit, Kbps to Tbps, for
 * the whole chart. Every point is then divided by 1024 raised to that unit index, and the y-axis
 * maximum is derived from the scaled peak.
 */
package fenbevel.shop;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendItemBean;

import java.util.ArrayList;

import fenbevel.minmode.ArithmeticUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSpeedTrendCallback extends BaseListModel.CodeJsonCallback<DeviceSpeedTrendBean> {

    final ShopManageFragmentModel shopManageModel2;

    public DeviceSpeedTrendCallback(ShopManageFragmentModel shopManageModel2,OasisCallback<DeviceSpeedTrendBean> callback, int failureTipResId) {
        // CodeJsonCallback is an inner class of BaseListModel, so this qualified super call makes
        // the given model its enclosing instance.
        shopManageModel2.super(callback, failureTipResId);
        this.shopManageModel2 = shopManageModel2;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {

        JSONObject dataObj = JsonUtil.getJSONObjectFromJSON(response, "data");
        // A reply without a data object fails with the resource text. An empty or absent dataStat
        // fails with a fixed debug string.
        if (dataObj == null) {
            callback.onFailure(ShopManageFragmentModel.getSpeedTrendFailureText(shopManageModel2,R.string.oasis_get_failure));
            return;
        }
        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(dataObj, "dataStat");
        if (ArrayUtil.isEmpty(dataStat)) {
            callback.onFailure("dataStat == null");
            return;
        }
        DeviceSpeedTrendBean trendBean = new DeviceSpeedTrendBean();
        int size = dataStat.length();
        double deviceMaxSpeed = 0;
        ArrayList<DeviceSpeedTrendItemBean> itemBeanList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < size; i++) {
            JSONObject item = dataStat.getJSONObject(i);
            DeviceSpeedTrendItemBean itemBean = gson.fromJson(item.toString(), DeviceSpeedTrendItemBean.class);
            String time = itemBean.getTM();
            String localTime = TimeUtil.utcToLocal4(time);
            itemBean.setTM(localTime);
            itemBeanList.add(itemBean);
            double upSpeed = itemBean.getUS();
            double downSpeed = itemBean.getDS();
            // The peak covers both directions, so the busier direction sets the unit for both
            // lines.
            if (deviceMaxSpeed < downSpeed) {
                deviceMaxSpeed = downSpeed;
            }
            if (deviceMaxSpeed < upSpeed) {
                deviceMaxSpeed = upSpeed;
            }
        }
        int unit = 0;
        while (deviceMaxSpeed >= Float.MAX_VALUE) {
            deviceMaxSpeed = deviceMaxSpeed / 1024.0d;
            unit++;
        }
        // Divides by 1024 until the peak is below 1000, stopping at unit 3. Example: 1500000
        // becomes 1464.8 at unit 1, then about 1.43 at unit 2, so the Gbps label is used.
        while (deviceMaxSpeed >= 1000 && unit < 3) {
            deviceMaxSpeed = deviceMaxSpeed / 1024.0d;
            unit++;
        }
        ArrayList<Entry> upEntryList = new ArrayList<>();
        ArrayList<Entry> downEntryList = new ArrayList<>();
        for (int i = 0; i < itemBeanList.size(); i++) {
            DeviceSpeedTrendItemBean itemBean = itemBeanList.get(i);
            // x is the item index, not its time. The time labels stay in itemBeanList in the same
            // order.
            upEntryList.add(new Entry(i, (float) (itemBean.getUS() / Math.pow(1024.0d, unit))));
            downEntryList.add(new Entry(i, (float) (itemBean.getDS() / Math.pow(1024.0d, unit))));
        }
        String upUnit = new String[]{ShopManageFragmentModel.getKbpsUnitText(shopManageModel2,R.string.unit_unit_kbps),
                ShopManageFragmentModel.getMbpsUnitText(shopManageModel2,R.string.unit_unit_mbps),
                ShopManageFragmentModel.getGbpsUnitText(shopManageModel2,R.string.unit_unit_gbps),
                ShopManageFragmentModel.getTbpsUnitText(shopManageModel2,R.string.unit_unit_tbps)
        }[unit];
        int yMax;
        // Peaks above 5 go to scaleAndOffset with step 10. Smaller peaks use the integer part plus
        // one, so 1.43 gives 2.
        if (deviceMaxSpeed > 5) {
            yMax = ArithmeticUtil.scaleAndOffset((int) deviceMaxSpeed, 10, 1, 10);
        } else {
            yMax = (int) deviceMaxSpeed + 1;
        }
        // The same yMax is stored as both max and maxValue.
        trendBean.setMax(yMax);
        trendBean.setUpUnit(upUnit);
        trendBean.setBeanList(itemBeanList);
        trendBean.setUpEntryList(upEntryList);
        trendBean.setMaxValue(yMax);
        trendBean.setDownEntryList(downEntryList);
        callback.onSuccess(trendBean);
    }
}
