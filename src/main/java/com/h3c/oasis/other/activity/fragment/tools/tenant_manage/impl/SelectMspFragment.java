/*
 * Lets the user pick a suggested provider from a bottom popup list, or choose the other
 * authorization option, and then hands the choice on as a sticky event before moving to the
 * authorization screen. initView wires the click handlers and builds the popup once. Opening the
 * picker loads the list through the presenter only while the cached mspList is empty, and the
 * success callback fills that list and shows the popup. A refresh button inside the popup asks for
 * a fresh list, whose result is applied only while the popup is still showing, and dismissing the
 * popup cancels any pending request. selectedLayoutId and selectedMsp hold the current choice that
 * every handler reads.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ISelectMspFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.tenant_manage.AuthorizeFragmentMessage;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;
import com.h3c.oasis.other.presenter.tenant_manage.ISelectMspFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.tenant_manage.SelectMspPresenter;
import fenbevel.msp3.MspSelectAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 : 选择MSP
 * <p>
 */
public class SelectMspFragment extends BaseStacksFragment<ISelectMspFragmentPresenter, OtherStacksActivity> implements ISelectMspFragmentView, View.OnClickListener {

    public FrameLayout suggestMspLayout;
    public FrameLayout authorizeOtherLayout;
    public FrameLayout selectMspLayout;
    public ImageView suggestMspImageView;
    public ImageView authorizeOtherImageView;
    public TextView selectMspNameView;

    public View rootView;
    /**
     * Cached provider list shown by the popup. It is created once in initView and then refilled in
     * place, so the same list object given to the adapter stays in use; it must exist before
     * initPopupWindow builds the adapter.
     */
    public ArrayList<DefaultMspBean> mspList;
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public MspSelectAdapter mspAdapter;
    public ImageView refreshImageView;
    public ProgressBar progressBar;
    public TextView noDataView;

    /**
     * Id of the chosen option layout, either the suggest or the authorize-other layout; it also
     * becomes the constructor argument of the outgoing message.
     */
    public int selectedLayoutId;
    /**
     * Provider tapped in the popup, or null until the user taps one; the old bean's selected flag
     * is cleared on each new pick, so at most one bean is marked.
     */
    public DefaultMspBean selectedMsp;

