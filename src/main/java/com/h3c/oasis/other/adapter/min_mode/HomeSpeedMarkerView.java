/*
 * Builds the chart marker text for a speed trend point. Index i selects the same position in the
 * up and down lists of the inherited dataBean. The time goes into tvKey, and the up and down
 * speeds, formatted by getSpeedAndUnit, go into tv1 and tv2. With no data, a placeholder is shown
 * and both value rows are hidden.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

class HomeSpeedMarkerView extends BaseMarkerView<TrendSpeedBean> {

    protected HomeSpeedMarkerView() {
        super(null);
    }

    @Override
    public final void onMarkRefreshContent(int i, TextView tvKey, TextView tv1, TextView tv2) {
        // Only the up list is checked for emptiness; the down list is assumed to have at least i+1
        // entries too.
        if (dataBean == null || ArrayUtil.isEmpty(dataBean.getUpEntryList())) {
            tvKey.setText(R.string.device_monitor_temporary_no_data);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else {
            // Any exception here, such as an out-of-range i or a null down list, is caught and
            // ignored, leaving the views as they were.
            try {
                SpeedPointBean up = (SpeedPointBean) dataBean.getUpEntryList().get(i);
                SpeedPointBean down = (SpeedPointBean) dataBean.getDownEntryList().get(i);
                ViewUtil.setTextViewText(tvKey, up.getTime());
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(getContext().getString(R.string.device_monitor_up_speed_colon) + getSpeedAndUnit(up.getSpeed()));
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(getContext().getString(R.string.device_monitor_down_speed_colon) + getSpeedAndUnit(down.getSpeed()));
            } catch (Exception e) {
            }
        }
    }

}
