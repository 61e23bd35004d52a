/*
 * Shows online and offline device counts and the AP online rate, passing each value straight to
 * ViewUtil.setTextViewText together with default_count_2; a bean of another type sets
 * default_count_2 on all three views.
 */
package fenbevel.health;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.health.DeviceStatusBean;

/**
 * 设备状态
 */
public final class DeviceStatusViewHolder extends BaseHealthViewHolder {
    public TextView onlineDevView;
    public TextView offlineDevView;
    public TextView apOnlineRateView;

    public DeviceStatusViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        onlineDevView = findViewById(R.id.online_dev_count_view);
        offlineDevView = findViewById(R.id.offline_dev_count_view);
        apOnlineRateView = findViewById(R.id.ap_online_rate_view);
    }

    @Override
    public void bindData(Object bean) {
        if (bean instanceof DeviceStatusBean) {
            DeviceStatusBean deviceStatusBean = (DeviceStatusBean) bean;
            // This holder does not check the values itself, unlike the census holders that test
            // for negative counts before printing.
            ViewUtil.setTextViewText(onlineDevView, deviceStatusBean.getOnlineDevCount(),
                    R.string.default_count_2);
            ViewUtil.setTextViewText(offlineDevView, deviceStatusBean.getOfflineDevCount(),
                    R.string.default_count_2);
            ViewUtil.setTextViewText(apOnlineRateView, deviceStatusBean.getApOnlineRate(),
                    R.string.default_count_2);
        } else {
            // The fallback carries no unit text, matching the census holders.
            onlineDevView.setText(R.string.default_count_2);
            offlineDevView.setText(R.string.default_count_2);
            apOnlineRateView.setText(R.string.default_count_2);
        }
    }
}
