/*
 * Gives roaming-test fragments hosted by RoamingTestActivity a one-shot resume hook and helpers
 * that run a callback on mHandler after 2 or 3 seconds. A delayed callback fires only if the view
 * is still not destroyed and mPresenter is set when it comes due. If mHandler was never assigned,
 * the call does nothing.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import android.os.Handler;

import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.listener.DelayedRunListener;

public abstract class BaseRoamingFragment<P extends IBasePresenter> extends BaseStacksFragment<P, RoamingTestActivity> {

    public Handler mHandler;
    public ResumeRunListener resumeRunListener;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        // Cleared even when the fragment is hidden, so the listener runs at most once and is
        // dropped if the first resume happens while hidden.
        resumeRunListener = null;
    }

    public void handlerPostDelayed2(DelayedRunListener listener) {
        // 延时执行
        if (mHandler != null)
            mHandler.postDelayed(() -> {
                // 防止在执行前，页面销毁了
                if (!isDestroyView && mPresenter != null) {
                    listener.postDelayedRun();
                }
            }, 2000);
    }

    public void handlerPostDelayed3(DelayedRunListener listener) {
        // 延时执行
        if (mHandler != null)
            mHandler.postDelayed(() -> {
                // 防止在执行前，页面销毁了
                if (!isDestroyView && mPresenter != null) {
                    listener.postDelayedRun();
                }
            }, 3000);
    }
}
