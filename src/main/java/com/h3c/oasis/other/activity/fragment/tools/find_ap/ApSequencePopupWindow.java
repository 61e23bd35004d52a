/*
 * Presents a sort menu with SSID, BSSID and signal-strength entries, highlights the entry that
 * matches the current sort order, and reports a tap to an OnPopupWindowItemClick listener. The
 * window itself is the click handler for all three entries and picks the callback by view id.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.other.R;

/**
 * 排序选择弹出框
 */

public final class ApSequencePopupWindow extends PopupWindow implements View.OnClickListener {
    public int selectedColor;
    public TextView ssidView;
    public TextView bssidView;
    public TextView dbmView;
    public OnPopupWindowItemClick itemClickListener;

    /**
     * sortOrder 1, 2 and 3 highlight the SSID, BSSID and dBm entries. Any other value leaves every
     * entry in its layout color, for example the 0 that FindApActivity starts with.
     */
    public ApSequencePopupWindow(Context context, int sortOrder) {
        super(context);
        selectedColor = context.getColor(R.color.find_ap_sequence_color);
        int normalColor = context.getColor(R.color.white);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setWidth(ActionBar.LayoutParams.WRAP_CONTENT);

        View view = View.inflate(context, R.layout.popup_find_ap_order, null);
        ssidView = view.findViewById(R.id.ap_order_by_ssid_oasis);
        bssidView = view.findViewById(R.id.ap_order_by_bssid_oasis);
        dbmView = view.findViewById(R.id.ap_order_by_dbm_oasis);
        ssidView.setOnClickListener(this);
        bssidView.setOnClickListener(this);
        dbmView.setOnClickListener(this);
        if (sortOrder == 1) {
            ssidView.setTextColor(selectedColor);
        } else if (sortOrder == 2) {
            bssidView.setTextColor(selectedColor);
        } else if (sortOrder == 3) {
            dbmView.setTextColor(selectedColor);
        }

        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // The window closes on every tap, even when no listener has been set.
        dismiss();
        if (itemClickListener == null) {
            return;
        }

        int vId = v.getId();
        if (vId == R.id.ap_order_by_ssid_oasis) {
            itemClickListener.apSequenceSSIDClick();
        } else if (vId == R.id.ap_order_by_bssid_oasis) {
            itemClickListener.apSequenceBSSIDClick();
        } else {
            // Any id other than the two above falls through to apSequenceDbmClick; of the three
            // entries that register this handler, that is the dBm one.
            itemClickListener.apSequenceDbmClick();
        }
    }

    public interface OnPopupWindowItemClick {
        void apSequenceSSIDClick();

        void apSequenceBSSIDClick();

        void apSequenceDbmClick();
    }
}
