/*
 * Wraps a PopupWindow built from an inflated layout, sized to wrap its content and focusable.
 * Subclasses decide where it appears by implementing showPopupWindow.
 */
package com.h3c.oasis.other.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import fenbevel.popup.PopupWindowUtil;

public abstract class BasePopupWindow {

    public PopupWindow popupWindow;

    public Context context;
    public View popupView;

    public BasePopupWindow(Context context, int layoutRes) {
        this.context = context;
        // Inflation happens here in the constructor, so popupView and popupWindow already exist
        // when a subclass constructor body runs. An override of initPopupWindow would run before
        // subclass fields are set.
        initPopupWindow(layoutRes);
    }

    /**
     * 显示PopupWindow
     *
     * @param parentView  依赖的View
     */
    public abstract void showPopupWindow(View parentView);

    /**
     * 销毁PopupWindow
     */
    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    public void initPopupWindow(int layoutRes) {
        popupView = View.inflate(context, layoutRes, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow的背景为透明
        PopupWindowUtil.setBackgroundColor(0, popupWindow);
    }
}
