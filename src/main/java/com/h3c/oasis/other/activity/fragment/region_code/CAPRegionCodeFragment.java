/*
 * Shows the CAP region code configured for one shop and lets the user pick and save another. The
 * shop arrives as a sticky RegionCodeMessage during EventBus registration in onCreate. initView
 * then builds the views and, after a short delay, asks the presenter for the code list, whose
 * callback fills regionList, letterList and currentRegion. Opening the picker copies regionList
 * into filteredList, which the adapter displays. Typing narrows it through filterRegions, while
 * the side bar and the scroll listener keep the letter header in step with the first visible row.
 * Confirming sends the selected code through the presenter, and configuring blocks Back until the
 * result arrives.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeBean;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCAPCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.region_code.ICAPRegionCodePresenter;
import com.h3c.oasis.other.ui.SideBarSortView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import fenbevel.adapter2.RegionCodeAdapter;
import fenbevel.regioncode.CAPRegionCodePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CAP的区域码配置
 */
public class CAPRegionCodeFragment extends BaseStacksFragment<ICAPRegionCodePresenter,
        OtherStacksActivity> implements ICAPRegionCodeView, View.OnClickListener,
        SideBarSortView.OnIndexChangedListener, OnItemClickListener<RegionCodeBean> {
    /**
     * Shop whose region code is shown and saved. It is set by onParamsEvent, and initView closes
     * the fragment while it is still null.
     */
    public ShopInfoBean shopInfo;

    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    /**
     * Last keyword applied by filterRegions, stored upper-cased. When it is empty the full list is
     * shown and scrolling drives the letter header.
     */
    public String searchKeyword;
    public TextView currRegionCodeView;

    public FrameLayout selectRegionCodeLayout;
    public EditText conditionEditView;
    public ImageView cleanConditionView;
    public TextView cancelView;
    public TextView letterTextView;
    public SideBarSortView sideBarSortView;

    public RegionCodeAdapter regionAdapter;
    /**
     * Every code returned by the last list request. Selection marks live on these beans, so they
     * survive filtering.
     */
    public Vector<RegionCodeBean> regionList;
    /**
     * Rows currently shown. The same Vector instance is given to the adapter, so it is always
     * cleared and refilled in place, never replaced.
     */
    public Vector<RegionCodeBean> filteredList;
    /**
     * Index letters from the list response. onSideBarScrollUpdateItem ignores side bar letters
     * that are not in it.
     */
    public ArrayList<String> letterList;

    /**
     * Region the shop is configured with, matched by code from the list response. It is null when
     * nothing matched.
     */
    public RegionCodeBean currentRegion;
    /**
     * Region being saved. It is kept until the save succeeds, and then it becomes currentRegion.
     */
    public RegionCodeBean selectedRegion;

    public LinearLayout commonLayout;
    public TextView commonTextView;
    public LinearLayout contentLayout;
    /**
     * True from sending the save request until either save callback runs. While it is set, Back
     * shows a wait toast instead of leaving.
     */
    public boolean configuring;

    @Override
    public int getContentView() {
        return R.layout.fragment_cap_region_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.oasis_region_code);

        initLoadingView();

        contentLayout = findViewById(R.id.content_layout);
        currRegionCodeView = findViewById(R.id.curr_region_code_view);
        currRegionCodeView.setOnClickListener(this);

        commonLayout = findViewById(R.id.common_layout);
        commonTextView = findViewById(R.id.common_text_view);
        findViewById(R.id.refresh_view).setOnClickListener(this);

        selectRegionCodeLayout = findViewById(R.id.select_region_code_layout);
        // Focusing or tapping the picker background hides the keyboard. Other code calls
        // requestFocus on this layout to pull focus off the search box.
        selectRegionCodeLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideSoftKeyboard();
            }
        });
        selectRegionCodeLayout.setOnClickListener(v -> hideSoftKeyboard());

        findViewById(R.id.close_select_view).setOnClickListener(this);

        conditionEditView = findViewById(R.id.condition_edit_view);
        cleanConditionView = findViewById(R.id.clean_condition_view);
        cleanConditionView.setOnClickListener(this);
        conditionEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the raw text, but the mode follows the trimmed keyword.
                // With only spaces typed, for example, the clear button appears while the side bar
                // stays and the full list remains.
                String keyword = conditionEditView.getText().toString();
                cleanConditionView.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
                String finalKeyword = keyword.trim();
                if (finalKeyword.length() > 0) {
                    letterTextView.setText(R.string.oasis_best_match);
                    sideBarSortView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.VISIBLE);
                } else {
                    updateSideBarLetter();
                    sideBarSortView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);
                }
                filterRegions(CAPRegionCodeFragment.this, finalKeyword.trim());
            }
        });
        // Search input is capped at 20 characters.
        conditionEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);

        letterTextView = findViewById(R.id.letter_text_view);
        sideBarSortView = findViewById(R.id.side_bar_sort_view);
        sideBarSortView.setIndexChangedListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        regionList = new Vector<>();
        filteredList = new Vector<>();
        letterList = new ArrayList<>();

        regionAdapter = new RegionCodeAdapter(mActivity, filteredList);
        regionAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(regionAdapter);
        // While no keyword is applied, every scroll re-derives the letter header from the first
        // visible row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (TextUtils.isEmpty(searchKeyword)) {
                    updateSideBarLetter();
                }
            }
        });

        findViewById(R.id.sure_view).setOnClickListener(this);

        showLoadingView();
        // The first list request is posted 200 ms later. It is skipped if the view has been
        // destroyed or there is no presenter by then. The loading view stays up until a list
        // callback hides it.
        new Handler().postDelayed(() -> {
            if (!isDestroyView && mPresenter != null) {
                mPresenter.getCAPRegionCodeList(shopInfo.getShopId());
            }
        }, 200);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Back first waits out a running save, then closes an open picker, and only then falls
        // through to the default handling.
        if (configuring) {
            ToastUtil.showToastBottom(R.string.configuring_in_progress_please_wait);
            return true;
        }
        if (selectRegionCodeLayout.getVisibility() == View.VISIBLE) {
            selectRegionCodeLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are ignored for every button.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            if (configuring) {
                ToastUtil.showToastBottom(R.string.configuring_in_progress_please_wait);
                return;
            }
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.curr_region_code_view) {
            // The picker opens only after a list with at least one region has loaded.
            if (regionList.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_no_select_region_code);
                return;
            }
            // searchKeyword is reset before the box is cleared. If the text watcher fires, its
            // filterRegions call then sees the same empty keyword and returns early, so the lines
            // below copy in the full list instead.
            searchKeyword = "";
            conditionEditView.setText("");
            selectRegionCodeLayout.setVisibility(View.VISIBLE);
            filteredList.clear();
            filteredList.addAll(regionList);
            layoutManager.setStackFromEnd(false);
            regionAdapter.setBeanList(filteredList);
            recyclerView.scrollToPosition(0);
            // Marks are reset each time the picker opens, so only the configured region appears
            // picked. Because the comparison is by identity, no row is marked when currentRegion
            // is null.
            for (RegionCodeBean bean : regionList) {
                bean.setAppSelected(bean == currentRegion);
            }
            // The header letter comes from the first row's English name when
            // CommonConstants.isEnOrOEM() is true, and from its pinyin otherwise. It stays empty
            // when that name is missing.
            String letter = "";
            if (filteredList.size() > 0) {
                RegionCodeBean firstBean = filteredList.get(0);
                String name;
                if (CommonConstants.isEnOrOEM()) {
                    name = firstBean.getRegion();
                } else {
                    name = firstBean.getAppPinYin();
                }
                if (name != null && name.length() > 0) {
                    letter = String.valueOf(name.charAt(0));
                    sideBarSortView.onUpdateSideBarText(letter);
                }
            }
            letterTextView.setText(letter);
            selectRegionCodeLayout.requestFocus();
        } else if (id == R.id.refresh_view) {
            // The refresh button on the error layout repeats the list request.
            showLoadingView();
            mPresenter.getCAPRegionCodeList(shopInfo.getShopId());
        } else if (id == R.id.close_select_view) {
            hideSoftKeyboard();
            selectRegionCodeLayout.setVisibility(View.GONE);
        } else if (id == R.id.clean_condition_view) {
            conditionEditView.setText("");
        } else if (id == R.id.cancel_view) {
            conditionEditView.setText("");
            hideSoftKeyboard();
            cancelView.setVisibility(View.GONE);
            selectRegionCodeLayout.requestFocus();
        } else if (id == R.id.sure_view) {
            // The choice is read from the marks on regionList, not filteredList. A region that was
            // selected and then filtered out of view is still the one saved.
            selectedRegion = null;
            for (RegionCodeBean bean : regionList) {
                if (bean.isAppSelected()) {
                    selectedRegion = bean;
                    break;
                }
            }
            if (selectedRegion == null) {
                ToastUtil.showToastBottom(R.string.oasis_please_select_region_code);
                return;
            }
            ReqCAPCfgRegionCode body = new ReqCAPCfgRegionCode();
            body.setShopId(String.valueOf(shopInfo.getShopId()));
            body.setRegioncode(selectedRegion.getRegionCodeInt());
            // The region name sent follows the same language rule as the label, English name or
            // Chinese name.
            String url;
            if (CommonConstants.isEnOrOEM()) {
                url = selectedRegion.getRegion();
            } else {
                url = selectedRegion.getRegionCN();
            }
            body.setRegion(url);
            // The flag is set before the request is sent, so Back stays blocked until a save
            // callback clears it.
            configuring = true;
            showLoadingView(R.string.oasis_app_save);
            mPresenter.reqCAPConfigRegionCode(body);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any RegionCodeMessage still pending, so a later instance does not pick up this
        // shop.
        EventBus.getDefault().removeStickyEvent(RegionCodeMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Because the subscription is sticky, a message posted before this fragment registered is
     * received during the register call in onCreate. Removing it afterwards stops it from being
     * delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(RegionCodeMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        this.shopInfo = message.getShopBean();
    }

    @Override
    public void onSideBarScrollUpdateItem(String pinyin) {
        // The tapped letter is upper-cased, and the names are upper-cased below, so the comparison
        // ignores case.
        pinyin = pinyin.toUpperCase();
        LogUtil.e("RegionCode", pinyin);
        // A letter with no entries only resyncs the header to the first visible row and leaves the
        // list where it is.
        if (!letterList.contains(pinyin)) {
            updateSideBarLetter();
            return;
        }
        // pos defaults to filteredList.size() when no English name or pinyin starts with the
        // letter; otherwise it is the first matching row.
        int pos = filteredList.size();
        for (int i = 0; i < filteredList.size(); i++) {
            RegionCodeBean currBean = filteredList.get(i);
            String shopPinYin;
            if (CommonConstants.isEnOrOEM()) {
                shopPinYin = currBean.getRegion();
            } else {
                shopPinYin = currBean.getAppPinYin();
            }
            if (shopPinYin != null) {
                shopPinYin = shopPinYin.toUpperCase();
                if (shopPinYin.startsWith(pinyin)) {
                    pos = i;
                    break;
                }
            }
        }

        // If the last row is already visible and the target lies below the first visible row, the
        // list cannot bring the target to the top. The header then shows the first visible row's
        // letter instead of the tapped one. For example, with 10 rows, rows 6 to 9 visible and the
        // letter first matching row 8, pos 8 > 6, so the header keeps row 6's letter.
        int finalPinYin = layoutManager.findFirstVisibleItemPosition();
        if (layoutManager.findLastVisibleItemPosition() == filteredList.size() - 1 && pos > finalPinYin) {
            if (finalPinYin >= 0 && finalPinYin < filteredList.size()) {
                RegionCodeBean firstBean = filteredList.get(finalPinYin);
                String name;
                if (CommonConstants.isEnOrOEM()) {
                    name = firstBean.getRegion();
                } else {
                    name = firstBean.getAppPinYin();
                }
                if (name != null && name.length() > 0) {
                    name = String.valueOf(name.charAt(0));
                    name = name.toUpperCase();
                    sideBarSortView.onUpdateSideBarText(name);
                    letterTextView.setText(name);
                }
            }
        } else {
            letterTextView.setText(pinyin);
        }
        // The target row is scrolled to the top edge and stack-from-end is switched on.
        // filterRegions and opening the picker switch it off again.
        layoutManager.scrollToPositionWithOffset(pos, 0);
        layoutManager.setStackFromEnd(true);
    }

    @Override
    public ICAPRegionCodePresenter initPresenter() {
        return new CAPRegionCodePresenter(this);
    }

    @Override
    public void onItemClickListener(int position, RegionCodeBean bean) {
        // Tapping the already selected row does nothing. Otherwise marks are cleared across all of
        // regionList, not only visible rows, so exactly one region stays selected. The adapter is
        // then refreshed.
        if (bean.isAppSelected()) {
            return;
        }
        for (RegionCodeBean innerBean : regionList) {
            innerBean.setAppSelected(false);
        }
        bean.setAppSelected(true);
        regionAdapter.setBeanList(filteredList);
    }

    /**
     * Static helper that takes the fragment explicitly. The text watcher calls it with the trimmed
     * keyword.
     */
    public static void filterRegions(CAPRegionCodeFragment capRegionCodeFragment,
                                     String keyword) {
        // Does nothing when the keyword matches the last one ignoring case, or when no list has
        // loaded. In the second case searchKeyword is left unchanged.
        if (keyword.equalsIgnoreCase(capRegionCodeFragment.searchKeyword)
                || ArrayUtil.isEmpty(capRegionCodeFragment.regionList)) {
            return;
        }
        capRegionCodeFragment.searchKeyword = keyword.toUpperCase();
        capRegionCodeFragment.filteredList.clear();
        // An empty keyword restores every region. Otherwise a region is kept when its English or
        // Chinese name, chosen by language, contains the keyword ignoring case. For example, "ch"
        // becomes "CH", which matches "China" and "Chile" but not "France".
        if (TextUtils.isEmpty(capRegionCodeFragment.searchKeyword)) {
            capRegionCodeFragment.filteredList.addAll(capRegionCodeFragment.regionList);
        } else {
            for (RegionCodeBean bean : capRegionCodeFragment.regionList) {
                String finalKeyword;
                if (CommonConstants.isEnOrOEM()) {
                    finalKeyword = bean.getRegion();
                } else {
                    finalKeyword = bean.getRegionCN();
                }
                if (finalKeyword != null && finalKeyword.toUpperCase().contains(capRegionCodeFragment.searchKeyword)) {
                    capRegionCodeFragment.filteredList.add(bean);
                }
            }
        }
        // Stack-from-end is switched off so the filtered list lays out from its top again after
        // side bar jumps.
        capRegionCodeFragment.layoutManager.setStackFromEnd(false);
        capRegionCodeFragment.regionAdapter.setBeanList(capRegionCodeFragment.filteredList);
    }

    /**
     * A successful shop lookup only re-requests the region list. getRegionCodeListSuccess then
     * updates the screen.
     */
    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean) {
        // 重新获取区域码
        mPresenter.getCAPRegionCodeList(shopInfoBean.getShopId());
    }

    @Override
    public void getShopInfoByIdFailure(int statusCode, String message) {
        hideLoadingView();
        // The dialog cannot be cancelled or dismissed by an outside touch, and its only button
        // closes this fragment.
        if (statusCode == 5) {
            // 门店已被删除
            NewNoticeDialog.getInstance(mActivity)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(getString(R.string.oasis_shop_deleted_message))
                    .setMsgGravityByLine()
                    .setHideCancelView(true)
                    .setSureView(v -> mActivity.finishCurrFragment())
                    .show();
            return;
        }
        commonLayout.setVisibility(View.VISIBLE);
        // Special error codes put the server message into the reload prompt; any other code shows
        // the generic prompt.
        if (RequestStatus.isSpecialErrorCode(statusCode)) {
            message = getString(R.string.oasis_load_fail_refresh_s, message);
        } else {
            message = getString(R.string.oasis_load_fail_refresh);
        }
        commonTextView.setText(message);
    }

    @Override
    public void getRegionCodeListSuccess(RespGetRegionCode data) {
        List<RegionCodeBean> list = data.getRegionList();
        // Both lists are cleared first, so a null region list or letter list in the reply leaves
        // them empty rather than stale.
        regionList.clear();
        if (list != null) {
            regionList.addAll(list);
        }

        List<String> innerLetterList = data.getLetterList();
        letterList.clear();
        if (innerLetterList != null) {
            letterList.addAll(innerLetterList);
        }

        // currentRegion is matched again on every load, by comparing each bean's code string with
        // the reply's code. An empty code or no match leaves the label blank.
        currentRegion = null;
        String regionCode = data.getRegionCode();
        if (!TextUtils.isEmpty(regionCode)) {
            for (RegionCodeBean bean : regionList) {
                if (bean.getRegionCode().equals(regionCode)) {
                    currentRegion = bean;
                    break;
                }
            }
        }

        String content;
        if (currentRegion == null) {
            content = "";
        } else {
            if (CommonConstants.isEnOrOEM()) {
                content = currentRegion.getRegion();
            } else {
                content = currentRegion.getRegionCN();
            }
        }
        ViewUtil.setTextViewText(currRegionCodeView, content);

        // Loaded data replaces the error layout, which stays hidden until a later failure.
        contentLayout.setVisibility(View.VISIBLE);
        commonLayout.setVisibility(View.GONE);
        hideLoadingView();
    }

    @Override
    public void getRegionCodeListFailure(int statusCode, String message) {
        hideLoadingView();
        contentLayout.setVisibility(View.GONE);
        commonLayout.setVisibility(View.VISIBLE);
        if (RequestStatus.isSpecialErrorCode(statusCode)) {
            message = getString(R.string.oasis_load_fail_refresh_s, message);
        } else {
            message = getString(R.string.oasis_load_fail_refresh);
        }
        commonTextView.setText(message);
    }

    @Override
    public void reqConfigRegionCodeSuccess() {
        // On success the picker closes, and the region just saved becomes currentRegion and
        // updates the label. selectedRegion is cleared for the next save.
        hideLoadingView();
        configuring = false;
        ToastUtil.showToastBottom(R.string.oasis_config_success);
        selectRegionCodeLayout.setVisibility(View.GONE);
        currentRegion = selectedRegion;
        selectedRegion = null;
        ViewUtil.setTextViewText(currRegionCodeView, CommonConstants.isEnOrOEM() ?
                currentRegion.getRegion() : currentRegion.getRegionCN());
    }

    @Override
    public void reqConfigRegionCodeFailure(int statusCode, String message) {
        // Clearing configuring lets Back work again. Special codes wrap the server message in the
        // failure text. The dialog offers only a confirm button and cannot be cancelled.
        hideLoadingView();
        configuring = false;
        if (RequestStatus.isSpecialErrorCode(statusCode)) {
            message = getString(R.string.oasis_config_failure_s, message);
        }
        Integer showMessageId;
        if ((Object) message instanceof Integer) {
            showMessageId = (Integer) (Object) message;
            message = getString(showMessageId);
        } else {
            message = message.toString();
        }
        NewNoticeDialog.getInstance(mActivity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage(message)
                .setMsgGravityByLine()
                .setHideCancelView(true)
                .show();
    }

    /**
     * Sets the header and side bar to the upper-cased first character of the first visible row's
     * name. Nothing changes when no row is visible, because findFirstVisibleItemPosition then
     * returns a negative value and the range check fails.
     */
    public final void updateSideBarLetter() {
        int finalPinYin = layoutManager.findFirstVisibleItemPosition();
        if (finalPinYin >= 0 && finalPinYin < filteredList.size()) {
            RegionCodeBean firstBean = filteredList.get(finalPinYin);
            String name;
            if (CommonConstants.isEnOrOEM()) {
                name = firstBean.getRegion();
            } else {
                name = firstBean.getAppPinYin();
            }
            if (name != null && name.length() > 0) {
                name = String.valueOf(name.charAt(0));
                name = name.toUpperCase();
                LogUtil.e("RegionCode", name);
                sideBarSortView.onUpdateSideBarText(name);
                letterTextView.setText(name);
            }
        }
    }
}
