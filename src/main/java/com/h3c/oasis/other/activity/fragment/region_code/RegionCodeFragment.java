/*
 * Drives a screen that shows a device's current region code, lets the user pick a new one from a
 * searchable, letter-indexed list and pushes the pick to the device. Shop and device arrive
 * through a sticky EventBus message before initView runs. After a 200 ms delay, initView either
 * checks router firmware through getDevInfoOfShop or goes straight to requestRegionCodeList. The
 * presenter answers through the success and failure callbacks, which fill allRegionList,
 * letterList and currentRegion. The picker overlay copies allRegionList into shownRegionList,
 * which the adapter displays, while the text filter, side bar and scroll listener keep that list,
 * the header letter and the side-bar highlight in step.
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

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqGetRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqSyncRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.region_code.IRegionCodePresenter;
import com.h3c.oasis.other.ui.SideBarSortView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import fenbevel.adapter2.RegionCodeAdapter;
import fenbevel.regioncode.RegionCodePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 区域码
 */
public class RegionCodeFragment extends BaseStacksFragment<IRegionCodePresenter, OtherStacksActivity>
        implements IRegionCodeView, View.OnClickListener, SideBarSortView.OnIndexChangedListener,
        OnItemClickListener<RegionCodeBean> {
    /**
     * Filled from the sticky RegionCodeMessage in onParamsEvent, and initView leaves the screen
     * when either is still null. For routers, deviceBean is replaced by the fresher device info in
     * getDevInfoOfShopSuccess.
     */
    public ShopInfoBean shopInfoBean;
    public DeviceBean deviceBean;

    /**
     * Main panel, shown only after a region list has loaded; commonLayout takes its place on load
     * errors.
     */
    public ConstraintLayout contentLayout;

    // 当前区域码
    public TextView currRegionCodeView;

    // 公共提示
    public LinearLayout commonLayout;
    public TextView commonTextView;

    // 选择区域码
    public FrameLayout selectRegionCodeLayout;
    public EditText conditionEditView;
    public ImageView cleanConditionView;
    public TextView cancelView;

    /**
     * Upper-cased filter last applied by filterRegionCodes. It is null until the first filter and
     * reset to an empty string when the picker opens; while it is empty, scrolling drives the
     * side-bar letter.
     */
    public String filterText;

    /**
     * Header above the list: the current index letter, or the best-match label while a filter is
     * typed.
     */
    public TextView letterTextView;
    public SideBarSortView sideBarSortView;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Bound to shownRegionList, so refilling that vector and calling setBeanList refreshes the
     * visible rows.
     */
    public RegionCodeAdapter adapter;

    // 所有区域码数据
    public Vector<RegionCodeBean> allRegionList;
    // 根据筛选条件显示的区域码数据
    public Vector<RegionCodeBean> shownRegionList;
    // 区域码字母列表
    public ArrayList<String> letterList;

    // 当前区域码
    public RegionCodeBean currentRegion;

    // 选择的区域码
    public RegionCodeBean selectedRegion;

    // 配置区域码中
    public boolean configuring;

    @Override
    public int getContentView() {
        return R.layout.fragment_region_code;
    }

    /**
     * Only the error panel is made visible; contentLayout is left as it was, unlike the
     * region-list failure path.
     */
    @Override
    public void getDevInfoOfShopFailure(int error, String errorMsg) {
        hideLoadingView();

        commonLayout.setVisibility(View.VISIBLE);
        String errorInfo;
        // Special error codes get the server message embedded in the retry text; any other code
        // gets the generic retry text.
        if (RequestStatus.isSpecialErrorCode(error)) {
            errorInfo = getString(R.string.oasis_load_fail_refresh_s, errorMsg);
        } else {
            errorInfo = getString(R.string.oasis_load_fail_refresh);
        }
        commonTextView.setText(errorInfo);
    }

    /**
     * Gate for routers: it refuses a missing device, any status other than 1, or router firmware
     * below the supported threshold. Each refusal shows a non-cancellable dialog whose confirm
     * button calls finishCurrFragment. Otherwise it stores the device and loads the region list.
     */
    @Override
    public void getDevInfoOfShopSuccess(DeviceBean responseDeviceBean) {
        if (responseDeviceBean == null) {
            hideLoadingView();

            showNoticeDialog(R.string.oasis_not_get_device_info)
                    .setSureView(view -> mActivity.finishCurrFragment())
                    .setHideCancelView(true)
                    .show();
            return;
        }

        if (responseDeviceBean.getStatus() != 1) {
            hideLoadingView();

            showNoticeDialog(R.string.oasis_dev_offline_not_config)
                    .setSureView(view -> mActivity.finishCurrFragment())
                    .setHideCancelView(true)
                    .show();
            return;
        }

        // Only routers are version-checked; other custom types pass straight through.
        if (responseDeviceBean.getDeviceCustomType() == DeviceCustomType.ROUTER) {
            String sofeVer = responseDeviceBean.getSoftVer();
            boolean isSupport = false;
            if (!TextUtils.isEmpty(sofeVer)) {
                // The version is the second space-separated token; with fewer than two tokens it
                // is null, and the device counts as unsupported.
                String[] comps = sofeVer.split(" ");
                String version = comps.length < 2 ? null : comps[1];
                if (!TextUtils.isEmpty(version)) {
                    // 去掉所有字母
                    version = version.replaceAll("[A-Za-z]", "");
                    String[] supportedVersions = new String[] {
                            "080901",
                    };
                    String matchVersion = "";
                    boolean matchFullVersion = false;
                    // Only a six-digit version is matched against the table, by its first four
                    // digits; any other length, or no match, is compared with the bare prefix
                    // "0809".
                    if (version.length() == 6) {
                        String mainVersion = version.substring(0, 4);
                        for (String supportedVersion : supportedVersions) {
                            if (mainVersion.equalsIgnoreCase(supportedVersion.substring(0, 4))) {
                                matchVersion = supportedVersion;
                                matchFullVersion = true;
                                break;
                            }
                        }
                    }

                    int result;
                    if (matchFullVersion) {
                        // The comparison is lexicographic on strings, not numeric. Example: a
                        // second token "V1234" strips to "1234", which is not six digits, so
                        // "1234".compareTo("0809") is positive and the device passes. A six-digit
                        // version whose prefix matches a table entry must compare at or above that
                        // whole entry.
                        result = version.compareTo(matchVersion);
                    } else {
                        result = version.compareTo("0809");
                    }
                    isSupport = result >= 0;
                }
            }

            if (!isSupport) {
                hideLoadingView();

                showNoticeDialog(R.string.oasis_low_dev_ver)
                        .setSureView(view -> mActivity.finishCurrFragment())
                        .setHideCancelView(true)
                        .show();
                return;
            }
        }

        // The response replaces the passed-in device, so later requests use its fields.
        this.deviceBean = responseDeviceBean;

        requestRegionCodeList();
    }

    @Override
    public void getRegionCodeListFailure(int error, String errorMsg) {
        hideLoadingView();

        // Hides the main panel so a stale list is not shown beside the error.
        contentLayout.setVisibility(View.GONE);
        commonLayout.setVisibility(View.VISIBLE);
        String errorInfo;
        if (RequestStatus.isSpecialErrorCode(error)) {
            errorInfo = getString(R.string.oasis_load_fail_refresh_s, errorMsg);
        } else {
            errorInfo = getString(R.string.oasis_load_fail_refresh);
        }
        commonTextView.setText(errorInfo);
    }

    @Override
    public void getRegionCodeListSuccess(RespGetRegionCode response) {
        // Refills allRegionList and letterList in place, keeping the instances created in
        // initView; a null list from the response just leaves them empty.
        List<RegionCodeBean> regionCodeList = response.getRegionList();
        allRegionList.clear();
        if (regionCodeList != null) {
            allRegionList.addAll(regionCodeList);
        }

        List<String> letterList = response.getLetterList();
        this.letterList.clear();
        if (letterList != null) {
            this.letterList.addAll(letterList);
        }

        // currentRegion is reset on every load and found by exact regionCode match. With an empty
        // code or no match, the current-region text is cleared.
        currentRegion = null;
        if (!TextUtils.isEmpty(response.getRegionCode())) {
            for (RegionCodeBean regionCodeBean : allRegionList) {
                if (regionCodeBean.getRegionCode().equals(response.getRegionCode())) {
                    currentRegion = regionCodeBean;
                    break;
                }
            }
        }

        if (currentRegion != null) {
            String regionCode;
            // English or OEM builds show the region name and other builds the Chinese name; the
            // picker and the filter follow the same switch.
            if (CommonConstants.isEnOrOEM()) {
                regionCode = currentRegion.getRegion();
            } else {
                regionCode = currentRegion.getRegionCN();
            }
            ViewUtil.setTextViewText(currRegionCodeView, regionCode);
        } else {
            currRegionCodeView.setText("");
        }

        contentLayout.setVisibility(View.VISIBLE);
        commonLayout.setVisibility(View.GONE);
        hideLoadingView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Parameters must already have come through onParamsEvent; without them the fragment
        // closes at once.
        if (shopInfoBean == null || deviceBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.oasis_region_code);
        initLoadingView();

        contentLayout = findViewById(R.id.content_layout);
        currRegionCodeView = findViewById(R.id.curr_region_code_view);
        currRegionCodeView.setOnClickListener(this);
        findViewById(R.id.sync_dev_view).setOnClickListener(this);

        // 公共提示
        commonLayout = findViewById(R.id.common_layout);
        commonTextView = findViewById(R.id.common_text_view);
        findViewById(R.id.refresh_view).setOnClickListener(this);

        // 选择区域码
        selectRegionCodeLayout = findViewById(R.id.select_region_code_layout);
        // Focus landing on the overlay, or a tap on its background, dismisses the keyboard; the
        // cancel_view branch calls requestFocus to trigger this.
        selectRegionCodeLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideSoftKeyboard();
            }
        });
        selectRegionCodeLayout.setOnClickListener(v ->
                hideSoftKeyboard()
        );
        findViewById(R.id.close_select_view).setOnClickListener(this);
        conditionEditView = findViewById(R.id.condition_edit_view);
        cleanConditionView = findViewById(R.id.clean_condition_view);
        cleanConditionView.setOnClickListener(this);
        conditionEditView.addTextChangedListener(new OasisTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String text = conditionEditView.getText().toString();
                // The clear button follows the raw text, so whitespace alone still shows it, while
                // filtering uses the trimmed text.
                cleanConditionView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);

                String condition = text.trim();
                // While a filter is active, the side bar is hidden and the header shows the
                // best-match label. Once the filter is cleared, the header letter is recomputed
                // from the first visible row.
                if (condition.length() > 0) {
                    letterTextView.setText(R.string.oasis_best_match);
                    sideBarSortView.setVisibility(View.GONE);

                    cancelView.setVisibility(View.VISIBLE);
                } else {
                    updateSideBarFromFirstItem();
                    sideBarSortView.setVisibility(View.VISIBLE);

                    cancelView.setVisibility(View.GONE);
                }

                // Runs after the header update; filterRegionCodes itself skips a condition equal
                // to the last one.
                filterRegionCodes(RegionCodeFragment.this, condition.trim());
            }
        });
        // Caps the search text at 20 characters.
        conditionEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);

        letterTextView = findViewById(R.id.letter_text_view);
        sideBarSortView = findViewById(R.id.side_bar_sort_view);
        sideBarSortView.setIndexChangedListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, selection redraws after setBeanList appear without animation.
        recyclerView.setItemAnimator(null);
        // Created once here and only cleared and refilled afterwards, because the adapter keeps
        // this shownRegionList instance.
        allRegionList = new Vector<>();
        shownRegionList = new Vector<>();
        letterList = new ArrayList<>();
        adapter = new RegionCodeAdapter(mActivity, shownRegionList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Scrolling updates the index letter only when no filter is applied; filtered results show
        // the best-match label instead.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (TextUtils.isEmpty(filterText)) {
                    updateSideBarFromFirstItem();
                }
            }
        });
        findViewById(R.id.sure_view).setOnClickListener(this);

        showLoadingView();
        // The request starts 200 ms later and is skipped if the view was destroyed or the
        // presenter is gone by then. Routers first go through the firmware check in
        // getDevInfoOfShopSuccess.
        new Handler().postDelayed(() -> {
            if (isDestroyView || mPresenter == null) {
                return;
            }

            if (deviceBean.getDeviceCustomType() == DeviceCustomType.ROUTER) {
                mPresenter.getDevInfoOfShop(shopInfoBean.getShopId(), deviceBean.getDevSn());
            } else {
                requestRegionCodeList();
            }
        }, 200);
    }

    /**
     * Back is swallowed while a configuration request is pending. Next it closes the picker
     * overlay, and only then falls back to default handling.
     */
    @Override
    public boolean onBackPressedEvent() {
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
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            if (configuring) {
                ToastUtil.showToastBottom(R.string.configuring_in_progress_please_wait);
                return;
            }
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.curr_region_code_view) {
            // The picker cannot open until a non-empty list has loaded.
            if (allRegionList.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_no_select_region_code);
                return;
            }

            // filterText is reset before the text is cleared, so the text watcher's call to
            // filterRegionCodes sees an unchanged empty condition and returns. The full list is
            // therefore copied in by hand below.
            filterText = "";
            conditionEditView.setText("");
            selectRegionCodeLayout.setVisibility(View.VISIBLE);
            shownRegionList.clear();
            shownRegionList.addAll(allRegionList);
            layoutManager.setStackFromEnd(false);
            adapter.setBeanList(shownRegionList);
            recyclerView.scrollToPosition(0);
            // Marks only the current region as selected, discarding any unsaved pick from an
            // earlier opening.
            for (RegionCodeBean bean : allRegionList) {
                bean.setAppSelected(bean == currentRegion);
            }

            if (shownRegionList.size() > 0) {
                String letter;
                RegionCodeBean bean = shownRegionList.get(0);
                if (CommonConstants.isEnOrOEM()) {
                    letter = bean.getRegion();
                } else {
                    letter = bean.getAppPinYin();
                }

                // The header shows the first row's initial as stored; scroll-driven updates
                // upper-case it.
                if (letter != null && letter.length() > 0) {
                    letter = String.valueOf(letter.charAt(0));
                    sideBarSortView.onUpdateSideBarText(letter);
                } else {
                    letter = "";
                }
                letterTextView.setText(letter);
            } else {
                letterTextView.setText("");
            }
            selectRegionCodeLayout.requestFocus();
        } else if (v.getId() == R.id.sync_dev_view) {
            // Asks the server to read the region code back from the device; on success the list is
            // reloaded after a delay.
            showLoadingView(R.string.oasis_read_device);
            ReqSyncRegionCode request = new ReqSyncRegionCode();
            request.setShopId(String.valueOf(shopInfoBean.getShopId()));
            request.setShopName(shopInfoBean.getShopName());
            request.setDevModel(deviceBean.getDevModel());
            request.setDevName(deviceBean.getDevAlias());
            request.setDevSN(deviceBean.getDevSn());
            mPresenter.reqSyncRegionCodeFormDev(request);
        } else if (v.getId() == R.id.refresh_view) {
            // Retry follows the same path as initView, including the router firmware check.
            if (deviceBean.getDeviceCustomType() == DeviceCustomType.ROUTER) {
                showLoadingView();
                mPresenter.getDevInfoOfShop(shopInfoBean.getShopId(), deviceBean.getDevSn());
            } else {
                requestRegionCodeList();
            }
        } else if (v.getId() == R.id.close_select_view) {
            hideSoftKeyboard();
            selectRegionCodeLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.clean_condition_view) {
            conditionEditView.setText("");
        } else if (v.getId() == R.id.cancel_view) {
            conditionEditView.setText("");
            hideSoftKeyboard();
            cancelView.setVisibility(View.GONE);
            selectRegionCodeLayout.requestFocus();
        } else if (v.getId() == R.id.sure_view) {
            // The selection is read back from the isAppSelected flags across the full list, not
            // just the filtered rows.
            selectedRegion = null;

            for (RegionCodeBean bean : allRegionList) {
                if (bean.isAppSelected()) {
                    selectedRegion = bean;
                    break;
                }
            }
            if (selectedRegion == null) {
                ToastUtil.showToastBottom(R.string.oasis_please_select_region_code);
                return;
            }

            ReqCfgRegionCode request = new ReqCfgRegionCode();
            request.setShopId(String.valueOf(shopInfoBean.getShopId()));
            request.setShopName(shopInfoBean.getShopName());
            request.setDevModel(deviceBean.getDevModel());
            request.setDevName(deviceBean.getDevAlias());
            request.setDevSN(deviceBean.getDevSn());
            request.setRegionCode(selectedRegion.getRegionCode());

            // configuring blocks back navigation until one of the config callbacks clears it.
            configuring = true;
            showLoadingView(R.string.oasis_app_save);
            mPresenter.reqConfigRegionCode(request);
        }
    }

    /**
     * Registration happens here, before initView, so the sticky RegionCodeMessage fills
     * shopInfoBean and deviceBean in time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky message so a later instance does not receive stale parameters.
        EventBus.getDefault().removeStickyEvent(RegionCodeMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RegionCodeMessage message) {
        // Consumes the sticky message so it is delivered only once.
        EventBus.getDefault().removeStickyEvent(message);

        shopInfoBean = message.getShopBean();
        deviceBean = message.getDeviceBean();
    }

    @Override
    public void onSideBarScrollUpdateItem(String letter) {
        letter = letter.toUpperCase();
        LogUtil.e("RegionCode", letter);

        // A letter that has no regions re-syncs the side bar to the first visible row instead of
        // scrolling.
        if (!letterList.contains(letter)) {
            updateSideBarFromFirstItem();
            return;
        }

        // 找到首字母第一次出现的位置，找不到时为列表末尾
        int findPosition = shownRegionList.size();
        // Matching uses the name in English or OEM builds and the pinyin otherwise, compared in
        // upper case.
        for (int i = 0; i < shownRegionList.size(); i++) {
            RegionCodeBean bean = shownRegionList.get(i);
            String word;
            if (CommonConstants.isEnOrOEM()) {
                word = bean.getRegion();
            } else {
                word = bean.getAppPinYin();
            }

            if (word != null && word.toUpperCase().startsWith(letter)) {
                findPosition = i;
                break;
            }
        }

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // When the last row is already visible and the target lies below the top row, the list
        // cannot bring the target to the top. The header and side bar therefore take the letter of
        // the row actually at the top, not the requested letter.
        if (lastPosition == shownRegionList.size() - 1 && findPosition > firstPosition) {
            if (firstPosition >= 0 && firstPosition < shownRegionList.size()) {
                RegionCodeBean firstBean = shownRegionList.get(firstPosition);

                String firstLetter;
                if (CommonConstants.isEnOrOEM()) {
                    firstLetter = firstBean.getRegion();
                } else {
                    firstLetter = firstBean.getAppPinYin();
                }

                if (firstLetter != null && firstLetter.length() > 0) {
                    firstLetter = String.valueOf(firstLetter.charAt(0)).toUpperCase();
                    sideBarSortView.onUpdateSideBarText(firstLetter);
                    letterTextView.setText(firstLetter);
                }
            }

        } else {
            letterTextView.setText(letter);
        }
        // Scrolls with zero offset so the target row sits at the top; findPosition stays at the
        // list size when no row matches.
        layoutManager.scrollToPositionWithOffset(findPosition, 0);
        layoutManager.setStackFromEnd(true);
    }

    @Override
    public void reqConfigRegionCodeFailure(int error, String errorMsg) {
        hideLoadingView();

        // Clearing the flag re-enables back navigation.
        configuring = false;
        String errorInfo;
        // Non-special errors show the server message unchanged.
        if (RequestStatus.isSpecialErrorCode(error)) {
            errorInfo = getString(R.string.oasis_config_failure_s, errorMsg);
        } else {
            errorInfo = errorMsg;
        }
        showNoticeDialog(errorInfo)
                .setHideCancelView(true)
                .show();
    }

    @Override
    public void reqConfigRegionCodeSuccess() {
        hideLoadingView();

        configuring = false;
        ToastUtil.showToastBottom(R.string.oasis_config_success);
        selectRegionCodeLayout.setVisibility(View.GONE);

        // The confirmed pick becomes the current region; selectedRegion was set in the sure_view
        // branch before the request.
        currentRegion = selectedRegion;
        selectedRegion = null;
        String regionCode;
        if (CommonConstants.isEnOrOEM()) {
            regionCode = currentRegion.getRegion();
        } else {
            regionCode = currentRegion.getRegionCN();
        }
        ViewUtil.setTextViewText(currRegionCodeView, regionCode);
    }

    @Override
    public void reqSyncRegionCodeFormDevFailure(int error, String errorMsg) {
        hideLoadingView();

        String errorInfo;
        if (RequestStatus.isSpecialErrorCode(error)) {
            errorInfo = getString(R.string.oasis_read_config_failure_s, errorMsg);
        } else {
            errorInfo = errorMsg;
        }
        showNoticeDialog(errorInfo)
                .setHideCancelView(true)
                .show();
    }

    @Override
    public void reqSyncRegionCodeFormDevSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_read_config_success);
        // The loading view from the sync request stays up through the 500 ms wait.
        // requestRegionCodeList shows it again, and the list callbacks hide it. The reload is
        // skipped if the view has gone.
        new Handler().postDelayed(() -> {
            if (isDestroyView || mPresenter == null) {
                return;
            }

            requestRegionCodeList();
        }, 500);
    }

    /**
     * Loads the region list for the current shop and device. The result arrives in
     * getRegionCodeListSuccess or getRegionCodeListFailure, and both hide the loading view.
     */
    public final void requestRegionCodeList() {
        showLoadingView();
        ReqGetRegionCode request = new ReqGetRegionCode();
        request.setShopId(String.valueOf(shopInfoBean.getShopId()));
        request.setShopName(shopInfoBean.getShopName());
        request.setDevName(deviceBean.getDevAlias());
        request.setDevSN(deviceBean.getDevSn());
        request.setDevModel(deviceBean.getDevModel());
        mPresenter.getRegionCodeList(request);
    }

    /**
     * Sets the side bar and header to the upper-cased first letter of the top visible row. Does
     * nothing when no row is visible or the row has no name.
     */
    public final void updateSideBarFromFirstItem() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition >= 0 && firstPosition < shownRegionList.size()) {
            RegionCodeBean firstBean = shownRegionList.get(firstPosition);

            String letter;
            if (CommonConstants.isEnOrOEM()) {
                letter = firstBean.getRegion();
            } else {
                letter = firstBean.getAppPinYin();
            }

            if (letter != null && letter.length() > 0) {
                letter = String.valueOf(letter.charAt(0)).toUpperCase();
                LogUtil.e("RegionCode", letter);
                sideBarSortView.onUpdateSideBarText(letter);
                letterTextView.setText(letter);
            }
        }
    }

    @Override
    public IRegionCodePresenter initPresenter() {
        return new RegionCodePresenter<>(this);
    }

    /**
     * Single-choice selection: clearing the flags across the full list keeps exactly one row
     * marked isAppSelected, which sure_view reads back. Clicking the row that is already selected
     * changes nothing.
     */
    @Override
    public void onItemClickListener(int position, RegionCodeBean cmdBean) {
        if (cmdBean.isAppSelected()) {
            return;
        }

        for (RegionCodeBean bean : allRegionList) {
            bean.setAppSelected(false);
        }
        cmdBean.setAppSelected(true);
        adapter.setBeanList(shownRegionList);
    }

    // 过滤区域码
    public static void filterRegionCodes(RegionCodeFragment fragment, String condition) {
        // The condition is compared case-insensitively with the stored upper-cased filterText, so
        // typing "ab" after "AB" does nothing; an empty full list also stops here. Example: "an"
        // is stored as "AN" and keeps every name whose upper-case form contains "AN", such as
        // "Japan". Non-English builds filter on the Chinese name, not the pinyin the side bar
        // uses.
        if (condition.equalsIgnoreCase(fragment.filterText) || ArrayUtil.isEmpty(fragment.allRegionList)) {
            return;
        }

        fragment.filterText = condition.toUpperCase();
        fragment.shownRegionList.clear();
        if (TextUtils.isEmpty(fragment.filterText)) {
            fragment.shownRegionList.addAll(fragment.allRegionList);
        } else {
            for (RegionCodeBean bean : fragment.allRegionList) {
                String word;
                if (CommonConstants.isEnOrOEM()) {
                    word = bean.getRegion();
                } else {
                    word = bean.getRegionCN();
                }

                if (word != null && word.toUpperCase().contains(fragment.filterText)) {
                    fragment.shownRegionList.add(bean);
                }
            }
        }
        // Turns off stack-from-end, which side-bar jumps turn on.
        fragment.layoutManager.setStackFromEnd(false);
        fragment.adapter.setBeanList(fragment.shownRegionList);
    }

    /**
     * Accepts a string resource id or any other object: an Integer is resolved with getString,
     * anything else goes through toString. Returns the dialog unshown and non-cancellable, so
     * callers add their buttons and then call show.
     */
    public final NewNoticeDialog showNoticeDialog(Object message) {
        String showMessage;
        if (message instanceof Integer) {
            showMessage = getString((Integer) message);
        } else {
            showMessage = message.toString();
        }

        return NewNoticeDialog.getInstance(mActivity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage(showMessage)
                .setMsgGravityByLine();
    }
}
