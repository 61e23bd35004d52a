/*
 * Shows the full review feedback text for an acceptance project. The text arrives as a sticky
 * FeedbackBean that is consumed when onCreate registers. initView pops the fragment if none
 * arrived, otherwise fills the text view, and any click routed to this listener closes the page.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.FeedbackBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验收评审意见详情
 */

public class ReviewCommentFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public FeedbackBean feedbackBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_review_comment;
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter: the page only displays text it was handed and makes no requests.
        return null;
    }

    @Override
    public void initView(Bundle view) {
        // Opening without a FeedbackBean event leaves nothing to show, so the fragment pops
        // itself.
        if (feedbackBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.review_comment_title);

        ViewUtil.setTextViewText((TextView) findViewById(R.id.review_comment_view), feedbackBean.getFeedback());
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // The back view is the only view given this listener, so every click simply pops the
        // fragment.
        mActivity.finishCurrFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获得通过EventBus传递过来的参数
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)// 粘性消息,之前的数据也能接收到，所以记得移除数据
    public void onOpenParamsEvent(FeedbackBean msg) {
        // Consuming the sticky event keeps later instances from reopening with old feedback.
        EventBus.getDefault().removeStickyEvent(msg);// 移除粘性数据
        feedbackBean = msg;
    }
}
