/*
 * Shows AP total, online and offline counts, each with the unit_tai text, or default_count_2 with
 * no unit when the total is negative or the bean is of another type.
 */
package fenbevel.health;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.health.ApCensusBean;

/**
 * AP 概况
 */
public final class ApCensusViewHolder extends BaseHealthViewHolder {
    public TextView totalView;
    public TextView onlineView;
    public TextView offlineView;

    public ApCensusViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        totalView = findViewById(R.id.ap_total_count_view);
        onlineView = findViewById(R.id.ap_online_count_view);
        offlineView = findViewById(R.id.ap_offline_count_view);
    }

    @Override
    public void bindData(Object bean) {
        if (bean instanceof ApCensusBean) {
            ApCensusBean apCensusBean = (ApCensusBean) bean;
            // Only the total decides validity: with total 5, online 3 and offline 2 the texts read
            // 5, 3 and 2 with unit_tai, and online and offline are printed as given even if one of
            // them is negative.
            if (apCensusBean.getTotal() >= 0) {
                totalView.setText(apCensusBean.getTotal() + getString(R.string.unit_tai));
                onlineView.setText(apCensusBean.getOnline() + getString(R.string.unit_tai));
                offlineView.setText(apCensusBean.getOffline() + getString(R.string.unit_tai));
            } else {
                // A negative total replaces all three texts with the unitless default.
                totalView.setText(R.string.default_count_2);
                onlineView.setText(R.string.default_count_2);
                offlineView.setText(R.string.default_count_2);
            }
        } else {
            totalView.setText(R.string.default_count_2);
            onlineView.setText(R.string.default_count_2);
            offlineView.setText(R.string.default_count_2);
        }
    }
}
