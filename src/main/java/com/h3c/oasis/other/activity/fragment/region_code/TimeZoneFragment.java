/*
 * Shows a shop's current time zone and lets the user pick and save a different one. The shop
 * arrives in a sticky TimeZoneMessage that is read when the fragment registers. A delayed load
 * then fills allBeans and the side-bar letter index. It next asks for the shop's zone, and
 * getTimeZoneOfShopSuccess reveals the content. In the picker overlay, search text filters
 * allBeans into displayBeans, which the adapter shares, and the side bar jumps to an initial
 * letter. Single selection lives in each bean's appSelected flag. The confirm button sends a
 * ReqCfgTimeZone, and the saving flag blocks back navigation until a result callback arrives.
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
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgTimeZone;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.region_code.ITimeZonePresenter;
import com.h3c.oasis.other.ui.SideBarSortView;
import com.h3c.oasis.other.utils.AdapterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import fenbevel.adapter2.TimeZoneAdapter;
import fenbevel.regioncode.TimeZonePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置设备所在的时区
 * <p>
 * Set the time zone where the device is located
 */
public class TimeZoneFragment extends BaseStacksFragment<ITimeZonePresenter, OtherStacksActivity> implements ITimeZoneView,
        View.OnClickListener, SideBarSortView.OnIndexChangedListener, OnItemClickListener<TimeZoneBean> {
    /**
     * Rebuilds displayBeans from allBeans by case-insensitive substring match on getText, and
     * caches the uppercased query in searchText. It does nothing when the query equals the cache
     * ignoring case, or before the list has loaded. So typing "gmt" after "GMT" triggers no work.
     * An empty query restores the full list. Example: "tok" is cached as "TOK", and a bean whose
     * text contains "Tokyo" matches because "TOKYO" contains "TOK".
     */
    public static void filterTimeZones(TimeZoneFragment fragment, String searchText) {
        if (!searchText.equalsIgnoreCase(fragment.searchText) && !ArrayUtil.isEmpty(fragment.allBeans)) {
            fragment.searchText = searchText.toUpperCase();

            // displayBeans is the same Vector the adapter was built with, so clearing it changes
            // the adapter's data before setBeanList is called.
            fragment.displayBeans.clear();
            if (TextUtils.isEmpty(fragment.searchText)) {
                fragment.displayBeans.addAll(fragment.allBeans);
            } else {
                for (TimeZoneBean timeZoneBean : fragment.allBeans) {
                    String text = timeZoneBean.getText();
                    if (text != null && text.toUpperCase().contains(fragment.searchText)) {
                        fragment.displayBeans.add(timeZoneBean);
                    }
                }
            }
            // onSideBarScrollUpdateItem turns stack-from-end on, so it is turned off here to lay
            // the filtered results out from the top.
            fragment.layoutManager.setStackFromEnd(false);
            fragment.adapter.setBeanList(fragment.displayBeans);
        }
    }

    /**
     * Set only by the sticky event; every presenter request needs its shop id, and initView closes
     * the fragment when it is missing.
     */
    public ShopInfoBean shopBean;
    public LinearLayout contentLayout;
    public TextView currRegionCodeView;

    /**
     * The common UI container has network exceptions, no data, etc.
     */
    public LinearLayout commonLayout;
    public TextView commonTextView;

    public FrameLayout selectRegionCodeLayout;
    public EditText conditionEditView;
    public ImageView cleanConditionView;
    public TextView cancelView;
    public TextView letterTextView;
    public SideBarSortView sideBarSortView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TimeZoneAdapter adapter;

    /**
     * The bean that matches the shop's configured zone; the picker compares beans with it by
     * identity to pre-select a row.
     */
    public TimeZoneBean currentBean;

    /**
     * Full list from the presenter; the list is requested again only while this is empty, so it is
     * filled once.
     */
    public Vector<TimeZoneBean> allBeans;
    /**
     * Filtered rows shown by the adapter; always a subset of allBeans holding the same bean
     * instances.
     */
    public Vector<TimeZoneBean> displayBeans;
    /**
     * Held uppercased; while it is empty or null the scroll listener keeps the header letter in
     * step with the list.
     */
    public String searchText;//The find condition entered by the user Temporary cache
    /**
     * Distinct uppercase first characters in list order; side-bar letters not in this list only
     * re-sync the header.
     */
    public ArrayList<String> letters;
    /**
     * True from sending the config request until either config callback, so back navigation cannot
     * leave mid-save.
     */
    public boolean saving;
    /**
     * The bean being saved; it becomes currentBean only on success.
     */
    public TimeZoneBean pendingBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_time_zone;
    }

    @Override
    public ITimeZonePresenter initPresenter() {
        return new TimeZonePresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky TimeZoneMessage straight away, so shopBean is
        // already set when initView checks it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(TimeZoneMessage message) {
        // Removing the sticky event means it is used once and not handed to later subscribers.
        EventBus.getDefault().removeStickyEvent(message);
        shopBean = message.getShopBean();
    }

    @Override
    public void onDestroyView() {
        // Drops any sticky message of this type still posted, then unregisters before the view is
        // torn down.
        EventBus.getDefault().removeStickyEvent(TimeZoneMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (shopBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.oasis_timezone_setting);
        initLoadingView();

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        currRegionCodeView = (TextView) findViewById(R.id.curr_region_code_view);
        currRegionCodeView.setOnClickListener(this);

        commonLayout = (LinearLayout) findViewById(R.id.common_layout);
        commonTextView = (TextView) findViewById(R.id.common_text_view);
        findViewById(R.id.refresh_view).setOnClickListener(this);

        //Drop-down list of time zone options 时区选项的下拉列表
        selectRegionCodeLayout = (FrameLayout) findViewById(R.id.select_region_code_layout);
        // The open and cancel paths request focus on the overlay, and gaining focus here closes
        // the keyboard.
        selectRegionCodeLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideSoftKeyboard();
            }
        });
        selectRegionCodeLayout.setOnClickListener(v -> {
            hideSoftKeyboard();
        });
        findViewById(R.id.close_select_view).setOnClickListener(this);
        conditionEditView = (EditText) findViewById(R.id.condition_edit_view);
        cleanConditionView = (ImageView) findViewById(R.id.clean_condition_view);
        cleanConditionView.setOnClickListener(this);

        conditionEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //搜索栏显示
                String keyword = conditionEditView.getText().toString();
                // The clear icon depends on the untrimmed text, so spaces alone still show it,
                // while filtering uses the trimmed keyword.
                cleanConditionView.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);

                keyword = keyword.trim();
                // While searching, the letter index no longer fits the filtered rows, so the
                // header shows a best-match label and the side bar is hidden.
                if (keyword.length() > 0) {
                    letterTextView.setText(R.string.oasis_best_match);
                    sideBarSortView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.VISIBLE);
                } else {
                    updateLetterFromFirstVisible();
                    sideBarSortView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);
                }
                // This reads views that are assigned further down; it works because the watcher
                // only fires on later text changes.
                filterTimeZones(TimeZoneFragment.this, keyword.trim());//筛选带条件的时区
            }
        });
        // Caps the search text at 20 characters.
        conditionEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        cancelView = (TextView) findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);

        letterTextView = (TextView) findViewById(R.id.letter_text_view);
        sideBarSortView = (SideBarSortView) findViewById(R.id.side_bar_sort_view);
        sideBarSortView.setIndexChangedListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // With no item animator, selection changes redraw their rows without animation.
        recyclerView.setItemAnimator(null);

        allBeans = new Vector<>();
        displayBeans = new Vector<>();
        letters = new ArrayList<>();

        adapter = new TimeZoneAdapter(mActivity, displayBeans);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        //Listen for RecyclerView scroll changes 滚动时，修改首行时区说明对应的分类字母
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // During a search the header keeps its best-match label instead of tracking the
                // scroll.
                if (TextUtils.isEmpty(searchText)) {
                    updateLetterFromFirstVisible();
                }
            }
        });

        findViewById(R.id.sure_view).setOnClickListener(this);

        showLoadingView();
        // The load starts 200 ms later; the guard skips it if the view was already destroyed or
        // the presenter is gone.
        new Handler().postDelayed(() -> {
            if (!isDestroyView && mPresenter != null) {
                mPresenter.initTimeZoneList();//Get all time zones 获取所有时区
            }
        }, 200);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Order matters: a running save blocks back first, then an open picker is closed, and only
        // then is default handling used.
        if (saving) {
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
        // Repeated clicks judged illegal by ViewUtil are dropped.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.curr_region_code_view) {
            // The picker cannot open before the list has loaded.
            if (allBeans.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_no_select_region_code);
                return;
            }
            // searchText is cleared before setText(""), so the watcher's filterTimeZones call sees
            // an unchanged query and skips; this branch rebuilds the full list itself.
            searchText = "";
            conditionEditView.setText("");
            selectRegionCodeLayout.setVisibility(View.VISIBLE);
            displayBeans.clear();
            displayBeans.addAll(allBeans);
            layoutManager.setStackFromEnd(false);
            adapter.setBeanList(displayBeans);
            recyclerView.scrollToPosition(0);
            //在下拉列表中标识当前的时区
            for (TimeZoneBean bean : allBeans) {
                bean.setAppSelected(bean == currentBean);
            }

            // The header starts with the first row's first character: display text in English/OEM
            // mode, pinyin otherwise.
            String letter = "";
            if (displayBeans.size() > 0) {
                TimeZoneBean firstData = displayBeans.get(0);
                String pinyin;
                if (CommonConstants.isEnOrOEM()) {
                    pinyin = firstData.getText();
                } else {
                    pinyin = firstData.getAppPinYin();
                }
                if (pinyin != null && pinyin.length() > 0) {
                    letter = String.valueOf(pinyin.charAt(0)).toUpperCase();//首个拼音字母
                    sideBarSortView.onUpdateSideBarText(letter);
                }
            }
            letterTextView.setText(letter);
            selectRegionCodeLayout.requestFocus();
        } else if (id == R.id.refresh_view) {
            showLoadingView();
            // Refresh retries whichever step failed: the whole list if it is still empty,
            // otherwise only the shop's zone.
            if (allBeans.size() == 0) {
                mPresenter.initTimeZoneList();
            } else {
                mPresenter.getTimeZoneOfShop(shopBean.getShopId());//Gets the time zone used by the device 获取设备使用的时区
            }
        } else if (id == R.id.close_select_view) {
            hideSoftKeyboard();
            selectRegionCodeLayout.setVisibility(View.GONE);
        } else if (id == R.id.clean_condition_view) {
            conditionEditView.setText("");
        } else if (id == R.id.cancel_view) {//取消关键词搜索
            conditionEditView.setText("");
            hideSoftKeyboard();
            cancelView.setVisibility(View.GONE);
            selectRegionCodeLayout.requestFocus();
        } else if (id == R.id.sure_view) {//选择某个时区
            //Check sure you choose the data 检查确定按钮是否选中数据
            pendingBean = null;
            for (TimeZoneBean bean : allBeans) {
                if (bean.isAppSelected()) {
                    pendingBean = bean;
                    break;
                }
            }
            if (pendingBean == null) {
                ToastUtil.showToastBottom(R.string.oasis_please_select_timezone);
                return;
            }
            //Configuring the time zone of the equipment 配置该设备的时区
            ReqCfgTimeZone reqCfgTimeZone = new ReqCfgTimeZone();
            reqCfgTimeZone.setShopId(shopBean.getShopId());
            reqCfgTimeZone.setTimezone(pendingBean.getZone());
            reqCfgTimeZone.setName(pendingBean.getValue());

            // saving is set before the request so back navigation stays blocked until a callback
            // clears it.
            saving = true;
            showLoadingView(R.string.oasis_app_save);
            mPresenter.reqCfgTimeZoneOfShop(reqCfgTimeZone);
        }
    }

    /**
     * 更新分类
     */
    public final void updateLetterFromFirstVisible() {
        String appFirstLetter;
        String pinyin, firstPinyinLetter;
        TimeZoneBean firstData;
        // findFirstVisibleItemPosition returns -1 when nothing is shown, and the upper bound
        // covers a list that has just shrunk. Both the side-bar highlight and the header letter
        // are set from that row.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < displayBeans.size()) {
            firstData = displayBeans.get(firstVisibleItemPosition);
            if (CommonConstants.isEnOrOEM()) {
                pinyin = firstData.getText();
            } else {
                pinyin = firstData.getAppPinYin();
            }
            if (pinyin != null && pinyin.length() > 0) {
                firstPinyinLetter = String.valueOf(pinyin.charAt(0));//首个拼音字母
                appFirstLetter = firstPinyinLetter.toUpperCase();
                sideBarSortView.onUpdateSideBarText(appFirstLetter);
                letterTextView.setText(appFirstLetter);
            }
        }
    }

    @Override
    public void onItemClickListener(int position, TimeZoneBean bean) {
        // Clicking the row that is already selected changes nothing.
        if (bean.isAppSelected()) {
            return;
        }
        // Clears every flag and records the display index of the old selection. currentIndex stays
        // -1 when there was none or it is filtered out. Example: old pick at display row 3 and a
        // click at row 7 refresh rows 3 and 7.
        int currentIndex = -1;
        for (TimeZoneBean item : allBeans) {
            if (currentIndex == -1 && item.isAppSelected()) {
                currentIndex = displayBeans.indexOf(item);
            }
            item.setAppSelected(false);
        }
        bean.setAppSelected(true);
        AdapterUtil.notifyItemChanged(adapter, currentIndex, position);
    }

    /**
     * 滑动字母筛选具体选项
     *
     * @param letter 字母
     */
    @Override
    public void onSideBarScrollUpdateItem(String letter) {
        // Letters that start no entry just re-sync the header to the current scroll position.
        letter = letter.toUpperCase();
        if (!letters.contains(letter)) {
            updateLetterFromFirstVisible();
            return;
        }

        //首字母匹配的项索引
        int selectedIndex = displayBeans.size();
        TimeZoneBean firstData;
        String pinyin;
        for (int i = 0; i < displayBeans.size(); i++) {
            firstData = displayBeans.get(i);
            if (CommonConstants.isEnOrOEM()) {
                pinyin = firstData.getText();
            } else {
                pinyin = firstData.getAppPinYin();
            }
            if (pinyin != null && pinyin.toUpperCase().startsWith(letter)) {
                selectedIndex = i;
                break;
            }
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //滑动列表项到底部了，选中项的索引在首个项之后 滚动到正确的位置
        if (lastItem == displayBeans.size() - 1 && selectedIndex > firstItem) {
            updateLetterFromFirstVisible();
        } else {
            letterTextView.setText(letter);
        }
        // Brings the first matching row to the top; stack-from-end stays on until filtering or
        // reopening the picker turns it off.
        layoutManager.scrollToPositionWithOffset(selectedIndex, 0);
        layoutManager.setStackFromEnd(true);
    }


    @Override
    public void initTimeZoneListSuccess(List<TimeZoneBean> entities) {
        // The loading view stays up, because the shop-zone callback that follows hides it and
        // reveals the content.
        allBeans.addAll(entities);
        mPresenter.getTimeZoneOfShop(shopBean.getShopId());//Gets the time zone used by the device 获取设备使用的时区

        //Build the tooltip character directory 构建提示字符目录
        letters.clear();
        String pinyin;
        for (TimeZoneBean bean : allBeans) {
            if (CommonConstants.isEnOrOEM()) {
                pinyin = bean.getText();
            } else {
                pinyin = bean.getAppPinYin();
            }
            if (pinyin != null && pinyin.length() > 0) {
                String letter = String.valueOf(pinyin.charAt(0)).toUpperCase();
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
    }

    @Override
    public void initTimeZoneListFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        commonLayout.setVisibility(View.VISIBLE);
        String desc;
        // Special error codes put the server message into the text; all other codes get the
        // generic retry text.
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            desc = getString(R.string.oasis_load_fail_refresh_s, errorMsg);
        } else {
            desc = getString(R.string.oasis_load_fail_refresh);
        }
        commonTextView.setText(desc);
    }


    @Override
    public void getTimeZoneOfShopSuccess(TimeZoneBean entity) {
        TimeZoneBean bean = null;
        // Zone "8" is resolved by finding the first entry whose text or pinyin starts with
        // "beijing", not by value.
        if ("8".equals(entity.getZone())) {//Zone 8 is shown as the Beijing time zone 返回北京时区
            String pinyin;
            for (TimeZoneBean testBean : allBeans) {
                if (CommonConstants.isEnOrOEM()) {
                    pinyin = testBean.getText();
                } else {
                    pinyin = testBean.getAppPinYin();
                }
                if (pinyin != null && pinyin.toLowerCase().startsWith("beijing")) {
                    bean = testBean;
                    break;
                }
            }
        } else {
            // Other zones match on exact value; if none matches, currentBean and its label stay
            // unchanged.
            String name = entity.getValue();
            for (TimeZoneBean testBean : allBeans) {
                String val = testBean.getValue();
                if (val != null && val.equals(name)) {
                    bean = testBean;
                    break;
                }
            }
        }
        if (bean != null) {
            currentBean = bean;
            ViewUtil.setTextViewText(currRegionCodeView, bean.getText());
        }
        // Content is shown even when no bean matched, so the user can still pick one.
        contentLayout.setVisibility(View.VISIBLE);
        commonLayout.setVisibility(View.GONE);
        hideLoadingView();
    }

    @Override
    public void getTimeZoneOfShopFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        commonLayout.setVisibility(View.VISIBLE);
        String desc;
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            desc = getString(R.string.oasis_load_fail_refresh_s, errorMsg);
        } else {
            desc = getString(R.string.oasis_load_fail_refresh);
        }
        commonTextView.setText(desc);
    }


    @Override
    public void reqCfgTimeZoneOfShopSuccess() {
        hideLoadingView();
        saving = false;

        ToastUtil.showToastBottom(R.string.oasis_config_success);

        selectRegionCodeLayout.setVisibility(View.GONE);
        // The saved bean becomes the current one, so the next picker opening pre-selects it.
        currentBean = pendingBean;
        pendingBean = null;
        ViewUtil.setTextViewText(currRegionCodeView, currentBean.getText());
    }

    @Override
    public void reqCfgTimeZoneOfShopFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        saving = false;

        // On failure the overlay and selection stay as they were for a retry, and the dialog can
        // only be dismissed through its button.
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            errorMsg = getString(R.string.oasis_config_failure_s, errorMsg);
        }
        String msg;
        if (((Object) errorMsg) instanceof Integer) {
            msg = getString((Integer) (Object) errorMsg);
        } else {
            msg = errorMsg.toString();
        }
        NewNoticeDialog.getInstance(mActivity)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setMessage(msg).setMsgGravityByLine()
                .setHideCancelView(true).show();
    }

}
