/*
 * Loading indicator that inflates its own layout into itself and exposes the message text inside
 * it. Every constructor ends in init, so the message view is bound whether the view is created
 * from code or from XML; showLoading and hideLoading toggle the visibility of the whole view.
 */
package com.h3c.oasis.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.R;

/**
 * 加载自定义组件
 */

public class LoadingView extends RelativeLayout {

    private TextView mMsgView;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局资源文件，并给定父结点为当前ViewGroup
        View view = inflater.inflate(R.layout.view_loading_layout, this);
        mMsgView = view.findViewById(R.id.loading_message);
    }

    public String getLoadingMsg() {
        return mMsgView.getText().toString();
    }

    public void hideLoading() {
        // GONE, so the hidden indicator takes no layout space.
        setVisibility(View.GONE);
    }

    public void setLoadingMsg(int resId) {
        mMsgView.setText(resId);
    }

    public void setLoadingMsg(CharSequence text) {
        mMsgView.setText(text);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
    }

}
