/*
 * Lets the user search questions by a typed term and open one of the results. When the user
 * presses the keyboard's search action, the input is trimmed and an empty term is rejected. The
 * old results are then cleared, any pending request is cancelled and the presenter is asked for
 * matches. The answer comes back through the success or failure callback. Tapping a result posts
 * it as a sticky EventBus event and pushes BWBDDetailFragment, which picks the event up when it
 * registers.
 */
package com.h3c.oasis.other.activity.fragment.bwbd.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.bwbd.IBWBDSearchFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.presenter.news.IBWBDSearchFragmentPresenter;

import java.util.List;

import fenbevel.adapter.QuestionAdapter;
import fenbevel.bwbd.BwbdSearchPresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 博问博答_搜索Fragment
 */
public class BWBDSearchFragment extends BaseStacksFragment<IBWBDSearchFragmentPresenter, OtherStacksActivity> implements IBWBDSearchFragmentView,
    View.OnClickListener, OnItemClickListener<NewsBean>, TextView.OnEditorActionListener {

    /**
     * The search field built by the title layout. Each search overwrites its text with the trimmed
     * term.
     */
    public EditText mSearchEditText;
    /**
     * The result list. It is emptied when each search starts and filled only when results are
     * non-empty.
     */
    public QuestionAdapter mSearchResultAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_news_search;
    }

    @Override
    public IBWBDSearchFragmentPresenter initPresenter() {
        return new BwbdSearchPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        // This fragment is passed as the listener, so onClick handles the back and clear-text ids.
        mSearchEditText = initSearchTitleLayout(R.string.news_search_hint_search, this);
        mSearchEditText.setOnEditorActionListener(this);
        initLoadingView();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSearchResultAdapter = new QuestionAdapter(mActivity);
        mSearchResultAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mSearchResultAdapter);
    }

    @Override
    public void onItemClickListener(int position, NewsBean bean) {
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        // The sticky post keeps the bean on the bus until BWBDDetailFragment registers in onCreate
        // and consumes it.
        EventBus.getDefault().postSticky(bean);
        // No arguments are passed because the question travels through EventBus.
        mActivity.nextFragment(BWBDDetailFragment.class.getName(), null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.condition_delete_image_view) {
            // Only the text is cleared, and the current results stay in the list.
            mSearchEditText.setText("");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled here. Returning false for any other action leaves it
        // to the default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // 去掉空格
            String trim = EditTextUtil.getTrimmedText(mSearchEditText);
            // The trimmed term is written back into the field, so an input of "  wifi " becomes
            // "wifi".
            mSearchEditText.setText(trim);
            // Setting the cursor is posted to run after the setText above, so it lands at the end
            // of the trimmed text.
            mSearchEditText.post(() -> mSearchEditText.setSelection(trim.length()));
            // The check runs after trimming, so input made only of spaces counts as empty.
            // Returning true still consumes the action.
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.showToastBottom(R.string.news_search_toast_input_search_condition);
                return true;
            }
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // Old results are cleared first so they are not shown while the new search loads.
            mSearchResultAdapter.setBeanList(null);
            showLoadingView(R.string.oasis_loading);
            // The presenter's pending request is cancelled before the new one is started.
            mPresenter.requestCancel();
            mPresenter.getAllQuestionByRegExp(trim);
            return true;
        }
        return false;
    }

    @Override
    public void getAllQuestionByRegExpFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getAllQuestionByRegExpSuccess(List<NewsBean> data) {
        hideLoadingView();
        // A null or empty result shows a toast and leaves the list empty, as it was cleared when
        // the search started.
        if (ArrayUtil.isEmpty(data)) {
            ToastUtil.showToastBottom(R.string.news_search_toast_search_nothing);
        } else {
            mSearchResultAdapter.setBeanList(data);
        }
    }
}
