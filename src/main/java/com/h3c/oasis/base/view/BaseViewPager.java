/*
 * Base for a page object held by an Activity. The constructor stores the Activity and runs
 * onCreate, which inflates the subclass layout and lets the subclass bind its views. Data then
 * arrives through notifyDataSetChanged.
 */
package com.h3c.oasis.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 功能描述: 页面基类。<br>
 * <ul>
 * <li>生命周期方法 {@link BaseViewPager#onCreate(Bundle)} 和 {@link BaseViewPager#onDestroy()}
 * <li>实现 {@link BaseViewPager#notifyDataSetChanged(Object)} 方法 , 用于更新数据
 * </ul>
 */
public abstract class BaseViewPager<Bean> {
    public Activity mActivity;
    public View mView;

    public BaseViewPager(Activity context, Bundle savedInstanceState) {
        mActivity = context;
        // Subclass getLayout and initView run from inside this constructor, before the subclass's
        // own field initializers and constructor body. They must not rely on fields set there.
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        mView = View.inflate(mActivity, getLayout(), null);
        initView(savedInstanceState);
    }

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);


    /**
     * 通知更新数据
     */
    public abstract void notifyDataSetChanged(Bean bean);

    /**
     * 传递生命周期方法
     */
    public void onDestroy() {

    }

    /**
     * 在页面根布局中查找控件
     *
     * @param id 控件id
     * @return 找到的控件
     */
    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    public View getView() {
        return mView;
    }
}
