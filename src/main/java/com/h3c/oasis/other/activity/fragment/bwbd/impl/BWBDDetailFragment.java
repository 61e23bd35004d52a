/*
 * Shows one question and its list of answers. The search screen posts the question as a sticky
 * EventBus event before it navigates here. Registering in onCreate delivers that event into
 * mQuestionBean before initView runs, and initView closes the fragment if nothing arrived.
 * initView then fills in the title and question text, attaches an empty answer list, shows a
 * loading indicator and asks the presenter for answers by the question's id. The presenter replies
 * through the success or failure callback, and both of them hide the indicator.
 */
package com.h3c.oasis.other.activity.fragment.bwbd.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.bwbd.IBWBDDetailFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.news.AnswerBean;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.presenter.news.IBWBDDetailFragmentPresenter;

import java.util.List;

import fenbevel.adapter.NewsAnswerAdapter;
import fenbevel.bwbd.BwbdDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 博问博答_详情Fragment
 */
public class BWBDDetailFragment extends BaseStacksFragment<IBWBDDetailFragmentPresenter, OtherStacksActivity> implements IBWBDDetailFragmentView,
    View.OnClickListener {

    /**
     * The question being shown. Only onParamsEvent sets it, and it stays null if no sticky
     * NewsBean was waiting when the fragment registered.
     */
    public NewsBean mQuestionBean;
    /**
     * Created in initView and filled by the success callback.
     */
    public NewsAnswerAdapter mAnswerAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_news_details;
    }

    @Override
    public IBWBDDetailFragmentPresenter initPresenter() {
        return new BwbdDetailPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view is built, lets a pending sticky NewsBean reach
        // onParamsEvent so initView can find the question.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(NewsBean params) {
        // Removing the sticky event stops it from being delivered again to the next detail
        // fragment that registers, which would otherwise show the same question.
        EventBus.getDefault().removeStickyEvent(params);
        mQuestionBean = params;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (mQuestionBean == null) {
            // With no question there is nothing to load, so the fragment removes itself before any
            // view setup.
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        initBackView(this);
        TextView titleView = initTitleView("");
        // 标题
        ViewUtil.setTextViewText(titleView, mQuestionBean.getQuestion(), getString(R.string.news_detail_title));
        TextView question = findViewById(R.id.question);
        // 问题
        question.setText(getString(R.string.news_detail_question) + mQuestionBean.getQuestion());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAnswerAdapter = new NewsAnswerAdapter(mActivity);
        recyclerView.setAdapter(mAnswerAdapter);
        // The indicator stays up until one of the two callbacks hides it.
        showLoadingView(R.string.oasis_loading);
        // Answers are requested by the question's id, not by its text.
        mPresenter.getAnswerByQuestion(mQuestionBean.get_id());
    }

    @Override
    public void onClick(View v) {
        // The only click listener set here comes from initBackView, so every click closes the
        // screen.
        mActivity.finishCurrFragment();
    }

    @Override
    public void getAnswerByQuestionFailure(int code, String errMsg) {
        hideLoadingView();
        // The presenter's message is shown to the user unchanged.
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getAnswerByQuestionSuccess(List<AnswerBean> data) {
        hideLoadingView();
        // Answers go to the adapter as received, and an empty list is not treated specially here.
        mAnswerAdapter.setBeanList(data);
    }
}
