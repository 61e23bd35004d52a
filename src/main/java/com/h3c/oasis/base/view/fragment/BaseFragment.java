/*
 * Base fragment that logs each lifecycle callback with the concrete class name and keeps three
 * flags up to date: isDestroyView, isFragmentPause and isFragmentStop. The soft-keyboard helpers
 * and subclasses read these flags so they do not touch a torn-down view or a stopped fragment. It
 * also holds an int id, which defaults to the instance hash code, and small helpers for colors,
 * null strings and starting activities.
 */
package com.h3c.oasis.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.LogUtil;

/**
 * Fragment基类
 * <ul>
 * <li>调试日志打印
 * <li>调用软键盘显示、隐藏的方法
 * </ul>
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Starts as hashCode() unless a constructor or setFragmentId supplies another value;
     * uniqueness is never checked.
     */
    public int mId;    // fragment id
    /**
     * True only between onDestroyView and the next onCreate or onCreateView, which both reset it;
     * the keyboard helpers return early while it is true.
     */
    public boolean isDestroyView = false;
    /**
     * fragment是否被切到非显示界面：用于判断fragment暂停状态
     */
    public boolean isFragmentPause = false;
    /**
     * fragment是否停止：用于判断异步任务是否结束后还要使用当前fragment
     */
    public boolean isFragmentStop = false;

    public BaseFragment() {
        mId = hashCode();
    }

    public BaseFragment(int fragmentId) {
        mId = fragmentId;

    }

    public int getFragmentId() {
        return mId;
    }

    public void setFragmentId(int fragmentId) {
        this.mId = fragmentId;
    }

    /**
     * Resolves the color through OasisConstruct.getContext() rather than the fragment's host, so
     * it does not depend on getActivity().
     */
    public int getColor(int i){
        return OasisConstruct.getContext().getColor(i);
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    public String nonNull(String value) {
        return value != null ? value : "";
    }

    /**
     * The tag is always "Fragment"; a subclass named ListFragment logs "ListFragment onStart".
     */
    public void log(String msg) {
        LogUtil.i("Fragment", this.getClass().getSimpleName() + " " + msg);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<? extends Activity> cls, String fragmentName) {
        Intent intent = new Intent(getActivity(), cls);
        // 把要弹出的fragment名称放入intent的extra中
        intent.putExtra(getString(R.string.param_fragment_name), fragmentName);
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        Activity mActivity = getActivity();
        // Returns silently when detached or after the view is destroyed.
        if (mActivity == null || isDestroyView) return;
        InputMethodManager mIMM = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View mCurFocus = mActivity.getCurrentFocus();
        // Hides only when some view holds focus and the IMM reports it active; HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED on screen.
        if (mCurFocus != null && mIMM.isActive(mCurFocus)) {
            mIMM.hideSoftInputFromWindow(mCurFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(EditText editText) {
        Activity activity = getActivity();
        // Also skips hidden fragments, so a fragment hidden in a show/hide container cannot raise
        // the keyboard.
        if (activity == null || isDestroyView || isHidden()) return;
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput only acts on the view that currently
            // holds input focus.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    public boolean isDestroyView() {
        return isDestroyView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");
        isDestroyView = false;
    }

    @Override
    public void onStart() {
        log("onStart");
        super.onStart();
        isFragmentStop = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");
        isDestroyView = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        log("onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        isFragmentPause = false;
    }

    @Override
    public void onPause() {
        // isFragmentPause stays true from here until the next onResume, so async callbacks can
        // check it.
        isFragmentPause = true;
        log("onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        log("onStop");
        // isFragmentStop stays true until the next onStart clears it.
        isFragmentStop = true;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        log("onDestroyView");
        isDestroyView = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

}
