/*
 * Turns a client-count history into chart data. Each item gives one entry with its index as x and
 * a local time label. The callback also computes a rounded y-axis maximum and a point budget from
 * the spacing of the first two samples.
 */
package fenbevel.shop;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;

import java.util.ArrayList;

import fenbevel.minmode.ArithmeticUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientTrendCallback extends BaseListModel.CodeJsonCallback<ClientTrendBean> {

    final ShopManageFragmentModel shopManageModel2;
    public ClientTrendCallback(ShopManageFragmentModel shopManageModel2,OasisCallback<ClientTrendBean> callback, int failureTipResId) {
        shopManageModel2.super(callback, failureTipResId);
        this.shopManageModel2 = shopManageModel2;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {

        JSONArray response = jsonObject.getJSONArray("data");
        // An empty data array fails with the resource text instead of producing an empty chart.
        if (ArrayUtil.isEmpty(response)) {
            callback.onFailure(ShopManageFragmentModel.getClientTrendFailureText(shopManageModel2,R.string.oasis_get_failure));
            return;
        }
        int size = response.length();
        ArrayList<Entry> entryList = new ArrayList<>();
        ArrayList<String> timeList = new ArrayList<>();
        // Starting at -1 lets any real count, even 0, replace it.
        int maxCount = -1;
        for (int i = 0; i < size; i++) {
            JSONObject item = response.getJSONObject(i);
            String timeString = TimeUtil.utcToLocal4(item.getString("time"));
            timeList.add(timeString);
            int count = item.getInt("clientCount");
            if (maxCount < count) maxCount = count;
            entryList.add(new Entry(i, count));
        }
        // Peaks under 10 fix the axis at 10. Larger peaks go to scaleAndOffset with step 10 below
        // 900, step 100 below 9900 and step 1000 above that.
        if (maxCount < 10) {
            maxCount = 10;
        } else if (maxCount < 90) {
            maxCount = ArithmeticUtil.scaleAndOffset(maxCount, 10, 1, 10);
        } else if (maxCount < 900) {
            maxCount = ArithmeticUtil.scaleAndOffset(maxCount, 10, 1, 10);
        } else if (maxCount < 9900) {
            maxCount = ArithmeticUtil.scaleAndOffset(maxCount, 100, 1, 100);
        } else {
            maxCount = ArithmeticUtil.scaleAndOffset(maxCount, 1000, 1, 1000);
        }
        ClientTrendBean trendBean = new ClientTrendBean();
        trendBean.setMaxClientCount(maxCount);
        trendBean.setClientTrendList(entryList);
        trendBean.setTimeList(timeList);
        int maxPointCount;
        try {
            // The budget is 86400000 divided by the gap between the first two raw UTC timestamps.
            // A gap of 3600000 gives 24. With fewer than two items no budget is set.
            if (response.length() >= 2) {
                JSONObject item1 = response.getJSONObject(0);
                String time1 = item1.getString("time");
                JSONObject item2 = response.getJSONObject(1);
                String time2 = item2.getString("time");
                long timeStamp1 = TimeUtil2.transUtcTimeToTimeStamp(time1);
                long timeStamp2 = TimeUtil2.transUtcTimeToTimeStamp(time2);
                long delta = timeStamp2 - timeStamp1;
                if (delta > 0) {
                    maxPointCount = (int) (86400000L / delta);
                    trendBean.setMaxPointCount(maxPointCount);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing the times or dividing leaves the budget at 0.
            trendBean.setMaxPointCount(0);
        }
        callback.onSuccess(trendBean);
    }
}
