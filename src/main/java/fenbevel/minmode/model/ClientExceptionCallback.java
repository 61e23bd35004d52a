/*
 * Builds the client exception bar chart. Each entry of the data array is mapped to a
 * ResponseHistoryAccessUnusualStaTop through the owning model's JSON helper, its count string
 * becomes one bar, and the largest count sets the axis maximum. When ArrayUtil.isEmpty reports the
 * array empty, the callback gets null instead of a bean.
 */
package fenbevel.minmode.model;

import com.github.mikephil.charting.data.BarEntry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryAccessUnusualStaTop;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientExceptionCallback extends BaseListModel.CodeJsonCallback<ClientExceptionBean> {
    public final MinModeHealthModel owner;

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        JSONArray dataArray = json.getJSONArray("data");
        if (ArrayUtil.isEmpty(dataArray)) {
            callback.onSuccess(null);
            return;
        }
        ArrayList<BarEntry> barEntryList = new ArrayList<>();
        ArrayList<ResponseHistoryAccessUnusualStaTop> staTopBeanList = new ArrayList<>();
        int maxCount = 0;
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject dataJson = dataArray.getJSONObject(i);
            // Parsing goes through the model because getObjectFromJson belongs to it; each entry
            // is cast from Object.
            ResponseHistoryAccessUnusualStaTop unusualStaTopBean = (ResponseHistoryAccessUnusualStaTop)
                    MinModeHealthModel.parseAccessUnusualStaTop(this.owner, dataJson);
            int count;
            // The count arrives as a string. Text that does not parse falls back to a bar of 0
            // while the bean keeps its original string: "7" gives 7, and "" gives 0.
            try {
                count = Integer.parseInt(unusualStaTopBean.getCount());
            } catch (Exception e) {
                count = 0;
            }
            maxCount = Math.max(maxCount, count);
            staTopBeanList.add(unusualStaTopBean);
            barEntryList.add(new BarEntry(i, new float[]{count}));
        }
        ClientExceptionBean exceptionBean = new ClientExceptionBean();
        // maxValue doubles as maxY, as in the model's other charts.
        int maxValue = exceptionBean.calculateMaxCount(maxCount);
        exceptionBean.setBarEntryList(barEntryList);
        exceptionBean.setMaxValue(maxValue);
        exceptionBean.setMaxY(maxValue);
        exceptionBean.setBeanList(staTopBeanList);
        callback.onSuccess(exceptionBean);
    }

    /**
     * The qualified super call makes owner the enclosing instance of the CodeJsonCallback, and
     * messageId selects the failure text.
     */
    public ClientExceptionCallback(MinModeHealthModel owner, OasisCallback callback, int messageId) {
        owner.super(callback, messageId);
        this.owner = owner;
    }

}
