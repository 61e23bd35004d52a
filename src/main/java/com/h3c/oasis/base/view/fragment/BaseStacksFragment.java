/*
 * Base for fragments shown inside a BaseStacksFragmentActivity. onCreate casts the host into
 * mActivity. onFragmentFinish supplies the Bundle passed back when this fragment ends, and
 * onFragmentResult receives the Bundle from a child page.
 */
package com.h3c.oasis.base.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * 进入{@link BaseStacksFragmentActivity}中展示的Fragment基类，要被弹出的Fragment应该继承此类
 * <br>在{@link #onFragmentResult(Bundle)}和{@link #onFragmentFinish()}中传递参数
 */

public abstract class BaseStacksFragment<P extends IBasePresenter, A extends BaseStacksFragmentActivity> extends OasisFragment<P> {
    public A mActivity;


    /**
     * 结束时返回的值，默认为null
     */
    public Bundle onFragmentFinish() {
        // The default null passes nothing back; override to return values.
        return null;
    }

    /**
     * 子页面返回时调用
     *
     * @param bundle 返回的值
     */
    public void onFragmentResult(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (A) getActivity();
    }
}
