/*
 * Shapes the current vendor-distribution reply into a CurrentVendorBean holding the parsed list, a
 * pie data set and one grid row per vendor. The list is parsed through the model. A first pass
 * builds the pie slices and the count total, and a second pass divides by that total for each
 * row's percentage, so the passes must stay in this order. Slices and rows follow list order, so
 * slice i and row i describe the same vendor.
 */
package fenbevel.client_monitor2;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.h3c.oasis.base.common.Color;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.client_monitor.ClientGridBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBeanData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前终端厂商分布回调
 */
public final class CurrentVendorCallback extends BaseListModel.CodeJsonCallback<CurrentVendorBean> {
    private final ClientMonitorModel model;

    public CurrentVendorCallback(ClientMonitorModel model, final OasisCallback<CurrentVendorBean> resultCallback, int errorResId) {
        // Qualified super call; the model is the enclosing instance of the inner CodeJsonCallback.
        model.super(resultCallback, errorResId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONArray jsonArrayFromJSON = responseJson.getJSONArray("data");
        List objListFromJson = ClientMonitorModel.parseVendorList(model, jsonArrayFromJSON);
        CurrentVendorBean currentVendorBean = new CurrentVendorBean();
        currentVendorBean.setData(objListFromJson);
        // With an empty list the bean carries only the list, with no pie data set or grid rows.
        if (!ArrayUtil.isEmpty(objListFromJson)) {
            int countSum = 0;
            List<PieEntry> pieEntries = new ArrayList<>();
            Iterator<CurrentVendorBeanData> iterator = objListFromJson.iterator();
            while (iterator.hasNext()) {
                CurrentVendorBeanData currentVendorBeanData = iterator.next();
                pieEntries.add(new PieEntry(currentVendorBeanData.getCount()));
                countSum += currentVendorBeanData.getCount();
            }
            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            currentVendorBean.setPieDataSet(pieDataSet);

            List<ClientGridBean> clientGridBeans = new ArrayList<>();
            // Row colors cycle through the palette by index, so a list longer than the palette
            // reuses colors from the start.
            int[] color = Color.colors2;
            DecimalFormat formatter = new DecimalFormat("#.##");
            for (int i = 0; i < objListFromJson.size(); i++) {
                CurrentVendorBeanData data = (CurrentVendorBeanData) objListFromJson.get(i);
                ClientGridBean clientGridBean = new ClientGridBean();
                clientGridBean.setCount(data.getCount());
                // English mode shows the English vendor name and no unit; otherwise the other
                // vendor name and the unit_ge string are used.
                clientGridBean.setText1(CommonConstants.isEnglishVersion() ? data.getClientVendorEn() : data
                        .getClientVendor());
                clientGridBean.setUnit(CommonConstants.isEnglishVersion() ? "" : ClientMonitorModel.getVendorUnit
                        (model, R.string.unit_ge));
                clientGridBean.setColor(color[i % color.length]);
                // Share of the total with up to two decimals: counts 5, 3 and 2 give "50", "30"
                // and "20".
                clientGridBean.setPercent(formatter.format((data.getCount() / (double) countSum * 100)));
                clientGridBeans.add(clientGridBean);
            }
            currentVendorBean.setClientGridBeans(clientGridBeans);
        }
        callback.onSuccess(currentVendorBean);
    }
}
