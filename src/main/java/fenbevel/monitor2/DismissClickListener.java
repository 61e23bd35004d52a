/*
 * Click listener that only dismisses the fragment's popupWindow field and changes no other state.
 */
package fenbevel.monitor2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.ApMonitorFragment;

/**
 * View.OnClickListener that dismisses the popup window.
 */
public final class DismissClickListener implements View.OnClickListener {

    /**
     * The fragment whose popupWindow is read on each click, so the popup that is showing at click
     * time is the one closed.
     */
    public final ApMonitorFragment fragment;

    public DismissClickListener(ApMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
