/*
 * Clickable text span that asks the Wi-Fi opening activity to open an H5 tip page for the span's
 * stored text.
 */
package fenbevel.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

public final class H5LinkSpan extends ClickableSpan {
    
    public final WifiOpeningActivity activity;
    
    public final String text;
    
    public H5LinkSpan(WifiOpeningActivity acvitity, String text) {
        this.activity = acvitity;
        this.text = text;
    }
    
    @Override
    public final void onClick(View widget) {
        // Clicks that ViewUtil reports as illegal are dropped before any navigation happens.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        activity.nextToH5TipHtml(text);
    }
}
