/*
 * Shows short messages through one shared, custom-styled Toast. initToast builds the Toast, its
 * inflated layout and its TextView once, and every show method reuses them. So initToast must run
 * before any show call, because the posted tasks dereference these fields. Show calls are posted
 * to OasisConstruct's handler, which lets callers on other threads request a toast. A new message
 * replaces the text of the same Toast instead of creating another.
 */
package com.h3c.oasis.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;

public class ToastUtil {
    private static Toast mToast;
    private static View view;
    private static TextView textView;
    public static void initToast(Context context){
        // The null check makes later calls do nothing, so the first context passed is the one
        // kept.
        if(mToast==null){
            mToast=new Toast(context);
            view= LayoutInflater.from(context).inflate(R.layout.toast,null);
            textView=view.findViewById(R.id.text);
            textView.setTextColor(context.getColor(R.color.white));
            // Duration 0 is Toast.LENGTH_SHORT.
            mToast.setDuration(0);
            mToast.setView(view);
        }
    }

    public static void showToastBottom(String msg){
        if(TextUtils.isEmpty(msg))return;
        OasisConstruct.getHandler().post(() -> {
            // Uses CENTER gravity with a 100-pixel downward offset, so the toast appears below
            // center rather than at the screen bottom.
            mToast.setGravity(Gravity.CENTER, 0, 100);
            textView.setText(msg);
            mToast.show();
        });

    }

    public static void showToastCenter(String msg){
        if(TextUtils.isEmpty(msg))return;
        OasisConstruct.getHandler().post(() -> {
            mToast.setGravity(Gravity.CENTER, 0, 0);
            textView.setText(msg);
            mToast.show();
        });

    }

    public static void showToastBottom(int stringResId){
        // Unlike the String versions, resource-id calls skip the empty check and always post.
        OasisConstruct.getHandler().post(() -> {
            mToast.setGravity(Gravity.CENTER, 0, 100);
            textView.setText(stringResId);
            mToast.show();
        });
    }

    public static void showToastCenter(int stringResId){
        OasisConstruct.getHandler().post(() -> {
            mToast.setGravity(Gravity.CENTER, 0, 0);
            textView.setText(stringResId);
            mToast.show();
        });

    }
}
