/*
 * Fills a chart marker for one point of the client-count trend with the point's time and count,
 * and always keeps the extra value row hidden. A null bean or an empty entry list shows the
 * no-data text instead.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

/**
 * 接入客户端数量趋势的自定义markView
 */
class CountMarkerView extends BaseMarkerView<TrendCountBean> {

    @Override
    public final void onMarkRefreshContent(int position, TextView tvTime, TextView tvValue, TextView tvValueEx) {
        if (dataBean == null || ArrayUtil.isEmpty(dataBean.getEntryList())) {
            tvTime.setText(R.string.device_monitor_temporary_no_data);
            tvValue.setVisibility(GONE);
            tvValueEx.setVisibility(GONE);
            return;
        }
        try {
            // An out-of-range position throws here; the catch swallows it and the marker keeps its
            // earlier text.
            CountPointBean dataItem = (CountPointBean) dataBean.getEntryList().get(position);

            ViewUtil.setTextViewText(tvTime, dataItem.getTime());
            tvValue.setVisibility(VISIBLE);
            // The unit suffix is appended only outside the English version; e.g. a count of 5
            // gives the amount label, then 5, then the unit_ge string.
            tvValue.setText(getContext().getString(R.string.client_monitor_client_amount)
                    + dataItem.getCount() + (CommonConstants.isEnglishVersion() ? "" : getContext().getString(R.string.unit_ge)));
            tvValueEx.setVisibility(GONE);
        } catch (Exception ignored) {
        }
    }

    protected CountMarkerView() {
        super(null);
    }
}
