/*
 * On click, reports the row position and XiaobeiOpeningDevice it was built with to the
 * XiaobeiDeviceAdapter's other-click listener. The call is tagged with network_receiver_retry so
 * the handler knows a retry was asked for.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;

/**
 * 重试的监听器
 */
public final class RetryClickListener implements View.OnClickListener {
    public final XiaobeiDeviceAdapter adapter;
    /**
     * Fixed at construction, so it reflects the position at the time the listener was made.
     */
    public final int position;
    public final XiaobeiOpeningDevice device;

    public RetryClickListener(XiaobeiDeviceAdapter adapter,
                              int position,
                              XiaobeiOpeningDevice device) {
        this.adapter = adapter;
        this.position = position;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        adapter.mOtherClickListener.
                onOtherClickListener(R.id.network_receiver_retry, position, device);
    }
}
