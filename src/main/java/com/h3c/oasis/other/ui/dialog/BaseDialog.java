/*
 * Wraps an Android Dialog around a layout inflated from a resource id and forwards show, dismiss,
 * cancel and key settings to it. Callers must call builder first, because dialog and view stay
 * null until then and every other method uses them. Subclasses override initView to look up their
 * widgets; it runs after the content view is set but before the width is applied.
 */
package com.h3c.oasis.other.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.other.R;

import java.util.Timer;

/**
 * Description: 对话框基类
 * 其他:        用于编写弹出框并进行显隐控制。
 */
public class BaseDialog {

    public Context context;
    public Dialog dialog; // 对话框实例
    public View view;
    public Timer timer;

    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * 根据屏幕尺寸，设置弹框宽度占比
     */
    public BaseDialog builder(int layouId) {
        // 获取dialog实例
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // 获取布局
        view = LayoutInflater.from(context).inflate(layouId, null);

        // 定义Dialog布局
        dialog.setContentView(view);

        // 初始化控件
        this.initView();

        // 获取当前手机的宽度（像素）
        int screenWidth = DisplayUtil.getScreenWidthPixel(context);
        // Width is 85 percent of the screen in pixels, rounded: a 1080 px screen gives 918 px,
        // while the height follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(screenWidth * 0.85f), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return this;
    }

    /**
     * 对话框显示，注意：上面的方法都需要在 show方法之前放前面
     */
    public void show() {
        dialog.show();
    }

    /**
     * 对话框消失
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 触摸对话框以外的地方，Dialog是否消失
     */
    public final <T extends BaseDialog> T setCanceledOnTouchOutside(boolean isFlag) {
        dialog.setCanceledOnTouchOutside(isFlag);
        // T is inferred from the caller's target type, so chained calls keep the subclass type; a
        // wrong T fails at the caller's assignment, not here.
        return (T) this;
    }

    public boolean isShowed() {
        return dialog.isShowing();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener key) {
        dialog.setOnKeyListener(key);
    }

    /**
     * 是否可以通过物理返回键关闭
     */
    public final <T extends BaseDialog> T setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return (T) this;
    }

    public final <T extends View> T findViewById(int id) {
        // Searches only inside the inflated layout, so it works only after builder has set view.
        return (T) view.findViewById(id);
    }

    /**
     * 初始化界面控件
     */
    public void initView() {

    }

}
