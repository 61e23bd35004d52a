/*
 * Shows cumulative, peak and current client counts, each checked on its own: a non-negative count
 * is printed through IntBuilderUtil with unit_tai appended, and a negative one shows
 * default_count_2. A bean of another type resets all three views to the default.
 */
package fenbevel.health;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.health.ClientCountBean;

import fenbevel.min_mode.format.IntBuilderUtil;

/**
 * 客户端健康度统计信息
 */
public final class ClientCensusViewHolder extends BaseHealthViewHolder {
    public TextView cumulativeView;
    public TextView peakView;
    public TextView nowView;

    public ClientCensusViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        cumulativeView = findViewById(R.id.cumulative_client_count_view);
        peakView = findViewById(R.id.peak_client_count_view);
        nowView = findViewById(R.id.now_client_count_view);
    }

    @Override
    public void bindData(Object bean) {
        if (bean instanceof ClientCountBean) {
            ClientCountBean clientCountBean = (ClientCountBean) bean;
            // Zero is printed like any other count; only values below zero fall back to the
            // default text.
            int cumulativeClientCount = clientCountBean.getCumulativeClientCount();
            if (cumulativeClientCount < 0) {
                cumulativeView.setText(R.string.default_count_2);
            } else {
                // IntBuilderUtil.toStringBuilder supplies the builder for the count, unit_tai is
                // appended and the result becomes the text, so a cumulative count of 12 reads as
                // the count followed by the unit.
                cumulativeView.setText(IntBuilderUtil.toStringBuilder(cumulativeClientCount)
                        .append(getString(R.string.unit_tai))
                        .toString());
            }
            // The peak count follows the same rule, and a negative peak does not affect the other
            // two lines.
            int peakClientCount = clientCountBean.getPeakClientCount();
            if (peakClientCount < 0) {
                peakView.setText(R.string.default_count_2);
            } else {
                peakView.setText(IntBuilderUtil.toStringBuilder(peakClientCount)
                        .append(getString(R.string.unit_tai))
                        .toString());
            }
            // The current count is checked independently in the same way.
            int nowClientCount = clientCountBean.getNowClientCount();
            if (nowClientCount < 0) {
                nowView.setText(R.string.default_count_2);
            } else {
                nowView.setText(IntBuilderUtil.toStringBuilder(nowClientCount)
                        .append(getString(R.string.unit_tai))
                        .toString());
            }

        } else {
            cumulativeView.setText(R.string.default_count_2);
            peakView.setText(R.string.default_count_2);
            nowView.setText(R.string.default_count_2);
        }
    }
}
