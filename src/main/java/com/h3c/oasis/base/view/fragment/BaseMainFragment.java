/*
 * Base for main-page fragments that, in onCreate, casts the host activity to the type parameter A
 * and keeps it in mActivity for subclasses.
 */
package com.h3c.oasis.base.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.BaseActivity;

/**
 * 主页的Fragment基类，持有所属的Activity
 */

public abstract class BaseMainFragment<P extends IBasePresenter, A extends BaseActivity> extends OasisFragment<P> {
    public A mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (A) getActivity();
    }
}
