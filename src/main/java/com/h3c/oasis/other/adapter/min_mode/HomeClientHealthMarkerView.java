/*
 * Builds the chart marker text for a client-health trend point taken from dataBean's bean list at
 * index i. tvKey gets the time, tv1 pairs the good and normal counts, and tv2 pairs the bad and
 * free counts, each pair separated by three spaces. An empty or missing list shows the no-data
 * placeholder and hides both lines.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

class HomeClientHealthMarkerView extends BaseMarkerView<TrendClientHealthBean> {

    protected HomeClientHealthMarkerView() {
        super(null);
    }

    @Override
    public final void onMarkRefreshContent(int i, TextView tvKey, TextView tv1, TextView tv2) {
        if (dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())) {
            tvKey.setText(R.string.device_monitor_temporary_no_data);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else {
            try {
                ClientHealthPointBean pointBean = dataBean.getBeanList().get(i);

                ViewUtil.setTextViewText(tvKey, pointBean.getTime());
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);

                // Any negative count is displayed as "0". For example, good = -1 and normal = 3
                // render as label1 + "0   " + label2 + "3".
                String string1 = getContext().getString(R.string.oasis_client_health_status_colon_1) + (pointBean.getGood() >= 0 ? pointBean.getGood() : "0") + "   " +
                        getContext().getString(R.string.oasis_client_health_status_colon_2) + (pointBean.getNormal() >= 0 ? pointBean.getNormal() : "0");
                // Uses the same negative-to-"0" rule as the line above for the bad and free
                // counts.
                String string2 = getContext().getString(R.string.oasis_client_health_status_colon_3) + (pointBean.getBad() >= 0 ? pointBean.getBad() : "0") + "   " +
                        getContext().getString(R.string.oasis_client_health_status_colon_4) + (pointBean.getFree() >= 0 ? pointBean.getFree() : "0");

                tv1.setText(string1);
                tv2.setText(string2);
            } catch (Exception e) {
            }
        }
    }

}
