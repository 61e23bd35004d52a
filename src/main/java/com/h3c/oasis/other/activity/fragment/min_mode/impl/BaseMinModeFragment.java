/*
 * Base for the min-mode fragments. It hides the inherited status-bar view, uses no presenter, and
 * keeps a list of MinModeCallback objects that the hosting MinModeActivity detaches when the view
 * is destroyed. getCallBackId builds per-request ids, and OnlineListCallback routes online-list
 * results back into the enclosing fragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 二元：Fragment的超类
 */
public abstract class BaseMinModeFragment extends
        BaseStacksFragment<IBasePresenter, MinModeActivity> {
    /**
     * 回调集合
     */
    public List<MinModeCallback<String>> callbackList;

    /**
     * 获取回调ID
     *
     * @param suffix 后缀
     */
    public String getCallBackId(String... suffix) {
        //当前时间（毫秒）
        long timeInMillis = System.currentTimeMillis();
        // The id is the simple class name, an underscore, the current millisecond time, and then
        // "_" plus the first suffix only when one is given and non-empty. For example, suffix
        // "list" at 12345 ms gives "Name_12345_list", and no suffix gives "Name_12345". Two calls
        // in the same millisecond with the same suffix give the same id.
        return getClass().getSimpleName() + "_" + timeInMillis + (((suffix == null) || (suffix.length <= 0)
                || TextUtils.isEmpty(suffix[0])) ? "" : ("_" + suffix[0]));
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public IBasePresenter initPresenter() {
        // Returns null, so these fragments run without a presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the list exists before any base-class setup runs.
        callbackList = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only layouts that contain this view are affected; mView is the root prepared by
        // super.onCreateView.
        if (findViewById(R.id.status_bar_view) != null) {
            findViewById(R.id.status_bar_view).setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Callbacks are detached from the activity first, and then the list is dropped. It is null
        // from here on, so nothing may be added to it after the view is destroyed.
        mActivity.removeCallback(callbackList);
        callbackList.clear();
        callbackList = null;
        super.onDestroyView();
    }

    /**
     * 获取在线项目列表回调
     */
    public abstract class OnlineListCallback extends MinModeCallback<String> {

        /**
         * Instantiates a new Online list callback.
         *
         * @param callbackId the callback id
         */
        public OnlineListCallback(String callbackId) {
            super(callbackId);
        }

        @Override
        public final void onSuccess(final String onlineList) {
            // Both handlers cast the enclosing fragment to MinModeLocalClientListFragment, so only
            // that subclass may create this callback. Results that arrive after the view is
            // destroyed are dropped.
            if (isDestroyView) {
                return;
            }
            ((MinModeLocalClientListFragment) BaseMinModeFragment.this).getOnlineListSuccess(null);
        }

        @Override
        public final void onFailure(int code, String msg) {
            if (isDestroyView) {
                return;
            }
            ((MinModeLocalClientListFragment) BaseMinModeFragment.this).getOnlineListFailure(code, msg);
        }
    }
}
