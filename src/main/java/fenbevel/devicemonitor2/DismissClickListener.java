/*
 * Click handler that dismisses the fragment's popupWindow. The field is read at click time, so the
 * popup must already exist when the click happens.
 */
package fenbevel.devicemonitor2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.device_monitor.impl.InterfaceConfigFragment;

/**
 * 关闭弹窗的点击监听器
 */

public final class DismissClickListener implements View.OnClickListener {

    public final InterfaceConfigFragment fragment;

    public DismissClickListener(InterfaceConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
