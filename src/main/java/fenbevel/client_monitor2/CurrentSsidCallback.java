/*
 * Builds a CurrentSSIDBean from the current SSID connection reply: the parsed list, a pie data set
 * and one grid row per SSID. Slices and rows follow list order, so slice i and row i describe the
 * same SSID. The first loop must finish before the second, since each row's percentage divides by
 * the total it accumulates.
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
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBeanData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前SSID连接人数回调
 */
public final class CurrentSsidCallback extends BaseListModel.CodeJsonCallback<CurrentSSIDBean> {
    private final ClientMonitorModel model;

    public CurrentSsidCallback(ClientMonitorModel model, final OasisCallback<CurrentSSIDBean> resultCallback, int errorResId) {
        // The model supplies the enclosing instance required by the inner CodeJsonCallback.
        model.super(resultCallback, errorResId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONArray jsonArrayFromJSON = responseJson.getJSONArray("data");
        List objListFromJson = ClientMonitorModel.parseSsidList(model, jsonArrayFromJSON);
        CurrentSSIDBean currentSSIDBean = new CurrentSSIDBean();
        currentSSIDBean.setData(objListFromJson);
        // An empty list is still delivered, just without pie data or grid rows.
        if (!ArrayUtil.isEmpty(objListFromJson)) {
            int countSum = 0;
            List<PieEntry> pieEntries = new ArrayList<>();
            Iterator<CurrentSSIDBeanData> iterator = objListFromJson.iterator();
            while (iterator.hasNext()) {
                CurrentSSIDBeanData currentSSIDBeanData = iterator.next();
                pieEntries.add(new PieEntry(currentSSIDBeanData.getCount()));
                countSum += currentSSIDBeanData.getCount();
            }
            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            currentSSIDBean.setPieDataSet(pieDataSet);

            List<ClientGridBean> clientGridBeans = new ArrayList<>();
            DecimalFormat formatter = new DecimalFormat("#.##");
            int[] color = Color.colors2;
            // Row i takes color i modulo the palette length, so colors repeat once the palette is
            // used up.
            for (int i = 0; i < objListFromJson.size(); i++) {
                CurrentSSIDBeanData data = (CurrentSSIDBeanData) objListFromJson.get(i);
                ClientGridBean clientGridBean = new ClientGridBean();
                clientGridBean.setCount(data.getCount());
                // The SSID name is shown in every language; only the unit depends on English mode,
                // where it is empty.
                clientGridBean.setText1(data.getSSID());
                clientGridBean.setUnit(CommonConstants.isEnglishVersion() ? "" : ClientMonitorModel.getSsidUnit
                        (model, R.string.unit_ge));
                clientGridBean.setColor(color[i % color.length]);
                // Percent with at most two decimals; for counts 1 and 2 the rows read "33.33" and
                // "66.67".
                clientGridBean.setPercent(formatter.format((data.getCount() / (double) countSum * 100)));
                clientGridBeans.add(clientGridBean);
            }
            currentSSIDBean.setClientGridBeans(clientGridBeans);
        }
        callback.onSuccess(currentSSIDBean);
    }
}