    /**
     * Builds the popup and its list once. It must run after mspList is created and before any
     * showPopupWindow call, because the views and adapter made here are used there.
     */
    public final void initPopupWindow() {
        rootView = findViewById(R.id.root_view);
        View contentView = View.inflate(mActivity, R.layout.popup_select_msp, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        refreshImageView = contentView.findViewById(R.id.refresh_image_view);
        refreshImageView.setOnClickListener(this);
        progressBar = contentView.findViewById(R.id.progress_bar);
        noDataView = contentView.findViewById(R.id.no_data_view);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        contentView.findViewById(R.id.cancel_view).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        mspAdapter = new MspSelectAdapter(mActivity, mspList);
        // A row tap closes the popup first, which fires the dismiss listener below, and then moves
        // the selected flag from the old bean to the tapped one and shows its company name.
        mspAdapter.setOnItemClickListener(((position, bean) -> {
            popupWindow.dismiss();
            if (null != selectedMsp) {
                selectedMsp.setSelected(false);
            }
            selectedMsp = bean;
            selectedMsp.setSelected(true);
            selectMspNameView.setVisibility(View.VISIBLE);
            ViewUtil.setTextViewText(selectMspNameView, selectedMsp.getMspCompany());
        }));
        recyclerView.setAdapter(mspAdapter);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, popupWindow);
        popupWindow.setAnimationStyle(R.style.popu_animation);
        // Every dismissal, whether by row tap, the cancel view or a touch outside, cancels a
        // pending presenter request and resets the refresh button, so a late refresh result finds
        // the popup closed and is ignored.
        popupWindow.setOnDismissListener(() -> {
            mPresenter.requestCancel();
            refreshImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Sets the list height before showing. With 7 or more items the list is capped at six and a
     * half rows of the x130 dimension, so the half row hints that it scrolls; a 130-pixel row
     * gives round(130 × 6.5) = 845 pixels. Fewer items wrap their content, and an empty list shows
     * the no-data text instead.
     */
    public final void showPopupWindow() {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (mspList.size() >= 7) {
            layoutParams.height = Math.round(getResources().getDimensionPixelSize(R.dimen.x130) * 6.5F);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mspAdapter.setBeanList(mspList);
        noDataView.setVisibility(mspList.size() == 0 ? View.VISIBLE : View.GONE);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_select_msp;
    }

    /**
     * Only hides the loading view and shows the message. mspList stays empty, so the next tap on
     * the select layout tries the load again.
     */
    @Override
    public void getMspProviderListFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    /**
     * Reached after the first load started from the select layout; the list is refilled in place
     * and the popup opens at once.
     */
    @Override
    public void getMspProviderListSuccess(List<DefaultMspBean> beanList) {
        hideLoadingView();
        mspList.clear();
        mspList.addAll(beanList);
        showPopupWindow();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_account_manage);
        initLoadingView();

        suggestMspLayout = findViewById(R.id.suggest_msp_layout);
        suggestMspLayout.setOnClickListener(this);
        authorizeOtherLayout = findViewById(R.id.authorize_other_layout);
        authorizeOtherLayout.setOnClickListener(this);
        selectMspLayout = findViewById(R.id.select_msp_layout);
        selectMspLayout.setOnClickListener(this);
        selectedLayoutId = R.id.suggest_msp_layout;

        suggestMspImageView = findViewById(R.id.suggest_msp_image_view);
        authorizeOtherImageView = findViewById(R.id.authorize_other_image_view);
        selectMspNameView = findViewById(R.id.select_msp_name_view);
        findViewById(R.id.next_view).setOnClickListener(this);

        mspList = new ArrayList<>();
        initPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.suggest_msp_layout) {
            selectedLayoutId = id;
            suggestMspLayout.setBackgroundResource(R.drawable.rounded_rectangle_line_5a7df8_r8);
            authorizeOtherLayout.setBackgroundResource(R.drawable.rounded_rectangle_line_ccc_r8);
            suggestMspImageView.setImageResource(R.mipmap.radio_button_check_3_true);
            authorizeOtherImageView.setImageResource(R.mipmap.radio_button_check_false);
            // Coming back to the suggest option shows the earlier pick again, because the
            // authorize-other branch only hides the select layout and keeps selectedMsp.
            if (null == selectedMsp) {
                selectMspNameView.setVisibility(View.GONE);
            } else {
                selectMspNameView.setVisibility(View.VISIBLE);
                ViewUtil.setTextViewText(selectMspNameView, selectedMsp.getMspCompany());
            }
            selectMspLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.authorize_other_layout) {
            selectedLayoutId = id;
            suggestMspLayout.setBackgroundResource(R.drawable.rounded_rectangle_line_ccc_r8);
            authorizeOtherLayout.setBackgroundResource(R.drawable.rounded_rectangle_line_5a7df8_r8);
            suggestMspImageView.setImageResource(R.mipmap.radio_button_check_false);
            authorizeOtherImageView.setImageResource(R.mipmap.radio_button_check_3_true);
            selectMspLayout.setVisibility(View.GONE);
        } else if (id == R.id.select_msp_layout) {
            // Loads from the presenter only while the cache is empty. Once it is filled, later
            // taps reopen the popup with the cached items and only the refresh button fetches
            // again. An empty result therefore causes a new load on every tap.
            if (mspList.size() == 0) {
                showLoadingView();
                mPresenter.getMspProviderList();
            } else {
                showPopupWindow();
            }
        } else if (id == R.id.next_view) {
            // The suggest option needs a picked provider; the authorize-other option goes on
            // without one.
            if (selectedLayoutId == R.id.suggest_msp_layout && null == selectedMsp) {
                ToastUtil.showToastBottom(R.string.oasis_suggest_msp_desc_toast);
                return;
            }
            AuthorizeFragmentMessage message = new AuthorizeFragmentMessage(selectedLayoutId);
            if (selectedLayoutId == R.id.suggest_msp_layout) {
                message.setDefaultMspBean(selectedMsp);
            }
            // Posted sticky, so a subscriber that registers after this post still receives it; the
            // provider is attached only for the suggest option.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(AuthorizeFragment.class);
        } else if (id == R.id.refresh_image_view) {
            // Swaps the refresh icon for the spinner until a refresh callback or a dismissal
            // restores it.
            refreshImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            mPresenter.refreshMspProviderList();
        } else if (id == R.id.cancel_view) {
            popupWindow.dismiss();
        }
    }

    /**
     * Keeps the current list and selection and only restores the refresh button.
     */
    @Override
    public void refreshMspProviderListFailure(int code, String msg) {
        refreshImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void refreshMspProviderListSuccess(List<DefaultMspBean> beanList) {
        refreshImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The result is applied only while the popup is open; if it was dismissed, the new list is
        // dropped and the cache keeps its old items.
        if (popupWindow.isShowing()) {
            mspList.clear();
            mspList.addAll(beanList);
            // The selected flag lives on each bean, so the earlier choice is matched by name,
            // ignoring case, within the new list, and that bean becomes selectedMsp. If no name
            // matches, selectedMsp keeps pointing at the old bean.
            if (null != selectedMsp) {
                for (DefaultMspBean bean : mspList) {
                    if (bean.getMspName().equalsIgnoreCase(selectedMsp.getMspName())) {
                        selectedMsp = bean;
                        selectedMsp.setSelected(true);
                        ViewUtil.setTextViewText(selectMspNameView, selectedMsp.getMspCompany());
                        break;
                    }
                }
            }
            // Uses the same height rule as showPopupWindow, repeated here because the popup is
            // already showing and is not reopened.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (mspList.size() >= 7) {
                layoutParams.height = Math.round(getResources().getDimensionPixelSize(R.dimen.x130) * 6.5F);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mspAdapter.setBeanList(mspList);
            noDataView.setVisibility(mspList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ISelectMspFragmentPresenter initPresenter() {
        return new SelectMspPresenter(this);
    }
}
