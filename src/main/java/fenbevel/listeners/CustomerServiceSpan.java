/*
 * Clickable text span that closes its dialog and sends the Wi-Fi opening activity back to customer
 * service.
 */
package fenbevel.listeners;

import android.app.Dialog;
import android.text.style.ClickableSpan;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

public final class CustomerServiceSpan extends ClickableSpan {
    
    public final WifiOpeningActivity activity;
    
    public final Dialog dialog;
    
    public CustomerServiceSpan(WifiOpeningActivity activity,
        Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View widget) {
        // Clicks that ViewUtil reports as illegal do nothing, and the dialog stays open.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // The dialog is dismissed before navigating, so it is closed whatever
        // backToCustomerService then does.
        dialog.dismiss();
        activity.backToCustomerService();
    }
}
