/*
 * Shows a small drop-down offering two AP search modes, by SSID or by MAC, and passes the chosen
 * one to the OnPopwindowItemClick held in itemClickListener before closing itself. Both click
 * handlers call that listener directly, so it must be assigned before either entry can be tapped.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.other.R;

public final class ApSearchTypePopupwindow extends PopupWindow {
    public OnPopwindowItemClick itemClickListener;

    public ApSearchTypePopupwindow(Context context) {
        super(context);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, together with a transparent background drawable, let a
        // tap outside the window or the back key close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.popup_ap_search_type_oasis, null, false);
        TextView ssidTv = view.findViewById(R.id.ap_search_type_ssid);
        TextView macTv = view.findViewById(R.id.ap_search_type_mac);

        // Each handler notifies the listener first and then dismisses the window.
        ssidTv.setOnClickListener(v -> {
            itemClickListener.apSearchTypeSsid();
            dismiss();
        });

        macTv.setOnClickListener(v -> {
            itemClickListener.apSearchTypeMac();
            dismiss();
        });
        setContentView(view);
    }

    public final void setItemClickListener(ApSearchTypeClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnPopwindowItemClick {
        void apSearchTypeSsid();

        void apSearchTypeMac();
    }
}
