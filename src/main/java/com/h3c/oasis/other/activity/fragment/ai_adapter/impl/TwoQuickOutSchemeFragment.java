/*
 * Lets the user pick a sub scene and a network tag for a scene, then opens
 * ThreeQuickOutSchemeFragment with that choice. The scene arrives as a sticky EventBus message,
 * and initView fires two presenter requests whose four callbacks all go through onRequestDone.
 * onRequestDone waits for both requests to answer, closes the fragment if either list is empty,
 * and otherwise preselects the first entry of each. One wheel popup serves both pickers, and
 * pendingLayoutId records which row opened it so the confirm button updates the right selection.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoQuickOutSchemeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ai_adapter.ThreeQuickOutSchemeMessage;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;
import com.h3c.oasis.other.presenter.ai_adapter.ITwoQuickOutSchemeFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.List;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.ai_adapter2.TwoQuickOutSchemePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoQuickOutSchemeFragment extends
        BaseStacksFragment<ITwoQuickOutSchemeFragmentPresenter, OtherStacksActivity>
implements ITwoQuickOutSchemeFragmentView, View.OnClickListener {

    public View rootView;
    public TextView subSceneNameView;
    public TextView networkPerformanceView;
    public PopupWindow wheelPopup;
    public WheelView wheelView;

    /**
     * The count of list requests still unanswered, set to 2 in initView and counted down by
     * onRequestDone.
     */
    public int pendingRequests;
    /**
     * The id of the row that last opened the wheel popup, read by its confirm handler to tell
     * whether the chosen item is a sub scene or a tag.
     */
    public int pendingLayoutId;

    public RmSceneBean sceneBean;
    public List<RmSubSceneBean> subSceneList;
    public List<RmTagBean> tagList;

    /**
     * Both are set to the first list entries in onRequestDone and changed only by the wheel
     * popup's confirm button; start_estimate sends whatever they hold.
     */
    public RmSubSceneBean selectedSubScene;
    public RmTagBean selectedTag;

    @Override
    public void getRmSubSceneSuccess(List<RmSubSceneBean> subSceneList) {
        this.subSceneList = subSceneList;
        onRequestDone();
    }

    @Override
    public void getRmSubSceneFailure(String message) {
        // A failure still counts as an answer, so the loading state ends even if a request fails;
        // the empty-list check then closes the fragment.
        LogUtil.e(message);
        onRequestDone();
    }

    @Override
    public void getRmTagsSuccess(List<RmTagBean> tagList) {
        this.tagList = tagList;
        onRequestDone();
    }

    @Override
    public void getRmTagsFailure(String message) {
        LogUtil.e(message);
        onRequestDone();
    }

    @Override
    public ITwoQuickOutSchemeFragmentPresenter initPresenter() {
        return new TwoQuickOutSchemePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_quick_out_scheme_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (sceneBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        rootView = findViewById(R.id.root_view);
        initBackView(this);
        initTitleView(R.string.fragment_ai_quick_three_title);
        initLoadingView();

        subSceneNameView = (TextView) findViewById(R.id.sub_scene_name);
        networkPerformanceView = (TextView) findViewById(R.id.network_performance);

        findViewById(R.id.sub_scene_name_layout).setOnClickListener(this);
        findViewById(R.id.network_performance_layout).setOnClickListener(this);
        findViewById(R.id.start_estimate).setOnClickListener(this);

        showLoadingView(R.string.oasis_loading);

        // The counter is set before either request starts, so even an immediate callback counts
        // down from 2.
        pendingRequests = 2;
        mPresenter.getRmSubScene(sceneBean.getId());
        mPresenter.getRmTags(sceneBean.getId());
    }

    public final void createWheelPopup() {
        View view = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        wheelPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                wheelPopup.dismiss();
            }
        });
        // The wheel item is cast by pendingLayoutId: RmSubSceneBean for the sub scene row,
        // RmTagBean for the tag row.
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            wheelPopup.dismiss();

            Object item = wheelView.getSelectedItem();
            if (item == null) {
                wheelPopup.dismiss();
                return;
            }

            int layoutId = pendingLayoutId;
            if (layoutId == R.id.sub_scene_name_layout) {
                RmSubSceneBean subSceneBean = (RmSubSceneBean) item;
                // Picking the entry already selected, judged by id, leaves the selection and its
                // text unchanged.
                if (selectedSubScene.getId() != subSceneBean.getId()) {
                    selectedSubScene = subSceneBean;
                    ViewUtil.setTextViewText(subSceneNameView, subSceneBean.getName());
                }
            } else if (layoutId == R.id.network_performance_layout) {
                RmTagBean tagBean = (RmTagBean) item;
                if (selectedTag.getId() != tagBean.getId()) {
                    selectedTag = tagBean;
                    ViewUtil.setTextViewText(networkPerformanceView, tagBean.getName());
                }
            }
        });
        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, wheelPopup);
        wheelPopup.setAnimationStyle(R.style.popu_animation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.sub_scene_name_layout) {
            pendingLayoutId = R.id.sub_scene_name_layout;
            if (wheelPopup == null) {
                createWheelPopup();
            }
            // The wheel is refilled on every open and starts at index 0, not at the current
            // selection.
            wheelView.setItems(subSceneList, 0);
            wheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.network_performance_layout) {
            pendingLayoutId = R.id.network_performance_layout;
            if (wheelPopup == null) {
                createWheelPopup();
            }
            wheelView.setItems(tagList, 0);
            wheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.start_estimate) {
            mActivity.nextFragment(ThreeQuickOutSchemeFragment.class);
            EventBus.getDefault().postSticky(new ThreeQuickOutSchemeMessage(selectedSubScene,
                    selectedTag));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RmSceneBean message) {
        // Consumed once, so a later registration does not get a stale scene.
        EventBus.getDefault().removeStickyEvent(message);
        sceneBean = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(RmSceneBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Waits until both the sub scene and the tag requests have answered
    public final void onRequestDone() {
        // Trace with pendingRequests = 2: the first callback lowers it to 1 and returns, and the
        // second lowers it to 0 and fills the view. A later call finds 0 and runs the check again.
        if (pendingRequests > 1) {
            pendingRequests--;
            return;
        }
        if (pendingRequests == 1) {
            pendingRequests--;
        }

        // If either list is null or empty, there is nothing to choose from, so the fragment shows
        // a toast and closes.
        if (ArrayUtil.isEmpty(subSceneList) || ArrayUtil.isEmpty(tagList)) {
            ToastUtil.showToastBottom(R.string.fragment_ai_quick_two_toast_initial_remarks_failure);
            mActivity.finishCurrFragment();
            return;
        }

        selectedSubScene = subSceneList.get(0);
        ViewUtil.setTextViewText(subSceneNameView, selectedSubScene.getName());
        selectedTag = tagList.get(0);
        ViewUtil.setTextViewText(networkPerformanceView, selectedTag.getName());

        hideLoadingView();
    }
}
