/*
 * Turns a per-model AP count response into a CurrentApModelCountBean for the caller. The bean
 * holds a pie data set with one slice per model, plus grid rows that carry each model's name,
 * count, unit, color and percentage.
 */
package fenbevel.apmonitor;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.h3c.oasis.base.common.Color;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ap_monitor.ApGridBean;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBean;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBeanData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ap型号数量列表
 */
 public final class ApModelCountCallback extends BaseListModel.CodeJsonCallback<CurrentApModelCountBean> {
    public final ApMonitorModel model;
    public ApModelCountCallback(ApMonitorModel model, OasisCallback<CurrentApModelCountBean> callback, int defaultFailRsId) {
        // The model is the enclosing instance that the inner CodeJsonCallback type requires, and
        // it is also kept for the parse and string helpers.
        model.super(callback, defaultFailRsId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        CurrentApModelCountBean result = new CurrentApModelCountBean();
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response, "data");
        // With an empty data array, only an empty data list is set and the pie data set and grid
        // rows stay unset. The other branch sets those two but not the data list.
        if (ArrayUtil.isEmpty(array)) {
            result.setData(new ArrayList<>());
        } else {
            List<CurrentApModelCountBeanData> beanDatas = ApMonitorModel.parseModelCounts(this.model, array);
            List<PieEntry> entries = new ArrayList<>();
            // Pie entries and the total come from the same pass, so slice i and grid row i below
            // describe the same model.
            int totalCount = 0;
            for (CurrentApModelCountBeanData beanData : beanDatas) {
                entries.add(new PieEntry(beanData.getCount()));
                totalCount += beanData.getCount();
            }
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            result.setPieDataSet(pieDataSet);

            List<ApGridBean> gridBeans = new ArrayList<>();
            // Colors cycle by i modulo the palette size, so a model list longer than colors2
            // reuses colors from the start.
            int[] colors = Color.colors2;
            for (int i = 0; i < beanDatas.size(); i++) {
                CurrentApModelCountBeanData beanData = beanDatas.get(i);
                ApGridBean gridBean = new ApGridBean();
                gridBean.setText1(beanData.getApModel());
                gridBean.setCount(beanData.getCount());
                gridBean.setUnit(CommonConstants.isEnglishVersion() ? "" : ApMonitorModel.getUnitLabel(this.model, R.string.unit_ge));
                gridBean.setColor(colors[i % colors.length]);
                // Each model's share of all APs is shown with up to two decimals, so counts 2 and
                // 1 give 66.67 and 33.33.
                double percent = beanData.getCount() / (double) totalCount;
                gridBean.setPercent(new DecimalFormat("#.##").format(percent * 100));
                gridBeans.add(gridBean);
            }
            result.setApGridBeans(gridBeans);
        }
        callback.onSuccess(result);
    }
}
