/*
 * Fills a chart marker for one point of the client experience distribution trend. After the
 * point's time, the first row shows the good and normal counts and the second row the bad and free
 * counts. A null bean or an empty list shows the no-data text and hides both rows. Any exception
 * while reading the point is swallowed, and the earlier content stays.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

/**
 * 接入客户端体验值分布趋势的自定义markView
 */
class ClientHealthMarkerView extends BaseMarkerView<TrendClientHealthBean> {

    @Override
    public final void onMarkRefreshContent(int position, TextView tvTime, TextView tvValueUp, TextView tvValueDown) {
        if (dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())) {
            tvTime.setText(R.string.device_monitor_temporary_no_data);
            tvValueUp.setVisibility(GONE);
            tvValueDown.setVisibility(GONE);
            return;
        }
        try {
            ClientHealthPointBean dataItem = dataBean.getBeanList().get(position);

            ViewUtil.setTextViewText(tvTime, dataItem.getTime());
            tvValueUp.setVisibility(VISIBLE);
            tvValueDown.setVisibility(VISIBLE);
            // Negative counts are shown as "0"; e.g. good = -1 and normal = 7 give the first
            // label, 0, three spaces, the second label and 7.
            String firstString =
                    getContext().getString(R.string.oasis_client_health_status_colon_1)
                            + (dataItem.getGood() >= 0 ? dataItem.getGood() : "0") + "   "
                            + getContext().getString(R.string.oasis_client_health_status_colon_2)
                            + (dataItem.getNormal() >= 0 ? dataItem.getNormal() : "0");
            String secondString =
                    getContext().getString(R.string.oasis_client_health_status_colon_3)
                            + (dataItem.getBad() >= 0 ? dataItem.getBad() : "0") + "   "
                            + getContext().getString(R.string.oasis_client_health_status_colon_4)
                            + (dataItem.getFree() >= 0 ? dataItem.getFree() : "0");
            tvValueUp.setText(firstString);
            tvValueDown.setText(secondString);
        } catch (Exception ignored) {
        }
    }

    protected ClientHealthMarkerView() {
        super(null);
    }
}
