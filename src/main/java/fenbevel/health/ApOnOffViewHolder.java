/*
 * Shows the AP online and offline counts, each followed by the unit_ci text, and falls back to a
 * default text when a count is negative or the bean is of another type.
 */
package fenbevel.health;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.health.Ap24OnOffBean;

/**
 * 24 小时内 AP 上下线情况
 */
public final class ApOnOffViewHolder extends BaseHealthViewHolder {
    public TextView onlineTimesView;
    public TextView offlineTimesView;

    public ApOnOffViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        onlineTimesView = findViewById(R.id.ap_24_online_times_view);
        offlineTimesView = findViewById(R.id.ap_24_offline_times_view);
    }

    @Override
    public void bindData(Object bean) {
        // The fallback is built on every bind from default_count_1 plus unit_ci, so it carries the
        // unit too, unlike the fallbacks in the census holders.
        String defValue = getString(R.string.default_count_1) + getString(R.string.unit_ci);
        if (bean instanceof Ap24OnOffBean) {
            Ap24OnOffBean ap24OnOffBean = (Ap24OnOffBean) bean;
            // Each count is checked on its own, so an online count of 3 prints as 3 followed by
            // unit_ci even when a negative offline count shows the fallback; zero is printed as a
            // real value.
            if (ap24OnOffBean.getOnlineTimes() >= 0) {
                onlineTimesView.setText(ap24OnOffBean.getOnlineTimes() + getString(R.string.unit_ci));
            } else {
                onlineTimesView.setText(defValue);
            }
            if (ap24OnOffBean.getOfflineTimes() >= 0) {
                offlineTimesView.setText(ap24OnOffBean.getOfflineTimes() + getString(R.string.unit_ci));
            } else {
                offlineTimesView.setText(defValue);
            }
        } else {
            onlineTimesView.setText(defValue);
            offlineTimesView.setText(defValue);
        }
    }
}
