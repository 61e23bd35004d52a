/*
 * Builds the chart marker text for a client-count trend point. Entry i of dataBean's entry list
 * supplies the time for tvKey and the count for tv1, while tv2 is always hidden. An empty or
 * missing list shows the no-data placeholder instead.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

class HomeCountMarkerView extends BaseMarkerView<TrendCountBean> {

    protected HomeCountMarkerView() {
        super(null);
    }

    @Override
    public final void onMarkRefreshContent(int i, TextView tvKey, TextView tv1, TextView tv2) {
        if (dataBean == null || ArrayUtil.isEmpty(dataBean.getEntryList())) {
            tvKey.setText(R.string.device_monitor_temporary_no_data);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else {
            try {
                // i must be a valid index into the entry list; an out-of-range value is swallowed
                // by the catch below.
                CountPointBean pointBean = (CountPointBean) dataBean.getEntryList().get(i);
                ViewUtil.setTextViewText(tvKey, pointBean.getTime());
                tv1.setVisibility(View.VISIBLE);
                // A count of 5 shows the amount label, then 5, then the unit_ge suffix. In the
                // English version the suffix is an empty string.
                tv1.setText(getContext().getString(R.string.client_monitor_client_amount) +
                        pointBean.getCount() +
                        (CommonConstants.isEnglishVersion() ? "" : getContext().getString(R.string.unit_ge)));
                // Hidden because this marker shows only a single value.
                tv2.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

}
