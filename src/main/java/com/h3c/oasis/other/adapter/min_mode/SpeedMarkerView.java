/*
 * Fills a chart marker for one point of the upstream and downstream speed trend, showing the
 * point's time and both speeds as formatted by getSpeedAndUnit. With no data bean or an empty
 * upstream list, it shows the no-data text and hides both value rows.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

/**
 * 上下行速率趋势的自定义markView
 */
class SpeedMarkerView extends BaseMarkerView<TrendSpeedBean> {

    @Override
    public final void onMarkRefreshContent(int position, TextView tvTime, TextView tvValueUp, TextView tvValueDown) {
        if (dataBean == null || ArrayUtil.isEmpty(dataBean.getUpEntryList())) {
            tvTime.setText(R.string.device_monitor_temporary_no_data);
            tvValueUp.setVisibility(GONE);
            tvValueDown.setVisibility(GONE);
            return;
        }
        try {
            // Both lists are read at the same position. If the downstream list is shorter, the
            // exception is swallowed and the views keep whatever they showed before.
            SpeedPointBean upDataItem = (SpeedPointBean) dataBean.getUpEntryList().get(position);
            SpeedPointBean downDataItem = (SpeedPointBean) dataBean.getDownEntryList().get(position);

            ViewUtil.setTextViewText(tvTime, upDataItem.getTime());
            tvValueUp.setVisibility(VISIBLE);
            tvValueUp.setText(getContext().getString(R.string.device_monitor_up_speed_colon)
                    + getSpeedAndUnit(upDataItem.getSpeed()));
            tvValueDown.setVisibility(VISIBLE);
            tvValueDown.setText(getContext().getString(R.string.device_monitor_down_speed_colon)
                    + getSpeedAndUnit(downDataItem.getSpeed()));
        } catch (Exception ignored) {
        }
    }

    protected SpeedMarkerView() {
        super(null);
    }
}
