/*
 * Shared template for the quick-net setup pages hosted by WifiOpeningActivity. It fixes the status
 * bar colours and runs an optional one-shot task when a visible page resumes. It also posts
 * delayed tasks that are skipped if the view is destroyed or the presenter is gone by the time
 * they fire.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet;

import android.os.Handler;

import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.listener.DelayedRunListener;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

/**
 * Description: 一键开局的页面模板
 */
public abstract class BaseQNFragment<P extends IBasePresenter> extends BaseStacksFragment<P, WifiOpeningActivity> {
    /*可选的监听，只在页面可见时的 onResume 中执行，
     * 为了防止 onResumeRun 被调用多次，在每次调用 onResume 后进行清空*/
    public ResumeRunListener resumeRunListener;

    @Override
    public void onResume() {
        super.onResume();

        // The task runs only when the page is visible, but the listener is cleared below in either
        // case. A listener set while the page is hidden is therefore dropped, not kept for a later
        // resume.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

    /**
     * Never assigned in this class; while it is null, postDelayedRunSafely posts nothing and the
     * task is silently lost.
     */
    public Handler mHandler;

    @Override
    public int getStatusBarTextColor() {
        return 8192;
    }

    @Override
    public int getStatusBarBgColor() {
        return getColor(R.color.color_f2f3f5);
    }

    public void handlerPostDelayed2(DelayedRunListener delayedRunListener) {
        postDelayedRunSafely(delayedRunListener, 2000L);
    }

    public void handlerPostDelayed3(DelayedRunListener delayedRunListener) {
        postDelayedRunSafely(delayedRunListener, 3000L);
    }

    /* 延时执行，页面已销毁或 presenter 为空时不再执行 */
    public final void postDelayedRunSafely(DelayedRunListener delayedRunListener, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                // Checked when the delay expires, not when the task is posted, so a page closed
                // during the wait never runs it.
                if (isDestroyView || mPresenter == null) return;

                delayedRunListener.postDelayedRun();

            }, delayMillis);
        }
    }
}
