/*
 * Runs the feedback scoring screen around one adapter. On start it shows the loading view and asks
 * the presenter for the current score data, which is stored on the adapter. When the adapter
 * reports a score event, the fragment submits the evaluation and score. Every request shows the
 * loading view and every callback hides it. When the adapter reports an operate event, the
 * fragment posts a sticky message with its content and classify and opens SuggestFeedbackFragment.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.feedback.IOasisFeedbackFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.feedback.AdapterFeedbackFragment;
import com.h3c.oasis.other.domain.message.mine.SuggestFeedbackFragmentMessage;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackScoreRequest;
import com.h3c.oasis.other.domain.response.feedback.FeedbackScoreBean;
import com.h3c.oasis.other.presenter.feedback.IOasisFeedbackFragmentPresenter;

import java.util.List;

import fenbevel.feedback2.FeedbackScorePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * OASIS反馈
 */
public class OasisFeedbackFragment
        extends BaseStacksFragment<IOasisFeedbackFragmentPresenter, OtherStacksActivity>
        implements IOasisFeedbackFragmentView, View.OnClickListener,
        AdapterFeedbackFragment.OnOperateEventListener {

    public AdapterFeedbackFragment feedbackAdapter;

    @Override
    public IOasisFeedbackFragmentPresenter initPresenter() {
        return new FeedbackScorePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_feedback_oasis;
    }

    @Override
    public void initView(Bundle fragmentArgs) {
        initLoadingView();
        initBackView(this);
        initTitleView(R.string.oasis_feedback_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        feedbackAdapter = new AdapterFeedbackFragment(mActivity);
        feedbackAdapter.setOnOperateEventListener(this);
        recyclerView.setAdapter(feedbackAdapter);
        showLoadingView(R.string.oasis_loading);
        mPresenter.getFeedbackScore();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so any click closes the fragment.
        mActivity.finishCurrFragment();
    }

    @Override
    public void onOperateEvent(String content, String classify) {
        // Sticky so the next fragment can pick up the content and classify after it is created.
        EventBus.getDefault().postSticky(new SuggestFeedbackFragmentMessage(content, classify));
        mActivity.nextFragment(SuggestFeedbackFragment.class.getName(), null);
    }

    @Override
    public void onScoreEvent(List<String> evaluate, int score) {
        showLoadingView(R.string.oasis_loading);
        mPresenter.requestFeedbackScore(new FeedbackScoreRequest(evaluate, score));
    }

    @Override
    public void getFeedbackScoreSuccess(FeedbackScoreBean bean) {
        // The bean is stored on the adapter and only row 0 is redrawn to show it.
        feedbackAdapter.feedbackScoreBean = bean;
        feedbackAdapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void getFeedbackScoreFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void feedbackScoreSuccess() {
        hideLoadingView();
        // Tells the adapter the score was accepted; on failure the adapter is left unchanged.
        feedbackAdapter.feedbackScoreSuccess();
        ToastUtil.showToastBottom(R.string.oasis_feedback_toast_whole_score_success);
    }

    @Override
    public void feedbackScoreFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

}
