/*
 * Popup menu built from the popupwindow_speed_test layout with three tappable items: mbps, mbs and
 * kbs. Each tap calls the matching method of the registered OnPopwindowItemClick and then
 * dismisses the popup, so the caller only has to react to the choice. The popup sizes itself to
 * its content, takes focus and closes on touches outside it.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.other.R;

public class SpeedTestPopupwindow extends PopupWindow {

    private OnPopwindowItemClick onPopwindowItemClick;

    public SpeedTestPopupwindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(context.getColor(R.color.color_26273F)));
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_speed_test, null, false);
        TextView mbps = view.findViewById(R.id.mbps);
        TextView mbs = view.findViewById(R.id.mbs);
        TextView kbs = view.findViewById(R.id.kbs);
        // The listener is read at click time with no null check, so setOnPopwindowItemClick must
        // be called before the popup is shown.
        mbps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopwindowItemClick.mbps();
                dismiss();
            }
        });
        mbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopwindowItemClick.mbs();
                dismiss();
            }
        });
        kbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopwindowItemClick.kbs();
                dismiss();
            }
        });
        setContentView(view);

    }

    public void setOnPopwindowItemClick(OnPopwindowItemClick onPopwindowItemClick) {
        this.onPopwindowItemClick = onPopwindowItemClick;
    }

    /**
     * One callback per item; each runs once per tap, before the popup dismisses itself.
     */
    public interface OnPopwindowItemClick {
        void mbps();
        void mbs();
        void kbs();
    }
}
