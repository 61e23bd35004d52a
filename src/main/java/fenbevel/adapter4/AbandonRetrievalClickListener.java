/*
 * On click, reports the row position and XiaobeiOpeningDevice it was built with to the
 * XiaobeiDeviceAdapter's other-click listener. The call is tagged with abandon_retrieval so the
 * handler can tell this button apart.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;

/**
 * 放弃找回绑定 按钮的监听器
 */
public final class AbandonRetrievalClickListener implements View.OnClickListener {
    public final XiaobeiDeviceAdapter adapter;
    /**
     * Fixed when the listener is built, so the reported value is the position of the bind that
     * created it.
     */
    public final int position;
    public final XiaobeiOpeningDevice device;
    public AbandonRetrievalClickListener(XiaobeiDeviceAdapter adapter,
                                         int position,
                                         XiaobeiOpeningDevice device) {
        this.adapter = adapter;
        this.position = position;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        adapter.mOtherClickListener.
                onOtherClickListener(R.id.abandon_retrieval, position, device);
    }
}
